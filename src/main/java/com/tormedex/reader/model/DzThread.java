/*
 * Keeps one named background HandlerThread per tag in a static map, each paired with a main-thread
 * Handler, so one object posts work to either thread. getByTag creates the thread on first use
 * under a class lock, checking the map again inside it. clear quits every thread and empties the
 * map, so a later getByTag starts a fresh thread for that tag.
 */
package com.tormedex.reader.model;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

public class DzThread {
    private volatile static HashMap<String, DzThread> threadMap = new HashMap<>();

    public final static String DEFAULT_TAG = "dz-worker";

    private final Handler mainHandler;
    private final HandlerThread handlerThread;
    private final Handler workerHandler;

    public static DzThread getDefault() {
        return getByTag(DEFAULT_TAG);
    }

    public static DzThread getByTag(String tag) {
        DzThread dzThread = threadMap.get(tag);
        if (dzThread == null) {
            // The second lookup inside the lock stops two callers that both saw null from starting
            // two threads for one tag.
            synchronized (DzThread.class) {
                if (threadMap.get(tag) == null) {
                    dzThread = new DzThread(tag);
                    threadMap.put(tag, dzThread);
                } else {
                    dzThread = threadMap.get(tag);
                }
            }
        }
        return dzThread;
    }

    public static void clear() {
        for (DzThread thread : threadMap.values()) {
            thread.quit();
        }
        threadMap.clear();
    }

    private DzThread(String tag) {
        mainHandler = new Handler(Looper.getMainLooper());
        handlerThread = new HandlerThread(tag);
        handlerThread.start();
        // Built only after start, since getLooper waits for the started thread's Looper.
        workerHandler = new Handler(handlerThread.getLooper());
    }

    public void postOnMain(Runnable action) {
        mainHandler.post(action);
    }

    public void postDelayOnMain(Runnable action, long delay) {
        mainHandler.postDelayed(action, delay);
    }


    public void postOnWorker(Runnable action) {
        workerHandler.post(action);
    }

    public void postDelayOnWorker(Runnable action, long delay) {
        workerHandler.postDelayed(action, delay);
    }

    /**
     * run workerAction on worker thread and run mainAction on main thread after worker done
     *
     * @param workerAction worker action
     * @param mainAction   main action
     */
    public void postMainAfterWorker(final Runnable workerAction, final Runnable mainAction) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                workerAction.run();
                mainHandler.post(mainAction);
            }
        });
    }

    public void quit() {
        handlerThread.quit();
    }

}
