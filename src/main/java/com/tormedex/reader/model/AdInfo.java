package com.tormedex.reader.model;

/**
 * Ad slot placement returned by the host for a page.
 */
public class AdInfo {
    public int adHeight; //广告高度
    public int adTop;   //广告位置
    public int adid;   //广告id
}
