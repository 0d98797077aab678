/*
 * Keeps one shared registry of listeners and delivers each posted event to all of them on the main
 * thread. A listener registered twice is stored once, so it gets each event once.
 */
package com.dz.module.base.event;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide listener registry. postEvent reaches every registered listener on the main thread.
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public synchronized void init() {
        // The method is synchronized, so concurrent first posts from background threads create
        // only one Handler. Calling init earlier is allowed but not required.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void register(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void postEvent(final BaseEvent event) {
        // When called on the main thread, delivery finishes before postEvent returns. From any
        // other thread, the Handler runs deliveries later, in the order they were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            init();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(BaseEvent event) {
        // Iterates a snapshot, so listeners may unregister (or register) while being called; one
        // removed by an earlier listener of this event is skipped.
        for (EventListener listener : listeners) {
            if (listeners.contains(listener)) {
                listener.onReceiveMessage(event);
            }
        }
    }
}
