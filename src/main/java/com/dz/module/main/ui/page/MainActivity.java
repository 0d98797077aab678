/*
 * Builds the main screen from three fragments supplied by module services, a view pager and a
 * bottom bar, keeping the pager page and the selected tab index in step. The start tab comes from
 * the "tab" extra, defaulting to 0, and picks the pop-up position fetched first. Each later tab
 * change fetches that tab's pop-up again. Three observed pop-up sources show a dialog only when
 * their index matches the current page. Update state is observed, and an update check starts once
 * the screen is built.
 */
package com.dz.module.main.ui.page;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.page.PageNavigator;
import com.dz.module.bridge.tab.TabNavigator;
import com.dz.module.bridge.web.WebNavigator;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.data.model.bean.CommonActiveInfoBean;
import com.dz.module.common.data.model.bean.CommonUpdateApp;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.manager.DialogActiveManager;
import com.dz.module.common.manager.UpdateManager;
import com.dz.module.common.ui.adapter.CommonPagerAdapter;
import com.dz.module.common.view.navigation.BottomBarLayout;
import com.dz.module.main.R;
import com.dz.module.main.databinding.MainActivityBindingBase;
import com.dz.module.main.service.SplashService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main screen: tabs 0 shelf, 1 store, 2 account, each taken from its module's bridge service.
 */
public class MainActivity extends BaseActivity<MainActivityBindingBase> implements BottomBarLayout.NavigationListener {

    /**
     * Pop-up (204) positions of the tabs.
     */
    private static final String[] POSITIONS = {"bookShelf", "bookCity", "userCentre"};

    /**
     * Expects 0, 1 or 2, since initData uses the value as the pager page and as an index into
     * POSITIONS.
     */
    public static void launchWithTab(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        Navigator.jumpTo(MainActivity.class, bundle);
    }

    /**
     * Retry of the error pages: reopens the main screen and fetches the app config again.
     */
    public static void showNotice() {
        Navigator.jumpTo(MainActivity.class);
        // Passes the application instance, not an activity, as the context.
        SplashService.start(BaseApp.getInstance());
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(R.layout.main_activity_main);
    }

    @Override
    protected void initEventBus() {
    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        titleBar.hideTitleBar();
    }

    @Override
    protected void initData() {
        // The order of the adds below fixes page indexes 0, 1, 2 to match the tab list and
        // POSITIONS.
        TabNavigator shelf = ModuleManager.getService(TabNavigator.class);
        WebNavigator store = ModuleManager.getService(WebNavigator.class);
        PageNavigator account = ModuleManager.getService(PageNavigator.class);
        // A tab whose module is not in the build stays empty.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(shelf != null ? shelf.getFragment() : new Fragment());
        fragments.add(store != null ? store.getFragment() : new Fragment());
        fragments.add(account != null ? account.getFragment() : new Fragment());
        contentBinding.viewPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps all three pages alive at once, so switching tabs does not rebuild the
        // fragments' views.
        contentBinding.viewPager.setOffscreenPageLimit(2);
        contentBinding.viewPager.setScrollabledSwitchPage(false);

        ArrayList<BottomBarLayout.TabItemBean> tabs = new ArrayList<>();
        tabs.add(tab(R.string.main_tab_shelf, R.drawable.main_tab_shelf, R.drawable.main_tab_shelf_selected));
        tabs.add(tab(R.string.main_tab_store, R.drawable.main_tab_store, R.drawable.main_tab_store_selected));
        tabs.add(tab(R.string.main_tab_account, R.drawable.main_tab_account, R.drawable.main_tab_account_selected));
        // Falls back to the shelf tab 0 when the extra is missing.
        int tab = getIntent().getIntExtra("tab", 0);
        contentBinding.bottomBarLayout.setTabs(tabs);
        contentBinding.bottomBarLayout.setSelect(tab);
        // The listener is attached after setSelect, so the starting selection does not reach
        // onTabSelected; the pop-up fetch below covers the starting tab instead.
        contentBinding.bottomBarLayout.setNavigationListener(this);
        contentBinding.viewPager.setCurrentItem(tab, false);

        final DialogActiveManager popups = DialogActiveManager.getInstance();
        // Index i of this list must match page i and POSITIONS[i]; reordering any one of them
        // shows pop-ups on the wrong tab.
        List<ObservableData<CommonActiveInfoBean>> dialogs = Arrays.asList(popups.bookShelfDialog, popups.bookCityDialog, popups.userCentreDialog);
        for (int i = 0; i < dialogs.size(); i++) {
            // Copied into a final local so that each anonymous observer keeps its own index.
            final int position = i;
            dialogs.get(i).observe(this, new Observer<CommonActiveInfoBean>() {
                @Override
                public void onChanged(CommonActiveInfoBean info) {
                    // Only the shown tab's pop-up, once a day per address.
                    if (contentBinding.viewPager.getCurrentItem() == position) {
                        popups.showDialogOncePerDay(MainActivity.this, info.getActionUrl());
                    }
                }
            });
        }
        // Fetches only the starting tab's pop-up; the others are fetched when their tab is
        // selected.
        popups.fetchDialogActive(POSITIONS[tab]);
        // Any new update value hands control to handleUpdate; the value passed in is not read
        // here.
        UpdateManager.getInstance().updateApp.observe(this, new Observer<CommonUpdateApp>() {
            @Override
            public void onChanged(CommonUpdateApp app) {
                UpdateManager.getInstance().handleUpdate(MainActivity.this);
            }
        });
        // The observer is registered before this call, so it is in place for the check's result.
        UpdateManager.getInstance().checkUpdate();
    }

    /**
     * Builds one bottom-bar entry from a string resource and its two icons; every tab shares the
     * same two text colour resources.
     */
    private BottomBarLayout.TabItemBean tab(int text, int icon, int selectedIcon) {
        BottomBarLayout.TabItemBean item = new BottomBarLayout.TabItemBean();
        item.tabText = getString(text);
        item.icon_res_unselected = icon;
        item.icon_res_selected = selectedIcon;
        item.text_color_unselected = R.color.main_tab_text;
        item.text_color_selected = R.color.main_tab_text_selected;
        return item;
    }

    @Override
    public void onTabSelected(View tabView, int newPosition, int oldPosition) {
        // Moves the pager to the tab the bar chose, without animation, then asks for that tab's
        // pop-up; the observers show it only if this page is still current.
        contentBinding.viewPager.setCurrentItem(newPosition, false);
        DialogActiveManager.getInstance().fetchDialogActive(POSITIONS[newPosition]);
    }

    @Override
    public void onTabClicked(View tabView, int newPosition, int oldPosition) {
    }

    @Override
    public void onMessage(BaseEvent event) {
    }

    @Override
    public void onClick(View v) {
    }
}
