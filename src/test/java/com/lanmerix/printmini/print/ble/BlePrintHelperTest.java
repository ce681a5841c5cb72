/*
 * Runs BlePrintHelper's request and reply exchanges against StandinPrinter and checks the replies
 * and the job file the printer writes: search, sysinfo, parameter set and get, cmd-6 transfers and
 * PrintMini piece transfers. connect() links the printer before each test and waits on the main
 * looper until the helper has stored the device id. onWorker runs a blocking exchange on the
 * single worker thread and idles the looper until its Future is done. transfer, crcOf and le build
 * the header, chunk and trailer frames of a cmd-6 job, and disconnect() tears the link down so the
 * shared singleton starts clean.
 */
package com.lanmerix.printmini.print.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.clj.fastble.BleManager;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.AppTestBase;
import com.lanmerix.printmini.bean.LocalDevice;
import com.lanmerix.printmini.helper.CrcHelper;
import com.lanmerix.printmini.helper.HexHelper;
import com.lanmerix.printmini.view.print.PrintViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.printer.StandinPrinter;

/**
 * BlePrintHelper against the stand-in printer over the stand-in FastBle. Its exchanges block on
 * latches for callbacks posted to the main looper, so they run on a worker while the test thread
 * idles the (paused) main looper.
 */
