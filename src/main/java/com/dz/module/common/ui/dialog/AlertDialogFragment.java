/*
 * Base class for data-bound dialogs. A subclass supplies prepareData, createLayout and bindViews,
 * which onCreateView runs in that order through initContent; createLayout is expected to call
 * inflateBinding so that binding and rootView exist before bindViews reads them. showDialog
 * records the host page, resolves a FragmentManager from it, removes any fragment already held
 * under the same class-name tag, then shows this one. While started, the dialog is registered with
 * ConfigManager for events, spans the full width on a transparent background, and sends the back
 * key to dismissDialog; onDestroy unregisters it and unbinds the binding.
 */
package com.dz.module.common.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.ConfigManager;
import com.dz.module.base.event.EventListener;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.base.BaseFragment;
import com.dz.module.common.base.ClickListenerBinder;
import com.dz.module.common.base.UiPage;

public abstract class AlertDialogFragment<T extends ViewDataBinding> extends DialogFragment implements View.OnClickListener, EventListener {
    /**
     * Set only by inflateBinding and returned from onCreateView, so a createLayout that never
     * inflates leaves the dialog with no content view.
     */
    protected View rootView;
    /**
     * Host recorded by showDialog. While it is null, the back key falls through to the dialog's
     * default handling and dismissDialog does nothing.
     */
    protected UiPage page;
    protected T binding;

    /**
     * The container and inflater are kept from onCreateView only so that inflateBinding, called
     * later from createLayout, can inflate with them.
     */
    protected ViewGroup container;
    private LayoutInflater inflater;

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onDestroy, so events reach
        // onReceiveMessage from the first start until the fragment is destroyed.
        ConfigManager.getInstance().register(this);
        final Dialog dialog = getDialog();
        if (dialog != null) {
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Returns true to consume the back key only when a page is set and the dialog is
            // showing. Otherwise it returns false and the Dialog's default cancel applies, which
            // setCancelable(false) blocks.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (page != null && isDialogShowing()) {
                            dismissDialog();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added to the window,
        // which is why it runs ahead of initContent.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.inflater = inflater;
        this.container = container;
        Logger.debug("AlertDialogFragment onCreateView ");
        initContent();
        return rootView;
    }

    protected abstract void prepareData();

    protected void initContent() {
        prepareData();
        createLayout();
        bindViews();
    }

    protected abstract void createLayout();

    protected abstract void bindViews();

    protected void inflateBinding(int layoutResId) {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, true);
        rootView = binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConfigManager.getInstance().unregister(this);
        // binding stays null when onCreateView never ran or createLayout did not inflate anything.
        if (binding != null) {
            binding.unbind();
        }
    }

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onReceiveMessage(BaseEvent event) {
    }

    protected void setClickListeners(View... views) {
        ClickListenerBinder.create().setClickListener(this).bindViews(views);
    }

    public void showDialog(UiPage activity) {
        try {
            this.page = activity;
            FragmentActivity fragmentActivity = null;
            FragmentManager manager = null;
            // A BaseFragment host uses its own fragment manager, and a FragmentActivity host uses
            // its support manager. Any other UiPage leaves fragmentActivity null, so nothing is
            // shown, although page has already been set.
            if (activity instanceof BaseFragment) {
                fragmentActivity = ((BaseFragment) activity).getActivity();
                manager = ((BaseFragment) activity).getFragmentManager();
            } else if (activity instanceof FragmentActivity) {
                fragmentActivity = (FragmentActivity) activity;
                manager = fragmentActivity.getSupportFragmentManager();
            }
            if (fragmentActivity != null) {

                // The tag is the concrete class name, so each manager holds at most one dialog per
                // subclass. An existing one is removed synchronously before show so that the new
                // add does not meet the old tag.
                if (manager.findFragmentByTag(this.getClass().getName()) != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(manager.findFragmentByTag(this.getClass().getName()));
                    transaction.commitNowAllowingStateLoss();
                }
                show(manager, this.getClass().getName());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (page != null && isDialogShowing()) {
            // Dismissal with state loss allowed still works after the host has saved its instance
            // state.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Callback for dialog buttons; it receives the dialog so the listener can dismiss it.
     */
    public interface OnDialogClickListener {
        void onClick(AlertDialogFragment dialog, View v);
    }

}
