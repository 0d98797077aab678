/*
 * Turns FileDownloader task callbacks into DownloadEvent objects and posts them through
 * EventBusHelper, so subscribers can follow a download without holding the task. The constructor
 * only runs FileDownloader.setup. The listener field emits one event per callback, with these type
 * codes: 1 pending, 2 progress, 3 completed, 4 paused, 5 error, 6 warn.
 */
package com.dz.module.common.data.network.download;

import android.content.Context;

import com.dz.module.base.event.EventBusHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 下载通知
 */

public class DownloadHelper {
    /**
     * Each callback builds a new event and puts the task URL in path, so subscribers can match an
     * event to a download by its URL.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFar, int total) {
            EventBusHelper.post(new DownloadEvent(1,soFar, total, task.getUrl(), task.getFilename()));
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFar, int total) {
            EventBusHelper.post(new DownloadEvent(2,soFar, total, task.getUrl(), task.getFilename()));
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The completed, error and warn callbacks receive no byte counts, so the counts are
            // read back from the task's small-file getters.
            EventBusHelper.post(new DownloadEvent(3, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(), task.getUrl(), task.getFilename()));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFar, int total) {
            EventBusHelper.post(new DownloadEvent(4,soFar, total, task.getUrl(), task.getFilename()));
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable throwable) {
            EventBusHelper.post(new DownloadEvent(5,task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(), task.getUrl(), task.getFilename()));
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            EventBusHelper.post(new DownloadEvent(6, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(), task.getUrl(), task.getFilename()));
        }
    };

    /**
     * The context is passed to FileDownloader.setup before any download listener can be used.
     */
    public DownloadHelper(Context mContext) {

        FileDownloader.setup(mContext);
    }
}
