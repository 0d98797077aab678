/*
 * Wraps a server reply as its code, message and typed payload, and lets the client tag the reply
 * with the id of the request it answers. Success is judged only by a code equal to "1000".
 */
package com.dz.module.common.data.model.response;

/**
 * The server's reply envelope {"code":"1000","msg":"...","data":{...}}; code "1000" means success.
 */
public class HttpResponseModel<T> {
    private String code;
    private String msg;
    private T data;
    // Request code of the call this reply answers; set on the client, not sent by the server.
    private transient int dataId;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Compares from the literal, so a missing (null) code gives false instead of throwing.
     */
    public boolean isCode_1000() {
        return "1000".equals(code);
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }
}
