/*
 * Lifecycle observer contract with resume, pause and destroy callbacks, implemented by
 * UiComponent.
 */
package com.dz.module.common.base;

import android.arch.lifecycle.LifecycleObserver;

public interface UiLifeCycleListener extends LifecycleObserver {

    public void onResume();

    public void onPause();

    public void onDestroy();
}
