/*
 * Keeps one shared connection to a Bluetooth LE printer through FastBle's BleManager and speaks
 * two framed protocols over it. The first writes 0xAA…0x55 frames to characteristic FFF1 of
 * service FFF0 and is paced by notifications from that same characteristic. Canvas transfers send
 * each next buffer only when the device acknowledges the one before. The second is a blocking
 * request/reply exchange. buildPacket frames a 0x5A request, write_data sends its fragments to
 * ff03, and read_data polls ff04 for readiness before reading the reply from ff02. processResponse
 * then matches the reply to the request. connectBle must run first: onConnectSuccess stores the
 * device and requests an MTU of 512, then either enables notifications or runs commSearch off the
 * main thread.
 */
package com.lanmerix.printmini.print.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.bluetooth.BleConnector;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.helper.ThreadPoolHelper;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.helper.CrcHelper;
import com.lanmerix.printmini.helper.HexHelper;
import com.lanmerix.printmini.helper.LogUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BlePrintHelper {

    /**
     * Service and characteristics of the request/reply protocol. write_data writes fragments to
     * the ..WRN characteristic. read_data first reads ..refernce until it returns exactly one
     * byte, then reads the reply from ..read.
     */
    public static final String Characteristic_UUID_SER="000000ff-0000-1000-8000-00805f9b34fb";
    public static final String Characteristic_UUID_refernce="0000ff04-0000-1000-8000-00805f9b34fb";
    public static final String Characteristic_UUID_read="0000ff02-0000-1000-8000-00805f9b34fb";
    public static final String Characteristic_UUID_WRN="0000ff03-0000-1000-8000-00805f9b34fb";

    private static final String TAG = "BlePrintHelper";
    // 错误码定义
    public static final int mErrorOk = 0;
    /**
     * Status values carried in BleResult.mRes. Zero means success. The others are set locally,
     * except that processResponse can also return a code taken from the device's reply.
     */
    public static final int mErrorParam = 512;         // 0x0200
    public static final int mErrorTcpOpen = 513;       // 0x0201
    public static final int mErrorTcpSend = 514;       // 0x0202
    public static final int mErrorTcpRecv = 515;       // 0x0203
    public static final int mErrorUdpOpen = 516;       // 0x0204
    public static final int mErrorUdpSend = 517;       // 0x0205
    public static final int mErrorUdpRecv = 518;       // 0x0206
    public static final int mErrorTimeout = 519;       // 0x0207
    public static final int mErrorRecvBuf = 520;       // 0x0208
    public static final int mErrorIllegal = 521;       // 0x0209
    public static final int mErrorFile = 522;          // 0x020A
    /**
     * A device reply with this code makes bleGetDeviceInfo switch to the offset-by-offset read in
     * handleFragmentedInfoResponse.
     */
    public static final int mErrorRmtFileFragment = 10; // 特殊错误码



    /**
     * Set once read_data_callback has reported a failure. While it is set, later success or
     * failure callbacks for that read are dropped.
     */
    private boolean isShowBusy;
    /**
     * Set only by a successful phase-two read in read_data; it decides whether recv_data is
     * returned or null.
     */
    private boolean isRead;
    /**
     * Written on the write callback's thread and read after the latch in write_data returns. The
     * countDown/await pair makes the write visible to the waiting thread.
     */
    private boolean isSuccess;
    /**
     * Set on connect success and cleared on connect failure or disconnect. isConnectBle and every
     * read and write use it.
     */
    private BleDevice connectBleDevice;
    /**
     * Bits of reply byte 8. 0x80 marks a reply rather than a request. With 0x80 set, a 0x40 bit
     * marks an error reply whose code follows in bytes 10 and 11.
     */
    private static final byte COMM_FLAG_REPRES_NORMAL = 0;
    private static final byte COMM_FLAG_REPRES_MASK = 0x40;
    private static final byte COMM_FLAG_REQREP_REQ = 0;
    /**
     * As a byte this is -128. It equals the int result of flag & COMM_FLAG_REQREP_MASK because
     * both operands sign-extend the same way.
     */
    private static final byte COMM_FLAG_REQREP_REP = (byte)0x80; // -128 in signed byte
    private static final byte COMM_FLAG_REQREP_MASK = (byte)0x80;
    /**
     * Command codes placed at byte 9 of a request; a reply must echo the same code at byte 9.
     */
    private static final byte COMM_FUNCTION_SEARCH = 0;
    public static final byte COMM_FUNCTION_SYSINFO = 1;
    public static final byte COMM_FUNCTION_UPGRADE = 2;
    public static final byte COMM_FUNCTION_PARAMS_SET = 4;
    public static final byte COMM_FUNCTION_PARAMS_GET = 5;
    public static final byte COMM_FUNCTION_INFO = 6;
    public static final byte COMM_FUNCTION_RESET = 7;
    private static final byte COMM_FUNCTION_BATTERY = 8;
    private static final byte COMM_FUNCTION_TIMING = 9;
    /**
     * Becomes true when the read started by read_data_callback succeeds. Its watchdog thread
     * checks it after DEVICE_BUSY_CHECK_DELAY_MS.
     */
    private boolean isFree;
    /**
     * Iteration runs over a snapshot, so a listener can add or remove itself from inside a
     * callback without a ConcurrentModificationException.
     */
    private final List<OnResult> onResults = new CopyOnWriteArrayList<>();


    //最大重试次数
    private static final int MAX_READ_READY_RETRY = 5;
    //每次重试的延迟
    private static final int READ_INTERVAL_MS = 500;
    //每次读取的超时
    private static final int READ_TIMEOUT_MS = 3000;
    //最大重试次数
    private static final int MAX_WRITE_COUNT = 3;
    //每次写如的延迟
    private static final int WRITE_RETRY_DELAY_MS = 50;
    //设置检查多久
    private static final int DEVICE_BUSY_CHECK_DELAY_MS = 2000;
    //最大文件长度
    private static final int MAX_FILE_LENGTH = 1024;

    /**
     * Incremented by each buildPacket call, and only its low 16 bits go into bytes 2 and 3. A
     * reply is accepted only if it echoes those two bytes. Retries inside one sendAndRecv reuse
     * the same frame and therefore the same id.
     */
    private int mPacketId = 0;
    /**
     * sendAndRecv calls this without a null check whenever its index argument is above zero, so it
     * has to be set before such calls.
     */
    PrintProgressCallback printProgressCallback;

    public void setPrintProgressCallback(PrintProgressCallback printProgressCallback) {
        this.printProgressCallback = printProgressCallback;
    }

    /**
     * Within this class only onPrintProgressUpdate is called, from sendAndRecv.
     */
    public interface PrintProgressCallback {
        void onPrintComplete(boolean success, String message);

        void onPrintProgressUpdate(int progress, String message);
    }

    /**
     * Shared scratch for read_data. It holds the ready byte in phase one and the reply in phase
     * two, and is reset to null before each read.
     */
    private byte[] recv_data;

    /**
     * HOLDER is initialised on first use, and JVM class initialisation runs once, so every caller
     * gets the same instance and the same connection state.
     */
    public static BlePrintHelper getInstance() {
        return BlePrintHelper.HOLDER.instance;
    }

    /**
     * Connection listeners registered through setOnResult and called from bleGattCallback via
     * notifyConnectStatus and notifyDisconnect.
     */
    public interface OnResult {

        void onConnectBleStatus(boolean isSuccess);

        void onDisConnectBle();
    }
    /**
     * Null is ignored, and a listener already in the list (by equals) is not added again, so it
     * gets one callback per event.
     */
    public void setOnResult(OnResult onResult) {
        Log.d(TAG, "setOnResult: "+(onResult == null));
        if (onResult != null && !onResults.contains(onResult)) {
            onResults.add(onResult);
        }
    }
    public void removeOnResult(OnResult onResult) {
        onResults.remove(onResult);
    }



    /**
     * Result callback for the 0xAA protocol. Only the latest one is kept in onWriteResult, so a
     * new send replaces the callback that notifications report to.
     */
    public interface OnWriteResult {


        void OnWriteResultSuccess();

        void OnWriteResultError(String error);
    }

    /**
     * Used by notifications and by the canvas writes. sendDataByPrintMini's own write callback
     * uses its parameter instead of this field.
     */
    private OnWriteResult onWriteResult;

    /**
     * XOR of every byte; null gives 0. Example: bytes AA 00 01 10 05 give AA^01=AB, AB^10=BB,
     * BB^05=BE.
     */
    public byte calculateChecksum(byte[] data) {
        if (data == null) return 0;
        byte checksum = 0;
        for (byte b : data) {
            checksum ^= b;
        }
        return checksum;
    }


    /**
     * Builds one frame: AA, a two-byte big-endian content length, cmd, data, XOR checksum and 55.
     * It writes the frame to FFF0/FFF1. The outcome goes to onWriteResult both from the write
     * callback and from later READY or SUCCESS notifications.
     */
    public void sendDataByPrintMini(byte cmd, byte[] data,OnWriteResult onWriteResult) {
        if (!isConnectBle()){
            if (onWriteResult != null) {
                onWriteResult.OnWriteResultError("Device not connected");
            }
            return;
        }
        this.onWriteResult = onWriteResult;
        // 1. 构建协议包（大端序）
        int contentLength = (data != null ? data.length : 0) ;
        Log.d(TAG, "sendDataByPrintMini: data length="+contentLength);
        // Six bytes of framing around the content. Five content bytes give an 11-byte frame.
        int packetLength = 6 + contentLength; // 1(头)+2(长度)+1(CMD)+N+1(校验)+1(尾)
        try {
            // 使用 ByteBuffer 构建大端序包
            ByteBuffer buffer = ByteBuffer.allocate(packetLength).order(ByteOrder.BIG_ENDIAN);
            buffer.put((byte) 0xAA);                   // 帧头
            // Only the low 16 bits of the content length fit here. The device reads this field as
            // content length, not frame length.
            buffer.putShort((short) contentLength);      // 长度（大端）
            buffer.put(cmd);
            // 3. 包体部分
            if (data != null) {
                buffer.put(data); // 数据区从 byte[4] 开始写入
            }
            // 4. 结尾（校验 + 帧尾）
            byte checksum = calculateChecksum(buffer.array());
            // The checksum was taken over the whole backing array while its last two slots were
            // still zero. It therefore covers only header, length, cmd and data. Example: AA 00 01
            // 10 05 gives BE.
            buffer.put(checksum);                // 校验位
            buffer.put((byte) 0x55);             // 帧尾
            // 2. 发送数据
            byte[] packet = buffer.array();
            Log.d(TAG, "sendData: "+HexHelper.bytesToHex(packet));
            // The split size is set on the shared BleManager, so it also applies to any other
            // write made through it.
            BleManager.getInstance().setSplitWriteNum(500);
            BleManager.getInstance().write(
                    connectBleDevice,
                    "0000FFF0-0000-1000-8000-00805F9B34FB", // 服务UUID
                    "0000FFF1-0000-1000-8000-00805F9B34FB", // 特征UUID
                    packet,
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            // onWriteSuccess carries current and total. Success is reported on
                            // every call without looking at them.
                            Log.d(TAG, "Write success: " + HexHelper.bytesToHex(justWrite));
                            if (onWriteResult != null) {
                                onWriteResult.OnWriteResultSuccess();
                            }
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            Log.e(TAG, "Write failure: " + exception.getDescription());
                            if (onWriteResult != null) {
                                onWriteResult.OnWriteResultError(exception.getDescription());
                            }
                        }
                    }
            );
        } catch (Exception e) {
            Log.e(TAG, "sendData error", e);
            if (onWriteResult != null) {
                onWriteResult.OnWriteResultError(e.getMessage());
            }
        }
    }


    /**
     * Buffers of the canvas transfer in progress, the position of the buffer last sent, and the
     * cmd used for every buffer of it. handleCharacteristicChange reads all three.
     */
    private byte[][] buffers;
    private int index = 0;
    private byte canvasCmd;

    /**
     * Sends only the first buffer here. handleCharacteristicChange sends each later one when the
     * device notifies a number.
     */
    public void sendDataByPrintMiniCanvas(byte cmd, byte[][] data,OnWriteResult onWriteResult) {
        if (!isConnectBle() || data == null || data.length == 0){
            if (onWriteResult != null) {
                // "Data is null" is reported only for null data. An empty array and a missing
                // connection both report "Device not connected".
                onWriteResult.OnWriteResultError(data==null?"Data is null":"Device not connected");
            }
            return;
        }
        // The caller's array is kept as is, so changing it before the transfer ends changes what
        // is sent.
        this.buffers =data;
        index = 0;
        canvasCmd = cmd;
        this.onWriteResult = onWriteResult;
        sendNextCanvasPacket(cmd);
    }

    /**
     * Builds the same AA…55 frame as sendDataByPrintMini for buffers[index]. A successful write
     * reports nothing; progress depends on the device's numeric acknowledgements.
     */
    private void sendNextCanvasPacket(byte cmd) {
        if (index >= buffers.length) {
            if (onWriteResult != null) {
                onWriteResult.OnWriteResultSuccess();
            }
            return;
        }
        try {
            // 构建当前包数据
            byte[] currentPacket = buffers[index];
            int contentLength = currentPacket.length;
            ByteBuffer buffer = ByteBuffer.allocate(6 + contentLength)
                    .order(ByteOrder.BIG_ENDIAN);

            buffer.put((byte) 0xAA);
            buffer.putShort((short) contentLength);
            buffer.put(cmd);
            buffer.put(currentPacket);
            // Checksum over the backing array before the last two slots are filled, as in
            // sendDataByPrintMini.
            buffer.put(calculateChecksum(buffer.array()));
            buffer.put((byte) 0x55);

            byte[] packet = buffer.array();
            Log.d(TAG, "sendCanvasData["+index+"]: " +
                    HexHelper.bytesToHex(packet));
            BleManager.getInstance().setSplitWriteNum(500);
            BleManager.getInstance().write(
                    connectBleDevice,
                    "0000FFF0-0000-1000-8000-00805F9B34FB",
                    "0000FFF1-0000-1000-8000-00805F9B34FB",
                    packet,
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            // index is read when the callback runs, so the logged value may
                            // already belong to a later buffer.
                            Log.d(TAG, "Packet "+index+" sent successfully");
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            Log.e(TAG, "Packet "+index+" send failed");
                            if (onWriteResult != null) {
                                onWriteResult.OnWriteResultError(
                                        exception.getDescription());
                            }
                        }
                    }
            );
        } catch (Exception e) {
            Log.e(TAG, "sendNextCanvasPacket error", e);
            if (onWriteResult != null) {
                onWriteResult.OnWriteResultError(e.getMessage());
            }
        }
    }

    private BleWriteCallback createWriteCallback(OnWriteResult onWriteResult) {
        return new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                Log.d(TAG, "Write success: " + HexHelper.bytesToHex(justWrite));
                if (onWriteResult != null) {
                    onWriteResult.OnWriteResultSuccess();
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.e(TAG, "Write failure: " + exception.getDescription());
                if (onWriteResult != null) {
                    onWriteResult.OnWriteResultError(exception.getDescription());
                }
            }
        };
    }


    /**
     * The payload is the config size as four little-endian bytes, then the config. Example: 300
     * bytes give 2C 01 00 00. Configs over 1024 bytes get mErrorIllegal and are not sent. The call
     * blocks in sendAndRecv.
     */
    public BleResult commPrinterConfig(byte[] config) {
        BleResult result = new BleResult();

        if (config == null) {
            result.mRes = mErrorParam;
            return result;
        }

        int configSize = config.length;
        if (configSize > 1024) {
            result.mRes = mErrorIllegal;
            return result;
        }

        // 构建设置请求数据
        byte[] request = new byte[4 + configSize];
        request[0] = (byte) configSize;                // 配置大小（4字节）
        request[1] = (byte) (configSize >> 8);
        request[2] = (byte) (configSize >> 16);
        request[3] = (byte) (configSize >> 24);

        System.arraycopy(config, 0, request, 4, configSize);  // 配置数据
        // BigInteger drops leading zero bytes, so the logged hex can be shorter than the request.
        Log.d("msg","config data: "+ new BigInteger(1, request).toString(16));
        return sendAndRecv(COMM_FUNCTION_PARAMS_SET, request);
    }

    private static class HOLDER {
        public static BlePrintHelper instance = new BlePrintHelper();
    }

    /**
     * A null or empty address is only logged: no listener is told. The outcome of a real attempt
     * arrives in bleGattCallback.
     */
    public void connectBle(String bluetoothAddress) {
        // 1. 参数有效性检查
        if (TextUtils.isEmpty(bluetoothAddress)) {
            Log.e(TAG, "MAC address is empty");
            return;
        }
        Log.d(TAG, "Connecting to: " + bluetoothAddress);
        BleManager.getInstance().connect(bluetoothAddress, bleGattCallback);
    }


    /**
     * One callback object serves every connectBle call. Listeners are called on whichever thread
     * BleManager delivers these events on.
     */
    private final BleGattCallback bleGattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            LogUtils.e("evan-----Starting connection...");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            LogUtils.e("evan-----Connection failed: " + exception.getDescription());
            // Clearing the device makes isConnectBle false, so later sends fail fast with "Device
            // not connected".
            connectBleDevice = null;
            notifyConnectStatus(false);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            LogUtils.e("evan-----Connected successfully");
            // Stored before listeners are told, so their code can already send through this
            // helper.
            connectBleDevice = bleDevice;
            notifyConnectStatus(true);
            // Set up notifications based on device type
            if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintMini")) {
                setupPrintMiniNotification();
            } else {
                setupDefaultMtuAndSearch();
            }
        }

        @Override
        public void onDisConnected(boolean isActive, BleDevice device,
                                   BluetoothGatt gatt, int status) {
            LogUtils.e("evan-----Disconnected. Active: " + isActive);
            connectBleDevice = null;
            notifyDisconnect();
        }
    };

    // 连接状态通知方法
    private void notifyConnectStatus(boolean isSuccess) {
        // Runs on the caller's thread, in registration order.
        for (OnResult onResult : onResults) {
            onResult.onConnectBleStatus(isSuccess);
        }
    }

    private void notifyDisconnect() {
        for (OnResult onResult : onResults) {
            onResult.onDisConnectBle();
        }
    }


    // PrintMini特定设置
    private void setupPrintMiniNotification() {
        // Notifications are enabled only after the MTU change is confirmed. If the MTU request
        // fails, this path never enables them.
        BleManager.getInstance().setMtu(connectBleDevice, 512, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                Log.e(TAG, "MTU setup failed: " + exception.getDescription());
            }

            @Override
            public void onMtuChanged(int mtu) {
                Log.d(TAG, "MTU changed to: " + mtu);
                BleManager.getInstance().notify(
                        connectBleDevice,
                        "0000FFF0-0000-1000-8000-00805F9B34FB", // 服务UUID
                        "0000FFF1-0000-1000-8000-00805F9B34FB",
                        createNotifyCallback()
                );
            }
        });
    }

    private BleNotifyCallback createNotifyCallback() {
        return new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                Log.d(TAG, "Notification enabled successfully");
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                Log.e(TAG, "Notification enable failed: " + exception.getDescription());
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // The bytes are decoded with the platform default charset and trimmed, so
                // "READY\r\n" still matches READY.
                String result = new String(data).trim();
                Log.d(TAG, "Characteristic changed: " + result);
                handleCharacteristicChange(result);
            }
        };
    }

    /**
     * Notifications arrive as trimmed text. READY or SUCCESS reports success. A decimal number
     * acknowledges a buffer and sends the next one with the cmd the first one used; like the
     * first, its writes report nothing. Any other text goes to OnWriteResultError.
     */
    private void handleCharacteristicChange(String result) {
        if ("READY".equals(result) || "SUCCESS".equals(result)) {
            if (onWriteResult != null) {
                onWriteResult.OnWriteResultSuccess();
            }
        } else {
            try {
                // The value is only checked for being a number and then ignored. "0" and "17" each
                // move the transfer on by one buffer.
                Integer.parseInt(result); // 验证数字格式
                // A number with no canvas transfer started acknowledges nothing.
                if (buffers == null) {
                    return;
                }
                index++;
                if (index < buffers.length) {
                    sendNextCanvasPacket(canvasCmd);
                } else {
                    // The acknowledgement of the last buffer only logs. The caller learns of
                    // completion only through a later READY or SUCCESS notification.
                    Log.d(TAG, "All packets sent: " + System.currentTimeMillis());
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, "Invalid result format: " + result, e);
                if (onWriteResult != null) {
                    onWriteResult.OnWriteResultError(result);
                }
            }
        }
    }


    // 默认设备设置
    private void setupDefaultMtuAndSearch() {
        // commSearch blocks on BLE reads and writes, so it runs on ThreadPoolHelper's pool. Its
        // result is applied on MainExecutor.
        BleManager.getInstance().setMtu(connectBleDevice, 512, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                Log.e(TAG, "MTU setup failed: " + exception.getDescription());
            }

            @Override
            public void onMtuChanged(int mtu) {
                Log.d(TAG, "MTU changed to: " + mtu);
                ThreadPoolHelper.execute(() -> {
                    BleResult result = commSearch();
                    MainExecutor.getInstance().execute(() -> {
                        // The device id becomes the hex of the whole search payload, which
                        // commSearch has already checked to hold at least eight bytes.
                        if (result != null && result.mRes == 0 && result.mData != null) {
                            APP.getInstance().getLocalDevice()
                                    .setDeviceid(HexHelper.bytesToHex(result.mData));
                        } else {
                            Log.d(TAG, "No device ID received");
                        }
                    });
                });
            }
        });
    }





    /* 重试计数器 */
    private int retryWriteCount = 0;

    /**
     * Writes one fragment without response and waits up to READ_TIMEOUT_MS for the callback. A
     * failure, timeout or exception recurses through retryWrite. The counter is checked on entry,
     * so attempts run at counts 0, 1, 2 and 3: four tries. The worst case is about 4 × (3000 + 50)
     * ms before false.
     */
    public boolean write_data(byte[] buf) {
        if (retryWriteCount > MAX_WRITE_COUNT) {
            Log.e(TAG, "Max write retries exceeded");
            retryWriteCount = 0;
            return false;
        }

        if (retryWriteCount > 0) {
            LogUtils.e("evan-------retry write" + retryWriteCount);
        }

        // With no BleBluetooth for the device, the call gives false at once, with no retry, and
        // resets the counter.
        BleBluetooth bleBluetooth = BleManager.getInstance().getBleBluetooth(connectBleDevice);
        if (bleBluetooth == null) {
            Log.e(TAG, "BleBluetooth is null");
            retryWriteCount = 0;
            return false;
        }

        CountDownLatch countDownLatch = new CountDownLatch(1);
        BleConnector bleConnector = bleBluetooth.newBleConnector()
                .withUUIDString(Characteristic_UUID_SER, Characteristic_UUID_WRN);

        try {
            // BleConnector keeps its characteristic in a private field, read here by reflection to
            // switch it to write-without-response. If the field cannot be read, the exception
            // below sends the call into retryWrite like any other failure.
            Field characteristicField = bleConnector.getClass().getDeclaredField("mCharacteristic");
            characteristicField.setAccessible(true);
            BluetoothGattCharacteristic mCharacteristic = (BluetoothGattCharacteristic) characteristicField.get(bleConnector);
            mCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

            bleConnector.writeCharacteristic(buf, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    LogUtils.e("evan----Write success");
                    isSuccess = true;
                    countDownLatch.countDown();
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    LogUtils.e("evan----Write failure: " + exception.getDescription());
                    isSuccess = false;
                    countDownLatch.countDown();
                }
            }, Characteristic_UUID_WRN);

            // The latch lets this thread block on the asynchronous callback. It waits
            // READ_TIMEOUT_MS (3000 ms) at most.
            boolean completed = countDownLatch.await(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (completed) {
                if (!isSuccess) {
                    return retryWrite(buf);
                }
                // Resetting on success lets the next fragment start with a full retry budget.
                retryWriteCount = 0;
                return true;
            } else {
                LogUtils.e("evan----Write timeout");
                return retryWrite(buf);
            }
        } catch (Exception e) {
            LogUtils.e("evan----Write data error");
            return retryWrite(buf);
        }
    }

    /**
     * Adds one to the shared counter, waits WRITE_RETRY_DELAY_MS and calls write_data again. If
     * interrupted, it restores the interrupt flag, resets the counter and gives false without
     * retrying.
     */
    private boolean retryWrite(byte[] buf) {
        retryWriteCount++;
        try {
            Thread.sleep(WRITE_RETRY_DELAY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            retryWriteCount = 0;
            return false;
        }
        return write_data(buf);
    }


    /**
     * Result of read_data_callback. At most one of its methods is called per read while isShowBusy
     * holds, except on the interrupted watchdog path.
     */
    public interface OnReadResultListener {
        void onReadSuccess();

        void onReadFailure();
    }

    /* 读取结果回调 */
    public void read_data_callback(OnReadResultListener listener) {
        // Watchdog: if no read success arrives within DEVICE_BUSY_CHECK_DELAY_MS, the listener
        // gets onReadFailure. A failure, from the read or the watchdog, sets isShowBusy, which
        // suppresses any later success or failure.
        isFree = false;
        isShowBusy = false;
        
        // Non-blocking: the read and the watchdog thread both report through the listener while
        // this method returns at once.
        BleManager.getInstance().read(connectBleDevice,
                Characteristic_UUID_SER,
                Characteristic_UUID_refernce,
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        // isFree is set even when isShowBusy already suppresses the success
                        // callback, so the watchdog stays quiet afterwards.
                        isFree = true;
                        if (listener != null && !isShowBusy) {
                            listener.onReadSuccess();
                        }
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        LogUtils.e("evan------Read failure: " + exception.getDescription());
                        if (listener != null && !isShowBusy) {
                            isShowBusy = true;
                            listener.onReadFailure();
                        }
                    }
                });

        // A new thread per call. isFree and isShowBusy are instance fields, so a second call
        // resets them for any watchdog still sleeping from the first.
        new Thread(() -> {
            try {
                Thread.sleep(DEVICE_BUSY_CHECK_DELAY_MS);
                if (!isFree && listener != null && !isShowBusy) {
                    isShowBusy = true;
                    listener.onReadFailure();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                Log.e(TAG, "Busy check interrupted", e);
                // This path reports failure without setting isShowBusy, so a later read result can
                // still reach the listener.
                if (listener != null && !isShowBusy) {
                    listener.onReadFailure();
                }
            }
        }).start();
    }

    /* 读取数据 */
    public synchronized byte[] read_data() {
        int readReadyRetryCount = 0;
        boolean deviceReady = false;

        // 第一阶段：确保设备准备就绪
        while (readReadyRetryCount < MAX_READ_READY_RETRY) {
            readReadyRetryCount++;
            // Cleared before each attempt so a value from an earlier round is not taken as ready.
            recv_data = null;

            CountDownLatch latch = new CountDownLatch(1);
            int finalReadReadyRetryCount = readReadyRetryCount;
            
            BleManager.getInstance().read(connectBleDevice,
                    Characteristic_UUID_SER,
                    Characteristic_UUID_refernce,
                    new BleReadCallback() {
                        @Override
                        public void onReadSuccess(byte[] data) {
                            recv_data = data;
                            latch.countDown();
                            LogUtils.e("evan------Read data success, retry: " +
                                    finalReadReadyRetryCount + ", data: " + HexHelper.bytesToHex(data));
                        }

                        @Override
                        public void onReadFailure(BleException exception) {
                            LogUtils.e("evan------Read failure: " + exception.getDescription() +
                                    ", retry: " + finalReadReadyRetryCount);
                            recv_data = null;
                            latch.countDown();
                        }
                    });

            try {
                boolean completed = latch.await(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                if (!completed) {
                    Log.w(TAG, "Read timeout, retry: " + readReadyRetryCount);
                } else if (recv_data == null || recv_data.length != 1) {
                    Log.w(TAG, "Device not ready, recv_data invalid: " +
                            (recv_data == null ? "null" : HexHelper.bytesToHex(recv_data)));
                } else {
                    Log.d(TAG, "Device ready, recv_data[0] = " + recv_data[0]);
                    deviceReady = true;
                    break;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                Log.e(TAG, "Read interrupted", e);
                return null;
            }

            try {
                Thread.sleep(READ_INTERVAL_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        
        if (!deviceReady) {
            Log.e(TAG, "Max read ready retry exceeded, exit read loop");
            return null;
        }

        // 第二阶段：读取实际数据
        recv_data = null;
        isRead = false;
        
        CountDownLatch dataLatch = new CountDownLatch(1);
        BleManager.getInstance().read(connectBleDevice,
                Characteristic_UUID_SER,
                Characteristic_UUID_read,
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        LogUtils.e("evan------Read data2 success");
                        recv_data = data;
                        isRead = true;
                        dataLatch.countDown();
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        LogUtils.e("evan------Read2 failure: " + exception.getDescription());
                        dataLatch.countDown();
                    }
                });

        try {
            // A timeout is not handled separately: isRead is still false, and the method returns
            // null.
            dataLatch.await(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        return isRead ? recv_data : null;
    }



    /* 获取设备信息 */
    public BleResult bleGetDeviceInfo() {
        BleResult result = sendAndRecv(COMM_FUNCTION_PARAMS_GET, null);
        BleResult retRes = new BleResult();

        if (result.mRes == 0) {
            return handleSuccessfulInfoResponse(result, retRes);
        } else if (result.mRes == mErrorRmtFileFragment) {
            return handleFragmentedInfoResponse(retRes);
        } else {
            retRes.mRes = result.mRes;
            return retRes;
        }
    }


    /* 处理成功的信息响应 */
    private BleResult handleSuccessfulInfoResponse(BleResult result, BleResult retRes) {
        // The reply is a 4-byte length followed by at least that many bytes; extra bytes after
        // them are dropped. Example: 10 bytes with length 6 copies bytes 4..9, while length 7
        // gives mErrorIllegal.
        if (result.mData == null) {
            retRes.mRes = mErrorRecvBuf;
            return retRes;
        }

        if (result.mData.length < 4) {
            retRes.mRes = mErrorIllegal;
            return retRes;
        }

        int readLength = HexHelper.bytesToInt(result.mData, 0);
        if (readLength < 0 || readLength > result.mData.length - 4) {
            retRes.mRes = mErrorIllegal;
            return retRes;
        }
        retRes.mData = new byte[readLength];
        System.arraycopy(result.mData, 4, retRes.mData, 0, readLength);
        retRes.mRes = 0;
        return retRes;
    }

    /**
     * 处理分段的信息响应
     */
    private BleResult handleFragmentedInfoResponse(BleResult retRes) {
        // 获取文件长度
        int readLength = 0;
        // Four 0xFF bytes ask for the header, whose first four bytes give the total data length.
        byte[] req = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        BleResult hdRes = sendAndRecv(COMM_FUNCTION_PARAMS_GET, req);

        if (hdRes.mData == null || hdRes.mData.length < 4) {
            retRes.mRes = mErrorIllegal;
            return retRes;
        }

        int dataLength = HexHelper.bytesToInt(hdRes.mData, 0);
        if (dataLength < 0) {
            retRes.mRes = mErrorIllegal;
            return retRes;
        }
        // CRC32 starts from -1 over the four header bytes. It is carried on over the body later
        // and then complemented for the final confirmation.
        int crcValue = CrcHelper.NativeCalcCRC32(-1, hdRes.mData, 0, 4);
        // Initial capacity is capped at one fragment; the stream grows as pieces arrive.
        ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(dataLength, MAX_FILE_LENGTH));

        // 分段读取数据
        req = new byte[8];
        while (readLength < dataLength) {
            // Each request asks for at most 1024 bytes. Example: 2500 bytes are requested as
            // (0,1024), (1024,1024) and (2048,452) when the device returns full pieces.
            int currentLength = Math.min(dataLength - readLength, MAX_FILE_LENGTH);

            // 设置读取偏移量
            req[0] = (byte) (readLength);
            req[1] = (byte) (readLength >> 8);
            req[2] = (byte) (readLength >> 16);
            req[3] = (byte) (readLength >> 24);

            // 设置读取长度
            req[4] = (byte) (currentLength);
            req[5] = (byte) (currentLength >> 8);
            req[6] = (byte) (currentLength >> 16);
            req[7] = (byte) (currentLength >> 24);

            BleResult tmpHdRes = sendAndRecv(COMM_FUNCTION_PARAMS_GET, req);

            // 验证响应
            if (!validateFragmentResponse(tmpHdRes, req, currentLength, retRes)) {
                return retRes;
            }

            // 提取数据并继续
            int actualLength = HexHelper.bytesToInt(tmpHdRes.mData, 4);
            received.write(tmpHdRes.mData, 8, actualLength);
            readLength += actualLength;
        }
        // Each piece is at most what remained, so readLength ends exactly at dataLength and the
        // buffer holds dataLength bytes.
        retRes.mData = received.toByteArray();

        // 计算并验证CRC
        crcValue = ~CrcHelper.NativeCalcCRC32(crcValue, retRes.mData, 0, dataLength);
        // The final request tells the device the length and the complemented CRC, low byte first.
        // Any non-zero status turns into mErrorFile.
        req[0] = (byte) (dataLength);
        req[1] = (byte) (dataLength >> 8);
        req[2] = (byte) (dataLength >> 16);
        req[3] = (byte) (dataLength >> 24);
        req[4] = (byte) (crcValue);
        req[5] = (byte) (crcValue >> 8);
        req[6] = (byte) (crcValue >> 16);
        req[7] = (byte) (crcValue >> 24);

        BleResult result = sendAndRecv(COMM_FUNCTION_PARAMS_GET, req);
        if (result.mRes != 0) {
            retRes.mRes = mErrorFile;
        } else {
            retRes.mRes = mErrorOk;
        }

        return retRes;
    }

    /**
     * 验证分段响应
     */
    private boolean validateFragmentResponse(BleResult response, byte[] originalReq,
                                             int expectedLength, BleResult errorRes) {
        if (response.mRes != 0) {
            errorRes.mRes = response.mRes;
            return false;
        }

        if (response.mData.length < 9) {
            errorRes.mRes = mErrorIllegal;
            return false;
        }

        int actualLength = HexHelper.bytesToInt(response.mData, 4);
        if (response.mData[0] != originalReq[0] || response.mData[1] != originalReq[1] ||
                response.mData[2] != originalReq[2] || response.mData[3] != originalReq[3] ||
                response.mData.length < actualLength + 8 || actualLength == 0 ||
                actualLength > expectedLength) {
            errorRes.mRes = mErrorFile;
            return false;
        }

        return true;
    }

    /**
     * 复位命令
     */
    public BleResult commReset() {
        return sendAndRecv(COMM_FUNCTION_RESET, null);
    }



    /**
     * 获取系统信息
     */
    public BleResult commSysInfo() {
        BleResult result = sendAndRecv(COMM_FUNCTION_SYSINFO, null);
        if (result.mRes == 0) {
            if (result.mData == null) {
                result.mRes = mErrorRecvBuf;
            } else if (result.mData.length < 12) {
                result.mRes = mErrorIllegal;
            }
        }
        return result;
    }

    /**
     * 搜索设备
     */
    public BleResult commSearch() {
        BleResult result = sendAndRecv(COMM_FUNCTION_SEARCH, null);
        if (result.mRes == 0) {
            if (result.mData == null) {
                result.mRes = mErrorRecvBuf;
            } else if (result.mData.length < 8) {
                Log.d(TAG, "Invalid search data: " + HexHelper.bytesToHex(result.mData));
                result.mRes = mErrorIllegal;
            } else {
                Log.d(TAG, "Search data: " + HexHelper.bytesToHex(result.mData));
            }
        }
        return result;
    }





    /**
     * 设置定时器
     */
    public BleResult commTiming(int time) {
        byte[] timeBytes = new byte[4];
        timeBytes[0] = (byte) time;
        timeBytes[1] = (byte) (time >> 8);
        timeBytes[2] = (byte) (time >> 16);
        timeBytes[3] = (byte) (time >> 24);

        sendAndRecv(COMM_FUNCTION_TIMING, timeBytes);
        BleResult retRes = new BleResult();
        retRes.mRes = BlePrintHelper.mErrorOk;
        return retRes;
    }


    /**
     * Blocks the calling thread for every fragment write and for read_data. It makes up to three
     * rounds: send every fragment, then read and match one reply. Example: start 10, end 50 and
     * three fragments give 50/3 = 16 by integer division. The progress updates are 26, 42 and 58.
     */
    public BleResult sendAndRecv(byte cmd, byte[] data, int start, int end,int index) {
        BleResult result = new BleResult();

        // 构建请求包
        byte[] sendPackets = buildPacket(cmd, data);
        if (sendPackets == null) {
            result.mRes = mErrorParam;
            return result;
        }

        // The frame is built once, and its fragments are split by HexHelper.splitByteArray with
        // 500. Every round resends the same bytes with the same packet id.
        byte[][] splitPackets = HexHelper.splitByteArray(sendPackets, 500);

        // 重试机制
        int retryCount =3;
        // The post-decrement test passes for 3, 2 and 1, giving three rounds.
        while (retryCount-- > 0) {
            retryWriteCount = 0;
            // 发送数据包
            boolean sendSuccess =false;
            int ind=1;
            for (byte[] cPackets : splitPackets) {
                // Each fragment gets its own write_data retry budget.
                retryWriteCount=0;
                if (!write_data(cPackets)) {
                    Log.e(TAG, "Failed to send packet fragment");
                    // A failed fragment leaves the frame incomplete: the round ends unsent, with
                    // no reply awaited.
                    sendSuccess =false;
                    break;
                } else {
                    // A round counts as sent once every fragment is written.
                    sendSuccess =true;
                    LogUtils.e("evan----index-"+ind+"=====step---"+index);
                    // This parameter hides the canvas field of the same name. Only a value above
                    // zero turns on progress updates.
                    if(index>0){
                        printProgressCallback.onPrintProgressUpdate(start+(end/splitPackets.length*ind),"");
                    }
                }
                ind++;
            }


            // A missing or rejected reply starts the next round. After 3 rounds the result is
            // mErrorTimeout, whatever the last reply held. A reply carrying the device's error
            // code ends the exchange with that code.
            if (sendSuccess) {
                LogUtils.e("evan-------data send success, now start read data.");
                // 读取响应
                byte[] response = read_data();
                if (response != null) {
                    // False means the reply did not match this request, so the loop starts another
                    // round.
                    if (processResponse(response, sendPackets, cmd, result)) {
                        return result;
                    }
                }
            }

        }

        result.mRes = mErrorTimeout;
        return result;
    }

    /**
     * Request/reply with no progress updates, because index is 0.
     */
    public BleResult sendAndRecv(byte cmd, byte[] data) {
        return sendAndRecv(cmd, data, 0, 0,0);
    }





    /**
     * 构建数据包
     */
    private byte[] buildPacket(byte cmd, byte[] payload) {
        try {
            int payloadLength = payload != null ? payload.length : 0;
            byte[] packet = new byte[10 + payloadLength];

            // 构建包头
            mPacketId = mPacketId + 1;
            packet[0] = (byte) 0x5A;                           // 魔术字
            packet[1] = 0x00;
            packet[2] = (byte) (mPacketId >> 8);              // 包ID MSB
            packet[3] = (byte) (mPacketId);                   // 包ID LSB
            packet[4] = (byte) ((4 + payloadLength) >> 8);    // 长度 MSB
            packet[5] = (byte) ((4 + payloadLength));         // 长度 LSB
            packet[6] = (byte) 0xFF;
            packet[7] = (byte) 0xFF;
            packet[8] = 0x00;                                 // 标志
            packet[9] = cmd;                                  // 命令

            // 复制负载数据
            if (payload != null) {
                System.arraycopy(payload, 0, packet, 10, payloadLength);
            }

            return packet;
        } catch (Exception e) {
            Log.e(TAG, "Failed to build packet", e);
            return null;
        }
    }

    /**
     * 发送数据包
     */
    private boolean sendPackets(byte[][] packets) {
        // Like sendAndRecv, this stops at the first fragment that fails.
        for (byte[] packet : packets) {
            retryWriteCount = 0;
            if (!write_data(packet)) {
                Log.e(TAG, "Failed to send packet fragment");
                return false;
            }
        }
        return true;
    }

    // 响应处理逻辑
    private boolean processResponse(byte[] response, byte[] sendPackets,
                                    byte cmd, BleResult result) {
        if (response.length < 10 || response[0] != 0x5A ||
                response[2] != sendPackets[2] || response[3] != sendPackets[3]) {
            result.mRes = mErrorIllegal;
            return false;
        }

        byte flag = response[8];
        // Byte 8 must have the reply bit set and byte 9 must echo cmd. Example: flag 0x80 is a
        // normal reply and 0xC0 an error reply.
        if ((flag & COMM_FLAG_REQREP_MASK) != COMM_FLAG_REQREP_REP ||
                response[9] != cmd) {
            result.mRes = mErrorIllegal;
            return false;
        }

        if ((flag & COMM_FLAG_REPRES_MASK) == COMM_FLAG_REPRES_NORMAL) {
            // A reply with nothing after byte 9 leaves mData null. commSysInfo and commSearch turn
            // that into mErrorRecvBuf.
            if (response.length - 10 > 0) {
                result.mData = new byte[response.length - 10];
                System.arraycopy(response, 10, result.mData, 0,
                        response.length - 10);
            }
            result.mRes = 0;
            return true;
        }

        // An error-flagged reply answers the request: its code is returned as it is, without
        // another round.
        result.mRes = (response.length < 12) ?
                mErrorIllegal : (response[10] + (response[11] << 8));
        // The code is read low byte first: bytes 0A 00 give 10, which is mErrorRmtFileFragment. An
        // error reply shorter than 12 bytes gives mErrorIllegal.
        return true;
    }

    /**
     * Both this helper's stored device and BleManager's own connection state must agree.
     */
    public boolean isConnectBle() {
        return connectBleDevice != null && BleManager.getInstance().isConnected(connectBleDevice);
    }

    public BleDevice getConnectBleDevice() {
        return connectBleDevice;
    }


    public BleResult commBattery() {
        return null;
    }


}
