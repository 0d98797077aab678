/*
 * Stores books, per-book catalogs and chapters in a greenDAO-backed SQLite database named
 * "ebook_sun", holding one writable connection for the object's lifetime. Reads and replace-style
 * saves each go through a fresh DAO session. Field updates and deletes call the raw SQLiteDatabase
 * directly, with where clauses built from the DAO column names. Chapters form a linked list
 * through their preChapter and nextChapter ids, so each neighbour lookup takes two queries, and
 * the update methods patch those links. Removing a book from the shelf sets operate to 2, which
 * moves it from queryActiveBooks to queryInactiveBooks instead of deleting the row.
 */
package com.dz.module.common.data.local.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.db.bean.Catalog;
import com.dz.module.common.data.local.db.bean.Chapter;
import com.dz.module.common.data.local.db.dao.BookDao;
import com.dz.module.common.data.local.db.dao.CatalogDao;
import com.dz.module.common.data.local.db.dao.ChapterDao;
import com.dz.module.common.data.local.db.dao.DaoMaster;
import com.dz.module.common.data.local.db.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * table query/insert/update/delete
 */
public class AppDatabase {

    /**
     * This is the same connection daoMaster wraps; the update and delete helpers write through it
     * directly.
     */
    private SQLiteDatabase db;
    private DaoMaster daoMaster;

    public AppDatabase(Context context) {
        this.db = new DbOpenHelper(context, "ebook_sun").getWritableDatabase();
        daoMaster = new DaoMaster(db);
    }

    /**
     * A new session on each call means entities loaded in one call are not cached for the next.
     */
    private DaoSession getDaoSession() {
        return daoMaster.newSession();
    }

    //////////////////////////////////////////////
    //                  Book
    //////////////////////////////////////////////

    public void saveBook(Book book) {
        // insertOrReplace overwrites any row that has the same primary key.
        getDaoSession().getBookDao().insertOrReplace(book);
    }

    public Book queryBookById(String bookId) {
        // A null or empty id returns null without running a query.
        if(TextUtils.isEmpty(bookId))
            return null;

        QueryBuilder<Book> query = getDaoSession().getBookDao().queryBuilder();
        query.where(BookDao.Properties.bookId.eq(bookId));
        // unique() returns null when no row matches and throws when more than one does.
        return query.unique();
    }

    public List<Book> queryActiveBooks() {
        QueryBuilder<Book> query = getDaoSession().getBookDao().queryBuilder();
        // Active means on the shelf (isAddShelf true) and not marked removed (operate not 2); both
        // conditions must hold.
        query.where(BookDao.Properties.operate.notEq(Integer.valueOf(2)),
                BookDao.Properties.isAddShelf.eq(Boolean.valueOf(true)));
        return query.list();
    }

    public List<Book> queryInactiveBooks() {
        QueryBuilder<Book> query = getDaoSession().getBookDao().queryBuilder();
        // isAddShelf is ignored here, so every book with operate 2 is returned.
        query.where(BookDao.Properties.operate.eq(Integer.valueOf(2)));
        return query.list();
    }

    public List<Book> queryAllBooks() {
        return getDaoSession().getBookDao().queryBuilder().list();
    }

    //////////////////////////////////////////////
    //                  Catalog
    //////////////////////////////////////////////

    public void saveCatalog(Catalog catalog) {
        getDaoSession().getCatalogDao().insertOrReplace(catalog);
    }

    public Catalog queryCatalogById(String bookId) {
        QueryBuilder<Catalog> query = getDaoSession().getCatalogDao().queryBuilder();
        // The lookup is by bookId, so each book is expected to have at most one catalog row for
        // unique() to succeed.
        query.where(CatalogDao.Properties.bookId.eq(bookId));
        return query.unique();
    }

    //////////////////////////////////////////////
    //                Chapter
    //////////////////////////////////////////////

    public void saveChapter(Chapter chapter) {
        ChapterDao dao = getDaoSession().getChapterDao();
        QueryBuilder<Chapter> query = dao.queryBuilder();
        // Any existing row with the same book and chapter id is deleted before the insert, so the
        // pair stays unique and the unique() call in queryChapter does not throw.
        query.where(ChapterDao.Properties.bookId.eq(chapter.bookId),ChapterDao.Properties.chapterId.eq(chapter.chapterId));
        // The delete skips detaching cached entities; that matters little because this session is
        // used only inside this method.
        query.buildDelete().executeDeleteWithoutDetachingEntities();
        dao.insert(chapter);
    }

    public Chapter queryChapter(String bookId, String chapterId) {
        if(TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId))
            return null;

