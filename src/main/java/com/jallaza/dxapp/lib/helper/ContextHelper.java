/*
 * Process-wide singleton holding one Context and one task-change listener. notifyDaChanged passes
 * a task name and state to that listener through MainExecutor, and does nothing while no listener
 * is set.
 */
package com.jallaza.dxapp.lib.helper;

import android.content.Context;

import com.jallaza.dxapp.lib.async.MainExecutor;

public class ContextHelper {
    private Context context;

    public void setOnDaTaskItemChanged(OnDaTaskItemChanged onDaTaskItemChanged) {
        this.onDaTaskItemChanged = onDaTaskItemChanged;
    }

    private OnDaTaskItemChanged onDaTaskItemChanged;

    public  void notifyDaChanged(final String task, final int state){
        // Copying the field first means the Runnable calls the listener that was set at call time,
        // even if the listener is replaced or cleared before the Runnable runs.
        final OnDaTaskItemChanged listener = onDaTaskItemChanged;
        if (listener != null) {
            MainExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onDaTaskChanged(task, state);
                }
            });
        }
    }
    private   static    volatile    ContextHelper   instance;

    public static ContextHelper getInstance(){
        // Double-checked locking: the volatile field and the second null check inside the lock
        // keep concurrent first calls from creating two instances.
        if (instance == null){
            synchronized (ContextHelper.class){
                if (instance == null){
                    instance = new ContextHelper();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    public interface OnDaTaskItemChanged{
        void onDaTaskChanged(String task, int state);
    }
}
