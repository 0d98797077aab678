/*
 * Sends the app's update check through UpdateAppRequest to a fresh StubServer and reads back the
 * decoded CommonUpdateApp. Before anything is published, the reply reports no newer version. After
 * publishUpdate, the reply carries the version, the mustUpdate value and a download URL on the
 * server's own address. checkUpdate blocks the test thread by polling, and it idles the main
 * looper so the observer callbacks queued there actually run.
 */
package com.dz.module.common.data.model.request;

import static com.norronex.sun.StartApp.freshServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dz.module.base.app.BaseApp;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.model.bean.CommonUpdateApp;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.data.network.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

/** The app's own 205 request through BaseDataRequest, Retrofit and OkHttp against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class UpdateAppRequestTest {
    /**
     * Replaced before every test, so a version published in one test does not carry into the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        // Services are cached per interface with the first base URL.
        RetrofitClient.serviceCache.clear();
    }

    private CommonUpdateApp checkUpdate() throws InterruptedException {
        // Holds either the response data or the AppHttpException. A failure then shows in the
        // assertion message instead of as a timeout.
        final AtomicReference<Object> answer = new AtomicReference<>();
        UpdateAppRequest.create().configure().start(new BaseObserver<HttpResponseModel<CommonUpdateApp>>() {
            @Override
            public void onSuccess2(HttpResponseModel<CommonUpdateApp> result) {
                answer.set(result.getData());
            }

            @Override
            public void onFailure(AppHttpException e) {
                answer.set(e);
            }

            @Override
            public void onFinish2() {
            }
        }).execute();
        // Waits at most 500 rounds of 10 ms, about five seconds. Each round idles the main looper
        // so the callback can run.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // String.valueOf prints the exception, or "null" on a timeout, as the failure message.
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof CommonUpdateApp);
        return (CommonUpdateApp) answer.get();
    }

    @Test
    public void offersAnUpdateOnlyOnceANewerVersionIsPublished() throws Exception {
        // With no update published, the server reports the current version as the newest.
        assertFalse(checkUpdate().isNewVersion());

        server.publishUpdate("9.9.9", 999999, "2");
        CommonUpdateApp update = checkUpdate();
        assertTrue(update.isNewVersion());
        assertEquals("9.9.9", update.updateVersion);
        assertEquals("2", update.mustUpdate);
        assertNotNull(update.downloadUrl);
        // The download URL is built on the same server, under its base URL.
        assertTrue(update.downloadUrl.startsWith(server.baseUrl() + "/"));
    }
}
