/*
 * Response payload for a book detail call: the book's own info plus a list of recommended books.
 */
package com.dz.module.store.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Info 类似书详情-->注:StoreBookDetailsBookInfo为书本详情分类
 */
public class StoreBookDetailsBean implements Serializable {

    public StoreBookDetailsBookInfoBean bookInfo;
    public ArrayList<StoreBookDetailsRecommendBean> recommendBookList ;

}
