/*
 * Phone registration screen. Tapping the code text checks the network and the phone number, then
 * sends SendSmsRequest. If the reply code is 1000, the shared CountdownTimer starts, and this
 * activity, registered as its listener, shows the remaining seconds and re-enables the text when
 * the countdown ends. The register button also checks the code and sends PhoneLoginRequest. On
 * success it stores the UserInfo and token in SpData, shows a toast and closes. The listener is
 * added in initEventBus and removed in onDestroy, because the timer is a singleton that outlives
 * the page.
 */
package com.dz.module.login.ui.page;

import android.text.TextUtils;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.StringUtil;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.activity.ActivityPageFinder;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.helper.ActivityTracker;
import com.dz.module.common.helper.ClassGroupHelper;
import com.dz.module.common.helper.CountdownTimer;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.login.R;
import com.dz.module.login.databinding.RegisterBinding;
import com.dz.module.login.request.PhoneLoginRequest;
import com.dz.module.login.request.SendSmsRequest;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity<RegisterBinding> implements CountdownTimer.CountdownListener {

    public static void open() {
        Navigator.jumpTo(RegisterActivity.class);
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(R.layout.login_register_activity);
    }

    @Override
    protected void initEventBus() {
        // The timer is shared, so reopening the page during a countdown picks it up again. For
        // example, with 42 seconds left the text shows "42秒" and stays disabled until onFinish.
        // With 0 seconds left, the else branch restores the default label.
        CountdownTimer.getInstance().addListener(this);
        if (CountdownTimer.getInstance().getRemainingSeconds() > 0) {
            contentBinding.smsCodeText.setText(CountdownTimer.getInstance().getRemainingSeconds() + "秒");
            contentBinding.smsCodeText.setClickable(false);
            contentBinding.smsCodeText.setEnabled(false);
        } else {
            contentBinding.smsCodeText.setClickable(true);
            contentBinding.smsCodeText.setEnabled(true);
            contentBinding.smsCodeText.setText("获取验证码");
        }
    }

    @Override
    protected void initData() {
        setClickListeners(contentBinding.smsCodeText, contentBinding.registerButton);
    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBarComponent) {
        titleBarComponent.setTitle("注册");
        titleBarComponent.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onMessage(BaseEvent event) {

    }

    @Override
    public void onClick(View view) {
        if (view == contentBinding.smsCodeText) {
            // An invalid number returns here without any toast from this method.
            String phone = contentBinding.phoneEdit.getText().toString().trim();
            if (!ActivityTracker.getInstance().isNetworkConnected()) {
                ToastUtils.show(getString(R.string.login_no_net));
                return;
            }
            if (!StringUtil.isValidPhone(phone)) {
                return;
            }
            //获取验证码
            SendSmsRequest.create()
                    .withPhone(phone)
                    .start(smsCallback)
                    .setTag(getPageName())
                    .execute();
        } else if (view == contentBinding.registerButton) {
            // This is the same phone check as above. It is repeated because the user can edit the
            // number after requesting a code.
            String phone = contentBinding.phoneEdit.getText().toString().trim();
            String code = contentBinding.smsCodeEdit.getText().toString().trim();
            if (!ActivityTracker.getInstance().isNetworkConnected()) {
                ToastUtils.show(getString(R.string.login_no_net));
                return;
            }
            if (!StringUtil.isValidPhone(phone)) {
                return;
            }
            // The code is only checked for being non-empty; its length is not checked.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLong("请输入短信验证码");
                return;
            }
            //手机号注册
            register(phone, code);
        }
    }

    /**
     * 登录或注册
     *
     * @param phoneNumber 手机号
     * @param code        验证码
     */
    private void register(String phoneNumber, String code) {
        // The indicator shown here is hidden in onFinish2 of the observer below.
        showLoading();
        PhoneLoginRequest.create()
                .withPhoneAndCode(phoneNumber, code)
                .start(new BaseObserver<HttpResponseModel<UserInfo>>() {

                    @Override
                    public void onSuccess2(HttpResponseModel<UserInfo> response) {
                        // Both code 1000 and non-null data are required. Any other reply,
                        // including code 1000 with no data, shows the server message instead.
                        if (response.isCode_1000() && response.getData() != null) {
                            UserInfo userInfo = response.getData();
                            if (userInfo != null) {
                                SpData.getInstance().userInfo.setValue(userInfo);
                                SpData.getInstance().token.setValue(userInfo.token);
                            }
                            ToastUtils.showLong("登录成功");
                            // finish only schedules closing the page, so the steps after it still
                            // run in this call.
                            RegisterActivity.this.finish();
                            ClassGroupHelper.registerClasses(LoginActivity.class);
                            EventPoster.post("8");
                        } else {
                            ToastUtils.showLong(response.getMsg());
                        }
                    }

                    // Failures produce no message on this page.
                    @Override
                    public void onFailure(AppHttpException e) {
                    }

                    @Override
                    public void onFinish2() {
                        RegisterActivity.this.hideLoading();
                    }
                })
                .setTag(getPageName())
                .execute();
    }

    /**
     * 验证码请求回调
     */
    BaseObserver<HttpResponseModel> smsCallback = new BaseObserver<HttpResponseModel>() {
        @Override
        public void onSuccess2(HttpResponseModel model) {
            if (model.isCode_1000()) {
                // Stays disabled until CountdownTimer calls onFinish. A reply with any code other
                // than 1000 changes nothing on screen.
                contentBinding.smsCodeText.setEnabled(false);
                CountdownTimer.getInstance().start();
                ToastUtils.showLong("验证码已发送");
            }
        }

        @Override
        public void onFailure(AppHttpException e) {
        }

        @Override
        public void onFinish2() {
        }
    };

    @Override
    public void onDestroy() {
        // Unregistering keeps the singleton timer from updating this page's views after it is
        // destroyed. The countdown itself keeps running.
        CountdownTimer.getInstance().removeListener(this);
        // LoginActivity posts "12" on its own destroy. This page posts it only when the user is
        // not logged in and findPages returns null for LoginActivity.
        if (!BookshelfManager.isLoggedIn() && ActivityPageFinder.getInstance().findPages(LoginActivity.class.getName()) == null) {
            EventPoster.post("12");
        }
        super.onDestroy();
    }

    @Override
    public void onTick(int second) {
        // Called on each tick; for example, a tick of 30 shows "30秒".
        contentBinding.smsCodeText.setText(second + "秒");
    }

    @Override
    public void onFinish() {
        // Restores the enabled state set in smsCallback and the default label, so a new code can
        // be requested.
        contentBinding.smsCodeText.setEnabled(true);
        contentBinding.smsCodeText.setText("获取验证码");
    }
}
