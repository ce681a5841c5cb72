// Stand-in for FastBle's BleWriteCallback (com.clj.fastble, not served here).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    /**
     * Called once per written piece: current counts from 1 to total.
     */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
