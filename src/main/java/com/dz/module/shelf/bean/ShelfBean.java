/*
 * Holds the book list of one shelf answer. The getter returns the stored list itself, not a copy.
 */
package com.dz.module.shelf.bean;

import com.dz.module.common.data.local.db.bean.Book;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the shelf sync (302): the user's shelf as the server holds it.
 */
public class ShelfBean implements Serializable {
    private ArrayList<Book> bookList;

    public ArrayList<Book> getBookList() {
        return bookList;
    }
}
