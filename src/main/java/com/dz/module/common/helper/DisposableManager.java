/*
 * Groups RxJava Disposables under string keys so a caller can dispose a whole group at once. add
 * appends to the key's Vector and creates it on first use. remove drops one entry without
 * disposing it. dispose(key) disposes every live entry and forgets the key, and disposeFirst does
 * the same for whichever key the HashMap iterates first. One lazily created instance holds the
 * map.
 */
package com.dz.module.common.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import io.reactivex.disposables.Disposable;

public class DisposableManager {

    private static DisposableManager instance;
    private HashMap<String, Vector<Disposable>> disposablesByKey = new HashMap<>();

    private DisposableManager() {

    }

    public static DisposableManager getInstance() {
        if (instance == null) {
            synchronized (DisposableManager.class) {
                if (instance == null) {
                    instance = new DisposableManager();
                }
            }
        }
        return instance;
    }

    // Startup hook (AppInitializer); the map needs no setup.
    public void init() {
    }

    public void add(String key, Disposable disposable) {
        Vector<Disposable> disposables;
        if (disposablesByKey.containsKey(key)) {
            disposables = disposablesByKey.get(key);
            if (disposables == null) {
                disposables = new Vector<>();
            }
        } else {
            disposables = new Vector<>();
            disposablesByKey.put(key, disposables);
        }
        disposables.add(disposable);
    }


    public void remove(String key, Disposable disposable) {
        if (disposablesByKey.containsKey(key)) {
            Vector<Disposable> disposables = disposablesByKey.get(key);
            if (disposables != null) {
                disposables.remove(disposable);
            }
        }

    }

    /**
     * Entries that are already disposed are skipped, and an unknown key is a no-op.
     */
    public void dispose(String key) {
        if (disposablesByKey.containsKey(key)) {
            Vector<Disposable> disposables = disposablesByKey.get(key);
            if (disposables != null) {
                for (Disposable ds : disposables) {
                    if (!ds.isDisposed())
                        ds.dispose();
                }
                disposablesByKey.remove(key);
            }
        }

    }

    /**
     * HashMap order is unspecified, so which group gets disposed cannot be predicted. The break is
     * needed because dispose removes the key from the map, and continuing the iteration after that
     * would throw ConcurrentModificationException.
     */
    public void disposeFirst() {
        for (Map.Entry<String, Vector<Disposable>> entry : disposablesByKey.entrySet()) {
            String key = entry.getKey();
            dispose(key);
            break;
        }
    }

}