        QueryBuilder<Chapter> query = getDaoSession().getChapterDao().queryBuilder();
        query.where(ChapterDao.Properties.bookId.eq(bookId), ChapterDao.Properties.chapterId.eq(chapterId));
        return query.unique();
    }

    public Chapter queryNextChapter(String bookId, String chapterId) {
        // Follows current.nextChapter. The result is null if the current chapter is absent or its
        // nextChapter is empty, because queryChapter rejects empty ids.
        Chapter current = queryChapter(bookId, chapterId);
        if(current != null) {
            return queryChapter(current.bookId, current.nextChapter);
        }
        return null;
    }

    public Chapter queryPreviousChapter(String bookId, String chapterId) {
        // Mirrors queryNextChapter but follows preChapter.
        Chapter current = queryChapter(bookId, chapterId);
        if(current != null) {
            return queryChapter(current.bookId, current.preChapter);
        }
        return null;
    }

    public void updateNextChapter(String cid, String chapterId, String nextChapter) {
        // Builds "<bookId column>=? and <chapterId column>=?", binding cid as the book id. If no
        // row matches, nothing changes and no error is raised.
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(ChapterDao.Properties.bookId.columnName).
                append("=? and ").
                append(ChapterDao.Properties.chapterId.columnName).
                append("=?");
        ContentValues values = new ContentValues();
        values.put(ChapterDao.Properties.nextChapter.columnName, nextChapter);
        // The table name is spelled out here as "Chapter" and must match the table greenDAO
        // creates for ChapterDao.
        db.update("Chapter", values, whereBuilder.toString(), new String[]{cid,chapterId});
    }

    public void updatePreChapter(String cid,String chapterId,String preChapter) {
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(ChapterDao.Properties.bookId.columnName).
                append("=? and ").
                append(ChapterDao.Properties.chapterId.columnName).
                append("=?");
        ContentValues values = new ContentValues();
        values.put(ChapterDao.Properties.preChapter.columnName, preChapter);
        db.update("Chapter", values, whereBuilder.toString(), new String[]{cid,chapterId});
    }

    public void updateChapterPos(String cid,String chapterId,long pos){
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(ChapterDao.Properties.bookId.columnName).
                append("=? and ").
                append(ChapterDao.Properties.chapterId.columnName).
                append("=?");
        ContentValues values = new ContentValues();
        values.put(ChapterDao.Properties.currentPos.columnName, pos);
        // Stores the reading offset pos in currentPos for that one chapter row only.
        db.update("Chapter", values, whereBuilder.toString(), new String[]{cid,chapterId});
    }

    public void updateChapterKey(String cid, String chapterKey) {
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(BookDao.Properties.bookId.columnName).
                append("=?");
        ContentValues values = new ContentValues();
        values.put(BookDao.Properties.chapterKey.columnName, chapterKey);
        // cid is matched against the Book table's bookId column.
        db.update("Book", values, whereBuilder.toString(), new String[]{cid});
    }

    public void updateLocalChapterKey(String cid, String localChapterKey) {
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(BookDao.Properties.bookId.columnName).
                append("=?");
        ContentValues values = new ContentValues();
        values.put(BookDao.Properties.localChapterKey.columnName, localChapterKey);
        db.update("Book", values, whereBuilder.toString(), new String[]{cid});
    }

    public void updateCurrentCid(String cid, String currentCid) {
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(BookDao.Properties.bookId.columnName).
                append("=?");
        ContentValues values = new ContentValues();
        values.put(BookDao.Properties.currentCid.columnName, currentCid);
        // actionTime is stamped in wall-clock milliseconds at the same time the current chapter
        // changes.
        values.put(BookDao.Properties.actionTime.columnName, System.currentTimeMillis());
        db.update("Book", values, whereBuilder.toString(), new String[]{cid});
    }

    public void removeBookFromShelf(Book book) {
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(BookDao.Properties.bookId.columnName).
                append("=?");
        ContentValues values = new ContentValues();
        // Only operate and actionTime change; isAddShelf and the book's chapter and catalog rows
        // stay as they were.
        values.put(BookDao.Properties.operate.columnName, Integer.valueOf(2));
        values.put(BookDao.Properties.actionTime.columnName, System.currentTimeMillis());
        db.update("Book", values, whereBuilder.toString(), new String[]{book.bookId});
    }

    public void deleteChapters(String bookId) {
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(ChapterDao.Properties.bookId.columnName).
                append("=?");
        // Only Chapter rows are removed; the Book and Catalog rows need deleteBook and
        // deleteCatalog.
        db.delete("Chapter", whereBuilder.toString(), new String[]{bookId});
    }

    public void deleteCatalog(String bookId) {
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(CatalogDao.Properties.bookId.columnName).
                append("=?");
        db.delete("Catalog", whereBuilder.toString(), new String[]{bookId});
    }

    public void deleteBook(String bookId) {
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(BookDao.Properties.bookId.columnName).
                append("=?");
        db.delete("Book", whereBuilder.toString(), new String[]{bookId});
    }

    public boolean hasChapter(String bookId, String chapterId) {
        // Goes through queryChapter, so empty ids give false, and duplicate rows make unique()
        // throw.
        Chapter chapter = queryChapter(bookId, chapterId);
        return chapter != null;
    }

}
