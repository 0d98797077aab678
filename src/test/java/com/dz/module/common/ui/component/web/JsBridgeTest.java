/*
 * Opens WebViewActivity on a local asset page and calls the web manager's bridge methods directly,
 * as the page script would. showMsg toasts the msg field of its JSON. checkToLogin leads to
 * LoginActivity, and after a successful login a javascript:h5JsLogin(...) call holding the new uid
 * is evaluated in the web view. addShelf puts the described book on the shelf and calls the named
 * JS function with an empty string.
 */
package com.dz.module.common.ui.component.web;

import static com.norronex.sun.StartApp.follow;
import static com.norronex.sun.StartApp.freshServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dz.module.common.R;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.common.ui.page.WebViewActivity;
import com.dz.module.login.ui.page.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The page's script calls these methods on the "cps" object; here they are called directly. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private WebViewComponent web;

    @Before
    public void openPage() {
        // DataManager is initialised with the test application before the activity is built.
        DataManager.init(RuntimeEnvironment.getApplication(), "1", "test", "device");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "file:///android_asset/none.html")).setup().get();
        // The component that owns the WebView and its bridge manager.
        web = activity.findViewById(R.id.cpt_webView);
    }

    @Test
    public void showMsgShowsTheMessage() {
        web.getWebManager().showMsg("{\"msg\":\"签到成功\"}");
        // The toast is posted to the main looper, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkToLoginHandsTheNewUserToThePage() throws Exception {
        freshServer();
        // The script checked below starts with h5JsLogin, not with the function name passed here.
        web.getWebManager().checkToLogin("{}", "onLogin");
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = follow(LoginActivity.class);
        ((TextView) login.findViewById(com.dz.module.login.R.id.edit_smsCode)).setText("DZ#wx-22");
        login.findViewById(com.dz.module.login.R.id.button_login).performClick();

        String script = "";
        // Waits at most 600 rounds of 50 ms, about thirty seconds. The looper's clock advances by
        // the same 50 ms each round, so delayed tasks fire too.
        for (int i = 0; i < 600 && !script.startsWith("javascript:h5JsLogin("); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // String.valueOf turns a missing script into "null", so startsWith can be called
            // before anything has been evaluated.
            script = String.valueOf(shadowOf(web.getWebView()).getLastEvaluatedJavascript());
        }
        String uid = SpData.getInstance().userInfo.getValue().getId();
        assertTrue(script, script.contains("\"uid\":\"" + uid + "\""));
        // Clears the logged-in user so later tests start signed out.
        SpData.getInstance().userInfo.setValue(null);
    }

    @Test
    public void addShelfPutsBookOnShelfAndCallsPageBack() throws InterruptedException {
        web.getWebManager().addShelf("{\"bookId\":\"11\",\"bookName\":\"书\",\"author\":\"作者\",\"cover\":\"c\"}", "onAdded");
        WebView webView = web.getWebView();
        // Waits at most 100 rounds of 20 ms for the first evaluated script.
        for (int i = 0; i < 100 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The callback receives an empty string argument.
        assertEquals("javascript:onAdded('')", shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(BookshelfManager.isOnShelf("11"));
    }
}
