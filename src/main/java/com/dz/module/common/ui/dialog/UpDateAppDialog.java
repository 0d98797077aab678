/*
 * Bottom-sheet dialog offering the app update held in UpdateManager's updateApp value. bindViews
 * compares the installed versionName with the offered version and dismisses when they match.
 * Otherwise it fills the title, notes and buttons, and looks for an APK already stored at a path
 * built from the download URL's file name. A stored APK is kept only if matchesInstalledApp finds
 * the same package name and signature set as the installed app; in that case OK installs it, and
 * otherwise OK starts a download. A forced update cannot be cancelled, and leaving it through
 * cancel or back restarts the app.
 */
package com.dz.module.common.ui.dialog;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.utils.FileUtils;
import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.activity.AppInitializer;
import com.dz.module.common.binding.DialogBinding;
import com.dz.module.common.manager.UpdateManager;
import com.dz.module.common.data.model.bean.CommonUpdateApp;
import com.dz.module.common.helper.ActivityTracker;
import com.dz.module.common.helper.DownloadManager;
import com.dz.module.common.helper.FileProviderUtil;
import com.dz.module.common.helper.StoragePath;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpDateAppDialog extends AlertDialogFragment<DialogBinding> {
    private CommonUpdateApp updateInfo;
    private String apkPath;
    /**
     * Set by bindViews when a non-empty, matching APK already exists. onClick checks the file
     * again before installing it.
     */
    private boolean downloaded = false;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.windowAnimations = ResourceIds.StyleResources.ActionSheetDialogAnimation;
        window.setAttributes(wmlp);
    }

    @Override
    protected void prepareData() {
        // Read once during onCreateView. A null value makes bindViews do nothing, leaving the
        // layout without texts or click listeners.
        updateInfo = UpdateManager.getInstance().updateApp.getValue();
    }

    @Override
    protected void createLayout() {
        inflateBinding(ResourceIds.LayoutResources.update_app_dialog);
    }

    @Override
    protected void bindViews() {
        if (updateInfo != null) {
            try {
                // The "" prefix turns a null versionName into the string "null" instead of null.
                String currentVersion = "" + BaseApp.getInstance().getPackageManager().getPackageInfo(BaseApp.getInstance().getPackageName(), 0).versionName;
                String newVersion = updateInfo.updateVersion;
                // Any difference counts, so "3.1.0" installed against "3.2.0" offered shows the
                // dialog, while equal strings dismiss it at once.
                if (!TextUtils.equals(currentVersion, newVersion)) {
                    String content = updateInfo.introduction;
                    String updateVersion = updateInfo.updateVersion;
                    binding.titleText.setText("升级到" + (updateVersion) + "啦！建议您立即更新！");
                    // flag is the two-character sequence backslash and n, so escaped line breaks
                    // in the introduction become real ones.
                    String flag = "\\n";
                    //特殊字符问题
                    String changeContent = content.replace(flag, "\n");
                    binding.messageText.setText(changeContent);
                    String fileName = FileUtils.getFileName(updateInfo.downloadUrl);
                    // For example, a download URL whose file name is app-1.apk gives the storage
                    // root followed by /.ishugui/app-1.apk.
                    apkPath = StoragePath.getInstance().getStoragePath() + "/.ishugui/" + fileName;
                    File file = new File(apkPath);
                    // A non-empty file that fails the package or signature match is deleted, so
                    // the next check falls through to the download branch.
                    if (FileUtils.isFileExists(apkPath) && file.length() > 0 && !matchesInstalledApp(file)) {
                        file.delete();
                    }
                    if (FileUtils.isFileExists(apkPath) && file.length() > 0) {
                        //如果文件存在，直接安装
                        downloaded = true;
                        binding.promptText.setText("已在WIFI环境下为您下载好新版安装包,可零流量更新到最新版本。");
                        binding.okText.setText("立即安装");
                        binding.promptText.setVisibility(View.VISIBLE);
                    } else {
                        downloaded = false;
                        // On Wi-Fi no traffic notice is needed, so the prompt stays hidden.
                        if (ActivityTracker.getInstance().isWifiConnected()) {

                            binding.promptText.setVisibility(View.GONE);
                        } else {
                            binding.promptText.setText("您当前处于非WIFI网络环境下,继续使用可能产生流量。");
                            binding.promptText.setVisibility(View.VISIBLE);
                        }
                        binding.okText.setText("下载并安装");
                    }

                    if (updateInfo.isForcedUpdate()) {
                        binding.cancelText.setText("退出App");
                    } else {
                        binding.cancelText.setText("取消");
                    }
                } else {
                    //不升级
                    dismiss();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            setClickListeners(binding.okText, binding.cancelText);
            // Non-cancelable blocks the default cancel, but the base back-key handler still routes
            // back presses to dismissDialog.
            if (updateInfo.isForcedUpdate()) {
                //强制更新、禁掉返回视图
                setCancelable(false);
            }
        }
    }

    //自定义销毁
    @Override
    public void dismissDialog() {
        // A forced update restarts the app instead of closing the dialog. Otherwise it dismisses,
        // and the base call then does nothing more once the dialog is no longer showing.
        if (updateInfo != null && updateInfo.isForcedUpdate()) {
            AppInitializer appInitializer = new AppInitializer();
            appInitializer.restartApp();
        } else {
            dismiss();
        }
        super.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the binding's own fields, not by id.
        if (v == binding.cancelText) {
            dismiss();
            if (updateInfo != null && updateInfo.isForcedUpdate()) {
                AppInitializer appInitializer = new AppInitializer();
                appInitializer.restartApp();
            }
        } else if (v == binding.okText) {
            // The archive is verified again at click time, because the file could have changed
            // since bindViews.
            if (downloaded && !TextUtils.isEmpty(apkPath) && matchesInstalledApp(new File(apkPath))) {
                Logger.info("robin---FileProvider--filePath--" + apkPath);
                File file = new File(apkPath);
                FileProviderUtil.install(BaseApp.getInstance(), file);
            } else {
                //开始下载、关闭弹窗！
                if (ActivityTracker.getInstance().isNetworkConnected()) {
                    if (updateInfo != null) {
                        long fileSize = 0;
                        // versionSize is parsed as a long, and an empty or unparseable value
                        // passes 0 to the download.
                        if (!TextUtils.isEmpty(updateInfo.versionSize)) {
                            try {
                                fileSize = Long.parseLong(updateInfo.versionSize);
                            } catch (Exception e) {
                                fileSize = 0;
                            }
                        }
                        DownloadManager.getInstance().download(updateInfo.downloadUrl, apkPath, true, fileSize);
                    }
                } else {
                    ToastUtils.show("网络不可用,请检测网络设置");
                }
            }
            // A non-forced dialog closes after either branch; a forced one stays open so that OK
            // can be pressed again.
            if (!updateInfo.isForcedUpdate()) {
                dismiss();
            }
        }
    }

    /**
     * Returns true only when the file parses as an archive, names this app's package, carries at
     * least one signature, and has a signature set equal to the installed one. Any exception gives
     * false.
     */
    private boolean matchesInstalledApp(File file) {
        try {
            PackageManager pm = BaseApp.getInstance().getPackageManager();
            String packageName = BaseApp.getInstance().getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !packageName.equals(archive.packageName) || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

}
