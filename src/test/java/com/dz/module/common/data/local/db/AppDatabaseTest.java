/*
 * Tests AppDatabase on a Robolectric application, building a new instance before every test. The
 * helpers book and chapter save rows, and the tests then read them back through the query methods.
 * The shelf test checks how removing a book from the shelf splits the saved books between the
 * active, inactive and full lists. The chapter test follows the pre and next links, the stored
 * position and deletion. The catalog test checks that a second save under the same id replaces the
 * JSON, and that key updates reach the book row.
 */
package com.dz.module.common.data.local.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dz.module.base.app.BaseApp;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.db.bean.Catalog;
import com.dz.module.common.data.local.db.bean.Chapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Books, chapters and catalogs saved and read back by the names the shelf, reader and store use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AppDatabaseTest {
    /**
     * Reassigned in setUp, so no test sees the instance of another test.
     */
    private AppDatabase db;

    @Before
    public void setUp() {
        db = new AppDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Saves a book with bookName "name" plus the id and chapterKey "k1", and returns the object
     * that was saved. The onShelf and operate arguments are the only fields that differ between
     * the shelf test's books.
     */
    private Book book(String id, boolean onShelf, int operate) {
        Book book = new Book(id, "name" + id, "author", "cover", "", "1", "k1", onShelf, operate, "c1", "", 5L, 0, "");
        db.saveBook(book);
        return book;
    }

    /**
     * Every chapter belongs to book "b". An empty pre or next means the chapter has no neighbour
     * on that side.
     */
    private void chapter(String id, String pre, String next) {
        Chapter chapter = new Chapter();
        chapter.bookId = "b";
        chapter.chapterId = id;
        chapter.chapterName = "第" + id + "章";
        chapter.preChapter = pre;
        chapter.nextChapter = next;
        db.saveChapter(chapter);
    }

    @Test
    public void shelfListHoldsOnlyBooksOnTheShelf() {
        book("1", true, 1);
        book("2", true, 1);
        book("3", false, 0);
        // The book is read back by id before removal, so the call works on the stored row and not
        // on a local object.
        db.removeBookFromShelf(db.queryBookById("2"));

        List<Book> shelf = db.queryActiveBooks();
        assertEquals(1, shelf.size());
        assertEquals("name1", shelf.get(0).bookName);
        assertEquals("k1", shelf.get(0).chapterKey);
        assertTrue(shelf.get(0).isAddShelf);
        // Of the three saved books, one stays active and one is counted inactive after the
        // removal.
        assertEquals(1, db.queryInactiveBooks().size());
        // queryAllBooks still returns all three books, so removal from the shelf keeps the row.
        assertEquals(3, db.queryAllBooks().size());
        // An empty id finds no book.
        assertNull(db.queryBookById(""));
    }

    @Test
    public void chaptersAreLinkedBothWays() {
        chapter("1", "", "2");
        chapter("2", "1", "");
        // Chapter 2 is saved a second time with the same values, and the lookups below must still
        // return one chapter for it.
        chapter("2", "1", "");
        assertEquals("第2章", db.queryNextChapter("b", "1").getChapterName());
        assertEquals("1", db.queryPreviousChapter("b", "2").chapterId);
        // Chapter 2 was saved with next "", so there is nothing after it and the query returns
        // null.
        assertNull(db.queryNextChapter("b", "2"));

        // A chapter ordered as "next" of 2 links 2 forward (setNextChapter); one ordered as
        // "previous" of 1 links 1 back (setPreChapter).
        chapter("3", "2", "");
        db.updateNextChapter("b", "2", "3");
        chapter("0", "", "1");
        db.updatePreChapter("b", "1", "0");
        // After both updates the chain runs 0, 1, 2, 3 in both directions.
        assertEquals("3", db.queryNextChapter("b", "2").chapterId);
        assertEquals("0", db.queryPreviousChapter("b", "1").chapterId);

        db.updateChapterPos("b", "3", 42L);
        assertEquals(42L, db.queryChapter("b", "3").currentPos);
        assertTrue(db.hasChapter("b", "3"));
        // The helper saves no content for a chapter, and isAvailable is false for it.
        assertFalse(db.queryChapter("b", "3").isAvailable());
        // deleteChapters takes the book id only, so it removes every chapter of "b".
        db.deleteChapters("b");
        assertFalse(db.hasChapter("b", "3"));
    }

    @Test
    public void catalogAndChapterKeysAreStored() {
        book("1", true, 1);
        db.saveCatalog(new Catalog("1", "[]"));
        // The second save under id "1" replaces the first JSON, as the assertion below shows.
        db.saveCatalog(new Catalog("1", "[{\"chapterId\":\"9\"}]"));
        assertEquals("[{\"chapterId\":\"9\"}]", db.queryCatalogById("1").json);

        db.updateChapterKey("1", "k9");
        db.updateLocalChapterKey("1", "k9");
        db.updateCurrentCid("1", "c7");
        Book book = db.queryBookById("1");
        assertEquals("k9", book.chapterKey);
        assertEquals("k9", book.localChapterKey);
        assertEquals("c7", book.currentCid);
        // The key and cid updates also advance actionTime beyond 5.
        assertTrue(book.actionTime > 5L);

        db.deleteCatalog("1");
        db.deleteBook("1");
        // After deletion, both lookups return null instead of a stale row.
        assertNull(db.queryCatalogById("1"));
        assertNull(db.queryBookById("1"));
    }
}
