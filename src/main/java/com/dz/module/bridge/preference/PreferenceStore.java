/*
 * Key-value and privacy-permission store; AccountModule writes with putString and
 * setPrivacyAllowed and reads with isPrivacyAllowed.
 */
package com.dz.module.bridge.preference;

public interface PreferenceStore {
    /**
     * 保存值
     */
    void putString(String key, String value);

    /**
     * 隐私政策是否允许调用
     */
    void setPrivacyAllowed(boolean isAllow);

    /**
     * 获取隐私政策
     */
    boolean isPrivacyAllowed();
}
