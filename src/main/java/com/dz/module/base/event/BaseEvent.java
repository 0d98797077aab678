/*
 * Pairs an event code with an optional payload; both fields are final and set only in the
 * constructor.
 */
package com.dz.module.base.event;

/**
 * App-wide event: a code ({@code type}) and an optional payload.
 */
public class BaseEvent {

    public final String type;
    public final Object data;

    public BaseEvent(String code, Object msg) {
        this.type = code;
        this.data = msg;
    }
}
