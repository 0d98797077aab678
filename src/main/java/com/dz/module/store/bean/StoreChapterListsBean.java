/*
 * A book's chapter list together with its chapter key, as returned by the chapter list request.
 */
package com.dz.module.store.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Info 书目录
 */
public class StoreChapterListsBean implements Serializable {


    public String chapterKey ;
    public ArrayList<StoreChapterListsItemBean> chapterList;


}
