package com.dz.module.account.viewmodel;

import android.content.Context;

import com.dz.module.common.base.viewmodel.BaseViewModel;
import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.data.model.bean.PackageMeta;
import com.dz.module.common.data.network.download.DownloadEvent;
import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.i;
import com.liulishuo.filedownloader.q;

import java.io.File;

/**
 * Turns download callbacks into DownloadEvent values on downloadState, using codes 1 to 6 per
 * callback kind.
 */
public class PluginViewModel extends BaseViewModel {
    private PackageMeta pluginInfo;
    public ObservableData<DownloadEvent> downloadState = new ObservableData<>();
    private i downloadListener = new i() {
        @Override
        protected void a(a_2 task, int soFar, int total) {
            // Progress callbacks pass their own soFar and total; the others read both counts from
            // the task.
            DownloadEvent downloadEvent = new DownloadEvent(1, soFar, total,
                    task.e(), task.h());
            downloadState.setValue(downloadEvent);
        }

        @Override
        protected void b(a_2 task, int soFar, int total) {
            DownloadEvent downloadEvent = new DownloadEvent(2, soFar, total,
                    task.e(), task.h());
            downloadState.setValue(downloadEvent);
        }

        @Override
        protected void a(a_2 task) {
            DownloadEvent downloadEvent = new DownloadEvent(3, task.m(), task.o(), task.e(), task.h());
            downloadState.setValue(downloadEvent);
        }

        @Override
        protected void c(a_2 task, int soFar, int total) {
            DownloadEvent downloadEvent = new DownloadEvent(4, soFar, total,
                    task.e(), task.h());
            downloadState.setValue(downloadEvent);
        }

        // The Throwable is not forwarded; observers see only the code 5 and the task counts.
        @Override
        protected void a(a_2 task, Throwable e) {
            DownloadEvent downloadEvent = new DownloadEvent(5, task.m(), task.o(),
                    task.e(), task.h());
            downloadState.setValue(downloadEvent);
        }

        @Override
        protected void b(a_2 task) {
            DownloadEvent downloadEvent = new DownloadEvent(6, task.m(), task.o(), task.e(), task.h());
            downloadState.setValue(downloadEvent);
        }
    };

    /**
     * Prepares a "tts" folder under the app files dir and downloads the package into it.
     */
    public void startDownload(Context context) {
        pluginInfo = new PackageMeta();
        File filesDir = context.getFilesDir();
        File ttsDir = new File(filesDir, "/tts");
        if (!ttsDir.exists()) {
            ttsDir.mkdir();
        }
        // pluginInfo was just assigned, so this early return is never taken.
        if (pluginInfo == null) {
            return;
        }
        // The file name is the hash of the version string plus ".zip", so the same version always
        // maps to the same path.
        String filename = pluginInfo.version.hashCode() + ".zip";
        String savePath = ttsDir.getAbsolutePath() + File.separator + filename;
        String url = pluginInfo.version;
        download(url, savePath);
    }

    /**
     * Builds and starts one download task, with the url as tag and downloadListener receiving its
     * callbacks.
     */
    public void download(String url, String savePath) {
        // the url is also attached to the task as its tag
        q.a().a(url).a(savePath).a(100).b(3).a((Object) url).
                a(downloadListener).c();
    }

}
