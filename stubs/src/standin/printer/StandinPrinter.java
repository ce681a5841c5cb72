// Stand-in for the BLE label printer the app drives ("PrintIcon_..."), which cannot be had here: a
// plain in-process device, not a rebuilt firmware. The stand-in FastBle (com.clj.fastble) finds it
// by scanning and reaches it by its MAC. It offers the GATT services BlePrintHelper uses and answers
// from what it receives:
// - service 00ff: requests written to FF03 as 0x5A frames (search, sysinfo, params set/get, print
//   transfer, timing); FF04 reads one byte while a reply waits, FF02 reads that reply;
// - service FFF0: PrintMini frames AA|len BE16|cmd|data|xor|55 written to FFF1, answered by text
//   notifications on FFF1.
// The last print job received whole is written to lastJobFile().
// A run may make it busy (reads go unanswered), make it refuse one command, read the time it was
// set to, or reset it to its factory state.
package standin.printer;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

public class StandinPrinter {

    public static final String MAC = "DC:0D:30:00:00:01";
    public static final String NAME = "PrintIcon_0001";
    /**
     * Largest ATT MTU the printer agrees to.
     */
    public static final int MAX_MTU = 512;

    private static final UUID SERVICE = UUID.fromString("000000ff-0000-1000-8000-00805f9b34fb");
    private static final UUID REPLY = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID REQUEST = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb");
    private static final UUID STATUS = UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb");
    private static final UUID MINI_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID MINI_DATA = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    private static final byte CMD_SEARCH = 0;
    private static final byte CMD_SYSINFO = 1;
    private static final byte CMD_PARAMS_SET = 4;
    private static final byte CMD_PARAMS_GET = 5;
    private static final byte CMD_INFO = 6;
    private static final byte CMD_TIMING = 9;
    private static final byte FLAG_REPLY = (byte) 0x80;
    private static final byte FLAG_ERROR = 0x40;
    // Error codes, as in the app's table
    private static final int ERR_PARAM = 0x200;
    private static final int ERR_ILLEGAL = 0x209;
    private static final int ERR_FILE = 0x20A;

    private static final int CONFIG_SIZE = 52;
    private static final short CONFIG_SUID = 0x000A;

    private static final StandinPrinter INSTANCE = new StandinPrinter();

    public interface NotifyListener {
        void onNotify(UUID characteristic, byte[] value);
    }

    private final List<BluetoothGattService> services;
    private final byte[] deviceId = {0x50, 0x49, (byte) 0xDC, 0x0D, 0x30, 0x00, 0x00, 0x01};
    // Bytes 8..11 are the version the app shows as [11].[10].[9].[8]; [8] = 17 is the extended firmware
    private final byte[] sysInfo = {0, 0, 0, 0, 0, 0, 0, 0, 17, 0, 0, 1};
    private byte[] config = defaultConfig();
    private boolean busy;
    private int refused = -1;
    /**
     * Local time in seconds the app last set (cmd 9).
     */
    private int clock;

    private NotifyListener listener;
    private final ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
    private byte[] reply;
    /**
     * Print transfer in progress (cmd 6), sized by its header.
     */
    private byte[] job;
    private final ByteArrayOutputStream miniBytes = new ByteArrayOutputStream();
    private ByteArrayOutputStream miniJob;
    private int miniTotal;

