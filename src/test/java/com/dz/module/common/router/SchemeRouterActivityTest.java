package com.dz.module.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;

import com.dz.module.main.router.SchemeNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemeRouterActivityTest {
    private String page;
    private Bundle args;

    @Test
    public void dispatchUriSendsPageWithDecodedArgsToCallback() {
        SchemeRouterActivity.setAppPageCallback((p, extras) -> { page = p; args = extras; });
        String param = Uri.encode("{\"bookId\":\"11\",\"chapterId\":\"2\"}");
        SchemeRouterActivity.dispatchUri(Uri.parse("dz://com.norronex.sun?page=reader&param=" + param));

        assertEquals("reader", page);
        assertEquals("11", args.getString("bookId"));
        assertEquals("2", args.getString("chapterId"));
    }

    @Test
    public void unknownPageOpensNothing() {
        SchemeRouterActivity.setAppPageCallback(new SchemeNavigator());
        SchemeRouterActivity.dispatchUri(Uri.parse("dz://com.norronex.sun?page=nosuch"));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
