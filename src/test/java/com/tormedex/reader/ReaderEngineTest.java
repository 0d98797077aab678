/*
 * Robolectric tests of the reader engine. setUp writes a sixty-paragraph chapter as UTF-8 and
 * places a DzReaderLayout in an activity, with a listener that records next-page turns and
 * menu-area taps. The tests cover three things: ChapterDocument pages hold every character with
 * byte end positions, the layout turns pages by tap and by turnPrePage, and EncodingDetector and
 * PageRenderer handle a byte-order mark, no mark, and GBK bytes. The IO scheduler is swapped for a
 * trampoline so background loading runs on the calling thread, and tearDown restores it.
 */
package com.tormedex.reader;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.page.ChapterDocument;
import com.tormedex.reader.page.DocContent;
import com.tormedex.reader.page.EncodingDetector;
import com.tormedex.reader.page.PageRenderer;
import com.tormedex.reader.page.TextPage;
import com.tormedex.reader.widget.DzAnimView;
import com.tormedex.reader.widget.DzReaderLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** A chapter file as the app stores it, laid out into pages and turned by taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderEngineTest {
    /**
     * The chapter title, written as the first line of the content.
     */
    private static final String TITLE = "第1章 Hello World";

    private Activity activity;
    private DzReaderLayout reader;
    private File chapter;
    private String content;
    /**
     * Page indexes passed to onTurnNextPage, in the order they arrive.
     */
    private final List<Integer> nextTurns = new ArrayList<>();
    private int menuClicks;

    @Before
    public void setUp() throws Exception {
        // The trampoline runs IO work on the calling thread, so loads finish before the next line.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder sb = new StringBuilder(TITLE + "\n");
        // Sixty paragraphs, each with a full-width indent and a blank line after it, enough to
        // fill more than two pages.
        for (int i = 1; i <= 60; i++) {
            sb.append("　　第").append(i).append("段，他说：“Good morning, reader ").append(i).append("!” 然后继续阅读这本小说。\n\n");
        }
        content = sb.toString();
        // the app's FileCache writes chapters through FileWriter: UTF-8, no byte-order mark
        chapter = new File(activity.getFilesDir(), "c1.dzf");
        Files.write(chapter.toPath(), content.getBytes(UTF_8));
        reader = new DzReaderLayout(activity);
        reader.setReaderListener(new ReaderListenerAdapter() {
            @Override
            public void onTurnNextPage(int pageIndex, int pageCount, boolean isAd) {
                nextTurns.add(pageIndex);
            }

            @Override
            public void onMenuAreaClick() {
                menuClicks++;
            }
        });
        activity.setContentView(reader);
        // Drains the looper so the layout has a size before getWidth is used.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private AkDocInfo info() {
        AkDocInfo info = new AkDocInfo();
        info.path = chapter.getPath();
        info.bookId = "b1";
        info.chapterId = "c1";
        return info;
    }

    private ChapterDocument laidOut() {
        // Uses the layout's own page styler, so pages match what the reader draws.
        ChapterDocument doc = new ChapterDocument(reader.getRenderManager().getPageStyler(), info());
        assertTrue(doc.loadContent());
        assertTrue(doc.layoutPages(reader));
        return doc;
    }

    @Test
    public void chapterFileIsPaginatedWithoutLosingText() throws Exception {
        // a character outside the basic plane is 4 bytes in the file, 2 chars in the text
        content = content.replace("reader 2!", "reader 2! \uD83D\uDE00");
        // The file is rewritten, since setUp already wrote it without the extra character.
        Files.write(chapter.toPath(), content.getBytes(UTF_8));
        ChapterDocument doc = laidOut();
        assertTrue(doc.getPageCount() > 2);
        StringBuilder raw = new StringBuilder();
        StringBuilder shown = new StringBuilder();
        long lastPos = 0;
        for (TextPage page : doc.pages) {
            for (DzChar c : page.chars) {
                raw.append(c.ch);
                // End positions rise strictly and are byte offsets, so the last one equals the
                // file's byte length.
                assertTrue(c.endPosition > lastPos);
                lastPos = c.endPosition;
            }
            shown.append(page.getText());
        }
        // The raw characters rebuild the file text exactly.
        assertEquals(content, raw.toString());
        assertEquals(content.getBytes(UTF_8).length, lastPos);
        // indents and blank lines are swallowed, the title keeps its space
        assertEquals(content.replace("　", "").replace("\n", ""), shown.toString());
        // Page text has no separator between the title and the first paragraph, or between
        // paragraphs.
        assertTrue(doc.getPage(0).getText().startsWith(TITLE
                + "第1段，他说：“Good morning, reader 1!” 然后继续阅读这本小说。第2段，他说："));
    }

    @Test
    public void tapOnRightThirdTurnsToNextPage() {
        ChapterDocument doc = laidOut();
        reader.loadDocument(info());
        shadowOf(getMainLooper()).idle();
        assertEquals(doc.getPage(0).getText(), reader.getDocument().pageText);

        // A point 10 px from the right edge lies in the right third.
        tap(reader.getWidth() - 10);
        // Up to twenty 50 ms steps, calling computeScroll by hand to run the turn animation,
        // stopping once a turn is reported.
        for (int i = 0; i < 20 && nextTurns.isEmpty(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            ((DzAnimView) reader.getAnimView()).computeScroll();
        }
        // Exactly one turn, reported with index 1, the new page.
        assertEquals(Arrays.asList(1), nextTurns);
        assertEquals(doc.getPage(1).getText(), reader.getDocument().pageText);

        // the app's own turn (press, 1px move, release) on the left edge goes back
        reader.turnPrePage();
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            ((DzAnimView) reader.getAnimView()).computeScroll();
        }
        assertEquals(doc.getPage(0).getText(), reader.getDocument().pageText);

        // The middle of the screen is the menu area, so no turn happens and one menu click is
        // counted.
        tap(reader.getWidth() / 2);
        assertEquals(1, menuClicks);
    }

    private void tap(int x) {
        long t = SystemClock.uptimeMillis();
        // Press and release 60 ms apart at the same point, y 100.
        reader.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 100, 0));
    }

    @Test
    public void encodingDetectorTellsBomFromNoBom() throws Exception {
        byte[] body = content.getBytes(UTF_8);
        // The first three bytes EF BB BF are the UTF-8 byte-order mark.
        byte[] withBom = new byte[body.length + 3];
        withBom[0] = (byte) 0xEF;
        withBom[1] = (byte) 0xBB;
        withBom[2] = (byte) 0xBF;
        System.arraycopy(body, 0, withBom, 3, body.length);
        File bom = new File(activity.getFilesDir(), "bom.txt");
        Files.write(bom.toPath(), withBom);
        File gbk = new File(activity.getFilesDir(), "gbk.txt");
        // The same text as GBK bytes, which have no mark.
        Files.write(gbk.toPath(), content.getBytes("GBK"));

        assertEquals("UTF-8", EncodingDetector.getEncoding(bom));
        assertEquals("UTF-8-NOBOM", EncodingDetector.getEncoding(chapter));
        PageRenderer renderer = new PageRenderer(activity);
        DocContent bomText = renderer.loadDocContent(bom.getPath(), 0, 0);
        // skipBytes is 3 for the mark and 0 without it, and the text excludes the mark either way.
        assertEquals(3, bomText.skipBytes);
        assertEquals(content, bomText.text.toString());
        DocContent plain = renderer.loadDocContent(chapter.getPath(), 0, 0);
        assertEquals(0, plain.skipBytes);
        assertEquals(content, plain.text.toString());
        // anything else is read as GBK
        assertEquals(content, renderer.loadDocContent(gbk.getPath(), 0, 0).text.toString());
    }
}
