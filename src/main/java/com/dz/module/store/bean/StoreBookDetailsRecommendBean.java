/*
 * One recommended book entry: its id, display fields, state and chapter key, all as server
 * strings.
 */
package com.dz.module.store.bean;

import java.io.Serializable;

public class StoreBookDetailsRecommendBean implements Serializable {


    public String bookId;
    public String bookName;
    public String author;
    public String cover;
    public String state;
    public String chapterKey;
}
