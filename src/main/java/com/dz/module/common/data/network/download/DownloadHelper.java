package com.dz.module.common.data.network.download;

import android.content.Context;

import com.dz.module.base.bus.EventBusHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.i;
import com.liulishuo.filedownloader.q;

/**
 * 下载通知
 */

public class DownloadHelper {
    /**
     * Each callback posts a DownloadEvent whose type (1 to 6) marks the callback, so subscribers
     * must switch on type rather than on callback order.
     */
    private i downloadListener = new i() {
        @Override
        protected void a(BaseDownloadTask task, int soFar, int total) {
            EventBusHelper.post(new DownloadEvent(1,soFar, total, task.e(), task.h()));
        }

        @Override
        protected void b(BaseDownloadTask task, int soFar, int total) {
            EventBusHelper.post(new DownloadEvent(2,soFar, total, task.e(), task.h()));
        }

        @Override
        protected void a(BaseDownloadTask task) {
            // This callback gets no counts, so soFar and total are read from the task itself.
            EventBusHelper.post(new DownloadEvent(3, task.m(), task.o(), task.e(), task.h()));
        }

        @Override
        protected void c(BaseDownloadTask task, int soFar, int total) {
            EventBusHelper.post(new DownloadEvent(4,soFar, total, task.e(), task.h()));
        }

        @Override
        protected void a(BaseDownloadTask task, Throwable throwable) {
            // The throwable is not carried in the event; subscribers see only type 5 and the
            // task's counts.
            EventBusHelper.post(new DownloadEvent(5,task.m(), task.o(), task.e(), task.h()));
        }

        @Override
        protected void b(BaseDownloadTask task) {
            EventBusHelper.post(new DownloadEvent(6, task.m(), task.o(), task.e(), task.h()));
        }
    };

    /**
     * The context is passed to q.a before any download listener can be used.
     */
    public DownloadHelper(Context mContext) {

        q.a(mContext);
    }
}
