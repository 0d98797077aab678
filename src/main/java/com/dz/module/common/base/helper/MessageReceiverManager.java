/*
 * Keeps the event listeners a page helper registers and hands each incoming event to all of them
 * in registration order; release empties the list and drops it, ending its use.
 */
package com.dz.module.common.base.helper;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.EventListener;

import java.util.ArrayList;

/**
 * MessageReceiver Manager
 */

class MessageReceiverManager {

    public ArrayList<EventListener> receivers = new ArrayList<>();

    private MessageReceiverManager() {
    }

    public void register(EventListener event) {
        receivers.add(event);
    }

    public void unregister(EventListener event) {
        receivers.remove(event);
    }

    public static MessageReceiverManager create() {
        return new MessageReceiverManager();
    }

    public void dispatch(BaseEvent event) {
        // A copy, as listeners unregister themselves while called
        for (EventListener listener : new ArrayList<>(receivers)) {
            listener.onReceiveMessage(event);
        }
    }

    /**
     * Once this runs the list is null, so register, unregister and dispatch must not be called
     * again.
     */
    public void release() {
        receivers.clear();
        receivers = null;
    }

}
