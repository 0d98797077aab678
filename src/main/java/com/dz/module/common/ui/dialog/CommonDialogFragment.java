/*
 * Two-button alert dialog configured through chained setters before showDialog: title, message,
 * button texts and sizes, listeners, gravity and background. bindViews applies them once the
 * layout is inflated. A button is shown only when it has a listener, and a button that has text
 * but no listener gets one that dismisses. A static list tracks shown instances, so showing a new
 * one first dismisses the oldest entry, and onDismiss removes each instance from the list.
 * dismissDialog does nothing here, so the base back-key path never closes it; it closes through
 * dismiss, a listener, or event type "4".
 */
package com.dz.module.common.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.binding.DialogButtonsBindingBase;
import com.dz.module.common.base.UiPage;

import java.util.ArrayList;

public class CommonDialogFragment extends AlertDialogFragment<DialogButtonsBindingBase> {
    private String title;
    private String message;
    private String leftText;
    private String rightText;
    private int rightTextSize;
    private int leftTextSize;

    private OnDialogClickListener leftListener;
    private OnDialogClickListener rightListener;
    /**
     * Static and shared by every instance. Only the removal step in showDialog runs under the
     * class lock.
     */
    private static ArrayList<CommonDialogFragment> sDialogStack=new ArrayList<>();
    /**
     * Assigned in bindViews to any button that has text but no listener of its own.
     */
    private OnDialogClickListener defaultListener = new OnDialogClickListener() {
        @Override
        public void onClick(AlertDialogFragment dialog, View v) {
            dialog.dismiss();
        }
    };
    protected int animation = ResourceIds.StyleResources.commondialogAnim;
    protected int gravity = Gravity.CENTER;
    /**
     * A resource id passed to setBackgroundResource in inflateBinding, not a color value.
     */
    protected int backgroundColor = ResourceIds.ColorResources.color_5_000000;
    public static CommonDialogFragment newInstance() {
        CommonDialogFragment dialog = new CommonDialogFragment();
        return dialog;
    }

    /**
     * gravity is read in inflateBinding and in each onStart, so it has to be set before showDialog
     * for the layout to use it.
     */
    public CommonDialogFragment setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommonDialogFragment setAnimation(int animation) {
        this.animation = animation;
        return this;
    }

    public CommonDialogFragment setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window fills the whole screen here, unlike the base WRAP_CONTENT height. The
            // binding's container then places the content by gravity and covers the screen with
            // backgroundColor.
            wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            wmlp.gravity = gravity;
            window.setAttributes(wmlp);
        }

    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void createLayout() {
        inflateBinding(ResourceIds.LayoutResources.common_alert_dialog);
    }

    @Override
    protected void bindViews() {

        // TextUtils.isEmpty hides the title for both null and "", while message is only
        // null-checked, so an empty message sets empty text.
        if (!TextUtils.isEmpty(title)) {
            binding.titleView.setText(title);
        } else {
            binding.titleView.setVisibility(View.GONE);
        }


        if (message != null) {
            binding.messageView.setText(message);
        }

        if (leftText != null) {
            binding.leftButton.setText(leftText);
            // For example, setLeftText with any text and no setLeftListener gives a left button
            // that dismisses the dialog.
            if (leftListener == null) {
                leftListener = defaultListener;
            }
        }


        if (rightText != null) {
            binding.rightButton.setText(rightText);
            if (rightListener == null) {
                rightListener = defaultListener;
            }
        }

        // Sizes are applied in dip. The default 0, or any negative value, keeps the size from the
        // layout.
        if(leftTextSize>0){
            binding.leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, leftTextSize);
        }
        if(rightTextSize>0){
            binding.rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, rightTextSize);
        }

        // Visibility depends on the listener, not the text: a listener with no text still shows
        // the button with its layout text.
        if (leftListener != null) {
            binding.leftButton.setVisibility(View.VISIBLE);
        } else {
            binding.leftButton.setVisibility(View.GONE);
        }


        if (rightListener != null) {
            binding.rightButton.setVisibility(View.VISIBLE);
        } else {
            binding.rightButton.setVisibility(View.GONE);
        }


        setClickListeners(binding.leftButton, binding.rightButton);
        setCancelable(false);
    }

    public CommonDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogFragment setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialogFragment setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CommonDialogFragment setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public CommonDialogFragment setRightTextSize(int rightSize) {
        this.rightTextSize = rightSize;
        return this;
    }
    public CommonDialogFragment setLeftTextSize(int leftSize) {
        this.leftTextSize = leftSize;
        return this;
    }

    public CommonDialogFragment setLeftListener(OnDialogClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }


    public CommonDialogFragment setRightListener(OnDialogClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    @Override
    protected void inflateBinding(int layoutResId) {
        super.inflateBinding(layoutResId);
        // This container is a view in the binding, not the inherited ViewGroup field captured in
        // onCreateView.
        this.binding.container.setGravity(gravity);
        this.binding.container.setBackgroundResource(backgroundColor);
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id, so the layout's buttons must carry the btn_left and
        // btn_right ids.
        if(view.getId()==ResourceIds.IdResources.btn_left){
            onLeftClick(view);
        }else if(view.getId()==ResourceIds.IdResources.btn_right){
            onRightClick(view);
        }
    }

    public void onLeftClick(View view) {
        if (leftListener != null) {
            leftListener.onClick(this, view);
        }
    }

    public void onRightClick(View view) {
        if (rightListener != null) {
            rightListener.onClick(this, view);
        }
    }

    @Override
    public void onReceiveMessage(BaseEvent event) {
        String eventCode = event.type;
        switch (eventCode) {
            // Event type "4" closes the dialog with state loss allowed; every other type is
            // ignored.
            case "4":
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }

    }
    @Override
    public void showDialog(UiPage activity) {
        try{
        if(sDialogStack==null){
            return;
        }
        synchronized (CommonDialogFragment.class){
            // Only index 0 is dismissed and removed. With the usual single entry, the previous
            // dialog closes before this one is added. Its onDismiss then removes it again, which
            // has no effect because it is already gone.
            if(sDialogStack.size()>0){
                if(sDialogStack.get(0)!=null){
                    sDialogStack.get(0).dismiss();
                    sDialogStack.remove(0);
                }
            }
        }
        // Added before the base show so that a later showDialog finds this instance at index 0.
        sDialogStack.add(this);
        super.showDialog(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        sDialogStack.remove(this);
        super.onDismiss(dialog);
    }

    /**
     * The base back-key handler calls this and then returns true, so the back key is consumed and
     * leaves the dialog open.
     */
    @Override
    public void dismissDialog() {
        //仅外部控制销毁！
    }
}
