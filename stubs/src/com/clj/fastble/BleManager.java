// Stand-in for FastBle's BleManager (com.clj.fastble, not served here). There is no Bluetooth
// radio: the devices this BleManager scans for and connects to are the in-process stand-in
// printers of standin.printer. Android's BluetoothAdapter still supplies the adapter state and
// the BluetoothDevice objects. Every callback is posted to the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.bluetooth.BleConnector;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.printer.StandinPrinter;

public class BleManager {

    private static final String TAG = "FastBle";
    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private boolean logEnabled;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    /**
     * Bumped by every scan and cancelScan, so a cancelled scan reports nothing more.
     */
    private int scanSession;
    private final Map<String, BleBluetooth> connected = new ConcurrentHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /**
     * A connect to a device that does not answer is tried count more times, interval ms apart.
     */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    /**
     * How long a connect to a device that does not answer waits before it fails.
     */
    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /**
     * The stand-in devices answer every read, write and notify at once, so no operation waits
     * long enough for this time-out.
     */
    public BleManager setOperateTimeout(int time) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * BLE here is the stand-in link, which needs only a Bluetooth adapter to name devices.
     */
    public boolean isSupportBle() {
        // FastBle also checks that the system offers Bluetooth LE; this stub accepts any device
        // with a Bluetooth adapter.
        return adapter() != null;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    /**
     * Reports the stand-in printers in range whose names pass the scan rule, then finishes.
     */
    public void scan(BleScanCallback callback) {
        if (!isBlueEnable() || scanState == BleScanState.STATE_SCANNING) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        final int session = ++scanSession;
        log("scan started");
        // All matching printers are reported in one main-thread pass and onScanFinished follows at
        // once. FastBle instead reports devices as the radio finds them and ends the scan after
        // the scan rule's time-out, which nothing here reads.
        post(() -> {
            if (session != scanSession) {
                return;
            }
            callback.onScanStarted(true);
            List<BleDevice> found = new ArrayList<>();
            for (StandinPrinter printer : StandinPrinter.inRange()) {
                if (scanRule.matchesName(printer.getName())) {
                    BleDevice device = new BleDevice(adapter().getRemoteDevice(printer.getMac()), printer.getName());
                    found.add(device);
                    callback.onScanning(device);
                }
            }
            if (session != scanSession) {
                return;
            }
            scanState = BleScanState.STATE_IDLE;
            log("scan finished: " + found.size());
            callback.onScanFinished(found);
        });
    }

    public void cancelScan() {
        if (scanState == BleScanState.STATE_SCANNING) {
            scanSession++;
            scanState = BleScanState.STATE_IDLE;
            log("scan cancelled");
        }
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    public void connect(String mac, BleGattCallback callback) {
        post(callback::onStartConnect);
        connect(mac, callback, reConnectCount);
    }

    private void connect(String mac, BleGattCallback callback, int retriesLeft) {
        BluetoothAdapter adapter = adapter();
        BleDevice device = new BleDevice(adapter.getRemoteDevice(mac));
        if (!adapter.isEnabled()) {
            post(() -> callback.onConnectFail(device, new BleException("Bluetooth not enabled")));
            return;
        }
        StandinPrinter printer = StandinPrinter.find(mac);
        if (printer == null) {
            // Nothing answers at this address: fail after the connect time-out, or try again.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (retriesLeft > 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(
                            () -> connect(mac, callback, retriesLeft - 1), reConnectInterval);
                } else {
                    log("connect timeout: " + mac);
                    callback.onConnectFail(device, new BleException("connect timeout"));
                }
            }, connectOverTime);
            return;
        }
        post(() -> {
            BleBluetooth old = connected.remove(printer.getMac());
            if (old != null) {
                old.disconnect(false);
            }
            BleBluetooth link = new BleBluetooth(
                    new BleDevice(adapter.getRemoteDevice(printer.getMac()), printer.getName()), printer, callback);
            connected.put(printer.getMac(), link);
            log("connected: " + mac);
            link.connect();
        });
    }

    public void disconnect(BleDevice bleDevice) {
        BleBluetooth link = bleDevice == null ? null : connected.remove(bleDevice.getMac());
        if (link != null) {
            log("disconnect: " + bleDevice.getMac());
            link.disconnect(true);
        }
    }

    public void disconnectAllDevice() {
        for (String mac : new ArrayList<>(connected.keySet())) {
            BleBluetooth link = connected.remove(mac);
            if (link != null) {
                link.disconnect(true);
            }
        }
    }

    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && isConnected(bleDevice.getMac());
    }

    public boolean isConnected(String mac) {
        return mac != null && connected.containsKey(mac);
    }

    public BleBluetooth getBleBluetooth(BleDevice bleDevice) {
        return bleDevice == null ? null : connected.get(bleDevice.getMac());
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        if (getBleBluetooth(bleDevice) == null) {
            post(() -> callback.onSetMTUFailure(new BleException("device not connected")));
            return;
        }
        // Answers at once with the smaller of the request and StandinPrinter.MAX_MTU, where
        // FastBle sends an MTU request over GATT and reports the value the device agrees to.
        post(() -> callback.onMtuChanged(Math.min(mtu, StandinPrinter.MAX_MTU)));
    }

    public void notify(BleDevice bleDevice, String serviceUUID, String notifyUUID, BleNotifyCallback callback) {
        BleBluetooth link = getBleBluetooth(bleDevice);
        if (link == null) {
            post(() -> callback.onNotifyFailure(new BleException("device not connected")));
            return;
        }
        link.newBleConnector().withUUIDString(serviceUUID, notifyUUID).enableCharacteristicNotify(callback);
    }

    public void read(BleDevice bleDevice, String serviceUUID, String readUUID, BleReadCallback callback) {
        BleBluetooth link = getBleBluetooth(bleDevice);
        if (link == null) {
            post(() -> callback.onReadFailure(new BleException("device not connected")));
            return;
        }
        link.newBleConnector().withUUIDString(serviceUUID, readUUID).readCharacteristic(callback);
    }

    /**
     * Writes data in pieces of at most the split-write size, one after the other; the callback
     * hears of each piece (current of total) or of the first failure.
     */
    public void write(BleDevice bleDevice, String serviceUUID, String writeUUID, byte[] data, BleWriteCallback callback) {
        BleBluetooth link = getBleBluetooth(bleDevice);
        if (link == null) {
            post(() -> callback.onWriteFailure(new BleException("device not connected")));
            return;
        }
        if (data == null || data.length == 0) {
            post(() -> callback.onWriteFailure(new BleException("data is empty")));
            return;
        }
        List<byte[]> pieces = new ArrayList<>();
        for (int i = 0; i < data.length; i += splitWriteNum) {
            pieces.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + splitWriteNum)));
        }
        BleConnector connector = link.newBleConnector().withUUIDString(serviceUUID, writeUUID);
        writePiece(connector, writeUUID, pieces, 0, callback);
    }

    private void writePiece(BleConnector connector, String writeUUID, List<byte[]> pieces, int index, BleWriteCallback callback) {
        connector.writeCharacteristic(pieces.get(index), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                callback.onWriteSuccess(index + 1, pieces.size(), justWrite);
                if (index + 1 < pieces.size()) {
                    writePiece(connector, writeUUID, pieces, index + 1, callback);
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                callback.onWriteFailure(exception);
            }
        }, writeUUID);
    }

    private void log(String msg) {
        if (logEnabled) {
            Log.d(TAG, msg);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
