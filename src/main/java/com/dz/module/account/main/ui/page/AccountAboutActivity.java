/*
 * Shows the about screen with the app version, the stored user id and two rows that open web pages
 * whose URLs come from the stored config. The user info is read from SpData in initEventBus and
 * displayed in initData, and onClick routes taps on the two rows.
 */
package com.dz.module.account.main.ui.page;

import android.text.TextUtils;
import android.view.View;

import com.dz.module.account.R;
import com.dz.module.account.databinding.AccountItemsBaseBinding;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.AppInfoUtils;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.ConfigUrlsBean;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.helper.Navigator;

/**
 * 关于我们界面
 */
public class AccountAboutActivity extends BaseActivity<AccountItemsBaseBinding> {

    public static void start() {
        Navigator.jumpTo(AccountAboutActivity.class);
    }

    private String customTel;
    private UserInfo userInfo;

    @Override
    protected void initContentView() {
        inflateContentLayout(R.layout.account_about_activity);
    }

    @Override
    protected void initEventBus() {

        // Both values are read once here. initData depends on userInfo already being set, and
        // otherwise leaves the id row unchanged.
        customTel = SpData.getInstance().customTel.getValue();
        userInfo = SpData.getInstance().userInfo.getValue();
    }

    @Override
    protected void initTitleBar(TitleBarComponent component) {
        component.setTitle(getString(R.string.account_about));
    }

    @Override
    protected void initData() {
        contentBinding.valueView.setText("V" + AppInfoUtils.getVersionName(this));
        // When no user is stored or the id is empty, the id row keeps its layout default.
        if (null != userInfo && !TextUtils.isEmpty(userInfo.getId())) {
            contentBinding.titleItem.setDes(userInfo.getId());
        }
        setClickListeners(contentBinding.secondItem, contentBinding.firstItem);
    }

    @Override
    public void onMessage(BaseEvent message) {

    }

    @Override
    public void onClick(View v) {
        if (v == contentBinding.secondItem) {
            // The config is read at click time, so a URL stored after the page opened is still
            // used. With no config or an empty URL the tap does nothing.
            ConfigUrlsBean value = SpData.getInstance().configUrlsBean.getValue();
            if (null != value && !TextUtils.isEmpty(value.getUrlSyxy())) {
                Navigator.openWebView(value.getUrlSyxy(), "", true, false);
            }
        } else if (v == contentBinding.firstItem) {
            ConfigUrlsBean value = SpData.getInstance().configUrlsBean.getValue();
            if (null != value && !TextUtils.isEmpty(value.getUrlYsxy())) {
                Navigator.openWebView(value.getUrlYsxy(), "", true, false);
            }
        }
    }
}
