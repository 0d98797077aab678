/*
 * Routes posts and subscriptions to the one default EventBus, so every caller shares a single bus,
 * and a subscriber gets posts only while it is registered.
 */
package com.dz.module.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Facade over the default greenrobot EventBus.
 */
public class EventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
