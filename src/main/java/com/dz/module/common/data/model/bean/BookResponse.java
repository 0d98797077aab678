/*
 * Copies a book's shelf fields from the public strings here into a new Book through getBook, so a
 * shelf entry can be built straight from the values received.
 */
package com.dz.module.common.data.model.bean;

import com.dz.module.common.data.local.db.bean.Book;

/**
 * A book sent by an H5 page to be added to the shelf.
 */
public class BookResponse {
    public String bookId;
    public String bookName;
    public String author;
    public String cover;
    public String state;
    public String chapterKey;
    public String currentCid;

    /**
     * Returns a fresh Book on every call; each field is assigned as is, so nulls pass through and
     * nothing checks that bookId is set.
     */
    public Book getBook() {
        Book book = new Book();
        book.bookId = bookId;
        book.bookName = bookName;
        book.author = author;
        book.cover = cover;
        book.state = state;
        book.chapterKey = chapterKey;
        book.currentCid = currentCid;
        return book;
    }
}
