/*
 * Drives the account tab: it shows the current user from UserStateHolder and routes taps to login,
 * phone binding, account pages or other screens, depending on whether an id and a phone are known.
 * updateUserInfo copies the latest UserInfo into this fragment's fields, and then updateViews
 * redraws the login, VIP and sign-in areas. That runs once in initView and again on every change
 * to UserStateHolder. Becoming visible or resuming asks UserInfoRefresher for fresh data, and the
 * result arrives through the same observer. A switch toggles BookshelfManager and posts event type
 * "9", which onMessage handles by resyncing the switch.
 */
package com.dz.module.account.main.ui.page;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dz.module.account.R;
import com.dz.module.account.databinding.AccountPageBinding;
import com.dz.module.account.refresh.UserInfoRefresher;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.ColorUtils;
import com.dz.module.base.utils.DeviceUtils;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.login.LoginNavigator;
import com.dz.module.bridge.page.PageNavigator;
import com.dz.module.common.base.BaseFragment;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.manager.UserStateHolder;
import com.dz.module.common.view.SwitchButton;

/**
 * 账户界面
 */
public class AccountFragment extends BaseFragment<AccountPageBinding> {
    /**
     * These fields are written only by updateUserInfo. A null UserInfo leaves their previous
     * values in place.
     */
    private boolean vip;
    private int todaySigned;
    private String mobile;
    private String userId;
    private String nickname;

    @Override
    protected void initBinding() {
        inflateLayout(R.layout.account_fragment);
    }

    @Override
    protected void initView() {
        // The current value is applied at once. Every later value set on UserStateHolder then
        // reruns updateUserInfo under this fragment's lifecycle.
        updateUserInfo(UserStateHolder.getInstance().userInfo.getValue());
        UserStateHolder.getInstance().userInfo.observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo value) {
                updateUserInfo(value);
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBarComponent component) {
        component.hideBackButton();
        component.setTitle(R.string.account_module_title);
        component.hideTitleBar();
    }

