/*
 * Pairs registerEvent with unregisterEvent so that EventListeners can join and leave a page's
 * registry.
 */
package com.dz.module.base.event;

/**
 * A page's own listener registry.
 */
public interface MessageDispatcher {

    void registerEvent(EventListener eventListener);

    void unregisterEvent(EventListener eventListener);
}
