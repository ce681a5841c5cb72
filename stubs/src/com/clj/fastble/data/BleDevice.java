// Stand-in for FastBle's BleDevice (com.clj.fastble, not served here): an Android BluetoothDevice
// plus the name it advertised.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final BluetoothDevice mDevice;
    private final String mName;

    public BleDevice(BluetoothDevice device) {
        this(device, null);
    }

    /**
     * Used by the stand-in scan and connect, which know the advertised name.
     */
    public BleDevice(BluetoothDevice device, String name) {
        mDevice = device;
        mName = name;
    }

    public String getName() {
        // Unlike FastBle, a name given to the constructor takes precedence over the device's own
        // name.
        return mName != null ? mName : mDevice.getName();
    }

    public String getMac() {
        return mDevice.getAddress();
    }
}
