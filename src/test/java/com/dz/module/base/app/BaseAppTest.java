/*
 * Checks under Robolectric that the running application is AppContext and that both BaseApp static
 * getters hand back that same object.
 */
package com.dz.module.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    /** AppContext forwards its base context to eight module apps; none of them may take its place. */
    @Test
    public void staticGettersReturnTheProcessApplicationNotAModuleApp() {
        assertEquals("com.norronex.sun.AppContext", RuntimeEnvironment.getApplication().getClass().getName());
        // assertSame requires the very same instance, not an equal one.
        assertSame(RuntimeEnvironment.getApplication(), BaseApp.getInstance());
        assertSame(RuntimeEnvironment.getApplication(), BaseApp.getApp());
    }
}
