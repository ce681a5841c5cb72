/*
 * Generic reply wrapper; the type argument tells Gson the class of the data payload.
 */
package com.jallaza.dxapp.lib.net;

/**
 * Reply envelope of every API call, filled by Gson: {"code": 1, "message": "...", "data": ...}.
 * code 1 means success (see AbstractCallback2).
 */
public class BaseResult<T> {
    /**
     * Stays 0 when the reply has no code field, which does not count as success.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
