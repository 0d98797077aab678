/*
 * Robolectric tests that drive the shelf fragment inside MainActivity: each test resets the shelf
 * preferences, opens the shelf, acts through taps and popup-menu items, then checks the rendered
 * list rows, started intents, toasts and database rows. The `shown` and `row` helpers read the
 * recycler view's laid-out children. `waitFor` polls a supplier, and between tries `settle`
 * advances the main looper's clock. `started` drains the ShadowApplication queue of started
 * activities or services. `sync` pauses and resumes `host` so the shelf starts its sync service,
 * then runs that service on the test thread, so it needs `openShelf` to have run first.
 */
package com.dz.module.shelf.ui.page;

import static android.os.Looper.getMainLooper;
import static com.norronex.sun.StartApp.follow;
import static com.norronex.sun.StartApp.freshServer;
import static com.norronex.sun.StartApp.open;
import static com.norronex.sun.StartApp.post;
import static com.norronex.sun.StartApp.signIn;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.module.common.R;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.manager.ActiveConfigManager;
import com.dz.module.common.ui.dialog.CommonDialogFragment;
import com.dz.module.login.ui.page.LoginActivity;
import com.dz.module.main.ui.page.MainActivity;
import com.dz.module.main.ui.page.SplashActivity;
import com.dz.module.reader.ui.page.ReaderActivity;
import com.dz.module.shelf.ShelfResources;
import com.dz.module.shelf.service.SyncShelfBooksService;
import com.dz.module.store.ui.page.StoreBookDetailsActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ShelfFragmentTest {
    /**
     * Set only by openShelf; tests that reach MainActivity another way leave it null, and sync
     * cannot be used there.
     */
    private ActivityController<MainActivity> host;

    @Before
    public void setUp() throws Exception {
        // Each test starts logged out, with shelf mode and sort type both "1", which is cover mode
        // given that list mode writes "2".
        freshServer();
        SpData sp = SpData.getInstance();
        sp.isInitShelfBook.setValue(false);
        sp.bookShelfMode.setValue("1");
        sp.shelfBookSortType.setValue("1");
        sp.userInfo.setValue(null);
        // Runs any main-thread work queued by the preference writes before the test body starts.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        if (host != null) {
            // Steps the activity down in lifecycle order so it does not carry into the next test.
            host.pause().stop().destroy();
        }
    }

    @Test
    public void seededBooksAreListedAndMenuSwitchesGridAndList() throws Exception {
        ShelfFragment shelf = openShelf();
        // Cover-mode cells carry their title in tv_name, while list-mode rows use tv_title.
        assertEquals(asList("青山夜话", "The Lighthouse Keeper"), shown(shelf, ShelfResources.ViewIds.tv_name));

        menu(shelf, "列表模式");
        assertEquals(asList("青山夜话", "The Lighthouse Keeper"), shown(shelf, ShelfResources.ViewIds.tv_title));
        assertEquals("2", SpData.getInstance().bookShelfMode.getValue());

        menu(shelf, "封面模式");
        assertEquals(2, shown(shelf, ShelfResources.ViewIds.tv_name).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverModeShowsThreeBooksARowListModeOne() throws Exception {
        ShelfFragment shelf = openShelf();
        // Width is captured in cover mode and reused after the switch to list mode.
        int width = shelf.getView().findViewById(ShelfResources.ViewIds.recyclerView).getWidth();
        View first = row(shelf.getView(), "青山夜话");
        View second = row(shelf.getView(), "The Lighthouse Keeper");
        assertEquals(first.getTop(), second.getTop());
        // The one-pixel delta absorbs integer rounding, e.g. a 1080 px list gives 360 px cells.
        assertEquals(width / 3, first.getWidth(), 1);
        assertTitleWholeOrEllipsized(second);

        menu(shelf, "书架管理");
        // Robolectric only records the start intent, so the manage screen is built from the intent
        // the menu item fired.
        View manage = Robolectric.buildActivity(ShelfBooksManageActivity.class,
                waitFor(() -> started(ShelfBooksManageActivity.class))).setup().get().getWindow().getDecorView();
        settle();
        assertEquals(row(manage, "青山夜话").getTop(), row(manage, "The Lighthouse Keeper").getTop());
        assertTitleWholeOrEllipsized(row(manage, "The Lighthouse Keeper"));

        menu(shelf, "列表模式");
        // In list mode a row spans the whole recycler width instead of a third of it.
        assertEquals(width, row(shelf.getView(), "青山夜话").getWidth());
        assertTrue(row(shelf.getView(), "The Lighthouse Keeper").getTop() > row(shelf.getView(), "青山夜话").getTop());
    }

    @Test
    public void floatButtonShowsAndAsksForLoginWhenLoggedOut() throws Exception {
        ShelfFragment shelf = openShelf();
        View button = shelf.getView().findViewById(ShelfResources.ViewIds.iv_float_btn);
        assertTrue(button.isShown());

        tap(button);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void bannerShowsFromTheStartAndOpensItsBook() throws Exception {
        // Clears any stored shelf activity config before the app is started from its launcher
        // intent.
        ActiveConfigManager.getInstance().bookShelfActive.setValue(null);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(SplashActivity.class, launch);
        // Advances the main looper clock three seconds before MainActivity is expected to have
        // been started from the splash.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShelfFragment shelf = shelfOf(follow(MainActivity.class));

        // The banner sits somewhere inside the recycler's rows, so it is found by a recursive
        // search.
        Banner banner = waitFor(() -> banner(shelf.getView().findViewById(ShelfResources.ViewIds.recyclerView)));
        assertTrue(banner.isShown());
        tap(banner.getChildAt(0));
        assertEquals("11000001", waitFor(() -> started(StoreBookDetailsActivity.class)).getStringExtra("bookId"));
    }

    @Test
    public void clickOnBookOpensReaderForThatBook() throws Exception {
        ShelfFragment shelf = openShelf();
        row(shelf.getView(), "The Lighthouse Keeper").performClick();

        Intent reader = waitFor(() -> started(ReaderActivity.class));
        assertEquals("11000002", reader.getStringExtra("bookId"));
    }

    @Test
    public void manageScreenDeletesSelectedBookAfterConfirm() throws Exception {
        signIn("13800000001");
        ShelfFragment shelf = openShelf();
        menu(shelf, "书架管理");
        ShelfBooksManageActivity manage = Robolectric.buildActivity(ShelfBooksManageActivity.class,
                waitFor(() -> started(ShelfBooksManageActivity.class))).setup().get();
        View screen = manage.getWindow().getDecorView();

        row(screen, "青山夜话").performClick();
        settle();
        assertEquals("已选择1本", ((TextView) screen.findViewById(ShelfResources.ViewIds.tv_select_size)).getText().toString());
        tap(screen.findViewById(ShelfResources.ViewIds.tv_delete));
        // The confirm dialog is looked up by the tag that equals its class name.
        CommonDialogFragment confirm = (CommonDialogFragment) manage.getSupportFragmentManager()
                .findFragmentByTag(CommonDialogFragment.class.getName());
        confirm.getDialog().findViewById(R.id.btn_right).performClick();
        settle();
        tap(screen.findViewById(ShelfResources.ViewIds.tv_save));

        // The ternary maps false to null because waitFor keeps polling only while the supplier
        // returns null.
        waitFor(() -> shown(shelf, ShelfResources.ViewIds.tv_name).size() == 1 ? true : null);
        assertEquals(asList("The Lighthouse Keeper"), shown(shelf, ShelfResources.ViewIds.tv_name));
        // The deleted book's row stays in the database, with operate 2, the same value
        // changeServerShelf uses for removal.
        assertEquals(2, DataManager.getDatabase().queryBookById("11000001").operate);
    }

    @Test
    public void syncBringsBookOnServerShelfIntoList() throws Exception {
        UserInfo user = signIn("13800000001");
        // another device of this user put a book on the shelf
        changeServerShelf("11000003", 1, common(user));
        ShelfFragment shelf = openShelf();

        sync();
        // Three rows means the two seeded books plus the one added on the server.
        waitFor(() -> shown(shelf, ShelfResources.ViewIds.tv_name).size() == 3 ? true : null);
        assertTrue(shown(shelf, ShelfResources.ViewIds.tv_name).contains("星河旅人"));
    }

    @Test
    public void syncDropsBookAnotherDeviceRemoved() throws Exception {
        UserInfo user = signIn("13800000001");
        ShelfFragment shelf = openShelf();
        sync();
        // once on the server's shelf, the seeded books are kept as unchanged ("0")
        waitFor(() -> DataManager.getDatabase().queryBookById("11000001").operate == 0 ? true : null);

        // The book is removed on the server only after the earlier sync has marked it unchanged
        // locally.
        changeServerShelf("11000001", 2, common(user));
        sync();
        waitFor(() -> shown(shelf, ShelfResources.ViewIds.tv_name).size() == 1 ? true : null);
        assertEquals(asList("The Lighthouse Keeper"), shown(shelf, ShelfResources.ViewIds.tv_name));
    }

    @Test
    public void syncWhileLoggedOutKeepsLocalBooksAndTakesServerState() throws Exception {
        ShelfFragment shelf = openShelf();
        // Logged out, the common part carries only this device's id, with no uid or token.
        changeServerShelf("11000003", 1, "{\"devid\":\"" + SpData.getInstance().deviceId.getValue() + "\"}");

        sync();
        // the server has 11000001 as updated ("3"): its badge shows
        waitFor(() -> row(shelf.getView(), "青山夜话").findViewById(ShelfResources.ViewIds.v_book_status).isShown() ? true : null);
        assertEquals(asList("青山夜话", "The Lighthouse Keeper"), shown(shelf, ShelfResources.ViewIds.tv_name));
    }

    @Test
    public void bookTakenOffSaleIsNotOpened() throws Exception {
        ShelfFragment shelf = openShelf();
        Book book = DataManager.getDatabase().queryBookById("11000002");
        // The stored state is changed to "10" directly in the database before the click.
        book.state = "10";
        DataManager.getDatabase().saveBook(book);

        row(shelf.getView(), "The Lighthouse Keeper").performClick();
        settle();
        assertEquals("书籍已下架", ShadowToast.getTextOfLatestToast());
        // started pops intents off the queue, so null here means no reader intent was queued after
        // the click.
        assertNull(started(ReaderActivity.class));
    }

    @Test
    public void emptyShelfLeadsToStoreTab() throws Exception {
        ShelfFragment shelf = openShelf();
        DataManager.getDatabase().deleteBook("11000001");
        DataManager.getDatabase().deleteBook("11000002");
        // Rows are deleted behind the fragment's back, then event "6" is posted before the
        // empty-state row is awaited.
        EventPoster.post("6");

        // Inverted ternary: polling continues while no tv_go_to view is laid out.
        waitFor(() -> shown(shelf, ShelfResources.ViewIds.tv_go_to).isEmpty() ? null : true);
        row(shelf.getView(), "去书城看看").findViewById(ShelfResources.ViewIds.tv_go_to).performClick();
        // The -1 default makes a missing tab extra fail the comparison.
        assertEquals(1, waitFor(() -> started(MainActivity.class)).getIntExtra("tab", -1));
    }

    /** Back on the shelf, it starts a sync; the service is run here. */
    private void sync() throws Exception {
        host.pause().resume();
        Intent sync = waitFor(() -> started(SyncShelfBooksService.class));
        // create plus handleIntent runs the service's work synchronously here instead of on a
        // worker thread.
        Robolectric.buildIntentService(SyncShelfBooksService.class, sync).create().handleIntent();
    }

    /** Adds (1) or removes (2) a book on the server's shelf, as another device would. */
    private void changeServerShelf(String bookId, int operate, String common) throws Exception {
        // The "json" field is itself a JSON string, so inner quotes are escaped twice; for
        // "11000003" and 1 the body is {"json":"[{\"bookId\":\"11000003\",\"operate\":1}]"}, sent
        // under "302".
        post("302", "{\"json\":\"[{\\\"bookId\\\":\\\"" + bookId + "\\\",\\\"operate\\\":" + operate + "}]\"}", common);
    }

    private static String common(UserInfo user) {
        // Builds the signed-in common part, e.g. {"uid":"<id>","token":"<token>"}.
        return "{\"uid\":\"" + user.getId() + "\",\"token\":\"" + user.token + "\"}";
    }

    private ShelfFragment openShelf() throws Exception {
        // Tab 0 selects the shelf, and setup takes the activity through create, start and resume.
        host = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 0)).setup();
        ShelfFragment shelf = shelfOf(host.get());
        // The shelf is ready only once both seeded books are rendered.
        waitFor(() -> shown(shelf, ShelfResources.ViewIds.tv_name).size() == 2 ? true : null);
        return shelf;
    }

    private static ShelfFragment shelfOf(MainActivity main) throws InterruptedException {
        return waitFor(() -> {
            for (Object f : main.getSupportFragmentManager().getFragments()) {
                // A ShelfFragment without a view is not yet attached, so polling goes on until it
                // has one.
                if (f instanceof ShelfFragment && ((ShelfFragment) f).getView() != null) {
                    return (ShelfFragment) f;
                }
            }
            return null;
        });
    }

    /** The banner in a view tree, or null. */
    private static Banner banner(View view) {
        if (view instanceof Banner) {
            return (Banner) view;
        }
        // The instanceof test in the loop condition gives leaves zero iterations; the search is
        // depth-first, so the first banner in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Banner found = banner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void menu(ShelfFragment shelf, String item) throws InterruptedException {
        tap(shelf.getView().findViewById(ShelfResources.ViewIds.iv_menu));
        // The menu icon opens a popup, and its items are rows in the popup's own recycler.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(popup.getContentView(), item).performClick();
        settle();
    }

    /** The texts shown under this id in the shelf's list, top to bottom. */
    private static List<String> shown(ShelfFragment shelf, int id) {
        // Settling first lets pending layout passes run, so the children reflect the latest data.
        settle();
        ViewGroup list = shelf.getView().findViewById(ShelfResources.ViewIds.recyclerView);
        List<String> texts = new ArrayList<>();
        // Only children currently laid out are read, so off-screen items would be missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without this id, such as a banner or empty-state row, are skipped.
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The one line under a cover shows the whole title or ends in "…", within the cover's width. */
    private static void assertTitleWholeOrEllipsized(View cell) {
        TextView name = cell.findViewById(ShelfResources.ViewIds.tv_name);
        assertTrue(name.getLayout().getEllipsisCount(0) > 0 || name.getLayout().getLineEnd(0) == name.length());
        // The title's right edge may not pass the cover image's right edge.
        assertTrue(name.getRight() <= cell.findViewById(ShelfResources.ViewIds.img_book).getRight());
    }

    /** The row of a list that shows this text. */
    private static View row(View root, String text) {
        ViewGroup list = root.findViewById(ShelfResources.ViewIds.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches case-insensitive substrings, so the first row containing
            // the text is returned.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps closer than 500 ms are taken as one double tap by the app, so each tap waits that long. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(500);
        view.performClick();
        settle();
    }

    /** Runs the main looper (layout frames, network answers) with the clock moving on. */
    private static void settle() {
        // Each call moves the looper clock 600 ms, so delayed posts and animations within that
        // window run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // 200 tries, each with a 50 ms sleep and a 600 ms settle: about 10 s of wall time and 120
        // s of looper time before failing.
        for (int i = 0; i < 200; i++) {
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(50);
            settle();
        }
        throw new AssertionError("timed out");
    }

    /** The next activity or service of this class the app started. */
    private static Intent started(Class<?> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next;
        // The class decides which queue is read; each call pops one intent, and non-matching
        // intents are discarded, not kept.
        while ((next = Service.class.isAssignableFrom(type) ? app.getNextStartedService() : app.getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
