/*
 * Tab bridge for the shelf. getFragment builds a ShelfFragment through FragmentFactory, and each
 * tab visibility change passes the selected flag straight to SyncShelfBooksService.startSync.
 */
package com.dz.module.shelf.bridge;

import android.support.v4.app.Fragment;

import com.dz.module.bridge.tab.TabNavigator;
import com.dz.module.common.base.FragmentFactory;
import com.dz.module.shelf.service.SyncShelfBooksService;
import com.dz.module.shelf.ui.page.ShelfFragment;

public class ShelfBridgeProvider implements TabNavigator {

    @Override
    public Fragment getFragment() {
        return FragmentFactory.createFragment(ShelfFragment.class);
    }

    @Override
    public void setTabVisible(boolean isSelected) {
        SyncShelfBooksService.startSync(isSelected);
    }
}