public class BlePrintHelperTest extends AppTestBase {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The helper is a singleton shared by every test, so each test's link must be dropped in
     * disconnect() before the next connect() reuses it.
     */
    private final BlePrintHelper helper = BlePrintHelper.getInstance();
    /**
     * JUnit makes a new instance per test, so each test gets its own single thread. Exchanges
     * submitted to it run one at a time in submission order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private LocalDevice device;

    @Before
    public void connect() {
        // Set before any link is made, so the job files that StandinPrinter.lastJobFile() later
        // reads belong to this test's temporary folder.
        System.setProperty("standin.printer.dir", dir.getRoot().getPath());
        device = new LocalDevice("PrintIcon", 2.54f);
        APP.getInstance().setLocalDevice(device);
        BleManager.getInstance().enableBluetooth();
        // On connect BlePrintHelper searches the printer and stores its id on the local device.
        helper.connectBle(StandinPrinter.MAC);
        // The device id starts out null and is only filled once the search reply's callback has
        // run on the main looper, so idling until it is non-null proves the connect sequence
        // finished.
        idleUntil(() -> device.getDeviceid() != null);
        assertTrue(helper.isConnectBle());
    }

    @After
    public void disconnect() {
        BleManager.getInstance().disconnectAllDevice();
        // Idling after the disconnect lets its callbacks run before the worker is stopped and the
        // property cleared.
        shadowOf(Looper.getMainLooper()).idle();
        worker.shutdownNow();
        System.clearProperty("standin.printer.dir");
    }

    @Test
    public void searchGivesDeviceId() throws Exception {
        // commSearch blocks until its reply arrives; on the test thread it would wait forever,
        // because the looper that delivers the reply would never be idled.
        BleResult result = onWorker(helper::commSearch);
        assertEquals(0, result.mRes);
        // The id is 8 bytes, so the hex string stored on the device is 16 characters long.
        assertEquals(8, result.mData.length);
        assertEquals(HexHelper.bytesToHex(result.mData), device.getDeviceid());
    }

    @Test
    public void sysInfoGivesVersion() throws Exception {
        BleResult result = onWorker(helper::commSysInfo);
        assertEquals(0, result.mRes);
        assertTrue(result.mData.length >= 12);
        // Offset 8 of the sysinfo reply carries the firmware version; the screen tests wait for
        // this same value 17 after each connect.
        assertEquals(17, result.mData[8]);
    }

    @Test
    public void paramsSetThenGet() throws Exception {
        PrinterConfig sent = new PrinterConfig();
        sent.setDelay((short) 3);
        sent.setNozzle((short) 4);
        sent.setInkvoltage((short) 11500);
        sent.setLrmirror(true);
        sent.setBuzzer((byte) 1);
        // An mRes of 0 means the printer accepted the parameter block.
        assertEquals(0, onWorker(() -> helper.commPrinterConfig(sent.getData())).mRes);

        BleResult got = onWorker(helper::bleGetDeviceInfo);
        assertEquals(0, got.mRes);
        PrinterConfig back = DataPrinter.parseData(got.mData);
        assertNotNull(back);
        // Comparing the whole encoded arrays checks every field, including those left at their
        // defaults, not only the five that were set.
        assertArrayEquals(sent.getData(), back.getData());
    }

    @Test
    public void printTransferArrivesWhole() throws Exception {
        // The height limit is set before the group is built, so the packed label comes out the
        // same each run.
        APP.getInstance().setMAX_PRINT_GROUP_HEIGHT(600);
        byte[] label = new PrintViewGroup(APP.getInstance()).packageBleData();
        // 0 means the header, every chunk and the trailer were all accepted.
        assertEquals(0, onWorker(() -> transfer(label, crcOf(label))).intValue());
        assertArrayEquals(label, Files.readAllBytes(StandinPrinter.lastJobFile().toPath()));

        // Several 20480-byte chunks, each request written in 500-byte fragments
        byte[] big = new byte[45000];
        // The fixed seed makes the data the same on every run. 45000 bytes go out as chunks of
        // 20480, 20480 and 4040 bytes between the header and the trailer.
        new Random(7).nextBytes(big);
        assertEquals(0, onWorker(() -> transfer(big, crcOf(big))).intValue());
        assertArrayEquals(big, Files.readAllBytes(StandinPrinter.lastJobFile().toPath()));
    }

    @Test
    public void wrongCrcEndsInError() throws Exception {
        byte[] data = {1, 2, 3, 4, 5};
        // The printer's error reply comes back as its code, its file error.
        assertEquals(BlePrintHelper.mErrorFile, onWorker(() -> transfer(data, ~crcOf(data))).intValue());
        // A rejected job leaves no job file behind.
        assertFalse(StandinPrinter.lastJobFile().exists());
    }

    @Test
    public void printMiniTransferAfterACountWithNoneUnderWay() throws Exception {
        // A PrintMini link: its printer answers with notifications
        BleManager.getInstance().disconnectAllDevice();
        // Waiting for the link to drop first keeps the rename and the new connectBle to the same
        // MAC from racing the old link's callbacks.
        idleUntil(() -> !helper.isConnectBle());
        // The name is changed while disconnected, so the next connect builds the link for a
        // PrintMini.
        device.setDeviceName("PrintMini");
        helper.connectBle(StandinPrinter.MAC);
        idleUntil(helper::isConnectBle);
        // One more idle runs the callbacks still queued once the link reports connected.
        shadowOf(Looper.getMainLooper()).idle();

        // A length and a first piece written on their own: the printer counts the piece, while no
        // transfer of pieces is under way
        byte[] job = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        // Cmd 3 carries the length as 4 little-endian bytes: 10 becomes 0A 00 00 00. A null
        // callback means no result is awaited.
        helper.sendDataByPrintMini((byte) 3, HexHelper.intToByteLittle(job.length), null);
        helper.sendDataByPrintMini((byte) 4, Arrays.copyOf(job, 4), null);
        shadowOf(Looper.getMainLooper()).idle();

        // Then the job as PreviewDialog sends it: the length, and pieces paced by the printer's
        // counts until its SUCCESS
        String[] outcome = new String[1];
        // Sending the length again starts the real job after the stray piece.
        helper.sendDataByPrintMini((byte) 3, HexHelper.intToByteLittle(job.length), null);
        // splitByteArray(job, 4) gives pieces of 4, 4 and 2 bytes. The next piece only goes out
        // after the printer's count for the last one.
        helper.sendDataByPrintMiniCanvas((byte) 4, HexHelper.splitByteArray(job, 4), new BlePrintHelper.OnWriteResult() {
            @Override
            public void OnWriteResultSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void OnWriteResultError(String error) {
                outcome[0] = error;
            }
        });
        // The one-element array lets the anonymous callback, which runs on the main looper, hand
        // its result back to the test thread.
        idleUntil(() -> outcome[0] != null);
        assertEquals("success", outcome[0]);
        // The job file holds exactly the 10 bytes, so the stray first piece was not kept in front
        // of them.
        assertArrayEquals(job, Files.readAllBytes(StandinPrinter.lastJobFile().toPath()));
    }

    /**
     * The cmd-6 exchange PreviewDialog makes: header, 20480-byte chunks, trailer. Returns the first
     * non-zero mRes, or 0.
     */
    private int transfer(byte[] buffers, int crc) {
        // The header is 8 bytes: 0xFFFFFFFF in the offset word marks it as the header, then the
        // total length. For empty data the loop is skipped and the trailer follows the header
        // directly.
        byte[] header = le(-1, buffers.length, 0);
        BleResult result = helper.sendAndRecv((byte) 6, header);
        for (int i = 0; result.mRes == 0 && i < buffers.length; i += 20480) {
            // Example with 45000 bytes: i is 0, 20480 and 40960, and len is 20480, 20480 and 4040.
            int len = Math.min(20480, buffers.length - i);
            // Each chunk has an 8-byte head (offset, length) followed by len payload bytes, which
            // the next line copies in at index 8.
            byte[] chunk = le(i, len, len);
            System.arraycopy(buffers, i, chunk, 8, len);
            result = helper.sendAndRecv((byte) 6, chunk);
        }
        if (result.mRes == 0) {
            // The trailer repeats the total length and carries the CRC in place of a length word.
            result = helper.sendAndRecv((byte) 6, le(buffers.length, crc, 0));
        }
        return result.mRes;
    }

    private static int crcOf(byte[] buffers) {
        byte[] len = le(buffers.length, 0, 0);
        // The CRC starts at 0xffffffff over only the first 4 bytes of the 8-byte le() array, the
        // little-endian length. It then runs over the data and is complemented at the end, so the
        // length is covered by the checksum too.
        int crc = CrcHelper.CalcCRC32(0xffffffff, len, 4);
        return ~CrcHelper.CalcCRC32(crc, buffers, buffers.length);
    }

    /**
     * Writes a and b as 4-byte little-endian words at offsets 0 and 4 and leaves extra zero bytes
     * after them for a payload. For example, a = 20480 gives 00 50 00 00.
     */
    private static byte[] le(int a, int b, int extra) {
        byte[] out = new byte[8 + extra];
        for (int i = 0; i < 4; i++) {
            out[i] = (byte) (a >> (8 * i));
            out[4 + i] = (byte) (b >> (8 * i));
        }
        return out;
    }

    /**
     * Any exception thrown by the call comes back from future.get() wrapped in an
     * ExecutionException.
     */
    private <T> T onWorker(Callable<T> call) throws Exception {
        Future<T> future = worker.submit(call);
        idleUntil(future::isDone);
        return future.get();
    }
}
