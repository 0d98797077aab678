/*
 * Listener that RequestObserver calls with each result or error, then onFinish.
 */
package com.dz.module.common.data.network;

public interface ResultCallback<T> {

    void onSuccess(T obj);

    void onError(AppHttpException exception);

    int getId();

    void onFinish();
}
