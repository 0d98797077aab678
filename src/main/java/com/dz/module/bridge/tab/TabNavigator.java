/*
 * Tab contract that exposes its Fragment and toggles tab visibility for AccountModule.onFlag.
 */
package com.dz.module.bridge.tab;

import android.support.v4.app.Fragment;

public interface TabNavigator {

    Fragment getFragment();

    void setTabVisible(boolean isVisible);
}
