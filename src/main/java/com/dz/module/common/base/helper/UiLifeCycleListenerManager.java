/*
 * Passes each page lifecycle callback to every listener in its list, in list order, so the page
 * helper can treat the whole group as one UiLifeCycleListener.
 */
package com.dz.module.common.base.helper;

import com.dz.module.common.base.UiLifeCycleListener;

import java.util.ArrayList;

/**
 * UILifeCycleListener Manager
 */

class UiLifeCycleListenerManager implements UiLifeCycleListener {

    private ArrayList<UiLifeCycleListener> listeners = new ArrayList<>();

    private UiLifeCycleListenerManager() {
        listeners = new ArrayList<>();
    }

    public static UiLifeCycleListenerManager create() {
        return new UiLifeCycleListenerManager();
    }

    /**
     * Once this runs the list is null, so no lifecycle callback may be forwarded after it.
     */
    public void release() {
        listeners.clear();
        listeners = null;
    }

    @Override
    public void onResume() {
        for (UiLifeCycleListener listener : listeners) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        for (UiLifeCycleListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (UiLifeCycleListener listener : listeners) {
            listener.onDestroy();
        }
    }

}
