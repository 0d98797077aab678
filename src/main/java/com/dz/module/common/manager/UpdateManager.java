/*
 * Checks the server for a newer app build, stores the answer in an observable, and on request
 * either shows the update dialog at once or downloads the package first. handleUpdate reads only
 * the current observable value, so checkUpdate must have delivered a result before handleUpdate
 * can act. Prompt type "1" is limited to once a day through a stored deadline, while types "2" and
 * "3" prompt every time. Every path that prompts sets the shared isLoggingIn flag.
 */
package com.dz.module.common.manager;

import android.text.TextUtils;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.utils.FileUtils;
import com.dz.module.common.base.UiPage;
import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.CommonUpdateApp;
import com.dz.module.common.data.model.request.UpdateAppRequest;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.helper.ActivityTracker;
import com.dz.module.common.helper.DownloadManager;
import com.dz.module.common.helper.StoragePath;
import com.dz.module.common.ui.dialog.UpDateAppDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

public class UpdateManager {

    private static UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    public ObservableData<CommonUpdateApp> updateApp;

    public UpdateManager() {
        updateApp = new ObservableData<>();
    }

    /**
     * 检查App更新
     */
    public void checkUpdate() {
        // The last answer is dropped, so a page that observes from now on gets only this check's.
        updateApp.setValue(null);
        BaseObserver<HttpResponseModel<CommonUpdateApp>> observer = new BaseObserver<HttpResponseModel<CommonUpdateApp>>() {
            @Override
            public void onSuccess2(HttpResponseModel<CommonUpdateApp> response) {
                if (response.getData() != null) {
                    updateApp.setValue(response.getData());
                }
            }

            @Override
            public void onFailure(AppHttpException appException) {

            }

            @Override
            public void onFinish2() {

            }
        };
        // A failure leaves the value null from the reset above, so a following handleUpdate does
        // nothing.
        UpdateAppRequest.create()
                .configure()
                .start(observer)
                .setTag(BaseApp.getInstance().getClass().getName())
                .execute();
    }

    /**
     * 检查是否已经触发了更新
     *
     * @return boolean
     */
    private boolean isUpdateTimeExpired() {
        Long currentTime = System.currentTimeMillis();
        Long updateTime = SpData.getInstance().upDateTime.getValue();
        // The comparison is strict, so at exactly the stored deadline the update still counts as
        // not due.
        return currentTime > updateTime;
    }

    /**
     * 处理更新逻辑
     */
    public void handleUpdate(final UiPage page) {
        CommonUpdateApp commonUpdateApp = updateApp.getValue();
        // Returns quietly when no answer is stored, the version is not newer, or the download URL
        // is empty.
        if (commonUpdateApp != null) {
            if (commonUpdateApp.isNewVersion()) {
                if (TextUtils.isEmpty(commonUpdateApp.downloadUrl)) {
                    return;
                }

                String fileName = FileUtils.getFileName(commonUpdateApp.downloadUrl);
                // The package path is the storage root plus a hidden folder plus the file name
                // taken from the URL; the existence checks below use this path.
                String filePath = StoragePath.getInstance().getStoragePath() + "/.ishugui/" + fileName;
                final File file = new File(filePath);

                // 普通更新
                if (TextUtils.equals("1", commonUpdateApp.mustUpdate)) {
                    if (!isUpdateTimeExpired()) {
                        return;
                    }
                    // 设置触发更新的时间点
                    SpData.getInstance().upDateTime.setValue(System.currentTimeMillis() + (24 * 60 * 60 * 1000));

                    // The dialog appears right away when the app is in the background or a file
                    // already exists at the path; only a foreground app without the file downloads
                    // first and shows the dialog when the download ends.
                    if (!ActivityTracker.getInstance().isForeground() || FileUtils.isFileExists(filePath) || file.length() > 0) {
                        UpDateAppDialog upDateAppDialog = new UpDateAppDialog();
                        UserStateHolder.getInstance().isLoggingIn = true;
                        upDateAppDialog.showDialog(page);
                    } else {
                        UserStateHolder.getInstance().isLoggingIn = true;
                        downloadApk(page, commonUpdateApp, filePath);
                    }
                } else if (TextUtils.equals("2", commonUpdateApp.mustUpdate) || TextUtils.equals("3", commonUpdateApp.mustUpdate)) {
                    // 强制更新
                    if (!ActivityTracker.getInstance().isForeground() || FileUtils.isFileExists(filePath) || file.length() > 0) {
                        UpDateAppDialog upDateAppDialog = new UpDateAppDialog();
                        UserStateHolder.getInstance().isLoggingIn = true;
                        upDateAppDialog.showDialog(page);
                    } else {
                        downloadApk(page, commonUpdateApp, filePath);
                        UserStateHolder.getInstance().isLoggingIn = true;
                    }
                }
            }
        }
    }

    /**
     * 下载Apk
     *
     * @param page              页面
     * @param commonUpdateApp   app
     * @param filePath          filePath
     */
    private void downloadApk(final UiPage page, final CommonUpdateApp commonUpdateApp, String filePath) {
        long fileSize = 0;
        // An empty or non-numeric size leaves fileSize at 0 instead of failing the download.
        if (!TextUtils.isEmpty(commonUpdateApp.versionSize)) {
            try {
                fileSize = Long.parseLong(commonUpdateApp.versionSize);
            } catch (Exception ignore) {
            }
        }
        final DownloadManager manager = DownloadManager.getInstance();
        manager.enqueue(commonUpdateApp.downloadUrl, filePath, fileSize, new BaseDownloadTask.FinishListener() {
            @Override
            public void over(BaseDownloadTask task) {
                // When the task reports it is over, its entry is cancelled by URL and the dialog
                // is then shown for the same page.
                manager.cancel(commonUpdateApp.downloadUrl);
                UpDateAppDialog upDateAppDialog = new UpDateAppDialog();
                UserStateHolder.getInstance().isLoggingIn = true;
                upDateAppDialog.showDialog(page);
            }
        });
    }

}
