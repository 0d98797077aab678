/*
 * Builds a non-cancelable two-button CommonDialogFragment from plain text and click listeners,
 * then shows it on the activity at the top of ActivityStack.
 */
package com.dz.module.common.helper;

import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.FragmentFactory;
import com.dz.module.common.ui.dialog.AlertDialogFragment;
import com.dz.module.common.ui.dialog.CommonDialogFragment;
import com.dz.module.base.utils.ActivityStack;

public class DialogHelper {

    public static void showCommonDialog(String title,
                                        String message,
                                        String leftText,
                                        AlertDialogFragment.OnDialogClickListener leftAction,
                                        String rightText,
                                        AlertDialogFragment.OnDialogClickListener rightAction) {
        CommonDialogFragment dialog = FragmentFactory.createFragment(CommonDialogFragment.class);

        // Each side's text is paired with its own listener, so leftAction handles the button that
        // shows leftText.
        dialog.setTitle(title)
                .setMessage(message)
                .setLeftText(leftText)
                .setLeftListener(leftAction)
                .setRightText(rightText)
                .setRightListener(rightAction)
                .setCancelable(false);

        // The cast requires the top activity to be a BaseActivity; a null top is passed to
        // showDialog unchanged.
        BaseActivity activity = (BaseActivity) ActivityStack.getInstance().getTopActivity();

        dialog.showDialog(activity);
    }
}
