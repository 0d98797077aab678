/*
 * Holds the activity entries returned by ActiveRequest, one list for the loading page and one for
 * the bookshelf page.
 */
package com.dz.module.common.data.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonActiveBean implements Serializable {

    // 首页加载页
    private ArrayList<CommonActiveInfoBean> loading;

    // 书架页 弹窗
    private ArrayList<CommonActiveInfoBean> bookShelf;

    public ArrayList<CommonActiveInfoBean> getLoading() {
        return loading;
    }

    public void setLoading(ArrayList<CommonActiveInfoBean> loading) {
        this.loading = loading;
    }

    public ArrayList<CommonActiveInfoBean> getBookShelf() {
        return bookShelf;
    }

    public void setBookShelf(ArrayList<CommonActiveInfoBean> bookShelf) {
        this.bookShelf = bookShelf;
    }
}
