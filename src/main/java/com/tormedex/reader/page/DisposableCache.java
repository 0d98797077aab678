/*
 * Tracks RxJava Disposables by string key in a ConcurrentHashMap, so callers can cancel an earlier
 * asynchronous job by name.
 */
package com.tormedex.reader.page;

import com.tormedex.reader.util.ReLog;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;

/**
 * Keeps one subscription per key; registering a key again disposes the previous subscription.
 */
public class DisposableCache {

    ConcurrentHashMap<String, Disposable> disposables = new ConcurrentHashMap<>();

    public void put(String key, Disposable disposable) {
        dispose(key);
        disposables.put(key, disposable);
    }

    /**
     * A throwing dispose() is logged and the entry is still removed; unknown keys are ignored.
     */
    public void dispose(String key) {
        if (disposables.containsKey(key)) {
            try {
                disposables.get(key).dispose();
            } catch (Throwable e) {
                ReLog.printStackTrace(e);
            }
            disposables.remove(key);
        }
    }
}
