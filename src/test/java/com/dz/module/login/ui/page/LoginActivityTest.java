/*
 * Drives the login and register pages against a fresh StubServer with no stored user. Each test
 * types into fields and clicks. It then either waits for SpData.userInfo to be filled or settles
 * for a fixed time. Finally it checks the toasts shown, the stored user and token, and the event
 * types the registered ConfigManager listener collected. Both successful paths must raise an event
 * of type "8". A rejected input must show only the page's own hint, or nothing at all, and send no
 * request.
 */
package com.dz.module.login.ui.page;

import static com.norronex.sun.StartApp.freshServer;
import static com.norronex.sun.StartApp.open;
import static com.norronex.sun.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.dz.module.base.event.ConfigManager;
import com.dz.module.base.event.EventListener;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;
    private final List<String> events = new ArrayList<>();
    /**
     * Records the type of every event dispatched while the test runs.
     */
    private final EventListener listener = event -> events.add(event.type);

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        // Idling after clearing the user lets anything observing it run before the page opens.
        SpData.getInstance().userInfo.setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        ConfigManager.getInstance().register(listener);
    }

    @After
    public void tearDown() {
        // Removes the listener so it does not collect events from later tests.
        ConfigManager.getInstance().unregister(listener);
    }

    private static TextView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Waits long enough for a sent request to have come back (and a second for the user). */
    private static void settle() throws InterruptedException {
        // Ten rounds give about half a second of real time and one second of main-looper time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void codeLoginStoresUserAndTellsListeners() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // A code the StubServer accepts as a login.
        view(login, R.id.edit_smsCode).setText("DZ#wx-4711");
        view(login, R.id.button_login).performClick();

        waitFor(() -> SpData.getInstance().userInfo.getValue() != null);
        assertFalse(SpData.getInstance().userInfo.getValue().token.isEmpty());
        // A successful login dispatches an event of type "8".
        assertTrue(events.contains("8"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyCodeShowsHintAndSendsNothing() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // A field holding only spaces counts as empty.
        view(login, R.id.edit_smsCode).setText("  ");
        view(login, R.id.button_login).performClick();
        settle();

        // the server would refuse an empty code with a toast of its own
        assertEquals(login.getString(R.string.login_weixin_code_hint), ShadowToast.getTextOfLatestToast());
        // Exactly one toast, the hint, shows that no request reached the server.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(SpData.getInstance().userInfo.getValue());
    }

    @Test
    public void registerAsksSmsCodeForValidPhoneAndRegisters() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        // A five-digit number is turned down by the page itself.
        view(register, R.id.edit_phone).setText("12345");
        view(register, R.id.tv_getSms).performClick();
        settle();
        // the server would refuse the number with a toast of its own
        assertEquals(0, ShadowToast.shownToastCount());

        String phone = "13800138000";
        view(register, R.id.edit_phone).setText(phone);
        view(register, R.id.tv_getSms).performClick();
        // Waits for the countdown text on the button before asking the server for the code it
        // issued.
        waitFor(() -> "59秒".equals(view(register, R.id.tv_getSms).getText().toString()));
        assertNotNull(server.smsCode(phone));
        view(register, R.id.edit_smsCode).setText(server.smsCode(phone));
        // Settles before registering, so nothing from the code request is still pending.
        settle();
        view(register, R.id.btn_register).performClick();

        waitFor(() -> SpData.getInstance().userInfo.getValue() != null);
        UserInfo user = SpData.getInstance().userInfo.getValue();
        assertEquals(phone, user.getMobile());
        // The user's token is also kept in SpData's separate token value.
        assertEquals(user.token, SpData.getInstance().token.getValue());
        assertTrue(events.contains("8"));
    }
}
