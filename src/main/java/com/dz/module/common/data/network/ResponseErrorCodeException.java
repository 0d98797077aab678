/*
 * Unchecked exception that keeps the server's non-success code next to the message, so callers can
 * branch on the code.
 */
package com.dz.module.common.data.network;

/**
 * A reply whose code is not "1000"; the message is the server's msg.
 */
public class ResponseErrorCodeException extends RuntimeException {
    private String code;

    public ResponseErrorCodeException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
