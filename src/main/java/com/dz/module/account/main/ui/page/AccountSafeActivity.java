/*
 * Shows the security page for the current user: the user id, and the bound phone number when one
 * exists, both taken once from UserStateHolder in initEventBus. Apart from the back button, which
 * closes the page, it has no interactive items.
 */
package com.dz.module.account.main.ui.page;

import android.text.TextUtils;
import android.view.View;

import com.dz.module.account.R;
import com.dz.module.account.databinding.AccountBindPhoneBaseBinding;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.ColorUtils;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.manager.UserStateHolder;

/**
 * 安全中心页面
 */
public class AccountSafeActivity extends BaseActivity<AccountBindPhoneBaseBinding> {

    public static void start() {
        Navigator.jumpTo(AccountSafeActivity.class);
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(R.layout.account_safe_activity);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initEventBus() {

        // Only the current snapshot is read; with no user, the views keep their layout text.
        UserInfo userInfo = UserStateHolder.getInstance().userInfo.getValue();
        if (userInfo != null) {
            contentBinding.phoneView.setText(userInfo.getId());
            // With a phone bound, the label becomes "手机号", the number goes into idView and its
            // colour changes. Without one, the layout defaults remain.
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                contentBinding.bindPhoneView.setText("手机号");
                contentBinding.idView.setText(userInfo.getMobile());
                contentBinding.idView.setTextColor(ColorUtils.getColor(this, R.color.color_ff513d3d));
            }
        }
    }

    @Override
    public void onMessage(BaseEvent message) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initTitleBar(TitleBarComponent component) {
        component.setTitle(getString(R.string.account_safe));
        component.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