    @Override
    protected void initData() {
        setClickListeners(contentBinding.actionButton, contentBinding.safeButton,
                contentBinding.myAccountView, contentBinding.rechargeView,
                contentBinding.pluginView, contentBinding.customerServiceView,
                contentBinding.signInView, contentBinding.openVipView,
                contentBinding.cloudBookView, contentBinding.helpView,
                contentBinding.vipIcon, contentBinding.aboutView);
        contentBinding.switchButton.setChecked(BookshelfManager.isAvailable());
        contentBinding.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton v, boolean isChecked) {
                // Event type "9" is also handled by this fragment's onMessage, which resets the
                // switch from BookshelfManager.isAvailable().
                BookshelfManager.notifyStatus(isChecked);
                EventPoster.post("9");
            }
        });
    }

    @Override
    public void onMessage(BaseEvent message) {
        String type = message.type;
        switch (type) {
            case "9":
                contentBinding.switchButton.setChecked(BookshelfManager.isAvailable());
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == contentBinding.actionButton) {//立即登录
            // A user with an id but no phone is sent to binding, and a user with no id goes to
            // login. With both an id and a phone, the tap does nothing.
            if (!TextUtils.isEmpty(userId) && TextUtils.isEmpty(mobile)) {
                AccountBindPhoneActivity.start();
            } else if (TextUtils.isEmpty(userId)) {
                ModuleManager.getService(LoginNavigator.class).showLogin();
            }
        } else if (v == contentBinding.myAccountView) {
            if (checkLogin()) {
                MyAccountActivity.start();
            }

        } else if (v == contentBinding.rechargeView) {
            if (checkLogin()) {
                RechargeActivity.start();
            }

        } else if (v == contentBinding.cloudBookView) {
            CloudBookShelfActivity.start();
        } else if (v == contentBinding.safeButton) {
            // The decision rests on userId first. No id means login whatever the phone; an id
            // without a phone opens binding; an id with a phone opens the safety page.
            if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(userId) || !TextUtils.isEmpty(mobile) && TextUtils.isEmpty(userId)) {
                ToastUtils.showLong(getString(R.string.account_login_hint));
                ModuleManager.getService(LoginNavigator.class).showLogin();
            } else if (TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(userId)) {
                AccountBindPhoneActivity.start();
            } else if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(userId)) {
                AccountSafeActivity.start();
            }
        } else if (v == contentBinding.pluginView) {
            PluginManagementActivity.start();
        } else if (v == contentBinding.customerServiceView) {
            callCustomerService();
        } else if (v == contentBinding.signInView) {
            if (checkLogin()) {
                ModuleManager.getService(PageNavigator.class).openPage(this);
            }
        } else if (v == contentBinding.openVipView) {
            if (checkLogin()) {
                ModuleManager.getService(PageNavigator.class).replacePage(this);
            }
        } else if (v == contentBinding.aboutView) {
            AccountAboutActivity.start();
        }
    }

    /**
     * 未登录时提示并打开登录
     */
    private boolean checkLogin() {
        // The user counts as logged in when either the id or the phone is set. An id-only user
        // passes here, even though actionButton sends that user to binding.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(mobile)) {
            ToastUtils.showLong(getString(R.string.account_login_hint));
            ModuleManager.getService(LoginNavigator.class).showLogin();
            return false;
        }
        return true;
    }

    /**
     * 更新账户
     */
    private void refreshUserInfo() {
        UserInfoRefresher.refresh();
    }

    /**
     * 检查用户状态
     */
    private void updateViews() {
        // There are three exclusive states: an id without a phone shows the bind prompt, any phone
        // shows the logged-in block, and neither shows the login prompt. The button label changes
        // only in the first and last states.
        if (!TextUtils.isEmpty(userId) && TextUtils.isEmpty(mobile)) {
            contentBinding.actionButton.setText(getString(R.string.account_bind_phone));
            contentBinding.loginHintView.setVisibility(View.VISIBLE);
            contentBinding.bindHintView.setVisibility(View.VISIBLE);
            contentBinding.loggedInView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mobile)) {
            contentBinding.loginHintView.setVisibility(View.GONE);
            contentBinding.bindHintView.setVisibility(View.GONE);
            contentBinding.loggedInView.setVisibility(View.VISIBLE);
        } else {
            contentBinding.actionButton.setText(getString(R.string.account_promptly_login));
            contentBinding.loginHintView.setVisibility(View.VISIBLE);
            contentBinding.bindHintView.setVisibility(View.GONE);
            contentBinding.loggedInView.setVisibility(View.GONE);
        }

        // The VIP flag swaps the icon and shows exactly one of vipInfoView and openVipView.
        if (vip) {
            contentBinding.vipIcon.setImageDrawable(ColorUtils.getDrawable(getContext(), R.drawable.account_ic_payvip));
            if (contentBinding.openVipView.getVisibility() == View.VISIBLE) {
                contentBinding.openVipView.setVisibility(View.GONE);
            }
            if (contentBinding.vipInfoView.getVisibility() == View.GONE) {
                contentBinding.vipInfoView.setVisibility(View.VISIBLE);
            }
        } else {
            contentBinding.vipIcon.setImageDrawable(ColorUtils.getDrawable(getContext(), R.drawable.account_ic_novip));
            if (contentBinding.vipInfoView.getVisibility() == View.VISIBLE) {
                contentBinding.vipInfoView.setVisibility(View.GONE);
            }
            if (contentBinding.openVipView.getVisibility() == View.GONE) {
                contentBinding.openVipView.setVisibility(View.VISIBLE);
            }
        }

        // Only the value 1 counts as signed today. Any other value, including the default 0, shows
        // the sign-in entry.
        if (todaySigned == 1) {
            contentBinding.signInView.setVisibility(View.GONE);
            contentBinding.signedView.setVisibility(View.VISIBLE);
        } else {
            contentBinding.signInView.setVisibility(View.VISIBLE);
            contentBinding.signedView.setVisibility(View.GONE);
        }
    }

    private void updateUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // The balance is written only when a phone is bound and the balance is non-empty;
            // otherwise the view keeps its previous text.
            if (!TextUtils.isEmpty(userInfo.getMobile()) && !TextUtils.isEmpty(userInfo.getBalance())) {
                contentBinding.balanceView.setText(String.format(getContext().getString(R.string.account_balance), userInfo.getBalance()));
            }
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                contentBinding.avatarView.loadImage(userInfo.getAvatar());
            }

            // Empty nicknames are skipped instead of cleared, so the stored nickname keeps its last
            // non-empty value; the id and phone always follow the update, so a logout resets
            // them.
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                nickname = userInfo.getNickname();
                contentBinding.nicknameView.setText(nickname);
            }

            userId = userInfo.getId();
            if (!TextUtils.isEmpty(userId)) {
                contentBinding.userIdView.setText(String.format(getContext().getString(R.string.account_id), userId));
            }

            mobile = userInfo.getMobile();

            // The customer service number comes from SpData, not from UserInfo, and is re-read on
            // each update. callCustomerService dials the same value.
            if (!TextUtils.isEmpty(SpData.getInstance().customTel.getValue())) {
                contentBinding.customTelView.setText(SpData.getInstance().customTel.getValue());
            }


            if (userInfo.isIsVip()) {
                vip = true;
            } else {
                vip = false;
            }

            // This int is compared with 1 in updateViews.
            todaySigned = userInfo.isTodaySigned;
        }
        // Runs even for a null value, redrawing from the fields' previous values.
        updateViews();
    }

    private void callCustomerService() {
        // With no stored number the tap does nothing. ACTION_DIAL only fills in the dialer without
        // placing the call. The intent is started only if DeviceUtils.isIntentAvailable accepts
        // it, and any exception is printed and swallowed.
        if (!TextUtils.isEmpty(SpData.getInstance().customTel.getValue())) {
            String telPhone = SpData.getInstance().customTel.getValue();
            try {
                final Intent intent = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + telPhone));
                if (DeviceUtils.isIntentAvailable(getHostActivity(), intent)) {
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
