/*
 * Callback added through a MessageDispatcher; it receives each BaseEvent.
 */
package com.dz.module.base.event;

public interface EventListener {

    void onReceiveMessage(BaseEvent event);
}
