package com.dz.module.common.ui.component.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dz.module.common.R;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.common.ui.page.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The page's script calls these methods on the "cps" object; here they are called directly. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private WebViewComponent web;

    @Before
    public void openPage() {
        DataManager.init(RuntimeEnvironment.getApplication(), "1", "test", "device");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "file:///android_asset/none.html")).setup().get();
        web = activity.findViewById(R.id.cpt_webView);
    }

    @Test
    public void showMsgShowsTheMessage() {
        web.getWebManager().showMsg("{\"msg\":\"签到成功\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addShelfPutsBookOnShelfAndCallsPageBack() throws InterruptedException {
        web.getWebManager().addShelf("{\"bookId\":\"11\",\"bookName\":\"书\",\"author\":\"作者\",\"cover\":\"c\"}", "onAdded");
        WebView webView = web.getWebView();
        for (int i = 0; i < 100 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("javascript:onAdded('')", shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(BookshelfManager.isOnShelf("11"));
    }
}
