/*
 * Drives ReaderActivity and the pages it opens against a fresh StubServer. Native graphics are on,
 * so the page is laid out and drawn for real. The tests use books 11000001, 11000002 and 11000003.
 * cleanUp runs both before and after each test: it clears those books' rows, the user, the TTS
 * plugin and the reader settings, because the database and settings outlive a test. Helpers open
 * the reader from an error page, read "chapterId:text" of the visible page, turn pages by driving
 * the animation to its end, tap the centre to open the menu, and sample a drawn pixel. Each test
 * pairs user actions with waits on page text, on started intents or toasts, and on the server's
 * balance.
 */
package com.dz.module.reader;

import static com.norronex.sun.StartApp.follow;
import static com.norronex.sun.StartApp.freshServer;
import static com.norronex.sun.StartApp.open;
import static com.norronex.sun.StartApp.post;
import static com.norronex.sun.StartApp.releasePages;
import static com.norronex.sun.StartApp.signIn;
import static com.norronex.sun.StartApp.texts;
import static com.norronex.sun.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dz.module.account.main.ui.page.PluginManagementActivity;
import com.dz.module.base.utils.ClickGuard;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.login.ui.page.LoginActivity;
import com.dz.module.reader.presenter.ReaderPresenter;
import com.dz.module.reader.ui.page.ReaderActivity;
import com.dz.module.reader.ui.page.ReaderCatalogActivity;
import com.dz.module.reader.ui.page.ReaderExceptionActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tormedex.reader.anim.CurlAnim;
import com.tormedex.reader.anim.HorizontalSlideAnimation;
import com.tormedex.reader.anim.PageAnim;
import com.tormedex.reader.anim.SimpleAnim;
import com.tormedex.reader.anim.VerticalScrollAnimation;
import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.model.TtsSection;
import com.tormedex.reader.widget.DzAnimView;
import com.tormedex.reader.widget.DzReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The reader against the stand-in server: chapters, the purchase gate, menus, read-aloud and the error page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderPagesTest {
    /**
     * Besides starting the server and resetting ClickGuard, setUp runs cleanUp first, so leftovers
     * from an earlier run cannot decide a test.
     */
    @Before
    public void setUp() throws Exception {
        freshServer();
        ClickGuard.reset();
        cleanUp();
    }

    /** The app's database and settings outlive a test: leave them as found. */
    @After
    public void cleanUp() {
        releasePages();
        SpData.getInstance().userInfo.setValue(null);
        SpData.getInstance().ttsPlugin.setValue(null);
        SettingManager settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        // Colour index 0 is the background the night-mode test expects before switching, and night
        // mode is turned off.
        settings.setColorStyleIndex(0);
        settings.setReaderNightMode(false);
        settings.setAnimStyleIndex(2);
        // Rows for all three books are removed from the book, chapter and catalog tables, so each
        // test fetches its chapters again.
        for (String bookId : new String[]{"11000001", "11000002", "11000003"}) {
            DataManager.getDatabase().deleteBook(bookId);
            DataManager.getDatabase().deleteChapters(bookId);
            DataManager.getDatabase().deleteCatalog(bookId);
        }
        // Idling lets anything observing these changes run before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the reader as the app does, from the page on top of the stack (here an error page). */
    private static ReaderActivity startReader(String bookId, String chapterId) {
        open(ReaderExceptionActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReaderExceptionActivity.class)
                .putExtra("status", "0"));
        // start is static and opens the reader from whatever page is on top. follow then picks up
        // the started reader.
        ReaderActivity.start(bookId, chapterId);
        return follow(ReaderActivity.class);
    }

    /** "chapterId:text" of the page on screen, or "" while none is. */
    private static String page(ReaderActivity reader) {
        AkDocInfo doc = reader.getDocInfo();
        // A hidden main view counts as no page, so tests can expect "" while a chapter is withheld
        // behind login or recharge.
        return doc == null || doc.pageText == null || reader.getReaderView().getMainView().getVisibility() != View.VISIBLE
                ? "" : doc.chapterId + ":" + doc.pageText;
    }

    /**
     * Gives about half a second of real time for server replies and one second of looper time for
     * their callbacks.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void turnNext(ReaderActivity reader) throws InterruptedException {
        DzReader view = reader.getReaderView();
        // Only starts the turn. The loop below advances it.
        view.turnNextPage();
        for (int i = 0; i < 20; i++) {
            // Each 50 ms step is followed by a direct computeScroll call, so the animation reaches
            // its end within one second of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ((DzAnimView) view.getAnimView()).computeScroll();
        }
        settle();
    }

    /** Taps the middle of the page, which opens the main menu. */
    private static void openMenu(ReaderActivity reader) {
        View view = reader.getReaderView().getMainView();
        // A down and an up at the view centre, 60 ms apart, form a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // Half a second lets the menu finish opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The colour of the page's left margin, halfway down, as drawn. */
    private static int pageColour(ReaderActivity reader) {
        View view = reader.getReaderView().getMainView();
        // The view is drawn into its own bitmap so the pixel shows what the reader paints.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // x = 1 lies in the margin, so no text is sampled and only the background colour is read.
        return bitmap.getPixel(1, view.getHeight() / 2);
    }

    /** Opens a book's first page and, over it, the settings menu. */
    private static ReaderActivity openSettings() throws InterruptedException {
        ReaderActivity reader = startReader("11000002", "11000002001");
        waitFor(() -> page(reader).startsWith("11000002001:"));
        openMenu(reader);
        click(reader, ReaderResources.id.textView_setting);
        return reader;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Half a second of looper time after each click lets panels and dialogs finish appearing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string. It returns the
     * first match in child order, or null.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the app has started this page, then takes it off the list. */
    private static void waitStarted(String name) throws InterruptedException {
        // peekNextStartedActivity does not remove the intent, so the wait can poll it repeatedly.
        waitFor(() -> nextStarted().endsWith(name));
        // Removes the matched intent, so the next wait sees only later starts.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // "" when nothing has been started yet.
        return intent == null ? "" : intent.getComponent().getClassName();
    }

    @Test
    public void freeChapterIsSavedShownAndTurnedIntoTheNextChapter() throws Exception {
        ReaderActivity reader = startReader("11000002", "11000002001");
        // the chapter's title line heads the page
        waitFor(() -> page(reader).startsWith("11000002001:Chapter 1 The RockThe lighthouse stood on a rock"));
        File saved = new File(DataManager.getDatabase().queryChapter("11000002", "11000002001").path);
        // The file saved for the chapter keeps the line break after its title.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("Chapter 1 The Rock\nThe lighthouse stood"));
        String first = page(reader);

        turnNext(reader);
        assertTrue(page(reader), page(reader).startsWith("11000002001:"));
        // The first turn stays in chapter 1 but shows a different page.
        assertNotEquals(first, page(reader));
        // At most six more turns must reach chapter 2.
        for (int i = 0; i < 6 && !page(reader).startsWith("11000002002:"); i++) {
            turnNext(reader);
        }
        assertTrue(page(reader), page(reader).startsWith("11000002002:Chapter 2 The Supply BoatThe supply boat came"));
        // Chapter 2 was fetched and saved while reading across into it.
        assertTrue(DataManager.getDatabase().queryChapter("11000002", "11000002002").isAvailable());
    }

    @Test
    public void paidChapterIsShownOnlyWhenTheServerSellsIt() throws Exception {
        ReaderActivity reader = startReader("11000001", "11000001003");
        // Without a user, the paid chapter opens the login page and shows nothing.
        waitStarted(".LoginActivity");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", page(reader));

        // a new user has 20 free coins: chapters 3 and 4 cost 10 each, chapter 5 needs a recharge
        signIn(null);
        ReaderActivity third = startReader("11000001", "11000001003");
        waitFor(() -> page(third).startsWith("11000001003:"));
        ReaderActivity fourth = startReader("11000001", "11000001004");
        waitFor(() -> page(fourth).startsWith("11000001004:"));
        // the reader drops a second refusal within 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ReaderActivity fifth = startReader("11000001", "11000001005");
        // The third paid chapter costs more than the 0 coins left, so the recharge page opens and
        // nothing is shown.
        waitStarted(".RechargeActivity");
        assertEquals("", page(fifth));

        // a bought chapter is read from storage without asking the server again
        SpData.getInstance().userInfo.setValue(null);
        ReaderActivity again = startReader("11000001", "11000001003");
        // The chapter is shown even with the user cleared.
        waitFor(() -> page(again).startsWith("11000001003:"));
    }

    @Test
    public void loginFromAPaidChapterBuysItOnceAndShowsIt() throws Exception {
        ReaderActivity reader = startReader("11000001", "11000001003");
        waitFor(() -> nextStarted().endsWith(".LoginActivity"));
        LoginActivity login = follow(LoginActivity.class);
        ((TextView) login.findViewById(com.dz.module.login.R.id.edit_smsCode)).setText("DZ#wx-19");
        login.findViewById(com.dz.module.login.R.id.button_login).performClick();

        // After login, the same reader shows the chapter it was waiting for.
        waitFor(() -> page(reader).startsWith("11000001003:"));
        assertTrue(login.isFinishing());
        String uid = SpData.getInstance().userInfo.getValue().getId();
        // 20 coins minus one chapter at 10 leaves 10, so the chapter was bought exactly once.
        assertEquals("10", post("104", "{\"uid\":\"" + uid + "\"}", "{}").get("balance").getAsString());
    }

    @Test
    public void loginAskedAgainFromAnotherReaderBuysOnlyItsChapter() throws Exception {
        ReaderActivity third = startReader("11000001", "11000001003");
        waitStarted(".LoginActivity");
        // Waiting one second keeps the next refusal from falling inside the 500 ms in which a
        // second one is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ReaderActivity fourth = startReader("11000001", "11000001004");
        waitFor(() -> nextStarted().endsWith(".LoginActivity"));
        LoginActivity login = follow(LoginActivity.class);
        ((TextView) login.findViewById(com.dz.module.login.R.id.edit_smsCode)).setText("DZ#wx-19");
        login.findViewById(com.dz.module.login.R.id.button_login).performClick();

        waitFor(() -> page(fourth).startsWith("11000001004:"));
        settle();
        String uid = SpData.getInstance().userInfo.getValue().getId();
        // The balance is still 10 after login, so only the fourth chapter was paid for.
        assertEquals("10", post("104", "{\"uid\":\"" + uid + "\"}", "{}").get("balance").getAsString());
        // The earlier reader stays empty.
        assertEquals("", page(third));
    }

    @Test
    public void leavingTheLoginPageClosesTheEmptyReader() throws Exception {
        ReaderActivity reader = startReader("11000001", "11000001003");
        waitFor(() -> nextStarted().endsWith(".LoginActivity"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The login page is closed without logging in.
        Robolectric.buildActivity(LoginActivity.class, intent).setup().pause().stop().destroy();
        // The reader that had nothing to show finishes with it.
        assertTrue(reader.isFinishing());
    }

    @Test
    public void mainMenuOpensCatalogWhichOpensTheTappedChapter() throws Exception {
        ReaderActivity reader = startReader("11000003", "11000003001");
        waitFor(() -> page(reader).startsWith("11000003001:"));
        openMenu(reader);
        click(reader, ReaderResources.id.textView_catalog);
        ReaderCatalogActivity catalog = follow(ReaderCatalogActivity.class);
        // Waits for the line that gives the total of three chapters, which shows the catalog has
        // loaded.
        waitFor(() -> texts(catalog.getWindow().getDecorView()).contains("共3章"));
        String shown = texts(catalog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("第一章 启航") && shown.contains("第二章 信号"));

        find(catalog.getWindow().getDecorView(), "第三章 空白之地").performClick();
        // Tapping a chapter closes the catalog and opens a new reader at that chapter.
        assertTrue(catalog.isFinishing());
        ReaderActivity third = follow(ReaderActivity.class);
        waitFor(() -> page(third).startsWith("11000003003:"));
    }

    @Test
    public void settingsMenuChangesTheFontSize() throws Exception {
        ReaderActivity reader = openSettings();
        String before = page(reader);
        click(reader, R.id.textView_sizeBig);
        settle();
        String after = page(reader);
        // A bigger font fits less text on the first page. The new page text is therefore a shorter
        // prefix of the old one.
        assertTrue(after, after.length() < before.length() && before.startsWith(after));
    }

    @Test
    public void colourStyleOnePaintsItsGreen() throws Exception {
        ReaderActivity reader = openSettings();
        click(reader, R.id.textView_colorStyle1);
        // The margin pixel takes style 1's background colour.
        assertEquals(reader.getColor(R.color.reader_color_bg1), pageColour(reader));
    }

    @Test
    public void nightModeRepaintsThePageAndTurnsBackToTheChosenStyle() throws Exception {
        ReaderActivity reader = startReader("11000002", "11000002001");
        waitFor(() -> page(reader).startsWith("11000002001:"));
        assertEquals(reader.getColor(R.color.reader_color_bg0), pageColour(reader));
        openMenu(reader);
        click(reader, ReaderResources.id.textView_night);
        // Night mode paints the bg4 colour and relabels its button to switch back.
        assertEquals(reader.getColor(R.color.reader_color_bg4), pageColour(reader));
        assertEquals("日间", ((TextView) reader.findViewById(ReaderResources.id.textView_night)).getText().toString());
        click(reader, ReaderResources.id.textView_night);
        // Turning night mode off restores the bg0 style that was in use before.
        assertEquals(reader.getColor(R.color.reader_color_bg0), pageColour(reader));
        assertEquals("夜间", ((TextView) reader.findViewById(ReaderResources.id.textView_night)).getText().toString());
    }

    @Test
    public void eachPageTurnLabelSetsTheAnimationItNames() throws Exception {
        ReaderActivity reader = openSettings();
        click(reader, R.id.menu_animStyle);
        // Label i must set animation class i. The label is used as the assertion message.
        String[] labels = {"无动画", "仿真", "平移", "上下"};
        Class<?>[] anims = {SimpleAnim.class, CurlAnim.class, HorizontalSlideAnimation.class, VerticalScrollAnimation.class};
        for (int i = 0; i < labels.length; i++) {
            find(reader.getWindow().getDecorView(), labels[i]).performClick();
            PageAnim anim = ((DzAnimView) reader.getReaderView().getAnimView()).getPageAnim();
            // The animation in use is read from the anim view right after each tap.
            assertEquals(labels[i], anims[i], anim.getClass());
        }
    }

    @Test
    public void listenOpensThePluginPageThenSpeaksThePageInOrder() throws Exception {
        ReaderActivity reader = startReader("11000003", "11000003001");
        waitFor(() -> page(reader).startsWith("11000003001:"));
        openMenu(reader);
        click(reader, ReaderResources.id.textView_listen);
        // With no TTS plugin stored, listening first shows the install tips dialog. Confirming
        // opens the plugin page.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(reader.getString(R.string.reader_dialog_voice_install_tips)));
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_confirm).performClick();

        // the plugin page downloads the plugin; its download service runs in this process
        Application app = RuntimeEnvironment.getApplication();
        // The download service is built in this process and answers the bind for its component
        // name, so the plugin page can bind to it.
        IBinder service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), service);
        PluginManagementActivity plugins = follow(PluginManagementActivity.class);
        plugins.findViewById(R.id.download).performClick();
        // Waits until the downloaded plugin is recorded, then returns to the reader.
        waitFor(() -> SpData.getInstance().ttsPlugin.getValue() != null);
        plugins.onBackPressed();

        // The page text is taken before speaking, to compare with what is read aloud.
        String text = reader.getDocInfo().pageText;
        openMenu(reader);
        reader.findViewById(ReaderResources.id.textView_listen).performClick();
        List<TtsSection> spoken = new ArrayList<>();
        ReaderPresenter presenter = (ReaderPresenter) reader.initBinding();
        // Loops until something has been spoken and the presenter has left voice mode, at most 500
        // rounds. Running one main-looper task at a time lets every section be seen before the
        // next replaces it.
        for (int i = 0; i < 500 && (spoken.isEmpty() || presenter.mode == ReaderPresenter.MODE_VOICE); i++) {
            TtsSection section = reader.getReaderView().getCurrentTtsSection();
            // Sections are compared by identity, so each newly set section is recorded once.
            if (section != null && (spoken.isEmpty() || spoken.get(spoken.size() - 1) != section)) {
                spoken.add(section);
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        StringBuilder said = new StringBuilder();
        for (TtsSection section : spoken) {
            // Line breaks are dropped before joining. The spoken text must then begin with the
            // whole page.
            said.append(section.getText().replace("\n", ""));
        }
        assertTrue(spoken.size() > 1);
        assertTrue(said.toString(), said.toString().startsWith(text));
        // read to the chapter's end, then back to normal reading
        assertEquals("语音朗读结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorPageRetryReopensTheReader() throws Exception {
        ReaderExceptionActivity.start("3", "11000003", "11000003002", "0");
        ReaderExceptionActivity error = follow(ReaderExceptionActivity.class);
        // The retry button closes the error page and opens the reader again at the chapter it was
        // given.
        find(error.getWindow().getDecorView(), "再次尝试").performClick();
        assertTrue(error.isFinishing());
        ReaderActivity reader = follow(ReaderActivity.class);
        waitFor(() -> page(reader).startsWith("11000003002:"));
    }
}
