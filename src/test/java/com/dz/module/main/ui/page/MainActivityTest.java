/*
 * Starts the app's screens against a fresh StubServer. The launcher intent resolves to
 * SplashActivity, which finishes within three seconds of looper time and opens MainActivity on tab
 * 0. launchWithTab selects the requested tab in both the pager and the bottom bar. SplashService
 * stores the server's page URLs and phone number in SpData. Once an update is published and its
 * apk file exists, the main screen offers it through one UpDateAppDialog, even when a second main
 * screen checks as well. With nothing published, no dialog is shown.
 */
package com.dz.module.main.ui.page;

import static com.norronex.sun.StartApp.follow;
import static com.norronex.sun.StartApp.freshServer;
import static com.norronex.sun.StartApp.open;
import static com.norronex.sun.StartApp.texts;
import static com.norronex.sun.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.helper.StoragePath;
import com.dz.module.common.manager.UpdateManager;
import com.dz.module.common.ui.dialog.UpDateAppDialog;
import com.dz.module.common.view.CustomScrollViewPager;
import com.dz.module.main.R;
import com.dz.module.main.service.SplashService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Replaced before every test, so a published update never carries over.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
    }

    @Test
    public void launcherOpensMainScreenOnShelfTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is the one the installed package declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = open(SplashActivity.class, launch);

        // Three seconds of looper time let the splash page run its delayed step and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertTab(follow(MainActivity.class), 0);
    }

    @Test
    public void launchWithTabSelectsThatTab() {
        MainActivity.launchWithTab(2);
        assertTab(follow(MainActivity.class), 2);
    }

    private static void assertTab(MainActivity main, int tab) {
        // The pager's current item must equal the tab.
        assertEquals(tab, ((CustomScrollViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // The bottom bar's first child holds the tab views.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomBarLayout)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Exactly the chosen tab is selected and every other tab is not.
            assertEquals(i == tab, tabs.getChildAt(i).isSelected());
        }
    }

    @Test
    public void splashServiceStoresServerAddresses() throws Exception {
        SpData sp = SpData.getInstance();
        // The values are cleared first, so the waits below cannot pass on values left by an
        // earlier test.
        sp.configUrlsBean.setValue(null);
        sp.customTel.setValue("");
        shadowOf(Looper.getMainLooper()).idle();

        SplashService.start(RuntimeEnvironment.getApplication());
        waitFor(() -> sp.configUrlsBean.getValue() != null);
        // The stored URLs are built on the server's base URL.
        assertEquals(server.baseUrl() + "/h5/store", sp.configUrlsBean.getValue().getUrlBookStore());
        assertEquals(server.baseUrl() + "/h5/codeshow", sp.configUrlsBean.getValue().getUrlCodeshow());
        assertEquals("400-800-1234", sp.customTel.getValue());
    }

    /** As if the app had downloaded 9.9.9 already (the download is DownloadManager's; the dialog drops the file). */
    private static void downloaded() throws Exception {
        // The file name carries 9.9.9, the same version that openMainOfferingUpdate publishes.
        File apk = new File(StoragePath.getInstance().getStoragePath() + "/.ishugui/sun-9.9.9.apk");
        apk.getParentFile().mkdirs();
        // One byte is written.
        Files.write(apk.toPath(), new byte[]{1});
    }

    /** Publishes 9.9.9, downloaded already, and opens a main screen, which offers it. */
    private MainActivity openMainOfferingUpdate() throws Exception {
        downloaded();
        server.publishUpdate("9.9.9", 999999, "2");
        MainActivity.launchWithTab(0);
        MainActivity main = follow(MainActivity.class);
        // Waits until the screen shows the dialog, which needs the server's reply to the update
        // check.
        waitFor(() -> updateDialog(main) != null);
        return main;
    }

    @Test
    public void mainScreenOffersPublishedUpdate() throws Exception {
        MainActivity main = openMainOfferingUpdate();
        // texts collects the text shown in the dialog's window.
        assertTrue(texts(updateDialog(main).getDialog().getWindow().getDecorView()).contains("升级到9.9.9"));
    }

    @Test
    public void secondMainScreenShowsOneUpdateDialogWhichCancelCloses() throws Exception {
        openMainOfferingUpdate();
        MainActivity second;
        // each dialog shown drops the stand-in file, so it is put back; the server answers the second
        // screen's check only after this block (its handler takes the same lock)
        synchronized (server) {
            downloaded();
            MainActivity.launchWithTab(0);
            second = follow(MainActivity.class);
            downloaded();
        }
        // The second screen shows its own dialog.
        waitFor(() -> updateDialog(second) != null);
        // let the answer come
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // After that answer the second screen still shows exactly one update dialog.
        assertEquals(1, updateDialogs(second).size());
        updateDialog(second).getDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel removes the dialog, so none are left showing.
        assertEquals(0, updateDialogs(second).size());
    }

    @Test
    public void currentAppIsOfferedNoUpdate() throws Exception {
        // Cleared so the wait below can only pass on this screen's answer.
        UpdateManager.getInstance().updateApp.setValue(null);
        MainActivity.launchWithTab(0);
        MainActivity main = follow(MainActivity.class);
        waitFor(() -> UpdateManager.getInstance().updateApp.getValue() != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UpdateManager.getInstance().updateApp.getValue().isNewVersion());
        // No newer version means no dialog is shown.
        assertNull(updateDialog(main));
    }

    /** The update dialogs this screen shows. */
    private static List<UpDateAppDialog> updateDialogs(MainActivity main) {
        List<UpDateAppDialog> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments that currently have a Dialog count, so fragments without one are
            // skipped.
            if (fragment instanceof UpDateAppDialog && ((UpDateAppDialog) fragment).getDialog() != null) {
                shown.add((UpDateAppDialog) fragment);
            }
        }
        return shown;
    }

    private static UpDateAppDialog updateDialog(MainActivity main) {
        // Returns the first shown dialog, or null when there is none.
        return updateDialogs(main).isEmpty() ? null : updateDialogs(main).get(0);
    }
}
