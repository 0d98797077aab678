/*
 * Adapts ResultCallback to three abstract hooks: success goes to onSuccess2, errors to onFailure
 * and finish to onFinish2. The id reported by getId is whatever setCode last stored, and it is 0
 * before that.
 */
package com.dz.module.common.data;

import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.data.network.ResultCallback;

public abstract class BaseObserver<T> implements ResultCallback<T> {

    private int code;

    public BaseObserver() {
    }

    @Override
    public int getId() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void onSuccess(T result) {
        try {
            // Any exception thrown by the subclass is printed and swallowed here, so it never
            // reaches whoever called onSuccess.
            onSuccess2(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(AppHttpException e) {
        onFailure(e);
    }

    @Override
    public void onFinish() {

        onFinish2();
    }

    public abstract void onSuccess2(T result);

    public abstract void onFinish2();

    /**
     * 请求异常
     *
     * @param e HttpException
     */
    public abstract void onFailure(AppHttpException e);


}
