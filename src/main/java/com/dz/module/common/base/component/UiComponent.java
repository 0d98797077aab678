/*
 * Base class for views that inflate a data-binding layout into themselves and can be attached to
 * and removed from a parent ViewGroup. Every constructor calls init, which reads the page id from
 * the hosting activity and then calls initAttrs, loadView, initData and initView in that order. As
 * a result, subclass setup runs inside the super constructor, before the subclass's own field
 * initialisers. mountToViewGroup and unMount move a state field between will-mount, mounted and
 * unmounted. Each instance has a unique uiId that keys its activity-scoped ViewModel, and it may
 * subscribe to ConfigManager messages while attached to a window.
 */
package com.dz.module.common.base.component;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.ContextWrapper;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.ConfigManager;
import com.dz.module.base.event.EventListener;
import com.dz.module.common.activity.ActivityPageFinder;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.BaseFragment;
import com.dz.module.common.base.ClickListenerBinder;
import com.dz.module.common.base.FragmentContainerActivity;
import com.dz.module.common.base.UiLifeCycleListener;
import com.dz.module.common.base.UiPage;

import java.util.UUID;

public abstract class UiComponent<B extends ViewDataBinding, M> extends FrameLayout implements View.OnClickListener, EventListener, UiLifeCycleListener {


    /**
     * The state starts at WILL_MOUNT, becomes MOUNTED in mountToViewGroup, and becomes UN_MOUNTED
     * in unMount.
     */
    public static final int STATE_WILL_MOUNT = 0;
    public static final int STATE_MOUNTED = 1;
    public static final int STATE_UN_MOUNTED = 2;
    protected ViewGroup parentView;
    private int componentState = STATE_WILL_MOUNT;
    private String uiPageId = "";
    /**
     * Formed from the class name plus a random UUID, so it differs between instances of the same
     * class. It is set before init runs, so subclass setup code can already read it.
     */
    private final String uiId = getUiTag() + UUID.randomUUID().toString();
    private boolean isInit = false;

    private Bundle args;
    protected View contentView;
    public B bodyUiBinding;

    public Bundle getArguments() {
        return args;
    }

    public void setArguments(Bundle args) {
        this.args = args;
    }

    public UiComponent(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UiComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UiComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public UiComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    /**
     * init runs inside this(context) before setArguments, so getArguments() is still null during
     * loadView, initData and initView. The arguments can only be read after construction.
     */
    public UiComponent(Context context, Bundle args) {
        this(context);
        this.setArguments(args);
    }


    /**
     * The layout is inflated from the application context and its root is attached to this
     * FrameLayout. contentView keeps that root, whose layout params mountToViewGroup later reuses.
     */
    protected void setUiContentView(int resId) {
        //inflate 容器控件的 contentView
        B binding = DataBindingUtil.inflate(LayoutInflater.from(BaseApp.getInstance()), resId, this, true);
        bodyUiBinding = binding;
        contentView = binding.getRoot();
    }

    /**
     * Needs setUiContentView to have run, because contentView's layout params are passed to
     * addView. onComponentMount is called after the state is already MOUNTED.
     */
    public UiComponent mountToViewGroup(ViewGroup viewGroup) {
        this.parentView = viewGroup;
        viewGroup.addView(this, contentView.getLayoutParams());
        this.componentState = STATE_MOUNTED;
        onComponentMount();
        return this;
    }

    public void unMount() {
        // Only a mounted component goes on to the removal below.
        if (componentState != STATE_MOUNTED) {
            return;
        }
        if (parentView != null && contentView != null) {
            // Removes this component from parentView, as added by mountToViewGroup.
            parentView.removeView(this);
        }
        this.componentState = STATE_UN_MOUNTED;
        onComponentUnMount();
    }


    /**
     * The page id is resolved first so that it is already known when the subclass hooks run.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setUiPageId();
        initAttrs(attrs);
        loadView();
        initData();
        initView();
    }

    public void bindData(M data) {
    }

    protected abstract void initData();

    protected void initAttrs(AttributeSet attrs) {
    }

    protected abstract void loadView();

    protected abstract void initView();

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // A component that was never mounted, or is already unmounted, is left untouched.
        if (componentState != STATE_MOUNTED) {
            return;
        }
        unMount();
    }

    public void onComponentMount() {

    }

    public void onComponentUnMount() {

    }

    @Override
    public void onReceiveMessage(BaseEvent event) {
        receiveMessage(event);
    }

    /**
     * Subclasses return true to be registered with ConfigManager while attached to a window.
     */
    protected boolean needReceiveMessage() {
        return false;
    }

    protected abstract void receiveMessage(BaseEvent event);

    protected void registerOnClickView(View... views) {
        ClickListenerBinder.create().setClickListener(UiComponent.this).bindViews(views);
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needReceiveMessage()) {
            ConfigManager.getInstance().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters whether or not onAttachedToWindow registered this component.
        ConfigManager.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public String getUiPageId() {
        return uiPageId;
    }

    /**
     * Runs during construction. It takes the top fragment's id when the activity is a
     * FragmentContainerActivity, and the activity's own id otherwise. If no BaseActivity is found,
     * or the top fragment is null, uiPageId keeps its initial empty value.
     */
    public void setUiPageId() {

        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            if (baseActivity instanceof FragmentContainerActivity) {
                BaseFragment baseFragment = ((FragmentContainerActivity) baseActivity).getTopFragment();
                if (baseFragment != null) {
                    this.uiPageId = baseFragment.getPageId();
                }
            } else {
                this.uiPageId = baseActivity.getPageId();
            }
        }
    }

    public UiPage getUiPage() {
        // The page is looked up by the id captured at construction, not by the page showing now.
        return ActivityPageFinder.getInstance().findPage(getUiPageId());
    }


    public String getUiTag() {
        return getClass().getName();
    }

    public String getUiId() {
        return uiId;
    }


    /**
     * 沿 Context 层级查找所在的 BaseActivity，找不到时返回 null
     */
    public BaseActivity getBaseActivity() {
        Activity activity = findActivity(this);
        if (activity != null && activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        }
        return null;
    }

    private Activity findActivity(View view) {
        if (view == null)
            return null;
        Context context = view.getContext();
        // Unwraps base contexts until an Activity appears. It returns null once the context is not
        // a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 以 uiId 为 key，从所在 Activity 获取 ViewModel
     */
    public <T extends ViewModel> T getViewModel(Class<T> clazz) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            // The provider is scoped to the activity and the key is the per-instance uiId, so each
            // component instance gets its own model. It returns null outside a BaseActivity.
            ViewModelProvider from = ViewModelProviders.of(baseActivity);
            return from.get(uiId, clazz);
        }
        return null;
    }

}
