/*
 * Turns the gap between two millisecond times into a relative label. It checks the units from
 * smallest to largest and truncates to whole units.
 */
package com.dz.module.base.utils;

public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * @return how long before nowMs fromMs was: "刚刚", "N分钟前", "N小时前" or "N天前"
     */
    public static String formatTimeSpan(long fromMs, long nowMs) {
        long span = nowMs - fromMs;
        // A negative span, where fromMs is after nowMs, also gives 刚刚.
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            return span / MINUTE + "分钟前";
        } else if (span < DAY) {
            // For example, 90 minutes is 5,400,000 ms, and 5,400,000 / 3,600,000 = 1, giving 1小时前.
            return span / HOUR + "小时前";
        }
        return span / DAY + "天前";
    }
}
