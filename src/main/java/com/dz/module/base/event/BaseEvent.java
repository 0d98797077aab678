package com.dz.module.base.event;

/**
 * App-wide event: a code (read as {@code type} or {@code code}) and an optional payload.
 */
public class BaseEvent {

    public final String type;
    public final String code;
    public final Object data;

    public BaseEvent(String code, Object msg) {
        this.type = code;
        this.code = code;
        this.data = msg;
    }
}
