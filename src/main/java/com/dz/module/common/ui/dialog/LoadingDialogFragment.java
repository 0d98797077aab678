/*
 * Frameless, non-cancelable loading dialog that shows an optional message. Its dismissDialog also
 * finishes the host: the top fragment when the page is a FragmentContainerActivity, otherwise the
 * page itself. Because the base back-key handler calls dismissDialog, the back key closes both the
 * dialog and the screen beneath it.
 */
package com.dz.module.common.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.dz.module.common.ResourceIds;
import com.dz.module.common.binding.LoadingMessageBinding;
import com.dz.module.common.base.FragmentContainerActivity;

public class LoadingDialogFragment extends AlertDialogFragment<LoadingMessageBinding> {
    private String message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it applies before the dialog is created;
        // setCancelable(false) stops the default back and outside-touch cancel.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIds.StyleResources.MyDialog);
        setCancelable(false);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void createLayout() {
        inflateBinding(ResourceIds.LayoutResources.loading);
    }

    @Override
    protected void bindViews() {
        // A null or empty message hides the text view and leaves only the rest of the loading
        // layout.
        if (!TextUtils.isEmpty(message)) {
            binding.messageText.setVisibility(View.VISIBLE);
            binding. messageText.setText(message);
        } else {
            binding.messageText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if(page instanceof FragmentContainerActivity){
            ((FragmentContainerActivity) page).getTopFragment().finish();
        }else {
            page.finish();
        }
    }

    /**
     * bindViews reads the message once, so it has to be set before the view is created; later
     * calls do not change the text on screen.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
