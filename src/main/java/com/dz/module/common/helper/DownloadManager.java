/*
 * Wraps the FileDownloader library for file downloads and installs. init configures the library
 * once with the given Application. download and enqueue both pass a per-URL throttle and a
 * free-space check, record the URL in downloadingTasks, and start a task with 100 progress
 * callbacks and 3 automatic retries. download attaches its own listener, which shows toasts and
 * can install the finished file from the top activity. enqueue leaves completion handling to the
 * caller's FinishListener.
 */
package com.dz.module.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dz.module.base.event.EventBusHelper;
import com.dz.module.base.utils.ActivityStack;
import com.dz.module.base.utils.StorageUtils;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.data.network.download.DownloadEvent;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Des:下载相关类
 */
public class DownloadManager {

    private Context context;
    private static volatile DownloadManager instance;
    private DownloadManager() {
    }
    /**
     * 初始化下载组件
     *
     * @param ctx
     */
    public void init(Application application, Context ctx) {
        context = ctx;
        // 连接与读取超时均为30秒,不使用代理
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(30000)
                        .readTimeout(30000)
                        .proxy(Proxy.NO_PROXY)
                ))
                .commit();
    }
    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads before they skip the lock.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each callback posts a DownloadEvent with its own integer code, plus bytes so far, total, URL
     * and file name. completed, error and warn read the byte counts from the task because those
     * callbacks receive none.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFar, int total) {
            EventBusHelper.post(new DownloadEvent(1, soFar, total, task.getUrl(), task.getFilename()));
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFar, int total) {
            EventBusHelper.post(new DownloadEvent(2, soFar, total, task.getUrl(), task.getFilename()));
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            EventBusHelper.post(new DownloadEvent(3, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(), task.getUrl(), task.getFilename()));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFar, int total) {
            EventBusHelper.post(new DownloadEvent(4, soFar, total, task.getUrl(), task.getFilename()));
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable throwable) {
            EventBusHelper.post(new DownloadEvent(5, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(), task.getUrl(), task.getFilename()));
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            EventBusHelper.post(new DownloadEvent(6, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes(), task.getUrl(), task.getFilename()));
        }

    };

    /**
     * Maps a URL to the time in milliseconds of its last request that passed the throttle;
     * rejected requests do not update it.
     */
    private HashMap<String, Long> lastRequestTimes = new HashMap<>();

    /**
     * Holds the URLs handed to the downloader; contains() checks keep each URL in the list at most
     * once.
     */
    private List<String> downloadingTasks = new ArrayList<String>();

    /**
     * 下载文件
     *
     * @param path     下载地址
     * @param fileDir     本地文件存储路径
     * @param openOnComplete 下载完成时是否打开
     * @param fileSize 下载文件大小
     */
    public void download(final String path, final String fileDir, final boolean openOnComplete, final long fileSize) {
        // 频繁操作直接返回
        if (isTooFrequent(path)) {
            return;
        }
        // 可用空间需大于文件大小
        if (!hasEnoughSpace(fileSize)) {
            return;
        }
        if (fileSize >= StorageUtils.getAvailableSizeMb() * 1024L * 1024L) {
            ToastUtils.show("\u5185\u5b58\u7a7a\u95f4\u4e0d\u8db3,\u8bf7\u91ca\u653e\u4e00\u4e9b\u5b58\u50a8\u7a7a\u95f4\u5e76\u91cd\u8bd5");
            return;
        }

        // Reached only when the URL was not accepted in the last 3 seconds and fileSize is below
        // the free space.
        startDownload(path, fileDir, openOnComplete);
    }

    public void cancel(final String url) {
        if (downloadingTasks != null && downloadingTasks.contains(url)) {
            downloadingTasks.remove(url);
        }
    }

    /**
     * 进入待下载队列
     *
     * @param path     下载地址
     * @param fileDir     本地文件存储路径
     * @param fileSize 下载文件大小
     * @param listener 下载监听
     */
    public void enqueue(final String path, final String fileDir, final long fileSize, final BaseDownloadTask.FinishListener listener) {

        // 频繁操作直接返回
        if (isTooFrequent(path)) {
            return;
        }

        if (!hasEnoughSpace(fileSize)) {
            return;
        }

        // A URL already listed is not added twice, but a new task is still created and started
        // below.
        if (downloadingTasks != null && !downloadingTasks.contains(path)) {
            downloadingTasks.add(path);
        }
        // setPath with one argument treats fileDir as the target file path. The tag is the URL,
        // and listener is called once the task finishes.
        FileDownloader.getImpl()
                .create(path)
                .setPath(fileDir).setCallbackProgressTimes(100)
                .setAutoRetryTimes(3)
                .setTag((Object) path)
                .addFinishListener(listener)
                .start();
    }

    /**
     * 文件大小是否小于可用空间
     */
    private boolean hasEnoughSpace(long fileSize) {
        // Compares bytes against megabytes scaled by 1024*1024. With 100 MB free the limit is
        // 104,857,600 bytes, so a file of exactly that size is refused.
        return fileSize < StorageUtils.getAvailableSizeMb() * 1024L * 1024L;
    }
    /**
     * 短时间内是否频繁
     */
    private boolean isTooFrequent(final String url) {
        // A URL never seen reads as time 0, so its first request always passes.
        long lastRequestTime = lastRequestTimes.get(url) != null ? lastRequestTimes.get(url) : 0L;
        long currentTimeMillis = System.currentTimeMillis();
        // The 3000 ms window is measured from the last accepted call. If a call is accepted at 0
        // ms, a call at 2000 ms is dropped without updating the time, and a call at 3500 ms passes
        // and becomes the new reference.
        if (currentTimeMillis - lastRequestTime < 3000) {
            return true;
        } else {
            lastRequestTimes.put(url, currentTimeMillis);
            return false;
        }
    }

    /**
     * 开始下载
     *
     * @param url            下载地址
     * @param fileDir           本地存储路径
     * @param openOnComplete 下载完成后是否打开
     */
    private void startDownload(final String url, final String fileDir, final boolean openOnComplete) {
        if (downloadingTasks != null && !downloadingTasks.contains(url)) {
            downloadingTasks.add(url);
        }
        // false marks fileDir as a file path rather than a directory, which is why completed() can
        // wrap fileDir itself in a File and install it.
        FileDownloader.getImpl()
                .create(url)
                .setPath(fileDir, false).setCallbackProgressTimes(100)
                .setAutoRetryTimes(3)
                .setTag((Object) url)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFar, int total) {
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {
                        super.started(task);
                        ToastUtils.show("\u5df2\u5f00\u59cb\u4e3a\u60a8\u4e0b\u8f7d\u5e94\u7528");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFar, int total) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {

                        String tag = (String) task.getTag();
                        // The tag was set to this URL, so this guard passes only for the task this
                        // listener was built for.
                        if (!TextUtils.isEmpty(tag) && url.equals(tag)) {
                            File file = new File(fileDir);
                            if (openOnComplete) {
                                // Installing needs an Activity; with no activity on top, the
                                // finished file is left in place and nothing is opened.
                                Activity activity = ActivityStack.getInstance().getTopActivity();
                                if (activity != null) {
                                    FileProviderUtil.install(activity, file);
                                }
                            }
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFar, int total) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable throwable) {
                        ToastUtils.show("\u5f88\u4e0d\u5de7,\u670d\u52a1\u5668\u8d70\u4e22\u5566 \u8bf7\u60a8\u7a0d\u540e\u518d\u8bd5");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }
}
