/*
 * Checked exception that carries a numeric code beside the message, so callers can tell kinds of
 * failure apart.
 */
package com.jallaza.dxapp.lib.net;

/**
 * A failed request: the server's message and code, or -2 (HTTP error) / -3 (no response) from
 * AbstractCallback2.
 */
public class NetException extends Exception {
    private int code;

    public NetException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
