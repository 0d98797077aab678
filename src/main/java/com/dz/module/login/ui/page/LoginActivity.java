/*
 * Login screen driven by a single code field. The login button checks the network and a non-empty
 * code, then passes the code to LoginViewModel. The view model reports the result through
 * userInfoLiveData, which is observed in initEventBus; the observer shows a toast, posts event "8"
 * and closes the page. The link text opens a configured web page through the LoginNavigator
 * service. Both the title-bar text and the register button open RegisterActivity. Closing the page
 * while not logged in posts event "12".
 */
package com.dz.module.login.ui.page;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.login.LoginNavigator;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.helper.ActivityTracker;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.login.R;
import com.dz.module.login.databinding.LoginBinding;
import com.dz.module.login.viewmodel.LoginViewModel;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity<LoginBinding> {


    /**
     * Set in initEventBus, so it stays null until that step has run.
     */
    LoginViewModel viewModel;

    public static void open() {
        Navigator.jumpTo(LoginActivity.class);
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(R.layout.login_activity);
    }

    @Override
    protected void initEventBus() {
        //微信登录
        SpannableString string = new SpannableString(getResources().getString(R.string.login_get_weixin_code));
        // Greys the first four characters (end index 4 is exclusive), so the localized string must
        // have at least four characters.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#CAC4C4")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBinding.smsCodeText.setText(string);
        viewModel = getViewModel(LoginViewModel.class);
        // Uses a raw Observer with a cast. Any value the view model posts is treated as a
        // successful login, and onLoginSuccess does not read the value's fields.
        viewModel.userInfoLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                onLoginSuccess((UserInfo) value);
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBarComponent) {
        titleBarComponent.setTitle(getString(R.string.login_title));
        titleBarComponent.setRightTvTitle(getString(R.string.login_register));
        titleBarComponent.setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.open();
            }
        });
    }

    @Override
    protected void initData() {
        // Routes taps on these three views to onClick below.
        setClickListeners(contentBinding.smsCodeText, contentBinding.loginButton, contentBinding.registerButton);
    }

    @Override
    public void onMessage(BaseEvent event) {

    }

    @Override
    public void onClick(View v) {
        if (v == contentBinding.smsCodeText) {
            //掉微信登录
            ModuleManager.getService(LoginNavigator.class).showLoginPage(this);

        } else if (v == contentBinding.loginButton) {
            // Trimming makes whitespace-only input count as empty. The network check runs first,
            // so an offline user sees the no-network toast even with an empty field.
            String code = contentBinding.smsCodeEdit.getText().toString().trim();
            if (!ActivityTracker.getInstance().isNetworkConnected()) {
                ToastUtils.show(getString(R.string.login_no_net));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(getString(R.string.login_weixin_code_hint));
                return;
            }
            //微信验证码登录
            login(code);

        } else if (v == contentBinding.registerButton) {
            RegisterActivity.open();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After a successful login, finish leads here too. Event "12" is posted only when
        // BookshelfManager reports no login at that point.
        if (!BookshelfManager.isLoggedIn()) {
            EventPoster.post("12");
        }
    }

    private void onLoginSuccess(UserInfo userInfo) {
        ToastUtils.showLong(getString(R.string.login_success));
        EventPoster.post("8");
        finish();
    }

    /**
     * 登录或注册
     *
     * @param code 验证码
     */
    private void login(String code) {
        // The result does not come back from this call; it arrives later through userInfoLiveData.
        viewModel.login(code);
    }
}
