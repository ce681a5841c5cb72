/*
 * Provides one lazily created, process-wide object that hands runnables to the executor from
 * ThreadPoolHelper and asks that helper to cancel them.
 */
package com.jallaza.dxapp.lib.async;

import com.jallaza.dxapp.lib.helper.ThreadPoolHelper;

/**
 * I/O操作使用
 */
public class IOExecutor {

    private static volatile IOExecutor instance;

    public static IOExecutor getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // built instance, and the inner check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (IOExecutor.class) {
                if (instance == null) {
                    instance = new IOExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        ThreadPoolHelper.getExecutor().execute(runnable);
    }

    public void cancelRunnable(Runnable r) {
        ThreadPoolHelper.cancel(r);
    }

}
