/*
 * Schedules a Runnable directly on RxJava's Android main-thread scheduler or its io scheduler, and
 * returns a Disposable that cancels the task if it has not yet run.
 */
package com.dz.module.common.helper;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 线程处理辅助类，仅针对RxJava的常规用法处理。
 */

public class ThreadHelper {

    /**
     * 在主线程中运行
     *
     * @param runnable 要运行的任务
     */
    public static Disposable runOnMainThread(Runnable runnable) {
        return AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }

    /**
     * 在主线程中延迟运行。
     *
     * @param runnable 要运行的任务
     * @param delay    延迟的毫秒数
     */
    public static Disposable runOnMainThreadDelayed(Runnable runnable, long delay) {
        // The delay is in milliseconds; disposing before it elapses means the runnable never runs.
        return AndroidSchedulers.mainThread().scheduleDirect(runnable, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 在后台线程中运行
     *
     * @param runnable 要运行的任务
     */
    public static Disposable runOnIoThread(Runnable runnable) {
        return io.reactivex.schedulers.Schedulers.io().scheduleDirect(runnable);
    }
}
