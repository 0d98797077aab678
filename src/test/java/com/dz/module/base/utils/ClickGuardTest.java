/*
 * Checks ClickGuard's per-key 500 ms window, with time moved forward by the Robolectric main
 * looper's idleFor.
 */
package com.dz.module.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickGuardTest {

    @Test
    public void sameKeyIsFastOnlyWithinHalfASecond() {
        ClickGuard.reset();
        assertFalse(ClickGuard.isFastClick("reader"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(ClickGuard.isFastClick("reader"));
        // A different key has its own window.
        assertFalse(ClickGuard.isFastClick("scheme"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // At 500 ms the key is no longer fast, counted from the first click, so the fast call did
        // not restart the window.
        assertFalse(ClickGuard.isFastClick("reader"));

        // The slow call did restart it, so an immediate repeat is fast; reset then clears it.
        assertTrue(ClickGuard.isFastClick("reader"));
        ClickGuard.reset();
        assertFalse(ClickGuard.isFastClick("reader"));
    }
}
