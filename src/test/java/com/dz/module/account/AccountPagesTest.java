/*
 * Robolectric tests for the account pages: the account tab, phone binding, about and safety pages,
 * cloud shelf, recharge and its records, and plugin download. setUp takes a StubServer from
 * freshServer(), clears the stored user and drains the main looper before each test. Tests sign in
 * through signIn, reach pages by app navigation plus follow or directly with
 * Robolectric.buildActivity, then read the drawn text with texts and poll with waitFor until
 * asynchronous work lands. Private helpers send synthetic gestures (tap, swipe, loadMore), measure
 * window positions (top, bottom) and find dialogs and web views. Several assertions rest on the
 * stub server's sample data, such as a starting balance of 20 and shelf pages of five books.
 */
package com.dz.module.account;

import static com.norronex.sun.StartApp.follow;
import static com.norronex.sun.StartApp.freshServer;
import static com.norronex.sun.StartApp.post;
import static com.norronex.sun.StartApp.signIn;
import static com.norronex.sun.StartApp.texts;
import static com.norronex.sun.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dz.module.account.cell.CloudBookShlefCell;
import com.dz.module.account.cell.RechargeRecordCell;
import com.dz.module.account.main.ui.page.AccountAboutActivity;
import com.dz.module.account.main.ui.page.AccountBindPhoneActivity;
import com.dz.module.account.main.ui.page.AccountSafeActivity;
import com.dz.module.account.main.ui.page.CloudBookShelfActivity;
import com.dz.module.account.main.ui.page.MyAccountActivity;
import com.dz.module.account.main.ui.page.PluginManagementActivity;
import com.dz.module.account.main.ui.page.RechargeActivity;
import com.dz.module.account.main.ui.page.RechargeCenterActivity;
import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.ResourcePackage;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.ui.dialog.CommonDialogFragment;
import com.dz.module.login.ui.page.LoginActivity;
import com.dz.module.main.ui.page.MainActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tormedex.reader.model.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /**
     * The current test's stub backend, used for its base URL, issued SMS codes and marking orders
     * as paid.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        // Clears the stored user, so every test starts signed out unless it calls signIn itself.
        SpData.getInstance().userInfo.setValue(null);
        // Runs whatever the reset posted to the main looper before the test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text that texts gathers from the activity's whole decor view. Assertions also pass it as
     * their failure message.
     */
    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The generic findViewById result is cast to TextView on return, so a non-TextView id throws
     * ClassCastException, while an id absent from the layout gives null.
     */
    private static TextView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Taps after the page's double-tap guard (500 ms) has passed. */
    private static void tap(View view) throws InterruptedException {
        // Sleeps for real 10 ms past the guard, so the click counts even right after an earlier
        // click.
        Thread.sleep(510);
        view.performClick();
    }

    @Test
    public void accountTabShowsLoginHintThenUser() throws Exception {
        // the tab's daily pop-up (204) is not under test here
        SpData.getInstance().mDialogShowTime.setValue(server.baseUrl() + "/h5/vip", System.currentTimeMillis());
        // Index 2 selects the account tab, where the textView_login prompt lives.
        MainActivity.launchWithTab(2);
        MainActivity main = follow(MainActivity.class);
        // The prompt may not exist until the tab's content is attached, so it is null-checked
        // before isShown.
        waitFor(() -> view(main, R.id.textView_login) != null && view(main, R.id.textView_login).isShown());
        assertEquals(main.getString(R.string.account_promptly_login), view(main, R.id.textView_login).getText().toString());
        view(main, R.id.textView_login).performClick();
        follow(LoginActivity.class);

        // Signing in while the tab is already on screen checks that the tab reacts to the user
        // change without a restart.
        UserInfo user = signIn("13800138000");
        waitFor(() -> view(main, R.id.textView_name).isShown());
        String texts = shown(main);
        assertTrue(texts, texts.contains(user.getNickname()));
        // The ID label uses a full-width colon, exactly as the page renders it.
        assertTrue(texts, texts.contains("ID：" + user.getId()));
        assertTrue(texts, texts.contains("余额：20"));
    }

    @Test
    public void accountTabScrollsToEveryRowWithNothingOverlapping() throws Exception {
        // The same pop-up suppression as in accountTabShowsLoginHintThenUser, so the pop-up does
        // not cover the rows.
        SpData.getInstance().mDialogShowTime.setValue(server.baseUrl() + "/h5/vip", System.currentTimeMillis());
        signIn("13800138000");
        MainActivity.launchWithTab(2);
        MainActivity main = follow(MainActivity.class);
        waitFor(() -> view(main, R.id.textView_name) != null && view(main, R.id.textView_name).isShown());
        // The VIP banner must end at or above the first row, meaning the two do not overlap.
        assertTrue(bottom(main.findViewById(R.id.iv_vip)) <= top(main.findViewById(R.id.layout_account)));

        // Every row of the account tab. Each must be seen whole at some scroll position for the
        // test to pass.
        int[] rows = {R.id.layout_account, R.id.layout_vip, R.id.layout_record, R.id.layout_mark, R.id.layout_safe,
                R.id.switchButton_eyeMode, R.id.layout_plugin, R.id.layout_customer, R.id.layout_about};
        Set<Integer> reached = new HashSet<>();
        // Rows are sampled before each swipe, so eight positions are checked: the start and after
        // the first seven swipes. The position after the last swipe is not sampled.
        for (int swipes = 0; swipes < 8; swipes++) {
            for (int id : rows) {
                View row = main.findViewById(id);
                Rect seen = new Rect();
                // A row counts only when its full height is visible. getGlobalVisibleRect returns
                // false when the row is entirely off screen.
                if (row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight()) {
                    reached.add(id);
                }
            }
            swipe(main.getWindow().getDecorView(), 300, 150);
        }
        // Equal sizes mean every row was reached, because the set only ever receives ids from
        // rows.
        assertEquals(rows.length, reached.size());
        // Tapping About after all the swipes checks that the bottom row still responds where the
        // list came to rest.
        tap(main.findViewById(R.id.layout_about));
        follow(AccountAboutActivity.class);
    }

    @Test
    public void readingRecordRowOpensReadingRecordPage() throws Exception {
        SpData.getInstance().mDialogShowTime.setValue(server.baseUrl() + "/h5/vip", System.currentTimeMillis());
        MainActivity.launchWithTab(2);
        MainActivity main = follow(MainActivity.class);
        // setUp left the user signed out, so the login prompt marks the tab as ready.
        waitFor(() -> view(main, R.id.textView_login) != null && view(main, R.id.textView_login).isShown());
        View row = main.findViewById(R.id.layout_record);
        // The exact text of the row, including the leading newline and spaces that texts returns
        // for it.
        assertEquals("\n  阅读记录", texts(row));

        tap(row);
        assertTrue(shown(follow(CloudBookShelfActivity.class)).contains("阅读记录"));
    }

    /**
     * getLocationInWindow fills at[0] with x and at[1] with y, so this is the top edge in window
     * coordinates.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * For example, a view at y 400 with height 120 gives 520.
     */
    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    /** Drags a finger from y to toY at the middle of the view, as a swipe would. */
    private static void swipe(View view, int y, int toY) {
        // All events share one down time t; the moves are stamped t+20 through t+200.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten evenly spaced moves. For y 300 to 150, step 3 sits at 300 + (150 - 300) * 3 / 10 =
        // 255.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y + (toY - y) * step / 10f, 0));
        }
        // lifted after a pause, so the list does not fling on
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
        // Drains the looper so the scroll and any load it triggers run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindPhoneNeedsCodeThenBinds() throws Exception {
        // Signs in with no phone number.
        UserInfo user = signIn(null);
        // setup() takes the page through create, start and resume.
        AccountBindPhoneActivity bind = Robolectric.buildActivity(AccountBindPhoneActivity.class).setup().get();
        String phone = "13900139000";
        view(bind, R.id.edit_phone).setText(phone);
        view(bind, R.id.tv_getCode).performClick();
        // The server has issued a code for this number once smsCode stops returning null.
        waitFor(() -> server.smsCode(phone) != null);
        // The first toast is the page's notice that the code was sent.
        waitFor(() -> bind.getString(R.string.account_sms_code_send).equals(ShadowToast.getTextOfLatestToast()));

        // Bind is pressed while the code field is still empty.
        tap(view(bind, R.id.btn_bind));
        // A real pause plus a looper drain gives any request the page might have sent time to
        // answer before the toasts are counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // only the page's hint: a sent request would add the server's refusal as a third toast
        assertEquals(bind.getString(R.string.account_edit_sms_hint), ShadowToast.getTextOfLatestToast());
        // Two toasts: the code-sent notice, then the empty-code hint.
        assertEquals(2, ShadowToast.shownToastCount());

        // Uses the code the server actually issued.
        view(bind, R.id.edit_smsCode).setText(server.smsCode(phone));
        tap(view(bind, R.id.btn_bind));
        waitFor(() -> phone.equals(SpData.getInstance().userInfo.getValue().getMobile()));
        assertEquals(user.getId(), SpData.getInstance().userInfo.getValue().getId());
        // After a successful bind the server no longer holds a code for the number.
        assertNull(server.smsCode(phone));
        // The page finishes itself once the bind succeeds.
        assertTrue(bind.isFinishing());
    }

    @Test
    public void aboutAndSafeShowVersionIdAndPhone() throws Exception {
        UserInfo user = signIn("13700137000");
        AccountAboutActivity aboutPage = Robolectric.buildActivity(AccountAboutActivity.class).setup().get();
        String about = shown(aboutPage);
        // The version comes from the package manager, and the page shows it prefixed with V.
        assertTrue(about, about.contains("V" + aboutPage.getPackageManager().getPackageInfo(aboutPage.getPackageName(), 0).versionName));
        assertTrue(about, about.contains(user.getId()));
        String safe = shown(Robolectric.buildActivity(AccountSafeActivity.class).setup().get());
        assertTrue(safe, safe.contains(user.getId()));
        assertTrue(safe, safe.contains("13700137000"));
    }

    @Test
    public void cloudShelfShowsSampleBooks() throws Exception {
        CloudBookShelfActivity shelf = Robolectric.buildActivity(CloudBookShelfActivity.class).setup().get();
        // Drains the looper so the shelf's first load has been rendered.
        shadowOf(Looper.getMainLooper()).idle();
        SRecyclerView list = shelf.findViewById(R.id.recyclerView);
        // Only shelf book cells are counted; the filter ignores cells of any other type.
        assertEquals(5, list.getAllCells().stream().filter(cell -> cell instanceof CloudBookShlefCell).count());
        // A title from the first page of sample books.
        assertTrue(shown(shelf).contains("大器"));
    }

    @Test
    public void cloudShelfLoadMoreAddsAPageAndPullShowsItsBooksOnce() throws Exception {
        CloudBookShelfActivity shelf = Robolectric.buildActivity(CloudBookShelfActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SRecyclerView list = shelf.findViewById(R.id.recyclerView);
        // Two rounds: books is 10 and then 15, one more page of five per swipe toward the end.
        for (long books = 10; books <= 15; books += 5) {
            // Drags up from y 400 to 10, toward the end of the list, so more books load.
            swipe(list, 400, 10);
            // Advances the looper clock a second so delayed loading work completes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(books, list.getAllCells().stream().filter(cell -> cell instanceof CloudBookShlefCell).count());
        }
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Drags down from y 10 to 400 at the top of the list: a pull to refresh.
        swipe(list, 10, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The refresh leaves only the first page, five books, with no page repeated.
        assertEquals(5, list.getAllCells().stream().filter(cell -> cell instanceof CloudBookShlefCell).count());
    }

    @Test
    public void rechargeCreditsOnlyAPaidOrderAndListsIt() throws Exception {
        signIn("13600136000");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Waits until both the offer and the payment method are listed.
        waitFor(() -> shown(recharge).contains("3000看点") && shown(recharge).contains("微信支付"));
        assertEquals("立即支付6元", view(recharge, R.id.btn_pay).getText().toString());
        view(recharge, R.id.btn_pay).performClick();

        // the order's payment page opens in the page's web view
        RechargeCenterActivity center = follow(RechargeCenterActivity.class);
        // Takes the first WebView in the page's view tree.
        WebView web = find(center.getWindow().getDecorView(), WebView.class);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The order id is read from the orderId query parameter of the loaded payment URL.
        String orderId = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("orderId");
        // Backing out of an unpaid order brings up the failure dialog.
        center.onBackPressed();
        CommonDialogFragment failed = awaitDialog(center);
        assertTrue(texts(failed.getDialog().getWindow().getDecorView()).contains(center.getString(R.string.account_recharge_failed)));
        // The balance is still 20, since the order has not been paid.
        assertEquals("20", SpData.getInstance().userInfo.getValue().getBalance());

        // The order is paid on the server only now, before btn_right of the failure dialog is
        // pressed.
        server.markOrderPaid(orderId);
        failed.getDialog().findViewById(com.dz.module.common.R.id.btn_right).performClick();
        // The balance goes from 20 to 720 only once the order is paid.
        waitFor(() -> "720".equals(SpData.getInstance().userInfo.getValue().getBalance()));
        CommonDialogFragment success = awaitDialog(center);
        assertTrue(texts(success.getDialog().getWindow().getDecorView()).contains(center.getString(R.string.account_recharge_success)));
        // The earlier recharge page shows the new balance too.
        assertTrue(shown(recharge).contains("余额： 720书币"));

        MyAccountActivity records = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The records page lists the paid order.
        waitFor(() -> shown(records).contains("600看点 ￥6"));
    }

    @Test
    public void recordsPageThatFailedToLoadIsAskedForAgain() throws Exception {
        UserInfo user = signIn("13600136001");
        // The common JSON header, built from the signed-in uid and token, for posting requests
        // directly.
        String common = "{\"uid\":\"" + user.getId() + "\",\"token\":\"" + user.token + "\"}";
        // 21 paid orders, one more than the first page of 20 records, so the 21st needs a
        // load-more.
        for (int i = 0; i < 21; i++) {
            // Each order is created with request 402, then marked paid using the orderId it
            // returned.
            server.markOrderPaid(post("402", "{\"id\":\"g6\",\"paymentMethod\":\"6\"}", common).get("orderId").getAsString());
        }
        MyAccountActivity records = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        SRecyclerView list = records.findViewById(R.id.recyclerView_recharge);
        // The first page holds 20 records.
        waitFor(() -> list.getAllCells().stream().filter(cell -> cell instanceof RechargeRecordCell).count() == 20);

        // the first load-more is refused (signed out elsewhere), the second is answered
        String token = user.token;
        // Holds the stale token only for the first load-more; the real one is put back before the
        // second.
        user.token = "stale";
        loadMore(list);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        user.token = token;
        loadMore(list);
        // 21 records means the refused page was requested again rather than skipped.
        waitFor(() -> list.getAllCells().stream().filter(cell -> cell instanceof RechargeRecordCell).count() == 21);
    }

    private static void loadMore(SRecyclerView list) {
        // Jumps to the last cell. A small downward drag and then an upward one give the list a
        // fresh scroll toward its end.
        list.scrollToPosition(list.getAllCells().size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        swipe(list, 200, 300);
        swipe(list, 400, 10);
    }

    private static CommonDialogFragment awaitDialog(RechargeCenterActivity page) throws InterruptedException {
        // The dialog is found by its class-name tag and counts only once it is added to the
        // fragment manager.
        waitFor(() -> dialog(page) != null && dialog(page).isAdded());
        return dialog(page);
    }

    private static CommonDialogFragment dialog(RechargeCenterActivity page) {
        // Gives null when no fragment holds that tag, since the cast passes null through.
        return (CommonDialogFragment) page.getSupportFragmentManager().findFragmentByTag(CommonDialogFragment.class.getName());
    }

    /**
     * Depth-first pre-order search: the view itself first, then each child subtree in index order.
     * It returns the first match, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition makes a non-group view skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pluginIsDownloadedAndStoredForTheReader() throws Exception {
        // Clears any stored plugin, so the wait below only passes after a new download is stored.
        SpData.getInstance().ttsPlugin.setValue(null);
        // the download service runs in this process, as Robolectric cannot start its own process
        Application app = RuntimeEnvironment.getApplication();
        // Creates the download service here and takes its binder.
        IBinder service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent());
        // Any bindService call for that component gets the local binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), service);
        PluginManagementActivity page = Robolectric.buildActivity(PluginManagementActivity.class).setup().get();
        view(page, R.id.download).performClick();
        waitFor(() -> SpData.getInstance().ttsPlugin.getValue() != null);
        ResourcePackage plugin = SpData.getInstance().ttsPlugin.getValue();
        assertTrue(plugin.isReady());
        assertTrue(new File(plugin.getEntryPath()).isFile());
        // The file for the currently selected voice index must also exist.
        assertTrue(new File(plugin.getFilePath(SettingManager.getInstance(page).getVoiceLocalIndex())).isFile());
    }
}
