/*
 * Tests the shared ConfigManager event bus: a listener that unregisters itself during dispatch,
 * and the delivery on the main looper of an event posted from another thread.
 */
package com.dz.module.base.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigManagerTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * A process-wide singleton, so tearDown removes both listeners to keep them out of other
     * tests.
     */
    private final ConfigManager manager = ConfigManager.getInstance();
    private final EventListener once = new EventListener() {
        @Override
        public void onReceiveMessage(BaseEvent event) {
            calls.add("once:" + event.type);
            manager.unregister(this);
        }
    };
    private final EventListener always = event -> calls.add("always:" + event.type);

    @After
    public void tearDown() {
        // once has already removed itself in the first test, so this relies on unregister
        // accepting a listener that is no longer registered.
        manager.unregister(once);
        manager.unregister(always);
    }

    @Test
    public void listenerUnregisteringItselfWhileCalledDoesNotStopTheOthers() {
        manager.register(once);
        manager.register(always);

        manager.postEvent(new BaseEvent("8", null));
        manager.postEvent(new BaseEvent("11", null));

        // Registration order is call order; once sees only the first event, and always still gets
        // that event in the same pass.
        assertEquals(List.of("once:8", "always:8", "always:11"), calls);
    }

    @Test
    public void eventPostedOffTheMainThreadArrivesOnIt() throws Exception {
        List<Thread> threads = new ArrayList<>();
        EventListener listener = event -> threads.add(Thread.currentThread());
        manager.register(listener);
        Thread poster = new Thread(() -> manager.postEvent(new BaseEvent("6", "data")));
        poster.start();
        poster.join();

        // Nothing is delivered on the posting thread; the event waits in the main looper until it
        // is idled.
        assertEquals(0, threads.size());
        shadowOf(Looper.getMainLooper()).idle();
        manager.unregister(listener);

        assertEquals(1, threads.size());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
