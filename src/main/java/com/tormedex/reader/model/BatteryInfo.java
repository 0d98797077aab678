/*
 * Holds a battery level and charging flag; getDefault returns level 100, not charging.
 */
package com.tormedex.reader.model;

public class BatteryInfo {
    public int level;
    public boolean isCharging;

    public BatteryInfo(int level, boolean isCharging) {
        this.level = level;
        this.isCharging = isCharging;
    }

    public static BatteryInfo getDefault() {
        return new BatteryInfo(100, false);
    }
}