    private StandinPrinter() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(REPLY,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        service.addCharacteristic(new BluetoothGattCharacteristic(REQUEST,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(STATUS,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        BluetoothGattService mini = new BluetoothGattService(MINI_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        mini.addCharacteristic(new BluetoothGattCharacteristic(MINI_DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        services = Arrays.asList(service, mini);
    }

    /**
     * The printers a scan can find.
     */
    public static List<StandinPrinter> inRange() {
        return Collections.singletonList(INSTANCE);
    }

    public static StandinPrinter find(String mac) {
        for (StandinPrinter printer : inRange()) {
            if (printer.getMac().equalsIgnoreCase(mac)) {
                return printer;
            }
        }
        return null;
    }

    /**
     * target/standin-printer/last-job.bin under the working directory, or last-job.bin in the
     * directory named by the system property standin.printer.dir.
     */
    public static File lastJobFile() {
        return new File(System.getProperty("standin.printer.dir", "target/standin-printer"), "last-job.bin");
    }

    public String getMac() {
        return MAC;
    }

    public String getName() {
        return NAME;
    }

    public BluetoothGattService getService(UUID uuid) {
        for (BluetoothGattService service : services) {
            if (service.getUuid().equals(uuid)) {
                return service;
            }
        }
        return null;
    }

    /**
     * Factory state: default config, not busy, refusing nothing, no job under way.
     */
    public synchronized void reset() {
        config = defaultConfig();
        busy = false;
        refused = -1;
        clock = 0;
        job = null;
        miniJob = null;
    }

    /**
     * A busy printer leaves every read unanswered (read gives null).
     */
    public synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Requests with this command (0x5A frames) get an error reply; -1 refuses none.
     */
    public synchronized void refuse(int cmd) {
        refused = cmd;
    }

    public synchronized int clock() {
        return clock;
    }

    /**
     * A new link: bytes of an unfinished frame and an unread reply are dropped.
     */
    public synchronized void attach(NotifyListener l) {
        listener = l;
        requestBytes.reset();
        miniBytes.reset();
        reply = null;
    }

    public synchronized void detach(NotifyListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    public synchronized byte[] read(UUID characteristic) {
        if (busy) {
            return null;
        }
        if (STATUS.equals(characteristic)) {
            return reply != null ? new byte[]{1} : new byte[0];
        }
        if (REPLY.equals(characteristic)) {
            byte[] r = reply != null ? reply : new byte[0];
            reply = null;
            return r;
        }
        return new byte[0];
    }

    public synchronized void write(UUID characteristic, byte[] value) {
        if (REQUEST.equals(characteristic)) {
            requestBytes.write(value, 0, value.length);
            takeRequests();
        } else if (MINI_DATA.equals(characteristic)) {
            miniBytes.write(value, 0, value.length);
            takeMiniFrames();
        }
    }

    // ---- 0x5A request/reply: 5A 00 | id BE16 | len BE16 (bytes 6..end) | FF FF | flag | cmd | payload

    private void takeRequests() {
        byte[] buf = requestBytes.toByteArray();
        int start = 0;
        while (true) {
            while (start < buf.length && buf[start] != 0x5A) {
                start++;
            }
            if (buf.length - start < 6) {
                break;
            }
            int len = ((buf[start + 4] & 0xFF) << 8) | (buf[start + 5] & 0xFF);
            if (len < 4) {
                start++;
                continue;
            }
            if (buf.length - start < len + 6) {
                break;
            }
            byte[] frame = Arrays.copyOfRange(buf, start, start + len + 6);
            start += len + 6;
            if (frame[8] == 0) {
                reply = answer(frame);
            }
        }
        requestBytes.reset();
        requestBytes.write(buf, start, buf.length - start);
    }

    private byte[] answer(byte[] frame) {
        byte cmd = frame[9];
        byte[] payload = Arrays.copyOfRange(frame, 10, frame.length);
        try {
            return replyFrame(frame, FLAG_REPLY, cmd, handle(cmd, payload));
        } catch (Refusal e) {
            return replyFrame(frame, (byte) (FLAG_REPLY | FLAG_ERROR), cmd, new byte[]{(byte) e.code, (byte) (e.code >> 8)});
        }
    }

    private static byte[] replyFrame(byte[] request, byte flag, byte cmd, byte[] data) {
        byte[] p = new byte[10 + data.length];
        p[0] = 0x5A;
        p[2] = request[2];
        p[3] = request[3];
        p[4] = (byte) ((4 + data.length) >> 8);
        p[5] = (byte) (4 + data.length);
        p[6] = (byte) 0xFF;
        p[7] = (byte) 0xFF;
        p[8] = flag;
        p[9] = cmd;
        System.arraycopy(data, 0, p, 10, data.length);
        return p;
    }

    private byte[] handle(byte cmd, byte[] payload) throws Refusal {
        if (cmd == refused) {
            throw new Refusal(ERR_PARAM);
        }
        switch (cmd) {
            case CMD_SEARCH:
                return deviceId.clone();
            case CMD_SYSINFO:
                return sysInfo.clone();
            case CMD_PARAMS_SET:
                return setParams(payload);
            case CMD_PARAMS_GET:
                return getParams(payload);
            case CMD_INFO:
                return transfer(payload);
            case CMD_TIMING:
                if (payload.length != 4) {
                    throw new Refusal(ERR_ILLEGAL);
                }
                clock = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN).getInt();
                return new byte[0];
            default:
                throw new Refusal(ERR_PARAM);
        }
    }

    /**
     * LE32 size, then the config as an 8-byte Suid header (suid 0x000A, version, LE32 body size 52)
     * and the 52-byte body, which is kept.
     */
    private byte[] setParams(byte[] payload) throws Refusal {
        if (payload.length < 4 + 8 + CONFIG_SIZE) {
            throw new Refusal(ERR_ILLEGAL);
        }
        ByteBuffer in = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        if (in.getInt(0) != payload.length - 4 || in.getShort(4) != CONFIG_SUID || in.getInt(8) != CONFIG_SIZE) {
            throw new Refusal(ERR_ILLEGAL);
        }
        config = Arrays.copyOfRange(payload, 12, 12 + CONFIG_SIZE);
        return new byte[0];
    }

    /**
     * LE32 size 52, then the kept 52-byte body.
     */
    private byte[] getParams(byte[] payload) throws Refusal {
        if (payload.length != 0) {
            throw new Refusal(ERR_ILLEGAL);
        }
        return ByteBuffer.allocate(4 + CONFIG_SIZE).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(CONFIG_SIZE).put(config).array();
    }

    /**
     * Print transfer, all little-endian: header FFFFFFFF + total; chunks offset + length + data;
     * trailer total + ~CRC32 (seed FFFFFFFF over the 4 total bytes, then the data), i.e. the plain
     * CRC-32 of those bytes together.
     */
    private byte[] transfer(byte[] payload) throws Refusal {
        if (payload.length < 8) {
            throw new Refusal(ERR_ILLEGAL);
        }
        ByteBuffer in = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        int first = in.getInt(0);
        int second = in.getInt(4);
        if (payload.length == 8 && first == -1) {
            if (second < 0) {
                throw new Refusal(ERR_ILLEGAL);
            }
            job = new byte[second];
            return new byte[0];
        }
        if (job == null) {
            throw new Refusal(ERR_FILE);
        }
        if (payload.length == 8) {
            byte[] done = job;
            job = null;
            CRC32 crc = new CRC32();
            crc.update(payload, 0, 4);
            crc.update(done);
            if (first != done.length || second != (int) crc.getValue()) {
                throw new Refusal(ERR_FILE);
            }
            keepJob(done);
            return new byte[0];
        }
        if (second != payload.length - 8 || first < 0 || first > job.length - second) {
            throw new Refusal(ERR_ILLEGAL);
        }
        System.arraycopy(payload, 8, job, first, second);
        return new byte[0];
    }

    private static void keepJob(byte[] data) throws Refusal {
        File file = lastJobFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new Refusal(ERR_FILE);
        }
    }

    /**
     * Defaults as PrinterConfig has them: align 40, ink 9000 mV, nozzle 1, pulse 2000,
     * colour cycle 1, alarm 7000 mV, print count 1; the rest 0.
     */
    private static byte[] defaultConfig() {
        return ByteBuffer.allocate(CONFIG_SIZE).order(ByteOrder.LITTLE_ENDIAN)
                .putShort(10, (short) 40).putShort(12, (short) 9000).putShort(14, (short) 1)
                .putShort(20, (short) 2000).putShort(22, (short) 1).putShort(26, (short) 7000)
                .putShort(28, (short) 1).array();
    }

    private static class Refusal extends Exception {
        final int code;

        Refusal(int code) {
            this.code = code;
        }
    }

    // ---- PrintMini: AA | data length BE16 | cmd | data | XOR of all before | 55, on FFF1

    private void takeMiniFrames() {
        byte[] buf = miniBytes.toByteArray();
        int start = 0;
        while (true) {
            while (start < buf.length && buf[start] != (byte) 0xAA) {
                start++;
            }
            if (buf.length - start < 4) {
                break;
            }
            int len = ((buf[start + 1] & 0xFF) << 8) | (buf[start + 2] & 0xFF);
            if (buf.length - start < len + 6) {
                break;
            }
            byte[] frame = Arrays.copyOfRange(buf, start, start + len + 6);
            start += len + 6;
            String answer = answerMini(frame);
            if (answer != null && listener != null) {
                listener.onNotify(MINI_DATA, answer.getBytes(StandardCharsets.US_ASCII));
            }
        }
        miniBytes.reset();
        miniBytes.write(buf, start, buf.length - start);
    }

    /**
     * cmd 3 announces the job length (LE32, as HexHelper.intToByteLittle writes it) and is not
     * answered; each cmd 4 adds data and is answered with the byte count so far, or SUCCESS once
     * the job is whole. Anything else: ERROR.
     */
    private String answerMini(byte[] frame) {
        int len = frame.length - 6;
        byte xor = 0;
        for (int i = 0; i < 4 + len; i++) {
            xor ^= frame[i];
        }
        if (frame[4 + len] != xor || frame[5 + len] != 0x55) {
            return "ERROR";
        }
        byte cmd = frame[3];
        if (cmd == 3 && len == 4) {
            miniTotal = ByteBuffer.wrap(frame, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            miniJob = new ByteArrayOutputStream();
            return null;
        }
        if (cmd == 4 && miniJob != null) {
            miniJob.write(frame, 4, len);
            if (miniJob.size() < miniTotal) {
                return String.valueOf(miniJob.size());
            }
            byte[] done = miniJob.toByteArray();
            miniJob = null;
            if (done.length != miniTotal) {
                return "ERROR";
            }
            try {
                keepJob(done);
            } catch (Refusal e) {
                return "ERROR";
            }
            return "SUCCESS";
        }
        return "ERROR";
    }
}
