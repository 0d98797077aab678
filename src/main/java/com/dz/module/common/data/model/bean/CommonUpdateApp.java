/*
 * Carries an update-check result and turns its string flags into decisions.
 */
package com.dz.module.common.data.model.bean;

import android.text.TextUtils;

import com.dz.module.common.data.local.sp.SpData;

import java.io.Serializable;

public class CommonUpdateApp implements Serializable {

    public String id;
    public String updateVersion;
    public String introduction;
    public String versionSize;
    // 下载地址
    public String downloadUrl;
    // 是否有新版本 1有
    public String isNewVersion;
    // 更新类型
    public String mustUpdate;

    /**
     * 提醒强制更新
     */
    public boolean isForcedUpdate() {
        return !TextUtils.isEmpty(mustUpdate) && "3".equals(mustUpdate);
    }

    /**
     * 是否有新版本
     */
    public boolean isNewVersion() {
        return !TextUtils.isEmpty(isNewVersion) && "1".equals(isNewVersion);
    }

    /**
     * 是否显示升级弹窗
     */
    public boolean isShowNewVersionDialog() {
        // True when isNewVersion is "1" and mustUpdate is empty or not "1"; with mustUpdate "1" it
        // also needs the stored upDateTime to have passed, so the default 0 lets the dialog show
        // at once.
        return !TextUtils.isEmpty(isNewVersion)
                && "1".equals(isNewVersion)
                && (TextUtils.isEmpty(mustUpdate) || !TextUtils.equals("1", mustUpdate)
                || isUpdateTimeDue());
    }

    /**
     * 到时间继续提醒更新
     */
    private boolean isUpdateTimeDue() {
        Long now = System.currentTimeMillis();
        // Read from SpData's upDateTime item and unboxed in the comparison below.
        Long updateTime = SpData.getInstance().upDateTime.getValue();
        return now > updateTime;
    }
}
