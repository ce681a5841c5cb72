// Stand-in for FastBle's BleConnector (com.clj.fastble, not served here): GATT operations on one
// characteristic of a stand-in printer. The printer works on the bytes at once; every callback is
// posted to the main thread, so a caller that blocks waiting for one must not be the main thread.
package com.clj.fastble.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;

import java.util.UUID;

public class BleConnector {

    private final BleBluetooth mBleBluetooth;
    /**
     * The characteristic chosen by withUUIDString (null if the printer has none such).
     * BlePrintHelper reaches this field by reflection to set its write type.
     */
    private BluetoothGattCharacteristic mCharacteristic;

    BleConnector(BleBluetooth bleBluetooth) {
        mBleBluetooth = bleBluetooth;
    }

    public BleConnector withUUIDString(String serviceUUID, String characteristicUUID) {
        BluetoothGattService service = mBleBluetooth.getPrinter().getService(UUID.fromString(serviceUUID));
        mCharacteristic = service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUUID));
        return this;
    }

    /**
     * One GATT write of the whole array (BleManager.write does the splitting). uuid_write only
     * names the operation; the characteristic is the one chosen by withUUIDString.
     */
    public void writeCharacteristic(byte[] data, BleWriteCallback callback, String uuid_write) {
        if (data == null || data.length == 0) {
            BleBluetooth.post(() -> callback.onWriteFailure(new BleException("data is empty")));
            return;
        }
        if (!hasProperty(BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) {
            BleBluetooth.post(() -> callback.onWriteFailure(new BleException("characteristic not writable")));
            return;
        }
        BleBluetooth.post(() -> {
            if (!mBleBluetooth.isOpen()) {
                callback.onWriteFailure(new BleException("device disconnected"));
                return;
            }
            mBleBluetooth.getPrinter().write(mCharacteristic.getUuid(), data);
            callback.onWriteSuccess(1, 1, data);
        });
    }

    public void readCharacteristic(BleReadCallback callback) {
        if (!hasProperty(BluetoothGattCharacteristic.PROPERTY_READ)) {
            BleBluetooth.post(() -> callback.onReadFailure(new BleException("characteristic not readable")));
            return;
        }
        BleBluetooth.post(() -> {
            if (!mBleBluetooth.isOpen()) {
                callback.onReadFailure(new BleException("device disconnected"));
                return;
            }
            // When the printer returns null, this stub sends no callback at all, whereas FastBle
            // ends an unanswered read with onReadFailure after its operate time-out.
            byte[] value = mBleBluetooth.getPrinter().read(mCharacteristic.getUuid());
            // A busy printer does not answer the read.
            if (value != null) {
                callback.onReadSuccess(value);
            }
        });
    }

    public void enableCharacteristicNotify(BleNotifyCallback callback) {
        if (!hasProperty(BluetoothGattCharacteristic.PROPERTY_NOTIFY)) {
            BleBluetooth.post(() -> callback.onNotifyFailure(new BleException("characteristic cannot notify")));
            return;
        }
        mBleBluetooth.addNotifyCallback(mCharacteristic.getUuid(), callback);
        // Success is reported at once here, whereas FastBle first writes the notify descriptor and
        // reports after that write.
        BleBluetooth.post(callback::onNotifySuccess);
    }

    private boolean hasProperty(int mask) {
        return mCharacteristic != null && (mCharacteristic.getProperties() & mask) != 0;
    }
}
