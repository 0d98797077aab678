/*
 * Base for data-bound activities. onCreate runs initActivity, which registers the page and sets up
 * the status bar. It then installs the shared activity_base layout with its title bar and hands
 * off to the subclass hooks for content, events, title bar and data, in that fixed order. The
 * shared layout also holds an inline loading view and an error-status view for the show and hide
 * methods, while a lazily built loading dialog and web dialog cover modal cases. An eye-mode
 * overlay is attached through the window manager while BookshelfManager reports it available.
 * Lifecycle callbacks forward to a UiPageHelper and MobclickAgent, and onDestroy releases the
 * stack, config and disposable registrations.
 */
package com.dz.module.common.base;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.ConfigManager;
import com.dz.module.base.event.EventListener;
import com.dz.module.base.utils.ActivityStack;
import com.dz.module.base.utils.ClickGuard;
import com.dz.module.base.utils.ColorUtils;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.R;
import com.dz.module.common.activity.ActivityPageFinder;
import com.dz.module.common.base.helper.UiPageHelper;
import com.dz.module.common.base.viewmodel.BaseViewModel;
import com.dz.module.common.binding.LoadingErrorBinding;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.data.network.BaseDataRequest;
import com.dz.module.common.helper.DisposableManager;
import com.dz.module.common.helper.StatusBarHelper;
import com.dz.module.common.helper.ThreadHelper;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.common.ui.component.CommonErrorStatusComponent;
import com.dz.module.common.ui.dialog.DialogWebView;
import com.dz.module.common.ui.dialog.LoadingDialogFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 父类
 * LoadingErrorBinding
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity implements
        View.OnClickListener,
        UiPage {

    /**
     * Set to this in initPage and cleared in releaseResources. getViewModel builds its provider
     * from it, so view models can only be fetched between those two points.
     */
    protected BaseActivity currentActivity;
    /**
     * Binding of the shared activity_base layout, set by initBinding. The loading, error and
     * content views all hang off it, so it is null until initActivity reaches initBinding.
     */
    protected LoadingErrorBinding binding;
    /**
     * Subclass content bound by inflateContentLayout; it stays null if the subclass never calls
     * it.
     */
    protected B contentBinding;
    protected TitleBarComponent titleBar;
    protected UiPageHelper pageHelper;
    private ImmersionBar immersionBar;
    protected LoadingDialogFragment loadingDialog;
    protected DialogWebView webDialog;
    /**
     * Field initializer, so getPageName runs during construction, before subclass fields are set.
     * The random UUID suffix keeps two instances of the same class apart when the id is passed to
     * DisposableManager and to view models.
     */
    private final String pageId = getPageName() + UUID.randomUUID().toString();

    /**
     * Full-window tinted view added straight to the window manager rather than to the layout. It
     * is non-null exactly while it is attached.
     */
    private View eyeModeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        // Eye mode is checked once here and again whenever onReceiveMessage gets an event of type
        // "9".
        resetEyeMode();
    }

    /**
     * Idempotent toggle. It adds the overlay only when eye mode is on and none is attached, and
     * removes it only when eye mode is off and one is attached, so repeated calls never stack
     * overlays.
     */
    public void resetEyeMode() {
        boolean eyeMode = BookshelfManager.isAvailable();
        Logger.info("resetEyeMode:" + eyeMode + "   " + getPageName());
        if (eyeMode) {
            if (eyeModeView == null) {
                eyeModeView = new View(this);
                eyeModeView.setBackgroundColor(ColorUtils.getEyeModeColor());
                getWindowManager().addView(eyeModeView, createEyeModeLayoutParams());
            }
        } else {
            if (eyeModeView != null) {
                // removeViewImmediate detaches synchronously, so the reference can be cleared
                // straight after.
                getWindowManager().removeViewImmediate(eyeModeView);
                eyeModeView = null;
            }
        }
    }

    private WindowManager.LayoutParams createEyeModeLayoutParams() {
        // Starts from a fixed set of window flags. The translucent status and navigation flags are
        // OR-ed in on API 19 and later.
        int flag = 8 | 16;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flag |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        // Falls back to 2000 by 2000 when the screen size is unknown.
        Point screenSize = ColorUtils.getScreenSize(this);
        int height = 2000;
        int width = 2000;
        if (screenSize != null) {
            height = screenSize.y;
            width = screenSize.x;
        }
        // A square larger than the longest side covers the screen in either orientation. For
        // example, a 1080 by 1920 screen gives 1920 + 300 = 2220 per side, and the fallback gives
        // 2300.
        int windowSize = Math.max(width, height) + 300;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(windowSize, windowSize,
                WindowManager.LayoutParams.TYPE_APPLICATION, flag, PixelFormat.TRANSLUCENT);

        layoutParams.gravity = Gravity.TOP;
        return layoutParams;
    }


    @Override
    public void onResume() {
        Logger.info(getClass().getName() + " :  onResume");
        super.onResume();
        // pageHelper is only assigned at the end of initPage, so these checks keep lifecycle
        // forwarding from throwing if it was never set.
        if (pageHelper != null) {
            pageHelper.onResume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        Logger.info(getClass().getName() + " :  onPause");
        super.onPause();
        if (pageHelper != null) {
            pageHelper.onPause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        Logger.info(getClass().getName() + " :  onDestroy");
        // Registrations and the overlay are released before the helper and the framework tear
        // down. A view added to the window manager must be removed before the window is destroyed,
        // or the platform reports it as leaked.
        releaseResources();
        if (pageHelper != null) {
            pageHelper.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Order matters here. initPage requests FEATURE_NO_TITLE, which must come before
     * setContentView in initBinding. initContentView can only inflate into contentContainer once
     * initBinding has run, and initTitleBar receives the title bar that initBinding took from the
     * layout.
     */
    protected void initActivity() {
        initPage();
        initImmersionBar();
        initBinding();
        initContentView();
        initEventBus();
        initTitleBar(titleBar);
        initData();
    }

    protected void initImmersionBar() {
        if (isImmersionBarEnabled()) {
            // Colours are passed as resource ids from the two getters below, which subclasses can
            // override.
            immersionBar = StatusBarHelper.initStatusBar(this, getNavigationBarColor(), getStatusBarColor(), getPageName());
            if (immersionBar != null) {
                immersionBar.init();
            }
        }
    }

    protected ImmersionBar getImmersionBar() {
        return immersionBar;
    }

    /**
     * When this returns false, setup is skipped entirely and getImmersionBar returns null.
     */
    protected boolean isImmersionBarEnabled() {
        return StatusBarHelper.supportsDarkStatusBar();
    }

    public int getStatusBarColor() {
        return R.color.color_100_fffcf4;
    }

    public int getNavigationBarColor() {
        return R.color.color_100_f2f2f2;
    }

    protected void initPage() {
        //设置窗口特性，去除 Header
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Pushed before the same-name lookup below, and removed again in releaseResources.
        ActivityStack.getInstance().push(this);
        //同名页面超过上限时，关闭最早的一个
        ArrayList<UiPage> list = ActivityPageFinder.getInstance().findPages(getPageName());
        // A page is finished once the finder returns more same-named pages than getMaxStackSize
        // allows. With the default of 1, two matches cause list.get(0) to be finished.
        if (list != null && list.size() > getMaxStackSize()) {
            UiPage uiPage = list.get(0);
            if (uiPage != null) {
                uiPage.finish();
            }
        }
        currentActivity = this;
        ConfigManager.getInstance().register(this);
        Logger.info(getClass().getName() + "   create");
        Logger.info("容器里activity 的数量：=" + ActivityStack.getInstance().size() + "个");
        // Created last, so every method that uses pageHelper depends on initPage having completed.
        pageHelper = UiPageHelper.create(this);
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base);
        titleBar = binding.titleBar;
        // The title bar is given its content view to lay itself out against. Its back button goes
        // through onBackPressed, so any subclass override of back handling also applies to it.
        titleBar.setContentView(binding.contentContainer);
        titleBar.setUpOnContentView();
        titleBar.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void inflateContentLayout(@LayoutRes int layoutId) {
        // attachToRoot is true, so the layout is added to contentContainer immediately. Call this
        // only after initBinding, for example from initContentView.
        contentBinding = DataBindingUtil.inflate(LayoutInflater.from(this), layoutId, binding.contentContainer, true);
    }

    @Override
    public String getPageName() {
        return getClass().getName();
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void onReceiveMessage(BaseEvent event) {
        // No null check here, so events must not arrive before initPage has created the helper.
        pageHelper.onMessage(event);
        switch (event.type) {
            case "9":
                resetEyeMode();
                break;
        }
    }

    @Override
    public void registerEvent(EventListener eventListener) {
        pageHelper.registerEvent(eventListener);
    }

    @Override
    public void unregisterEvent(EventListener eventListener) {
        pageHelper.unregisterEvent(eventListener);
    }

    /**
     * 默认Loading显示
     */
    public void showLoadingDialog(String message) {
        // Posted to the main thread so callers can invoke it from background work.
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialogFragment();
                }
                // While the dialog is added or showing, a second call neither stacks a new dialog
                // nor updates the message.
                if (!loadingDialog.isAdded() && !loadingDialog.isDialogShowing()) {
                    loadingDialog.setMessage(message);
                    loadingDialog.showDialog(BaseActivity.this);
                }
            }
        });

    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    /**
     * 默认隐藏loadingdialog
     */
    public void hideLoading() {
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses only a showing dialog on a non-finishing activity.
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws after state
                // has been saved.
                if (BaseActivity.this != null && !BaseActivity.this.isFinishing() &&
                        loadingDialog != null && loadingDialog.isDialogShowing()) {
                    loadingDialog.dismissAllowingStateLoss();
                }
            }
        });
    }


    public void showLoadingView() {
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Inline loading view inside activity_base, separate from the modal dialog;
                // onError2 hides both.
                binding.loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideLoadingView() {
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                binding.loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showMessage(String content) {
        // One DialogWebView is reused for every message, and content is handed to showUrl
        // unchanged.
        if (webDialog == null) {
            webDialog = new DialogWebView();
        }
        webDialog.showUrl(this, content);
    }

    @Override
    public void refresh() {
        if (webDialog != null) {
            // Any exception while dismissing is printed and swallowed.
            try {
                webDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError2(AppHttpException exception) {
        // Both loading indicators are cleared first, so the error view does not sit under a
        // spinner.
        hideLoading();
        hideLoadingView();
        showErrorView("0", 0, exception.getMessage(), "再次尝试", new CommonErrorStatusComponent.OnStatusClickListener() {
            @Override
            public void onStatusClick(CommonErrorStatusComponent component, View convertView) {
                BaseDataRequest dataRequest = exception.getDataRequest();

                // Retry re-runs the request carried by the exception and shows the inline loading
                // view meanwhile. Without a request, the click does nothing.
                if (dataRequest != null) {
                    showLoadingView();
                    dataRequest.execute();
                }
            }
        });
    }

    /**
     * 显示指定状态的错误页
     */
    public void showErrorMessage(String status) {
        showErrorView(status, null);
    }

    public void showErrorView(String status, CommonErrorStatusComponent.OnStatusClickListener statusClickListener) {
        // Defaults to image 0 and null content and button text.
        showErrorView(status, 0, null, null, statusClickListener);
    }

    public void showErrorView(String statusCode, int imgRes, String content, String buttonText, CommonErrorStatusComponent.OnStatusClickListener
            statusClickListener) {
        // The check lets a layout without errorStatus skip error display.
        if (binding.errorStatus != null) {
            binding.errorStatus.setStatusCode(statusCode).setImageRes(imgRes)
                    .setContent(content)
                    .setButtonText(buttonText)
                    .setStatusClickListener(statusClickListener);
            binding.errorStatus.show();
        }
    }

    public void hideErrorView() {
        if (binding.errorStatus != null) {
            binding.errorStatus.hide();
        }
    }

    @Override
    public Resources getResources() {
        // Applies a default configuration on every call, so resources resolve with the default
        // font scale of 1 whatever the system setting is.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public void releaseResources() {
        ActivityStack.getInstance().remove(this);
        Logger.info(getPageName() + "   finish");

        Logger.info("容器里activity 的数量：=" + ActivityStack.getInstance().size() + "个");
        ConfigManager.getInstance().unregister(this);
        titleBar = null;
        currentActivity = null;
        // Disposes work registered under both the shared page name and this instance's id.
        DisposableManager.getInstance().dispose(getPageName());
        DisposableManager.getInstance().dispose(getPageId());
        if (eyeModeView != null) {
            getWindowManager().removeViewImmediate(eyeModeView);
            eyeModeView = null;
        }
        ClickGuard.reset();
    }

    protected void setClickListeners(View... views) {
        // Routes clicks on each given view to this activity's onClick.
        ClickListenerBinder.create().setClickListener(this).bindViews(views);
    }

    /**
     * 获取ViewModel
     */
    public <T extends BaseViewModel> T getViewModel(final Class<T> modelClass) {
        // Keyed by class in the activity's store, so repeated calls with the same class return the
        // same model. Each call stamps the model with this page's id.
        T model = ViewModelProviders.of(currentActivity).get(modelClass);
        model.setPageName(getPageId());
        return model;
    }

    public int getMaxStackSize() {
        return 1;
    }

    protected void overrideStartAnimation() {
        overridePendingTransition(R.anim.ac_in_from_right, R.anim.ac_out_keep);
    }

    @Override
    public void startActivity(Intent intent) {
        // overridePendingTransition takes effect only directly after startActivity or finish,
        // hence the calls right after super.
        super.startActivity(intent);
        overrideStartAnimation();
    }

    protected void overrideFinishAnimation() {
        overridePendingTransition(R.anim.ac_out_keep, R.anim.ac_out_from_right);
    }

    @Override
    public void finish() {
        super.finish();
        overrideFinishAnimation();
    }

    /**
     * Subclass hooks, which initActivity calls in the order initContentView, initEventBus,
     * initTitleBar, initData.
     */
    protected abstract void initEventBus();

    protected abstract void initContentView();

    protected abstract void initTitleBar(TitleBarComponent titleBar);

    protected abstract void initData();

}
