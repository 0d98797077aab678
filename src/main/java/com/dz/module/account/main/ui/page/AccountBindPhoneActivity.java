/*
 * Lets a signed-in user link a phone number: one button requests an SMS code, and another submits
 * the phone and the code to bind them to the current user id. A shared CountdownTimer singleton
 * limits how often codes can be requested across page instances. This activity registers as its
 * listener, shows the timer's state on the button and unregisters in onDestroy. On a successful
 * bind, the returned UserInfo is written to both UserStateHolder and SpData so that observers such
 * as the account page update, and then the page closes.
 */
package com.dz.module.account.main.ui.page;

import android.text.TextUtils;
import android.view.View;

import com.dz.module.account.R;
import com.dz.module.account.databinding.AccountLoginBaseBinding;
import com.dz.module.account.request.BindPhoneRequest;
import com.dz.module.account.request.SendCodeRequest;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.StringUtil;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.helper.ActivityTracker;
import com.dz.module.common.helper.CountdownTimer;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.manager.UserStateHolder;

/**
 * 绑定手机号页面
 */
public class AccountBindPhoneActivity extends BaseActivity<AccountLoginBaseBinding> implements CountdownTimer.CountdownListener {

    public static void start() {
        Navigator.jumpTo(AccountBindPhoneActivity.class);
    }

    @Override
    protected void initEventBus() {

        // The timer outlives the page. If the page is reopened mid-countdown, the button at once
        // shows the remaining seconds and stays disabled. Otherwise it is reset to its enabled
        // label.
        CountdownTimer.getInstance().addListener(this);
        if (CountdownTimer.getInstance().getRemainingSeconds() > 0) {
            contentBinding.getCodeView.setText(CountdownTimer.getInstance().getRemainingSeconds() + "秒");
            contentBinding.getCodeView.setClickable(false);
            contentBinding.getCodeView.setEnabled(false);
        } else {
            contentBinding.getCodeView.setClickable(true);
            contentBinding.getCodeView.setEnabled(true);
            contentBinding.getCodeView.setText(getString(R.string.account_getSms_code));
        }
    }

    @Override
    protected void initData() {
        setClickListeners(contentBinding.getCodeView, contentBinding.titleView);
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(R.layout.account_bind_phone_activity1);
    }

    @Override
    protected void initTitleBar(TitleBarComponent component) {
        component.setTitle(getString(R.string.account_bind_phone));
        component.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onMessage(BaseEvent message) {

    }

    /**
     * Id of the current user, refreshed from UserStateHolder on every onResume. bindPhone does
     * nothing while it is null or empty.
     */
    String userId;

    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = UserStateHolder.getInstance().userInfo.getValue();
        if (userInfo != null) {
            userId = userInfo.getId();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == contentBinding.getCodeView) {
            String phoneNumber = contentBinding.phoneEdit.getText().toString().trim();
            // The network is checked before the phone format, so an offline user gets the
            // no-network toast even when the number is also invalid.
            if (!ActivityTracker.getInstance().isNetworkConnected()) {
                ToastUtils.show(getString(R.string.account_no_net));
                return;
            }

            if (!StringUtil.isValidPhone(phoneNumber)) {

                return;
            }

            requestSmsCode(phoneNumber);
        } else if (v == contentBinding.titleView) {
            final String phoneNumber = contentBinding.phoneEdit.getText().toString().trim();
            String smsCode = contentBinding.smsEdit.getText().toString().trim();

            if (!ActivityTracker.getInstance().isNetworkConnected()) {
                ToastUtils.show(getString(R.string.account_no_net));
                return;
            }

            if (!StringUtil.isValidPhone(phoneNumber)) {

                return;
            }
            // Only emptiness of the code is checked locally; whether the code is correct is left
            // to the bind request.
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.showLong(getString(R.string.account_edit_sms_hint));
                return;
            }
            bindPhone(phoneNumber, smsCode);
        }
    }

    private void requestSmsCode(String phoneNumber) {

        SendCodeRequest.create().setPhone(phoneNumber).start(new BaseObserver<HttpResponseModel>() {
            @Override
            public void onSuccess2(HttpResponseModel response) {
                // The countdown starts only when isCode_1000 holds. Other responses and failures
                // leave the button enabled, so the user can ask again.
                if (response.isCode_1000()) {
                    ToastUtils.showLong(getString(R.string.account_sms_code_send));
                    // The button is re-enabled only by onFinish when the shared countdown ends;
                    // onTick changes only its text.
                    contentBinding.getCodeView.setEnabled(false);
                    CountdownTimer.getInstance().start();
                }
            }

            @Override
            public void onFailure(AppHttpException e) {
            }

            @Override
            public void onFinish2() {
            }
        }).setTag(getPageName()).execute();
    }

    private void bindPhone(String mobile, String sms_code) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The loading dialog shown here is hidden in the observer's onFinish2.
        showLoadingDialog("");
        BindPhoneRequest.create()
                .setLoginParams(userId, mobile, sms_code)
                .start(new BaseObserver<HttpResponseModel<UserInfo>>() {
                    @Override
                    public void onSuccess2(HttpResponseModel<UserInfo> response) {
                        if (response.isCode_1000()) {
                            final UserInfo userInfo = response.getData();
                            // A success code that carries no data gives no toast, and the page
                            // stays open.
                            if (userInfo != null) {
                                if (!TextUtils.isEmpty(userInfo.getTips())) {
                                    ToastUtils.showLong(userInfo.getTips());
                                }
                                onBindSuccess(userInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(AppHttpException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish2() {
                        hideLoading();
                    }
                })
                .setTag(getPageName()).execute();
    }

    private void onBindSuccess(UserInfo userInfo) {
        ToastUtils.showLong(getString(R.string.account_bind_success));
        // Setting UserStateHolder updates live observers such as AccountFragment, while SpData
        // holds the copy that UserInfoRefresher takes its uid from, so both are written.
        UserStateHolder.getInstance().userInfo.setValue(userInfo);
        SpData.getInstance().userInfo.setValue(userInfo);
        finish();
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops the singleton timer from touching this destroyed activity's
        // views; it is done before super.onDestroy.
        CountdownTimer.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onTick(int remainingSeconds) {
        // Runs for each remaining second; for example, with 42 seconds left the button reads
        // "42秒".
        contentBinding.getCodeView.setText(remainingSeconds + "秒");
    }

    @Override
    public void onFinish() {
        contentBinding.getCodeView.setEnabled(true);
        contentBinding.getCodeView.setText(getString(R.string.account_getSms_code));
    }
}
