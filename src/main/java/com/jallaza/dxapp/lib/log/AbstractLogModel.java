/*
 * Base type of a log entry carrying a payload of any type and a LogType. Subclasses supply the two
 * ways of handling the entry.
 */
package com.jallaza.dxapp.lib.log;

/**
 * One log entry. LogDispatcher calls handlerNet first and handlerLocal only when it returns false.
 */
public abstract class AbstractLogModel<T> {

    private T data;
    protected LogType type;

    public AbstractLogModel(T data, LogType type) {
        this.data = data;
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public abstract boolean handlerLocal();

    public abstract boolean handlerNet();
}
