/*
 * Turns scheme page names from SchemeRouterActivity into app navigation. openAppPage drops a call
 * that comes too soon after the last one, then switches on the page name. Tab names open
 * MainActivity on a tab, and the web cases show a dialog or open WebViewActivity. The reader and
 * book detail cases pass bundle values to services found through ModuleManager. Unknown names and
 * null bundles do nothing.
 */
package com.dz.module.main.router;

import android.app.Activity;
import android.os.Bundle;

import com.dz.module.base.utils.ActivityStack;
import com.dz.module.base.utils.ClickGuard;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.web.WebNavigator;
import com.dz.module.bridge.preference.PreferenceStore;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.router.AppPageCallback;
import com.dz.module.common.router.SchemeRouterActivity;
import com.dz.module.common.ui.page.WebViewActivity;
import com.dz.module.main.ui.page.MainActivity;

public class SchemeNavigator implements AppPageCallback {

    @Override
    public void openAppPage(String pageName, Bundle args) {
        // The guard key is the class name, so all page names share one fast-click window.
        if (ClickGuard.isFastClick(SchemeNavigator.class.getName())) {
            return;
        }
        switch (pageName) {
            //打开书架
            case "shelf": {
                navigateMainTab("shelf");
                break;
            }
            //打开书库（商店）
            case "store": {
                navigateMainTab("store");
                break;
            }
            //打开个人中心页面
            case "account": {
                navigateMainTab("account");
                break;
            }
            //H5对活动弹窗的展示
            case "dialogWebView": {
                if (args != null) {
                    String url = args.getString("url");
                    showDialogWebView(url);
                }
                break;
            }
            //阅读器打开对应的书籍和章节
            case "reader": {
                if (args != null) {
                    String bookId = args.getString("bookId");
                    String chapterId = args.getString("chapterId");
                    // Stores chapterId under the bookId key in the PreferenceStore service.
                    ModuleManager.getService(PreferenceStore.class).putString(bookId, chapterId);
                }
                break;
            }
            //打开书籍详情页面
            case "bookDetail": {
                if (args != null) {
                    String bookId = args.getString("bookId");
                    // The bookId value is what is passed to WebNavigator.loadUrl.
                    ModuleManager.getService(WebNavigator.class).loadUrl(bookId);
                }
                break;
            }
            //页面跳转到h5
            case "pageWebView": {
                if (args != null) {
                    String url = args.getString("url");
                    // showTitleBar defaults to "true" when missing. The third argument of openUrl
                    // is true whenever the value is anything other than "true", so "false" gives
                    // true.
                    String showTitleBar = args.getString("showTitleBar", "true");
                    WebViewActivity.openUrl(url, "", !"true".equals(showTitleBar), false);
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Maps tab names to MainActivity tab indices: shelf 0, store 1, account 2; other names do
     * nothing.
     */
    private void navigateMainTab(String tab) {
        if ("shelf".equals(tab)) {
            //书架
            MainActivity.launchWithTab(0);
        } else if ("store".equals(tab)) {
            //商店
            MainActivity.launchWithTab(1);
        } else if ("account".equals(tab)) {
            //个人中心
            MainActivity.launchWithTab(2);
        }
    }

    private void showDialogWebView(String url) {
        ActivityStack stack = ActivityStack.getInstance();
        Activity activity = stack.getTopActivity();
        // A link from outside the app runs in the router, which finishes at once: the page below shows the dialog
        if (activity instanceof SchemeRouterActivity && stack.size() > 1) {
            activity = stack.getActivity(stack.size() - 2);
        }
        // Only a BaseActivity can show the url through showMessage; any other activity, or an
        // empty stack, leaves the call without effect.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showMessage(url);
        }
    }


}
