/*
 * Robolectric tests for CommonDialogFragment, shown with DialogHelper.showCommonDialog over a
 * WebViewActivity host. One test checks that the left and right buttons reach their listeners. The
 * other checks that a close event delivered after the host saved its state removes the dialog.
 * Both share show, which opens the dialog, drains the looper and fetches the dialog from the
 * host's fragment manager by its class-name tag. Clicks are recorded in a single list.
 */
package com.dz.module.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.ConfigManager;
import com.dz.module.common.R;
import com.dz.module.common.helper.DialogHelper;
import com.dz.module.common.ui.page.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogFragmentTest {
    /**
     * Button presses in order. JUnit makes a new instance per test, so it starts empty.
     */
    private final List<String> clicks = new ArrayList<>();

    @Test
    public void leftAndRightButtonsReachTheirListeners() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "file:///android_asset/none.html")).setup().get();

        clickButton(activity, R.id.btn_left);
        clickButton(activity, R.id.btn_right);

        // The order shows that left ran before right, and each ran once.
        assertEquals("[left, right]", clicks.toString());
    }

    @Test
    public void closeEventAfterTheHostSavedItsStateClosesTheDialog() {
        ActivityController<WebViewActivity> host = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "file:///android_asset/none.html")).setup();
        CommonDialogFragment dialog = show(host.get());
        // Takes the host past onSaveInstanceState, after which a plain fragment commit throws
        // IllegalStateException.
        host.pause().saveInstanceState(new Bundle()).stop();

        // Posts event code 4 through ConfigManager, which is expected to close the open dialog.
        ConfigManager.getInstance().postEvent(new BaseEvent("4", null));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isAdded());
    }

    // Each dialog gets its own click throttle, so the second tap is not taken as a double tap.
    private void clickButton(WebViewActivity activity, int buttonId) {
        show(activity).getDialog().findViewById(buttonId).performClick();
    }

    private CommonDialogFragment show(WebViewActivity activity) {
        DialogHelper.showCommonDialog("加入书架", "喜欢这本书就加入书架吧",
                "取消", (dialog, v) -> clicks.add("left"),
                "加入书架", (dialog, v) -> clicks.add("right"));
        // Drains the looper so the dialog's fragment transaction has run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (CommonDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CommonDialogFragment.class.getName());
    }
}
