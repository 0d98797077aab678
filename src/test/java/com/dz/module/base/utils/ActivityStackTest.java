/*
 * Checks the order kept by the shared ActivityStack: index 0 is the earliest push, the top is the
 * latest, and removals walk the top back down to null.
 */
package com.dz.module.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityStackTest {

    @Test
    public void oldestIsFirstAndTheLastPushedIsOnTop() {
        ActivityStack stack = ActivityStack.getInstance();
        // Built but not created: push takes plain instances, with no lifecycle needed.
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        stack.push(first);
        stack.push(second);

        // Expects the shared stack to hold nothing else at this point.
        assertEquals(2, stack.size());
        assertSame(first, stack.getActivity(0));
        assertSame(second, stack.getTopActivity());

        stack.remove(second);
        assertSame(first, stack.getTopActivity());
        stack.remove(first);
        assertNull(stack.getTopActivity());
    }
}
