/*
 * Generic log model for any payload and caller-chosen type; both handlers do nothing and return
 * false.
 */
package com.jallaza.dxapp.lib.log;

public class CommonAbstractLogModel<T> extends AbstractLogModel<T> {

    public CommonAbstractLogModel(T t, LogType type) {
        super(t, type);
    }

    @Override
    public boolean handlerLocal() {
        return false;
    }

    @Override
    public boolean handlerNet() {
        return false;
    }
}
