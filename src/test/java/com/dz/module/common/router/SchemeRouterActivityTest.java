package com.dz.module.common.router;

import static com.norronex.sun.StartApp.follow;
import static com.norronex.sun.StartApp.freshServer;
import static com.norronex.sun.StartApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.dz.module.base.utils.ClickGuard;
import com.dz.module.common.R;
import com.dz.module.common.ui.component.web.WebViewComponent;
import com.dz.module.common.ui.dialog.DialogWebView;
import com.dz.module.main.router.SchemeNavigator;
import com.dz.module.main.ui.page.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemeRouterActivityTest {
    /**
     * These fields keep what the callback received, so the test can assert on it after dispatch.
     */
    private String page;
    private Bundle args;

    @Test
    public void dispatchUriSendsPageWithDecodedArgsToCallback() {
        // The callback is static, so each test sets the one it needs.
        SchemeRouterActivity.setAppPageCallback((p, extras) -> { page = p; args = extras; });
        // The JSON is encoded so that its quotes and braces survive as one query value.
        String param = Uri.encode("{\"bookId\":\"11\",\"chapterId\":\"2\"}");
        SchemeRouterActivity.dispatchUri(Uri.parse("dz://com.norronex.sun?page=reader&param=" + param));

        assertEquals("reader", page);
        assertEquals("11", args.getString("bookId"));
        assertEquals("2", args.getString("chapterId"));
    }

    @Test
    public void outsideDialogLinkShowsDialogOverMainScreen() throws Exception {
        String url = freshServer().baseUrl() + "/h5/vip";
        ClickGuard.reset();
        MainActivity.launchWithTab(0);
        MainActivity main = follow(MainActivity.class);
        Uri link = Uri.parse("dz://com.norronex.sun?page=dialogWebView&param=" + Uri.encode("{\"url\":\"" + url + "\"}"));
        // Opening the router with the link finishes it straight away.
        assertTrue(open(SchemeRouterActivity.class, new Intent(Intent.ACTION_VIEW, link)).isFinishing());
        // Idling lets the pending fragment transaction run, so the dialog exists when it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is added to the main screen under its class name as tag.
        DialogWebView dialog = (DialogWebView) main.getSupportFragmentManager().findFragmentByTag(DialogWebView.class.getName());
        WebViewComponent web = dialog.getDialog().findViewById(R.id.cpt_webview);
        assertEquals(url, shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void unknownPageOpensNothing() {
        SchemeRouterActivity.setAppPageCallback(new SchemeNavigator());
        SchemeRouterActivity.dispatchUri(Uri.parse("dz://com.norronex.sun?page=nosuch"));

        // No intent was recorded, so the unknown page opened nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
