/*
 * Runs the app from its manifest launcher up to the main screen, and holds the static helpers that
 * the app's other Robolectric tests share. The helpers share state: opened records every activity
 * controller that open and follow create, and releasePages later tears those down along with
 * whatever ActivityStack still holds. A test should call freshServer before it starts any page, so
 * that leftovers from earlier tests are closed and ApiConfig.BASE_URL points at the emptied shared
 * StubServer. After that, waitFor and follow drive the main looper, while post and signIn talk to
 * the server directly, outside the app's own network code.
 */
package com.norronex.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dz.module.base.utils.ActivityStack;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.data.network.ApiConfig;
import com.dz.module.main.R;
import com.dz.module.main.ui.page.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The app's start in Robolectric: {@code mvn -B -q test -Dtest=StartApp}. Starts the stand-in server, launches the
 * manifest's launcher, waits for the main screen's shelf tab, prints the visible texts and writes
 * target/start-main.png. Also holds the waits the app's tests share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This has to come first: the launcher's requests read ApiConfig.BASE_URL, which
        // freshServer sets only after closing pages left by earlier tests and emptying the server.
        freshServer();
        System.out.println("[start] stand-in server " + ApiConfig.BASE_URL);
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, and its component class is
        // loaded by name. getLaunchIntentForPackage returns null when there is no launcher, and
        // getComponent would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        System.out.println("[start] " + splash.getClass().getSimpleName() + ":" + texts(splash.getWindow().getDecorView()));
        // This advances the looper clock by 3 s so the splash's delayed posts run. follow then
        // asserts that the next activity started is MainActivity, so a longer splash delay would
        // fail it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = follow(MainActivity.class);
        // The first fragment in the manager is taken to be the shelf. An empty list throws
        // IndexOutOfBoundsException here.
        Fragment shelf = main.getSupportFragmentManager().getFragments().get(0);
        waitFor(shelf::isResumed);
        // give the shelf time to show its books
        for (int i = 0; i < 20; i++) {
            // Each round sleeps 50 ms of real time so background threads can answer, then advances
            // the looper by 100 ms. Twenty rounds give about 1 s of wall time and 2 s of looper
            // time.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // the pager keeps the other tabs laid out beside the shown one
        System.out.println("[start] MainActivity:" + texts(shelf.getView()) + texts(main.findViewById(R.id.bottomBarLayout)));
        View window = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and a zero width or height makes
        // createBitmap throw. NATIVE graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start-main.png");
        // The path is relative to the working directory, and mkdirs creates target/ when it is
        // missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] window " + window.getWidth() + "x" + window.getHeight() + " -> " + png.getAbsolutePath());
    }

    /** The shown texts of a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // The walk is depth-first in child order. A TextView counts only when isShown, which also
        // requires every ancestor to be visible, and when its text is non-empty. Children of a
        // hidden group are still visited but add nothing.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * This list is static, so controllers pile up across tests in one JVM until releasePages
     * clears it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Creates, starts and resumes the activity; releasePages() destroys it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, postCreate, resume and visible before
        // it is recorded.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the pages earlier tests opened: the app's singletons and page stack outlive a test's app. */
    public static void releasePages() {
        for (ActivityController<?> controller : opened) {
            try {
                // Pause, stop and destroy run in lifecycle order. An activity the test already
                // finished throws, and that exception is swallowed so the other controllers still
                // close.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
        // The loop ends only when getTopActivity returns null, so every pass must take the top
        // page off. Other activities are removed directly, while a BaseActivity leaves the stack
        // only if its releaseResources takes it off.
        for (Activity page; (page = ActivityStack.getInstance().getTopActivity()) != null; ) {
            if (page instanceof BaseActivity) {
                ((BaseActivity) page).releaseResources();
            } else {
                ActivityStack.getInstance().remove(page);
            }
        }
    }

    /** Closes the pages of earlier tests and points the app at the shared stand-in server, emptied. */
    public static StubServer freshServer() throws IOException {
        releasePages();
        StubServer server = StubServer.shared();
        server.reset();
        // BASE_URL is a static field, so every later request from the app goes to this server
        // until it is set again.
        ApiConfig.BASE_URL = server.baseUrl();
        return server;
    }

    /** Posts straight to the stand-in server, as another client would, and returns the answer's data. */
    public static JsonObject post(String code, String params, String common) throws IOException {
        // The code is sent unencoded and the params are URL-encoded. For example, code "101" with
        // {"phone":"1"} gives code=101&appParams=%7B%22phone%22%3A%221%22%7D. The common argument
        // travels as a request header, not in the body.
        HttpURLConnection http = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + "/clientappapi").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("common", common);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("code=" + code + "&appParams=" + URLEncoder.encode(params, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status, getInputStream throws IOException instead of returning the
        // body.
        String body = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // This returns null when the answer has no data member.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** Signs a user in (by phone, or by WeChat code when phone is null) and stores it as the login page does. */
    public static UserInfo signIn(String phone) throws IOException {
        JsonObject user;
        if (phone == null) {
            user = post("106", "{\"opencode\":\"wx-1\"}", "{}");
        } else {
            // The 101 call makes the server issue an SMS code, and its answer is ignored. The 102
            // call then sends the code read back from the server.
            post("101", "{\"phone\":\"" + phone + "\"}", "{}");
            user = post("102", "{\"phone\":\"" + phone + "\",\"code\":\"" + StubServer.shared().smsCode(phone) + "\"}", "{}");
        }
        UserInfo info = new Gson().fromJson(user, UserInfo.class);
        SpData.getInstance().userInfo.setValue(info);
        // Idling runs whatever the stored value posted to the main looper before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    /** Runs the main looper, its clock keeping pace, until done (network answers come back through it), at most 30 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, and each round sleeps 50 ms and then
        // advances the looper by 50 ms. The deadline is 30 s of wall time, so there are about 600
        // rounds at most.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Re-checking once more means a condition met on the very last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Creates the activity the app last started, which must be of this class. */
    public static <T extends Activity> T follow(Class<T> type) {
        // getNextStartedActivity removes the intent it returns and gives null when none was
        // started, in which case getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Opening through open records the controller, so releasePages closes this page too.
        return open(type, intent);
    }
}
