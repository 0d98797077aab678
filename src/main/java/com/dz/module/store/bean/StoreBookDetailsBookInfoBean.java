/*
 * Book detail fields arrive as strings, and two helpers turn the finish flag and the last update
 * time into display text.
 */
package com.dz.module.store.bean;

import android.text.TextUtils;

import com.dz.module.base.utils.TimeUtils;

import java.io.Serializable;

public class StoreBookDetailsBookInfoBean implements Serializable {


    public String bookId;
    public String cover;
    public String bookName;
    public String description;
    public String author;
    public String chapterNum;
    public String wordCount;
    public String categoryText;
    public String lastChapterName;
    public String lastChapterId;
    public String lastChapterUtime;
    public String readNum;
    public String isFinish;
    public String state;
    public String chapterKey;
    public String currentCid;

    public long actionTime;


    public String getIsFinish(){

        String finishStr = "";

        // "0" yields the serializing label, "1" the finished label, and any other value, null
        // included, an empty string.
        if(TextUtils.equals("0",isFinish)){
            finishStr = "连载中";
        }else if (TextUtils.equals("1",isFinish)){
            finishStr = "已完结";
        }

        return finishStr;
    }

    public String getLastChapterTime(){

        String finishStr = "";

        // A finished book shows the finished label instead of a time span; otherwise an empty or
        // null lastChapterUtime leaves the result empty.
        if(TextUtils.equals("1",isFinish)){

            finishStr = "已完结";

        }else {

            if(!TextUtils.isEmpty(lastChapterUtime)){

                // The value is taken as seconds and scaled to milliseconds, so "1600000000"
                // becomes 1600000000000; non-numeric text makes Long.valueOf throw
                // NumberFormatException.
                long lastMills = Long.valueOf(lastChapterUtime) * 1000L;

                finishStr = TimeUtils.formatTimeSpan(lastMills,System.currentTimeMillis());

            }

        }

        return finishStr;
    }



}
