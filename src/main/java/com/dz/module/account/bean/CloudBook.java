package com.dz.module.account.bean;

/**
 * Plain holder for one book in the cloud shelf list; bookType marks comic or text.
 */
public class CloudBook {
    public String bookId;           //书id
    public String bookName;         //书名
    public String bookType;         //漫/文
    public String coverUrl;         //封面
    public String subtitle;         //标签
}
