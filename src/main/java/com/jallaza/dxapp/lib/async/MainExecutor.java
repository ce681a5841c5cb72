/*
 * Provides one process-wide object that runs runnables on the Android main thread, either at once
 * or after a delay, through a Handler bound to the main Looper; callers on any thread use it to
 * get work back onto the UI thread.
 */
package com.jallaza.dxapp.lib.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainExecutor {

    private static volatile MainExecutor instance;

    private Main main = new Main();

    private MainExecutor() {

    }

    /**
     * Same double-checked locking as IOExecutor; the private constructor keeps getInstance as the
     * only way to get the object.
     */
    public static MainExecutor getInstance() {
        if (instance == null) {
            synchronized (MainExecutor.class) {
                if (instance == null) {
                    instance = new MainExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable r) {
        main.execute(r);
    }

    public void execute(Runnable r, long delay) {
        main.execute(r, delay);
    }

    public class Main implements Executor {

        /**
         * Bound to the main Looper rather than the calling thread's, so posts from worker threads
         * still run on the UI thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            mainHandler.post(r);
        }

        public void execute(Runnable r, long delay) {
            // The delay is in milliseconds; the runnable runs no earlier than that, once the main
            // queue reaches it.
            mainHandler.postDelayed(r, delay);
        }
    }

}
