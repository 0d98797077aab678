/*
 * Implements PageNavigator for the account module, turning each navigator call into starting an
 * account page, refreshing user info, or showing a message on a given UiPage. openPage and
 * replacePage read the current ConfigUrlsBean from SpData and do nothing when the bean or the URL
 * they need is null or empty.
 */
package com.dz.module.account.bridge;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dz.module.account.main.ui.page.AccountBindPhoneActivity;
import com.dz.module.account.main.ui.page.AccountFragment;
import com.dz.module.account.main.ui.page.PluginManagementActivity;
import com.dz.module.account.main.ui.page.RechargeActivity;
import com.dz.module.account.main.ui.page.RechargeCenterActivity;
import com.dz.module.account.refresh.UserInfoRefresher;
import com.dz.module.bridge.page.PageNavigator;
import com.dz.module.common.base.UiPage;
import com.dz.module.common.base.FragmentFactory;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.ConfigUrlsBean;

public class AccountBridge implements PageNavigator {

    @Override
    public Fragment getFragment() {
        return FragmentFactory.createFragment(AccountFragment.class);
    }

    @Override
    public void goBack() {
        AccountBindPhoneActivity.start();
    }

    @Override
    public void navigate(String ownerName, String channelId, String section, String position, String entityId) {
        RechargeActivity.startWithParams(ownerName, channelId, section, position, entityId);
    }

    @Override
    public void openPage(UiPage page) {
        // The bean is read on every call rather than cached, so openPage and replacePage see
        // whatever value SpData holds at that moment.
        ConfigUrlsBean bean = SpData.getInstance().configUrlsBean.getValue();
        if (bean == null || TextUtils.isEmpty(bean.getUrlUserMark())) {
            return;
        }

        page.showMessage(bean.getUrlUserMark());
    }

    @Override
    public void replacePage(UiPage page) {
        ConfigUrlsBean bean = SpData.getInstance().configUrlsBean.getValue();
        if (bean == null || TextUtils.isEmpty(bean.getUrlVipPopup())) {
            return;
        }

        page.showMessage(bean.getUrlVipPopup());
    }

    /**
     * Passes the literal webview as the sixth argument, between section and position, so callers
     * cannot choose that value.
     */
    @Override
    public void navigateWithArgs(String ownerName, String bookId, String chapterId, String channelId, String section, String position) {
        RechargeCenterActivity.launch(ownerName, bookId, chapterId, channelId, section, "webview", position);
    }

    /**
     * Only calls UserInfoRefresher.refresh.
     */
    @Override
    public void clearPages() {
        UserInfoRefresher.refresh();
    }

    @Override
    public void openPluginPage() {
        PluginManagementActivity.start();
    }
}
