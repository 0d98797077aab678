/*
 * Fetches a plugin package description from the server, downloads its zip with FileDownloader,
 * unzips it and records it in SpData. startDownload stores the reply in pluginInfo and calls
 * downloadPackage, which builds the save path and calls download. The shared downloadListener
 * turns each download callback into a DownloadEvent on downloadState, and on completion it calls
 * installPlugin, which reads pluginInfo again for the stored metadata. startDownload must
 * therefore succeed first, and a newer fetch before a download finishes changes the metadata that
 * the install records.
 */
package com.dz.module.account.viewmodel;

import android.content.Context;

import com.dz.module.account.request.PluginInfoRequest;
import com.dz.module.common.base.viewmodel.BaseViewModel;
import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.PackageMeta;
import com.dz.module.common.data.model.bean.ResourcePackage;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.data.network.download.DownloadEvent;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tormedex.reader.util.ZipUtils;

import java.io.File;
import java.io.IOException;

public class PluginViewModel extends BaseViewModel {
    /**
     * Set only on a code-1000 reply; read by downloadPackage for the URL and version, and later by
     * installPlugin as the package's meta.
     */
    private PackageMeta pluginInfo;
    public ObservableData<DownloadEvent> downloadState = new ObservableData<>();
    /**
     * Each callback publishes a DownloadEvent whose first argument is the state number: 1 pending,
     * 2 progress, 3 completed, 4 paused, 5 error, 6 warn.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFar, int total) {
            DownloadEvent downloadEvent = new DownloadEvent(1, soFar, total,
                    task.getUrl(), task.getPath());
            downloadState.setValue(downloadEvent);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFar, int total) {
            DownloadEvent downloadEvent = new DownloadEvent(2, soFar, total,
                    task.getUrl(), task.getPath());
            downloadState.setValue(downloadEvent);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            DownloadEvent downloadEvent = new DownloadEvent(3, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(), task.getUrl(), task.getPath());
            downloadState.setValue(downloadEvent);
            // Install runs after the completed event is published, so observers see state 3 before
            // the unzip starts and before SpData changes.
            installPlugin(task.getPath());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFar, int total) {
            DownloadEvent downloadEvent = new DownloadEvent(4, soFar, total,
                    task.getUrl(), task.getPath());
            downloadState.setValue(downloadEvent);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            DownloadEvent downloadEvent = new DownloadEvent(5, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(),
                    task.getUrl(), task.getPath());
            downloadState.setValue(downloadEvent);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            DownloadEvent downloadEvent = new DownloadEvent(6, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(), task.getUrl(), task.getPath());
            downloadState.setValue(downloadEvent);
        }
    };

    public void startDownload(final Context context) {
        // The package description comes from the server; the download starts once it arrives.
        PluginInfoRequest.create().start(new BaseObserver<HttpResponseModel<PackageMeta>>() {
            @Override
            public void onSuccess2(HttpResponseModel<PackageMeta> response) {
                // Any other code, and any failure, leaves pluginInfo as it was and starts no
                // download.
                if (response.isCode_1000()) {
                    pluginInfo = response.getData();
                    downloadPackage(context);
                }
            }

            @Override
            public void onFailure(AppHttpException e) {
            }

            @Override
            public void onFinish2() {
            }
        }).execute();
    }

    private void downloadPackage(Context context) {
        // The zip goes into a tts folder under the app's private files directory; mkdir creates
        // only that one level, and its result is not checked.
        File filesDir = context.getFilesDir();
        File ttsDir = new File(filesDir, "/tts");
        if (!ttsDir.exists()) {
            ttsDir.mkdir();
        }
        // A reply without data leaves nothing to download.
        if (pluginInfo == null) {
            return;
        }
        // The file name is the version's hashCode, so a hash of 123 gives 123.zip and the same
        // version always maps to the same path; a negative hash gives a name such as -123.zip.
        String filename = pluginInfo.version.hashCode() + ".zip";
        String savePath = ttsDir.getAbsolutePath() + File.separator + filename;
        String url = pluginInfo.downloadUrl;
        download(url, savePath);
    }

    /**
     * Unzips the finished package next to its zip and stores it as the ready read-aloud plugin
     * that the reader reads.
     */
    private void installPlugin(String zipPath) {
        // Cutting off the four-character .zip suffix gives the target folder, so tts/123.zip
        // unzips into tts/123.
        File rootDir = new File(zipPath.substring(0, zipPath.length() - ".zip".length()));
        try {
            ZipUtils.unzipFile(new File(zipPath), rootDir);
        } catch (IOException e) {
            e.printStackTrace();
            // On an unzip error nothing is stored in SpData, although the completed event has
            // already gone out.
            return;
        }
        ResourcePackage ttsPlugin = new ResourcePackage();
        ttsPlugin.rootDir = rootDir.getAbsolutePath();
        ttsPlugin.meta = pluginInfo;
        ttsPlugin.status = 1;
        SpData.getInstance().ttsPlugin.setValue(ttsPlugin);
    }

    /**
     * Progress is reported at most 100 times per download, and a failed download is retried up to
     * 3 times before error is called.
     */
    public void download(String url, String savePath) {
        // the url is also attached to the task as its tag
        FileDownloader.getImpl().create(url).setPath(savePath).setCallbackProgressTimes(100).setAutoRetryTimes(3).setTag((Object) url).
                setListener(downloadListener).start();
    }

}
