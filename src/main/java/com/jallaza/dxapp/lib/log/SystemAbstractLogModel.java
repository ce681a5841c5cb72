/*
 * Log model for a string message under the SYSTEM type; its local handler writes getData() to
 * Android logcat at info level, and it has no network handling.
 */
package com.jallaza.dxapp.lib.log;

import android.util.Log;

public class SystemAbstractLogModel extends AbstractLogModel<String> {

    public SystemAbstractLogModel(String str) {
        super(str, LogType.SYSTEM);
    }

    @Override
    public boolean handlerLocal() {
        Log.i("SystemLogModel", this.getData());
        return true;
    }

    @Override
    public boolean handlerNet() {
        return false;
    }
}
