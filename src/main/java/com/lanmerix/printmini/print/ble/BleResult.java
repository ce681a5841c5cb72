/*
 * Holds a result code, -1 until set, and an optional byte payload.
 */
package com.lanmerix.printmini.print.ble;

public class BleResult {
    public int mRes = -1;
    public byte[] mData = null;
}
