/*
 * One chapter range choice in a chapter dialog, with its index bounds, a selection flag and its
 * position in the dialog.
 */
package com.dz.module.store.bean;

import java.io.Serializable;

public class StoreChapterDialogBean implements Serializable {


    public String title ;
    public int startChapterIndex ;
    public int endChapterIndex ;

    public boolean isSelect ;

    public int mDialogPosition ;

    /**
     * 章节范围标题，如 "1-50 章"
     */
    public String getTitle(){

       // Built from the two indexes on every call.
       String title =  startChapterIndex + "-" + endChapterIndex + " 章";

        return title;
    }


}
