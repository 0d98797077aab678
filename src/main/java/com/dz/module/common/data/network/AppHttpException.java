/*
 * Wraps any request failure in one type whose cause decides three things: the user-facing message,
 * whether it counts as a network error, and, for ResponseErrorCodeException, the server's error
 * code. RequestObserver builds one for each error. BaseDataRequest then attaches itself before
 * passing it on, so handlers can tell which request failed.
 */
package com.dz.module.common.data.network;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class AppHttpException extends Throwable {
    private String responseErrorCode;

    /**
     * Set by BaseDataRequest.onError or by BatchDataRequest's failure handler; null until then.
     */
    private BaseDataRequest dataRequest;

    public BaseDataRequest getDataRequest() {
        return dataRequest;
    }

    public void setDataRequest(BaseDataRequest dataRequest) {
        this.dataRequest = dataRequest;
    }

    public AppHttpException(Throwable e) {
        super(e);
        // Only server-code failures carry a code; for every other cause getResponseErrorCode
        // returns null.
        if(e instanceof ResponseErrorCodeException){
            responseErrorCode = ((ResponseErrorCodeException) e).getCode();
        }
    }

    public String getResponseErrorCode() {
        return responseErrorCode;
    }

    /**
     * 是否是服务器错误
     */
    public boolean isResponseErrorCodeException() {
        if (getCause() instanceof ResponseErrorCodeException) {
            return true;
        }
        return false;
    }

    /**
     * 是否是网络错误
     */
    public boolean isNetWorkError() {
        // Connection refusal, timeout and an unresolved host count as network errors; HTTP status
        // errors and parse failures do not.
        Throwable cause = getCause();
        if(cause instanceof ConnectException) {
            return true;
        }else if (cause instanceof SocketTimeoutException) {
            return true;
        }else if (cause instanceof UnknownHostException) {
            return true;
        }

        return false;
    }

    @Override
    public String getMessage() {
        Throwable cause = getCause();
        String errorMsg;
        // Order matters here: the IOException subclasses are tested before the generic IOException
        // branch, so a SocketTimeoutException gets its timeout message rather than the busy-server
        // one.
        if(cause instanceof HttpException) {
            HttpException httpException = (HttpException) cause;
            httpException.code();
            // For a 500 status the message becomes the server-error prefix followed by 500.
            errorMsg = "服务器错误:"+httpException.code();
        }
        else if (cause instanceof JsonParseException
                || cause instanceof JSONException
                || cause instanceof ParseException) {
            errorMsg = "解析错误";
        }
        else if (cause instanceof ConnectException) {
            errorMsg = "连接失败,请检查网路设置";
        }
        else if (cause instanceof SocketTimeoutException) {
            errorMsg = "网络连接超时";
        }
        else if (cause instanceof UnknownHostException) {
            errorMsg = "网络不可用,请检测网络设置";
        }
        else if (cause instanceof IOException) {
            errorMsg ="服务器繁忙请重试";
        }
        else if (cause instanceof ResponseErrorCodeException) {
            errorMsg = cause.getMessage();
        }
        else {
            // Any other cause uses its own message, falling back to a generic request-failed text
            // when that is null or empty.
            errorMsg = cause.getMessage();
            if(TextUtils.isEmpty(errorMsg)) {
                errorMsg ="请求异常";
            }
        }
        return errorMsg;
    }
}
