/*
 * Sends a user-info request for the uid "no-such-user" to the shared StubServer and records each
 * observer callback in order. The server answers with code "1001". The test checks that onFailure
 * receives an AppHttpException carrying that code and the server's message, that onFinish2 still
 * follows, and that no onSuccess2 happens. It also checks that the message is shown as a toast.
 */
package com.dz.module.common.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dz.module.account.request.UserInfoRequest;
import com.dz.module.base.app.BaseApp;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.data.model.response.HttpResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** A reply with a code other than 1000 reaches onFailure with the server's message, and is toasted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ServerErrorCodeTest {

    @Test
    public void nonSuccessCodeReachesOnFailureWithServerMessage() throws Exception {
        StubServer server = StubServer.shared();
        // The server is shared between tests, so reset clears whatever earlier tests left on it.
        server.reset();
        // Points the app's requests at this server before the request is built.
        ApiConfig.BASE_URL = server.baseUrl();
        final List<Object> calls = new ArrayList<>();
        UserInfoRequest.create().setUid("no-such-user").start(new BaseObserver<HttpResponseModel<UserInfo>>() {
            @Override
            public void onSuccess2(HttpResponseModel<UserInfo> result) {
                calls.add(result);
            }

            @Override
            public void onFailure(AppHttpException e) {
                calls.add(e);
            }

            @Override
            public void onFinish2() {
                calls.add("finish");
            }
        }).execute();
        // Waits for two callbacks, the failure and the finish, for at most about five seconds.
        for (int i = 0; i < 500 && calls.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly two calls were recorded, so onSuccess2 never ran.
        assertEquals(2, calls.size());
        assertTrue(String.valueOf(calls.get(0)), calls.get(0) instanceof AppHttpException);
        AppHttpException e = (AppHttpException) calls.get(0);
        assertTrue(e.isResponseErrorCodeException());
        assertEquals("1001", e.getResponseErrorCode());
        assertEquals("用户不存在", e.getMessage());
        // onFinish2 runs after onFailure, not instead of it.
        assertEquals("finish", calls.get(1));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
