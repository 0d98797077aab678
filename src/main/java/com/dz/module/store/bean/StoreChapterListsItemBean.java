/*
 * One chapter entry: its id, its name and its integer position index.
 */
package com.dz.module.store.bean;

import java.io.Serializable;

public class StoreChapterListsItemBean implements Serializable {


    public String chapterId ;
    public String chapterName ;
    public int chapterIndex ;


}
