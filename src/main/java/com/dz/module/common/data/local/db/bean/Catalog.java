package com.dz.module.common.data.local.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * The chapter list of a book, stored as the JSON the server sent.
 */
@Entity(nameInDb = "Catalog")
public class Catalog {
    @Id
    public String bookId;
    public String json;

    @Generated
    public Catalog(String bookId, String json) {
        this.bookId = bookId;
        this.json = json;
    }

    @Generated
    public Catalog() {
    }
}
