/*
 * Notice contract; AccountModule.onReset reaches it only through showNotice.
 */
package com.dz.module.bridge.notice;

public interface NoticeNavigator {

    /**
     * 显示消息
     */
    void showNotice();

    /**
     * 消息数量
     */
    void showNoticeCount(int count);

    /**
     * 清除消息
     */
    void clearNotice();
}
