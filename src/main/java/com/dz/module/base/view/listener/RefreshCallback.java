/*
 * One-method callback whose onRefresh is invoked by whatever holds it.
 */
package com.dz.module.base.view.listener;

public interface RefreshCallback {

    void onRefresh();
}
