/*
 * Robolectric tests for the store pages: book details, the chapter list and its group picker,
 * chapter-end recommendations, and the store tab's web view. Pages are started through their own
 * static start methods and followed to the launched activity, then checked by exact visible text.
 * `click` finds that text and climbs to the nearest ancestor with a click listener. `shownBelow`
 * scrolls every ScrollView to its end before checking content further down. setUp removes book
 * 11000001 and its catalog, so the pages for it start with nothing stored locally.
 */
package com.dz.module.store;

import static com.norronex.sun.StartApp.follow;
import static com.norronex.sun.StartApp.freshServer;
import static com.norronex.sun.StartApp.open;
import static com.norronex.sun.StartApp.texts;
import static com.norronex.sun.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dz.module.common.base.FragmentContainerActivity;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.db.bean.Catalog;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.ConfigUrlsBean;
import com.dz.module.common.ui.component.web.WebViewComponent;
import com.dz.module.login.ui.page.LoginActivity;
import com.dz.module.store.ui.page.StoreBookDetailsActivity;
import com.dz.module.store.ui.page.StoreChapterEndRecommendActivity;
import com.dz.module.store.ui.page.StoreChapterListsActivity;
import com.dz.module.store.ui.page.StoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {
    /**
     * Kept so tests can build expected addresses from its base URL.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        DataManager.getDatabase().deleteBook("11000001");
        DataManager.getDatabase().deleteCatalog("11000001");
    }

    @Test
    public void detailsShowBookAddToShelfAndRead() throws Exception {
        StoreBookDetailsActivity.start("11000001");
        Activity page = follow(StoreBookDetailsActivity.class);
        waitFor(() -> shows(page, "青山夜话"));
        // shows matches whole lines only, so the author and the chapter count "(共5章)" must each be
        // rendered as their own text.
        assertTrue(shows(page, "林晚舟") && shows(page, "(共5章)"));
        waitFor(() -> shownBelow(page, "星河旅人") && shows(page, "The Lighthouse Keeper"));

        click(page, "加入书架");
        waitFor(() -> shows(page, "已在书架"));
        Book book = DataManager.getDatabase().queryBookById("11000001");
        assertTrue(book.isAddShelf);
        // Adding to the shelf stores the book with its first chapter as the current chapter.
        assertEquals("11000001001", book.currentCid);

        click(page, "立即阅读");
        assertReaderAt("11000001001");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vipButtonShowsAndLeadsToLogin() throws Exception {
        SpData.getInstance().userInfo.setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        StoreBookDetailsActivity.start("11000002");
        Activity page = follow(StoreBookDetailsActivity.class);
        waitFor(() -> shows(page, "The Lighthouse Keeper"));
        View vip = find(page.getWindow().getDecorView(), "开通VIP");
        // R resolves to this package's R, since no other R is imported here.
        TextView title = page.findViewById(R.id.tv_title);
        assertTrue(vip.getWidth() > 0);
        assertTrue(title.getRight() <= vip.getLeft());
        // The title must be cut to one ellipsized line ending left of the VIP button.
        assertTrue(title.getLayout().getEllipsisCount(0) > 0 && title.getLineCount() == 1);

        click(page, "开通VIP");
        follow(LoginActivity.class);
    }

    @Test
    public void chapterListShowsServerChaptersAndOpensReader() throws Exception {
        StoreChapterListsActivity.start("11000001");
        Activity page = follow(StoreChapterListsActivity.class);
        waitFor(() -> shows(page, "第五章 归处"));
        assertTrue(shows(page, "第一章 雨夜"));

        click(page, "第三章 镇上的人");
        assertReaderAt("11000001003");
    }

    @Test
    public void chapterListGroupsFiftyChaptersAndJumpsToPickedGroup() throws Exception {
        StringBuilder json = new StringBuilder("[");
        // Builds 120 entries such as {"chapterId":"c1","chapterName":"第1章","chapterIndex":1}, with
        // a comma before all but the first.
        for (int i = 1; i <= 120; i++) {
            json.append(i > 1 ? "," : "").append("{\"chapterId\":\"c").append(i)
                    .append("\",\"chapterName\":\"第").append(i).append("章\",\"chapterIndex\":").append(i).append("}");
        }
        DataManager.getDatabase().saveCatalog(new Catalog("11000001", json.append("]").toString()));
        StoreChapterListsActivity.start("11000001");
        StoreChapterListsActivity page = follow(StoreChapterListsActivity.class);
        waitFor(() -> shows(page, "第1章"));
        // Only the first group of 50 is listed; whole-line matching keeps "第51章" from matching
        // "第1章".
        assertFalse(shows(page, "第51章"));

        tap(page.findViewById(R.id.rl_title));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Groups of 50 give 1-50, 51-100 and a last partial group of 101-120.
        waitFor(() -> shows(sheet, "101-120 章"));
        click(sheet, "51-100 章");
        // The header's tv_chapter shows the picked group before its chapters are awaited.
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_chapter)).getText().toString().equals("51-100 章"));
        waitFor(() -> shows(page, "第51章"));
    }

    @Test
    public void chapterEndPageShowsRecommendations() throws Exception {
        StoreChapterEndRecommendActivity.start("11000001", "1");
        Activity page = follow(StoreChapterEndRecommendActivity.class);
        waitFor(() -> shows(page, "本书已完结") && shownBelow(page, "星河旅人"));
        assertTrue(shows(page, "热门书籍") && shows(page, "The Lighthouse Keeper"));
    }

    @Test
    public void storeTabLoadsConfiguredAddress() throws Exception {
        ConfigUrlsBean urls = new ConfigUrlsBean();
        urls.setUrlBookStore(server.baseUrl() + "/h5/store");
        SpData.getInstance().configUrlsBean.setValue(urls);
        // The web view's last loaded URL must equal the address stored in the config.
        assertEquals(server.baseUrl() + "/h5/store", shadowOf(openStoreTab().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void storeTabWithoutAddressRetriesThroughAppConfig() throws Exception {
        SpData.getInstance().configUrlsBean.setValue(null);
        WebViewComponent web = openStoreTab();
        Activity host = (Activity) web.getContext();
        // Without a stored address the tab shows its error state and not the loading text.
        assertTrue(shows(host, "出错了"));
        assertFalse(shows(host, "加载中"));

        click(host, "再次尝试");
        // This waitFor takes a boolean supplier and polls until it is true.
        waitFor(() -> shadowOf(web.getWebView()).getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "/h5/store", shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void storeTabOfflineShowsOnlyTheNetworkError() throws Exception {
        SpData.getInstance().configUrlsBean.setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity host = (Activity) openStoreTab().getContext();
        assertTrue(shows(host, "网络不可用,请检查网络后尝试"));
        assertFalse(shows(host, "加载中"));
    }

    private static WebViewComponent openStoreTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class);
        // The container activity receives the fragment class to host through this extra.
        intent.putExtra("fragmentClazz", StoreFragment.class);
        Activity host = open(FragmentContainerActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return host.findViewById(R.id.webview);
    }

    private static void assertReaderAt(String chapterId) {
        // Reads the next started activity, so the reader must be the first activity started after
        // the click.
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dz.module.reader.ui.page.ReaderActivity", reader.getComponent().getClassName());
        assertEquals("11000001", reader.getStringExtra("bookId"));
        assertEquals(chapterId, reader.getStringExtra("chapterId"));
    }

    private static boolean shows(Activity page, String text) {
        return shows(page.getWindow().getDecorView(), text);
    }

    private static boolean shows(View root, String text) {
        // A match needs a whole line of texts(root) equal to two spaces plus the text; the
        // appended newline lets the last line match too.
        return (texts(root) + "\n").contains("\n  " + text + "\n");
    }

    private static void click(Activity page, String text) throws InterruptedException {
        click(page.getWindow().getDecorView(), text);
    }

    /** Clicks the nearest clickable view around the visible text. */
    private static void click(View root, String text) throws InterruptedException {
        View view = find(root, text);
        // Labels are often plain TextViews inside a clickable row, so the walk climbs parents
        // until one has a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps after the buttons' 500 ms throttle (wall clock) has passed. */
    private static void tap(View view) throws InterruptedException {
        // 600 ms leaves a margin over the 500 ms throttle.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shown once the page's scroll view is scrolled to its end, where the recommendations sit. */
    private static boolean shownBelow(Activity page, String text) {
        scrollDown(page.getWindow().getDecorView());
        return shows(page, text);
    }

    private static void scrollDown(View view) {
        if (view instanceof ScrollView) {
            // Scrolling by the child's full height reaches the end, since ScrollView clamps to its
            // maximum offset.
            view.scrollTo(0, ((ScrollView) view).getChildAt(0).getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollDown(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View find(View view, String text) {
        // Hidden views are skipped, and the text must match exactly, not as a substring.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
