/*
 * Base for reader screens. It hides the title bar and inflates the layout id returned by the
 * subclass's onPermissionDenied(), then calls initParams with the saved state. On destroy it
 * destroys the presenter returned by initBinding(). It also passes the page name to the agent on
 * resume and pause, and implements the BaseView callbacks with finishing checks and toast helpers.
 * savedInstanceState is stored before super.onCreate, so it is already set if initContentView runs
 * during that call.
 */
package com.dz.module.reader.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.reader.contract.ReaderContracts;
import com.dz.module.reader.presenter.BasePresenter;
import com.umeng.analytics.MobclickAgent;

public abstract class ReaderBaseActivity extends BaseActivity implements ReaderContracts.BaseView {

    /**
     * Kept so initContentView, which takes no arguments, can pass the state on to initParams.
     */
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initBinding() is called again here to obtain the presenter. Whatever it returns at
        // destroy time is the presenter destroyed, and a null result is skipped.
        BasePresenter presenter = initBinding();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    protected void initContentView() {
        // A return of 0 skips both setContentView and initParams, so a subclass that returns 0
        // never gets the initParams callback.
        int layoutResID = onPermissionDenied();
        if (0 != layoutResID) {
            setContentView(layoutResID);
            initParams(savedInstanceState);
        }
    }

    @Override
    protected void initEventBus() {

    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBarComponent) {
        titleBarComponent.hideTitleBar();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onMessage(BaseEvent baseEvent) {

    }


    @Override
    public void showLoading() {
        // Once the activity is finishing, no view work is done, so showLoading on a closing screen
        // does nothing.
        if (isFinishing()) {
            return;
        }
        setupViews();
    }

    @Override
    public void onLoadSuccess() {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped, so a blank toast never appears.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subclasses opt out of the per-page call by overriding isSkipPageStat. The call that
        // takes the activity itself runs either way.
        if (!isSkipPageStat()) {
            MobclickAgent.a(getPageName2());
        }
        MobclickAgent.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isSkipPageStat()) {
            MobclickAgent.b(getPageName2());
        }
        MobclickAgent.a(this);
    }


    @Override
    public void onClick(View v) {

    }

    private void setupViews() {

    }

    protected boolean isSkipPageStat() {
        return false;
    }

    protected abstract void initParams(Bundle state);

    /**
     * @return the layout resource to inflate, or 0 to skip inflation
     */
    protected abstract int onPermissionDenied();

    protected abstract BasePresenter initBinding();

    /**
     * The name passed to the agent on resume and pause. By default it is the fully qualified class
     * name, for example com.dz.module.reader.ui.page.ReaderActivity.
     */
    protected String getPageName2() {
        return getClass().getName();
    }

}
