/*
 * Describes one activity entry with an image, a jump target and a display window, and decides
 * whether the current time falls inside that window.
 */
package com.dz.module.common.data.model.bean;

import com.dz.module.base.utils.Logger;

import java.io.Serializable;

public class CommonActiveInfoBean implements Serializable {

    private long beginTime;

    private long endTime;

    // 图片类型
    private String type;

    // 图片地址
    private String imageUrl;

    // 跳转类型
    private String uri;

    // 跳转地址
    private String actionUrl;

    // 广告时长
    private int delayTime;


    /**
     * The raw value is multiplied by 1000 so it compares with System.currentTimeMillis(); a stored
     * 100 reads back as 100000.
     */
    public long getBeginTime() {
        return beginTime * 1000;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime * 1000;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isValidUrl() {
        long currentTime = System.currentTimeMillis();
        Logger.d("loading8 url是否在有效期内 ---currentTime--" + currentTime);
        Logger.d("loading8 url是否在有效期内 ---getBeginTime--" + getBeginTime());
        Logger.d("loading8 url是否在有效期内 ---getEndTime()--" + getEndTime());
        // Both bounds are inclusive: beginTime 100 and endTime 200 make the entry valid from
        // millisecond 100000 through 200000, while an entry whose times were never set has both
        // bounds 0 and is not valid at any later time.
        return currentTime >= getBeginTime() && currentTime <= getEndTime();
    }
}
