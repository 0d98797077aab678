/*
 * Base for data-bound fragments hosted in a BaseActivity. onCreate reapplies the saved hidden
 * state, records the host, registers with ConfigManager and creates a UiPageHelper. It then runs
 * initPage, which builds the whole view before onCreateView asks for it. Subclasses call
 * inflateLayout from initBinding to wrap their layout in fragment_base with a title bar, loading
 * view and error view, and onCreateView returns that cached root. finishFragment works with the
 * FragmentContainerActivity stack to remove this fragment and reveal the one beneath, or finishes
 * the host when this is the last page.
 */
package com.dz.module.common.base;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.ConfigManager;
import com.dz.module.base.event.EventListener;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.R;
import com.dz.module.common.base.helper.UiPageHelper;
import com.dz.module.common.base.viewmodel.BaseViewModel;
import com.dz.module.common.binding.TitleBarPageBinding;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.data.network.BaseDataRequest;
import com.dz.module.common.helper.DisposableManager;
import com.dz.module.common.helper.ThreadHelper;
import com.dz.module.common.ui.component.CommonErrorStatusComponent;
import com.dz.module.common.ui.dialog.DialogWebView;
import com.dz.module.common.ui.dialog.LoadingDialogFragment;

import java.util.UUID;

public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment implements View.OnClickListener,
        UiPage {
    protected B contentBinding;
    /**
     * Built once during onCreate and cached. onCreateView hands back this same view each time it
     * is asked.
     */
    protected View rootView;
    protected TitleBarPageBinding fragmentBinding;
    protected TitleBarComponent titleBar;
    /**
     * Cast from getActivity in onCreate, so any host must be a BaseActivity.
     */
    protected BaseActivity hostActivity;
    protected UiPageHelper pageHelper;
    protected LoadingDialogFragment loadingDialog;
    private DialogWebView webDialog;
    /**
     * Per-instance id, also used as the key in getViewModel so each fragment instance gets its own
     * model.
     */
    private final String pageId = getPageName() + UUID.randomUUID().toString();

    @Override
    public void onAttach(Context context) {
        Logger.info(getClass().getName() + " onAttach ");
        super.onAttach(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records whether the fragment is hidden so that onCreate can reapply it when the fragment
        // is recreated.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(getClass().getName() + " onCreate ");
        super.onCreate(savedInstanceState);
        // 重启后，如果之前的有隐藏或者显示的话
        if (savedInstanceState != null) {
            // The saved flag is reapplied through a hide or show transaction, so fragments stacked
            // in the container keep their visibility after recreation.
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            transaction.commit();
        }

        // Must be set before initPage, because inflateLayout uses the host as the inflation
        // context.
        hostActivity = (BaseActivity) getActivity();
        ConfigManager.getInstance().register(this);
        pageHelper = UiPageHelper.create(this);
        initPage();
    }

    private void bindTitleBar() {
        // Without a title bar, meaning initBinding never called inflateLayout, initTitleBar is
        // skipped as well.
        if (titleBar == null) {
            return;
        }
        titleBar.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button uses goBack, so it closes with animation.
                goBack();
            }
        });
        initTitleBar(titleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(getClass().getName() + " onCreateView ");
        // A view can have only one parent, so the cached root is detached from its old container
        // before being returned again. If inflateLayout was never called, this returns null and
        // the fragment has no view.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info(getClass().getName() + " onActivityCreated ");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Logger.info(getClass().getName() + " onStart ");
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.info(getClass().getName() + " setUserVisibleHint isVisibleToUser=" + isVisibleToUser);
    }

    @Override
    public void onResume() {
        Logger.info(getClass().getName() + " onResume isVisible()=" + isVisible());
        // pageHelper is created in onCreate, so it is set by the time resume and pause run.
        pageHelper.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        pageHelper.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.info(getClass().getName() + " onStop ");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Logger.info(getClass().getName() + " onDestroyView ");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Registrations are released before the helper and the framework tear down.
        releaseResources();
        pageHelper.onDestroy();
        super.onDestroy();
    }

    public void releaseResources() {
        Logger.info(getClass().getName() + " onDestroy ");
        ConfigManager.getInstance().unregister(this);
        DisposableManager.getInstance().dispose(getPageName());
        DisposableManager.getInstance().dispose(getPageId());
    }

    @Override
    public void onDetach() {
        Logger.info(getClass().getName() + " onDetach ");
        super.onDetach();
    }

    protected void initPage() {
        // initBinding runs first, so titleBar and the views exist for initView and bindTitleBar;
        // initData runs last.
        initBinding();
        initView();
        bindTitleBar();
        initData();
    }

    @Override
    public void onReceiveMessage(BaseEvent event) {
        pageHelper.onMessage(event);
    }

    @Override
    public void registerEvent(EventListener eventListener) {
        pageHelper.registerEvent(eventListener);
    }

    @Override
    public void unregisterEvent(EventListener eventListener) {
        pageHelper.unregisterEvent(eventListener);
    }


    protected void inflateLayout(@LayoutRes int layoutId) {
        // fragment_base is inflated without a parent, and the subclass layout is attached into its
        // bodyContainer. The base layout's root becomes rootView.
        fragmentBinding = DataBindingUtil.inflate(LayoutInflater.from(getHostActivity()), R.layout.fragment_base, null, false);
        titleBar = fragmentBinding.titleBar;
        titleBar.setContentView(fragmentBinding.bodyContainer);
        titleBar.setUpOnContentView();
        contentBinding = DataBindingUtil.inflate(LayoutInflater.from(getHostActivity()), layoutId, fragmentBinding.bodyContainer, true);
        rootView = fragmentBinding.getRoot();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only logs; hiding or showing is not forwarded to pageHelper.
        Logger.info(getClass().getName() + "onHiddenChanged");
    }

    @Override
    public void finish() {
        // Closes without animation; goBack is the animated variant.
        finishFragment(false);
    }
    /**
     * 关闭页面 （关闭一个Fragment页面）
     */
    public void finishFragment(boolean hasAnim) {
        // Outside a FragmentContainerActivity this returns at once, so neither finish nor goBack
        // closes anything.
        if (hostActivity == null || !(hostActivity instanceof FragmentContainerActivity)) {
            return;
        }

        FragmentManager fm = hostActivity.getSupportFragmentManager();

        // Counts the container's own stack, not the FragmentManager back stack.
        int stackCount = ((FragmentContainerActivity) hostActivity).getFragmentStack().size();

        Logger.info("getBackStackEntryCount=" + stackCount);
        // This fragment leaves the stack before getTopFragment is read, so the top is the page
        // beneath. For example, with [A, B], closing B leaves [A] and shows A. With one entry or
        // none, the host activity finishes instead.
        if (stackCount > 1) {
            ((FragmentContainerActivity) hostActivity).removeFromStack(this);
            final FragmentTransaction ft = fm.beginTransaction();

            final BaseFragment lastStackFragment = ((FragmentContainerActivity) hostActivity).getTopFragment();
            Logger.info("lastStackFragment=" + lastStackFragment.getClass().getName());

            // With animation, removal is committed only when the exit animation ends, while the
            // page beneath plays its enter animation at the same time. commitAllowingStateLoss
            // lets the commit run even after state has been saved.
            if (hasAnim) {
                startExitAnimation(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        ft.remove(BaseFragment.this);
                        ft.show(lastStackFragment);
                        ft.commitAllowingStateLoss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                lastStackFragment.startEnterAnimation();
            } else {
                ft.remove(BaseFragment.this);
                ft.show(lastStackFragment);
                ft.commitAllowingStateLoss();
            }
        } else {
            getHostActivity().finish();
        }

    }

    protected BaseActivity getHostActivity() {
        return hostActivity;
    }

    public void startExitAnimation(Animation.AnimationListener animationListener) {
        if (hostActivity == null && rootView == null) {
            return;
        }
        //fragment位移退出动画
        Animation animation = AnimationUtils.loadAnimation(hostActivity, R.anim.quit_out);
        animation.setAnimationListener(animationListener);
        rootView.startAnimation(animation);
    }

    public void startEnterAnimation() {
        if (hostActivity == null && rootView == null) {
            return;
        }
        //fragment位移进入动画
        Animation animation = AnimationUtils.loadAnimation(hostActivity, R.anim.quit_in);
        rootView.startAnimation(animation);
    }

    public void goBack() {
        // Animated close, used by the title bar back button and by the container's onBackPressed.
        finishFragment(true);
    }

    @Override
    public String getPageName() {
        return getClass().getName();
    }

    @Override
    public String getPageId() {
        return pageId;
    }


    /**
     * 默认Loading显示
     */
    public void showLoadingDialog(String message) {
        // Posted to the main thread. A second call while the dialog is added or showing neither
        // stacks a dialog nor changes its message.
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialogFragment();
                }
                if (!loadingDialog.isAdded() && !loadingDialog.isDialogShowing()) {
                    loadingDialog.setMessage(message);
                    loadingDialog.showDialog(BaseFragment.this);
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
        // Unlike the activity version, this dismisses on the calling thread and without checking
        // that the dialog is showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingView() {
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // fragmentBinding is only assigned by inflateLayout.
                fragmentBinding.loadingView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void showMessage(String content) {
        if (webDialog == null) {
            webDialog = new DialogWebView();
        }
        webDialog.showUrl(this, content);
    }

    @Override
    public void refresh() {
        if (webDialog != null) {
            // Unlike the activity version, exceptions from dismissing are not caught here.
            webDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onError2(AppHttpException exception) {
        // Works in two steps. The first view shows status "0" with no message; a click replaces it
        // with the exception message and a retry button, whose click re-runs the exception's
        // request under the inline loading view. Loading indicators are not hidden here.
        showErrorView("0", new CommonErrorStatusComponent.OnStatusClickListener() {
            @Override
            public void onStatusClick(CommonErrorStatusComponent component, View convertView) {

                showErrorView("0", 0, exception.getMessage(), "再次尝试", new CommonErrorStatusComponent.OnStatusClickListener() {
                    @Override
                    public void onStatusClick(CommonErrorStatusComponent component, View convertView) {
                        BaseDataRequest dataRequest = exception.getDataRequest();

                        if (dataRequest != null) {
                            showLoadingView();
                            dataRequest.execute();
                        }
                    }
                });
            }
        });
    }


    public void showErrorView(String status, CommonErrorStatusComponent.OnStatusClickListener statusClickListener) {
        showErrorView(status, 0, null, null, statusClickListener);
    }

    public void showErrorView(String statusCode, int imgRes, String content, String buttonText, CommonErrorStatusComponent.OnStatusClickListener
            statusClickListener) {
        // Skips error display when fragment_base has no errorStatus view.
        if (fragmentBinding.errorStatus != null) {
            fragmentBinding.errorStatus.setStatusCode(statusCode).setImageRes(imgRes)
                    .setContent(content)
                    .setButtonText(buttonText)
                    .setStatusClickListener(statusClickListener);
            fragmentBinding.errorStatus.show();
        }
    }

    public void hideErrorView() {
        if (fragmentBinding.errorStatus != null) {
            fragmentBinding.errorStatus.hide();
        }
    }

    @Override
    public void onClick(View v) {

    }

    protected void setClickListeners(View... views) {
        ClickListenerBinder.create().setClickListener(this).bindViews(views);
    }

    /**
     * 获取ViewModel
     */
    public <T extends BaseViewModel> T getViewModel(final Class<T> modelClass) {
        // Keyed by pageId in the fragment's own store. Repeated calls with the same class return
        // the same model, and two instances of one fragment class get separate models.
        T model = ViewModelProviders.of(this).get(pageId, modelClass);
        model.setPageName(pageId);
        return model;
    }


    /**
     * 初始化绑定部分
     */
    protected abstract void initBinding();

    /**
     * 初始化标题栏，固定绑定 back 键
     */
    protected abstract void initTitleBar(TitleBarComponent titleBar);

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

}
