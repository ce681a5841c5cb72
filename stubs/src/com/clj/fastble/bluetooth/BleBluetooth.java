// Stand-in for FastBle's BleBluetooth (com.clj.fastble, not served here): one open link to a
// stand-in printer (standin.printer). It relays the printer's notifications to the callbacks
// enabled through BleConnector, on the main thread.
package com.clj.fastble.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.printer.StandinPrinter;

public class BleBluetooth {

    private final BleDevice mBleDevice;
    private final StandinPrinter mPrinter;
    private final BleGattCallback mGattCallback;
    private final Map<UUID, BleNotifyCallback> mNotifyCallbacks = new ConcurrentHashMap<>();
    private final StandinPrinter.NotifyListener mNotifyListener = this::onPrinterNotify;
    private volatile boolean mOpen;

    public BleBluetooth(BleDevice bleDevice, StandinPrinter printer, BleGattCallback gattCallback) {
        mBleDevice = bleDevice;
        mPrinter = printer;
        mGattCallback = gattCallback;
    }

    public BleConnector newBleConnector() {
        return new BleConnector(this);
    }

    /**
     * Opens the link and reports it to the gatt callback.
     */
    public void connect() {
        mOpen = true;
        mPrinter.attach(mNotifyListener);
        // The gatt argument is always null here and the status is 0, where FastBle hands over the
        // device's BluetoothGatt; onDisConnected below gets the same null.
        post(() -> mGattCallback.onConnectSuccess(mBleDevice, null, 0));
    }

    /**
     * Closes the link; with report set the gatt callback hears of it (an active disconnect).
     */
    public void disconnect(boolean report) {
        mOpen = false;
        mNotifyCallbacks.clear();
        mPrinter.detach(mNotifyListener);
        if (report) {
            post(() -> mGattCallback.onDisConnected(true, mBleDevice, null, 0));
        }
    }

    StandinPrinter getPrinter() {
        return mPrinter;
    }

    boolean isOpen() {
        return mOpen;
    }

    void addNotifyCallback(UUID characteristic, BleNotifyCallback callback) {
        mNotifyCallbacks.put(characteristic, callback);
    }

    private void onPrinterNotify(UUID characteristic, byte[] value) {
        BleNotifyCallback callback = mNotifyCallbacks.get(characteristic);
        if (callback != null) {
            post(() -> callback.onCharacteristicChanged(value));
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
