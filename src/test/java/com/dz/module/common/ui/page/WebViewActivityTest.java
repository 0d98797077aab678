/*
 * Checks that WebViewActivity.openUrl starts an intent that, when the activity is built from it,
 * shows the given title in the bar and loads the URL into the web component.
 */
package com.dz.module.common.ui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dz.module.common.R;
import com.dz.module.common.ui.component.web.WebViewComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void openUrlShowsTitleAndLoadsUrlInWebComponent() {
        WebViewActivity.openUrl("https://example.com/help", "帮助", false, true);
        // Under Robolectric, openUrl only records the started intent, so the test builds the
        // activity from that intent itself.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Idling runs the load that the activity has posted.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.center_title_tv);
        assertEquals("帮助", title.getText().toString());
        WebViewComponent web = activity.findViewById(R.id.cpt_webView);
        assertEquals("https://example.com/help", shadowOf(web.getWebView()).getLastLoadedUrl());
    }
}
