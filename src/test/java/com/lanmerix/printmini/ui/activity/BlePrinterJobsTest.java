/*
 * Drives the app's Bluetooth printer flows through real activities under Robolectric: finding and
 * connecting printers, reconnecting from the main screen, previewing and printing to a PrintIcon
 * and to a PrintMini, editing printer parameters, and print failures. Each test seeds the app's
 * preferences with an activated device, launches through SplashActivity with startApp, and moves
 * between screens with next and back, which replay the activity lifecycle by hand. setUp resets
 * the one shared StandinPrinter and grants what scanning needs. tearDown waits for the app's
 * thread pool to drain and restores the static MAX_CONTENT_LENGTH, so no state leaks into the next
 * test. The helpers at the end read private fields by reflection and parse the packed job bytes to
 * count ink pixels.
 */
package com.lanmerix.printmini.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.BleManager;
import com.jallaza.dxapp.lib.base.BaseActivity;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.jallaza.dxapp.lib.helper.ThreadPoolHelper;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.AppTestBase;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.bean.LocalDevice;
import com.lanmerix.printmini.print.ble.BlePrintHelper;
import com.lanmerix.printmini.print.ble.PrinterConfig;
import com.lanmerix.printmini.print.common.PrintHelper;
import com.lanmerix.printmini.ui.dialog.PreviewDialog;
import com.lanmerix.printmini.view.print.PrintViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import standin.printer.StandinPrinter;
import standin.server.StandIn;

/**
 * The Bluetooth printer jobs from the app's start (behind the cartridge check) against the
 * stand-in printer "PrintIcon_0001" reached through the stand-in FastBle. Android's own discovery
 * is played by broadcasting ACTION_FOUND; BlePrintHelper's exchanges run on the app's pool threads
 * while the test idles the main looper.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class BlePrinterJobsTest extends AppTestBase {

    /**
     * The preferences name under which the tests read and seed the app's keys (KEY_BLUE_NAME,
     * KEY_SELECT_DEVICE, KEY_CONNECT_TYPE, KEY_GUIDE). The PrintMini test also finds the
     * cartridge's print count there, keyed by CARTRIDGE.
     */
    private static final String SP = "print_mimi";
    /**
     * The cartridge id given to each seeded device. findPrinters expects it back in the saved
     * device after connecting.
     */
    private static final String CARTRIDGE = "LMX0001000001";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A single printer object found by MAC serves every test, which is why setUp resets it.
     */
    private final StandinPrinter printer = StandinPrinter.find(StandinPrinter.MAC);

    @BeforeClass
    public static void server() {
        // Started once for the class, before any activity is built.
        StandIn.start();
    }

    @Before
    public void setUp() {
        System.setProperty("standin.printer.dir", dir.getRoot().getPath());
        // Reset before each test, because printErrors leaves busy and refuse settings on this
        // shared printer.
        printer.reset();
        // Grants the scan, connect and location runtime permissions up front, so no permission
        // prompt can interrupt the flows.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The GPS provider is switched on so location services read as enabled while scanning.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // KEY_GUIDE is preset to true before the app starts.
        SPHelper.getInstance().putValue(SP, "KEY_GUIDE", true);
    }

    @After
    public void tearDown() throws Exception {
        BleManager.getInstance().disconnectAllDevice();
        // The app's exchanges still under way end before the next test's printer link
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolHelper.getExecutor();
        // idleUntil keeps running the main looper while it waits, since the pool's exchanges block
        // on callbacks posted there and would never finish otherwise.
        idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // 150 is restored because mainScreenReconnectsAndShowsDeviceId and printerParameters leave
        // it at 300.
        PrintViewGroup.MAX_CONTENT_LENGTH = 150;
        System.clearProperty("standin.printer.dir");
    }

    @Test
    public void findPrinters() {
        printIcon();
        ActivityController<MainActivity> main = startApp();
        main.get().findViewById(R.id.tvConnectStatus).performClick();
        ActivityController<BleDeviceActivity> find = next(main, BleDeviceActivity.class);
        BleDeviceActivity screen = find.get();
        RecyclerView list = screen.findViewById(R.id.rvDevices);
        // Opening the screen starts Android's own discovery.
        assertTrue(adapter().isDiscovering());

        // Only the printer's name passes the list's filter
        found(StandinPrinter.NAME, StandinPrinter.MAC);
        // This device's name is filtered out, so the list keeps a single entry.
        found("Headset", "00:11:22:33:44:55");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(StandinPrinter.NAME, text(row(list).findViewById(R.id.tvName)));
        assertEquals(app.getString(R.string.connect), text(row(list).findViewById(R.id.tvStatus)));

        // Connect from the row: the sheet shows until the link is up
        row(list).performClick();
        // The connect sheet is the newest dialog right after the tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        idleUntil(() -> !sheet.isShowing());
        assertTrue(BlePrintHelper.getInstance().isConnectBle());
        assertEquals(app.getString(R.string.ble_connect_success), toastText());
        // KEY_BLUE_NAME holds the printer's MAC, which the main screen later reconnects to.
        assertEquals(StandinPrinter.MAC, SPHelper.getInstance().getValue(SP, "KEY_BLUE_NAME", ""));
        // The selected device is kept as JSON. Its name and cartridge id are checked after the
        // round trip through the connect.
        LocalDevice saved = JSON.parseObject(SPHelper.getInstance().getValue(SP, "KEY_SELECT_DEVICE", ""), LocalDevice.class);
        assertEquals("PrintIcon", saved.getDeviceName());
        assertEquals(CARTRIDGE, saved.getCecartridgeId());
        assertEquals(app.getString(R.string.disconnect), text(row(list).findViewById(R.id.tvStatus)));

        // Disconnect with the row's button: the printer is no longer remembered
        row(list).findViewById(R.id.tvStatus).performClick();
        idle();
        assertFalse(BlePrintHelper.getInstance().isConnectBle());
        assertTrue(TextUtils.isEmpty(SPHelper.getInstance().getValue(SP, "KEY_BLUE_NAME", "")));
        assertEquals(app.getString(R.string.connect), text(row(list).findViewById(R.id.tvStatus)));

        // Refresh: a new discovery from an empty list, with no row of the old one left to tap
        screen.findViewById(R.id.tvRefresh).performClick();
        // The list is emptied at once on refresh, before any idle.
        assertEquals(0, list.getAdapter().getItemCount());
        idle();
        // After layout no child view remains, so no old row can be tapped by mistake.
        assertEquals(0, list.getChildCount());
        assertTrue(adapter().isDiscovering());
        found(StandinPrinter.NAME, StandinPrinter.MAC);
        assertEquals(1, list.getAdapter().getItemCount());

        // Connect from the button while Bluetooth is off: the sheet offers a reconnect; close it
        adapter().disable();
        row(list).findViewById(R.id.tvStatus).performClick();
        Dialog failed = ShadowDialog.getLatestDialog();
        idle();
        // With Bluetooth off the connect fails, so the sheet stays open and switches to the
        // reconnect offer.
        assertTrue(failed.isShowing());
        assertEquals(app.getString(R.string.ble_reconnect), text(failed.findViewById(R.id.tvOp)));
        assertEquals(app.getString(R.string.tip_ble_connect), text(failed.findViewById(R.id.tvConnectStatus)));
        failed.findViewById(R.id.ivCloseDialog).performClick();
        idle();
        assertFalse(failed.isShowing());
        assertFalse(BlePrintHelper.getInstance().isConnectBle());

        // Failed again; with Bluetooth on, the sheet's reconnect connects and the sheet closes
        row(list).findViewById(R.id.tvStatus).performClick();
        Dialog retry = ShadowDialog.getLatestDialog();
        idle();
        // The reconnect button is shown before Bluetooth is turned back on and tapped.
        assertEquals(View.VISIBLE, retry.findViewById(R.id.tvOp).getVisibility());
        adapter().enable();
        retry.findViewById(R.id.tvOp).performClick();
        idleUntil(() -> !retry.isShowing());
        assertTrue(BlePrintHelper.getInstance().isConnectBle());
        assertEquals(StandinPrinter.MAC, SPHelper.getInstance().getValue(SP, "KEY_BLUE_NAME", ""));
        row(list).findViewById(R.id.tvStatus).performClick();
        idle();
        assertFalse(BlePrintHelper.getInstance().isConnectBle());

        // After leaving the screen and coming back the button connects as before: the sheet
        // closes and the printer is remembered; back on the main screen the chip shows it
        find.pause().stop().restart().resume();
        row(list).findViewById(R.id.tvStatus).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        idleUntil(() -> !again.isShowing());
        assertTrue(BlePrintHelper.getInstance().isConnectBle());
        assertEquals(StandinPrinter.MAC, SPHelper.getInstance().getValue(SP, "KEY_BLUE_NAME", ""));
        // Idling lets the connect's last callbacks settle before leaving the screen.
        idle();
        screen.findViewById(R.id.ivBack).performClick();
        back(find, main);
        assertEquals(app.getString(R.string.connected), text(main.get().findViewById(R.id.tvConnectStatus)));
    }

    @Test
    public void mainScreenReconnectsAndShowsDeviceId() throws Exception {
        printIcon();
        // Remembering the MAC makes the main screen reconnect on resume without the find-printers
        // screen.
        SPHelper.getInstance().putValue(SP, "KEY_BLUE_NAME", StandinPrinter.MAC);
        BleManager.getInstance().enableBluetooth();
        ActivityController<MainActivity> main = startApp();
        TextView chip = main.get().findViewById(R.id.tvConnectStatus);

        // On resume FastBle's scan finds the remembered printer; after connect the printable
        // length follows sysinfo (firmware 17) and params (nozzle 1): 150
        idleUntil(() -> APP.getInstance().getDeviceSoftVersion() == 17);
        assertEquals(app.getString(R.string.connected), text(chip));
        assertEquals(150, PrintViewGroup.MAX_CONTENT_LENGTH);

        // The printer is set to nozzle 4 and its link drops
        PrinterConfig nozzle4 = new PrinterConfig();
        nozzle4.setNozzle((short) 4);
        // commPrinterConfig blocks on its reply, so it runs off the test thread while the looper
        // is idled.
        assertEquals(0, onWorker(() -> BlePrintHelper.getInstance().commPrinterConfig(nozzle4.getData()).mRes).intValue());
        BleManager.getInstance().disconnectAllDevice();
        idle();
        // The chip reads unconnected once the disconnect callbacks have run.
        assertEquals(app.getString(R.string.ununited), text(chip));

        // Back on the screen it reconnects: firmware 17 with nozzle 4 gives 300
        APP.getInstance().setDeviceSoftVersion(0);
        main.pause().stop().restart().resume();
        // Right after resume, before any idle, the chip shows the searching state.
        assertEquals(app.getString(R.string.searching), text(chip));
        idleUntil(() -> APP.getInstance().getDeviceSoftVersion() == 17);
        assertEquals(app.getString(R.string.connected), text(chip));
        assertEquals(300, PrintViewGroup.MAX_CONTENT_LENGTH);

        // Show device id: the printer's search reply as hex
        main.get().findViewById(R.id.tvDeviceId).performClick();
        // The toast text is the hex of the printer's 8-byte search reply, 16 characters long.
        idleUntil(() -> "5049DC0D30000001".equals(toastText()));
    }

    @Test
    public void previewAndPrintToPrintIcon() throws Exception {
        ActivityController<MainActivity> main = connectedPrintIcon();
        PreviewDialog preview = preview(main, "AB12");
        // PreviewDialog's private buffers field holds the packed label it will send, which is
        // compared with what the printer keeps.
        byte[] label = field(preview, PreviewDialog.class, "buffers");

        // The print settings (only the pictures the page converts use them)
        preview.findViewById(R.id.ivBigLight).performClick();
        // One press of the light button shows 121.
        assertEquals("121", text(preview.findViewById(R.id.tvLight)));
        preview.findViewById(R.id.tvStartPrint).performClick();
        // The loading dialog is up as soon as printing starts.
        assertTrue(loading(main.get()).isShowing());
        idleUntil(() -> app.getString(R.string.data_upload_success).equals(toastText()));

        // The date stamp's time was synced; the printer keeps the job whole, and its pixels show
        // the text and the date stamp
        int now = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000);
        assertTrue(Math.abs(printer.clock() - now) < 600);
        byte[] job = Files.readAllBytes(StandinPrinter.lastJobFile().toPath());
        assertArrayEquals(label, job);
        // The two items are the text (type 3) and the date stamp (type 5).
        List<int[]> items = items(job);
        assertEquals(2, items.size());
        for (int[] item : items) {
            assertTrue(item[0] == 3 || item[0] == 5);
            // Ink above 0 but below the pixel count means the item is neither blank nor solid.
            assertTrue("item " + item[0] + " has no ink", item[1] > 0 && item[1] < item[2]);
        }

        // The count report is refused by the server; the preview closes all the same
        idleUntil(() -> !preview.isShowing());
        // The loading dialog is gone once the preview has closed.
        assertFalse(loading(main.get()).isShowing());
    }

    @Test
    public void printToPrintMiniOverBle() throws Exception {
        // A PrintMini is seeded in place of the usual PrintIcon, with the same cartridge.
        LocalDevice device = activated("PrintMini", 1.44f);
        device.setCecartridgeId(CARTRIDGE);
        SPHelper.getInstance().putValue(SP, "KEY_SELECT_DEVICE", JSON.toJSONString(device));
        // Connect type 1 is stored along with the device before the app starts.
        SPHelper.getInstance().putValue(SP, "KEY_CONNECT_TYPE", 1);
        ActivityController<MainActivity> main = startApp();

        // Connect over BLE from the find-printers screen; the device stays a PrintMini
        main.get().findViewById(R.id.tvConnectStatus).performClick();
        ActivityController<BleDeviceActivity> find = next(main, BleDeviceActivity.class);
        found(StandinPrinter.NAME, StandinPrinter.MAC);
        row(find.get().findViewById(R.id.rvDevices)).performClick();
        // Tapping the row connects; the wait ends once the link is up.
        idleUntil(() -> BlePrintHelper.getInstance().isConnectBle());
        find.get().findViewById(R.id.ivBack).performClick();
        back(find, main);
        // Connecting to a printer named PrintIcon_0001 leaves the selected device's name as
        // PrintMini.
        assertEquals("PrintMini", APP.getInstance().getLocalDevice().getDeviceName());
        assertEquals(app.getString(R.string.connected), text(main.get().findViewById(R.id.tvConnectStatus)));

        // PrintHelper's hidden page has loaded; print with the normal resolution and more light
        WebView page = field(PrintHelper.getInstance(), PrintHelper.class, "webView");
        // Robolectric's WebView loads no page, so the finished-loading callback is fired by hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/index.html");
        PreviewDialog preview = preview(main, "AB12");
        preview.findViewById(R.id.rbNormal).performClick();
        preview.findViewById(R.id.ivBigLight).performClick();
        preview.findViewById(R.id.tvStartPrint).performClick();
        idle();
        assertTrue(loading(main.get()).isShowing());

        // The page is asked to convert the label's picture with those settings ...
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("conv("));
        // Cutting off "conv(" and the closing bracket and wrapping the rest in [ ] turns the
        // arguments into a JSON array: argument 0 is the picture's path, argument 1 the options
        // object as a string.
        JSONArray args = new JSONArray("[" + js.substring(5, js.length() - 1) + "]");
        JSONObject options = new JSONObject(args.getString(1));
        // The normal resolution gives a dpi_step of 4.
        assertEquals(4, options.getInt("dpi_step"));
        // The one press of the light button gives a brightness of 121.
        assertEquals(121, options.getInt("brightness"));
        // ... and answers as the stand-in page does: the file's bytes in base64
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidFunc");
        // The bridge's readFileAsBytes returns the file at that path as base64, as the page would
        // read it.
        String bytes = (String) call(bridge, "readFileAsBytes", args.getString(0));
        // Handing the base64 back through jsCallback with "success" starts the Bluetooth transfer.
        call(bridge, "jsCallback", "success", bytes);

        // Length (cmd 3), then 500-byte pieces (cmd 4) paced by the printer until it reports SUCCESS
        idleUntil(() -> app.getString(R.string.data_upload_success).equals(toastText()));
        byte[] picture = Files.readAllBytes(new File(args.getString(0)).toPath());
        // More than 1000 bytes means the transfer spans many 500-byte pieces.
        assertTrue(picture.length > 1000);
        assertArrayEquals(picture, Files.readAllBytes(StandinPrinter.lastJobFile().toPath()));
        assertFalse(loading(main.get()).isShowing());
        assertFalse(preview.isShowing());
        // One finished print adds 1 to the count kept under the cartridge id.
        assertEquals(1, SPHelper.getInstance().getValue(SP, CARTRIDGE, 0));
    }

    @Test
    public void printerParameters() {
        ActivityController<MainActivity> main = connectedPrintIcon();
        main.get().findViewById(R.id.ivSetting).performClick();
        ActivityController<SettingActivity> settings = next(main, SettingActivity.class);
        settings.get().findViewById(R.id.llParamSet).performClick();
        ActivityController<DeviceSettingActivity> params = next(settings, DeviceSettingActivity.class);
        DeviceSettingActivity screen = params.get();
        // The loading dialog hides once the parameters have been read from the printer.
        idleUntil(() -> !loading(screen).isShowing());

        // Loaded from the printer: its factory values
        assertEquals("0", text(screen.findViewById(R.id.tvStartValue)));
        assertEquals("40", text(screen.findViewById(R.id.tvAlignValue)));
        assertEquals("9.0", text(screen.findViewById(R.id.tvMoheTypeValue)));
        assertEquals("2.0", text(screen.findViewById(R.id.tvPmwWValue)));
        assertEquals("7.0", text(screen.findViewById(R.id.tvVValue)));
        assertEquals(app.getString(R.string.right_nozzle), text(screen.findViewById(R.id.tvNozzleValue)));
        assertEquals(app.getString(R.string.low_level), text(screen.findViewById(R.id.tvAValue)));
        assertEquals(app.getString(R.string.print_mode_key), text(screen.findViewById(R.id.tvPringMode)));
        assertFalse(checked(screen, R.id.cbLeftRight));
        assertTrue(checked(screen, R.id.bleCbBuzzer));

        // Edit with the ± buttons, the pickers and the check boxes, then save
        screen.findViewById(R.id.ivAddStart).performClick();
        screen.findViewById(R.id.ivAddStart).performClick();
        screen.findViewById(R.id.ivAddMoheType).performClick();
        screen.findViewById(R.id.ivReduceAlign).performClick();
        // Nozzle option 3 comes back as one_dot, ink option 1 as high_level, and print mode option
        // 1 as print_mode_move.
        pick(screen, R.id.tvNozzleValue, 3);
        pick(screen, R.id.tvAValue, 1);
        pick(screen, R.id.tvPringMode, 1);
        screen.findViewById(R.id.cbLeftRight).performClick();
        screen.findViewById(R.id.bleCbBuzzer).performClick();
        screen.findViewById(R.id.tvFinishBle).performClick();
        // The screen finishes only after the printer has accepted the new parameters.
        idleUntil(screen::isFinishing);
        assertEquals(app.getString(R.string.save_success), toastText());
        // Saving recomputes the printable length from the chosen nozzle: 300 here.
        assertEquals(300, PrintViewGroup.MAX_CONTENT_LENGTH);
        back(params, settings);

        // The saved values come back on the next load
        settings.get().findViewById(R.id.llParamSet).performClick();
        params = next(settings, DeviceSettingActivity.class);
        DeviceSettingActivity again = params.get();
        idleUntil(() -> !loading(again).isShowing());
        assertEquals("2", text(again.findViewById(R.id.tvStartValue)));
        assertEquals("9.1", text(again.findViewById(R.id.tvMoheTypeValue)));
        assertEquals("39", text(again.findViewById(R.id.tvAlignValue)));
        assertEquals(app.getString(R.string.one_dot), text(again.findViewById(R.id.tvNozzleValue)));
        assertEquals(app.getString(R.string.high_level), text(again.findViewById(R.id.tvAValue)));
        assertEquals(app.getString(R.string.print_mode_move), text(again.findViewById(R.id.tvPringMode)));
        assertTrue(checked(again, R.id.cbLeftRight));
        assertFalse(checked(again, R.id.bleCbBuzzer));

        // Reset shows the defaults; an ink voltage out of 7.0-12.5 is refused before saving
        again.findViewById(R.id.tvResetBle).performClick();
        // Reset fills the fields with the defaults on screen only; nothing is saved.
        assertEquals("0", text(again.findViewById(R.id.tvStartValue)));
        assertEquals("40", text(again.findViewById(R.id.tvAlignValue)));
        assertEquals(app.getString(R.string.low_level), text(again.findViewById(R.id.tvAValue)));
        assertFalse(checked(again, R.id.cbLeftRight));
        ((TextView) again.findViewById(R.id.tvMoheTypeValue)).setText("13");
        again.findViewById(R.id.tvFinishBle).performClick();
        idle();
        assertEquals(app.getString(R.string.inkvoltage_tip), toastText());
        // The refused save keeps the screen open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void printerParametersInADecimalCommaLocale() {
        Locale locale = Locale.getDefault();
        // a phone in German (or German chosen in the app's settings) writes 9.0 as "9,0"
        Locale.setDefault(Locale.GERMANY);
        try {
            ActivityController<MainActivity> main = connectedPrintIcon();
            main.get().findViewById(R.id.ivSetting).performClick();
            ActivityController<SettingActivity> settings = next(main, SettingActivity.class);
            settings.get().findViewById(R.id.llParamSet).performClick();
            ActivityController<DeviceSettingActivity> params = next(settings, DeviceSettingActivity.class);
            DeviceSettingActivity screen = params.get();
            idleUntil(() -> !loading(screen).isShowing());
            // Even under a comma locale the fields show a point, as the printer's values are
            // written.
            assertEquals("9.0", text(screen.findViewById(R.id.tvMoheTypeValue)));
            assertEquals("2.0", text(screen.findViewById(R.id.tvPmwWValue)));
            assertEquals("7.0", text(screen.findViewById(R.id.tvVValue)));

            // another picker used first, then the nozzle picker confirmed without a tap
            pick(screen, R.id.tvPringMode, 1);
            screen.findViewById(R.id.tvNozzleValue).performClick();
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(app.getString(R.string.right_nozzle), text(screen.findViewById(R.id.tvNozzleValue)));
            screen.findViewById(R.id.tvFinishBle).performClick();
            idleUntil(screen::isFinishing);
            assertEquals(app.getString(R.string.save_success), toastText());
            back(params, settings);

            // what the printer keeps is what was shown
            settings.get().findViewById(R.id.llParamSet).performClick();
            DeviceSettingActivity again = next(settings, DeviceSettingActivity.class).get();
            idleUntil(() -> !loading(again).isShowing());
            // Reloading shows the same values, so none was changed by the round trip through the
            // comma locale.
            assertEquals("9.0", text(again.findViewById(R.id.tvMoheTypeValue)));
            assertEquals("2.0", text(again.findViewById(R.id.tvPmwWValue)));
            assertEquals("7.0", text(again.findViewById(R.id.tvVValue)));
            assertEquals(app.getString(R.string.right_nozzle), text(again.findViewById(R.id.tvNozzleValue)));
            assertEquals(app.getString(R.string.print_mode_move), text(again.findViewById(R.id.tvPringMode)));
        } finally {
            // The default locale is process-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void printErrors() throws Exception {
        ActivityController<MainActivity> main = connectedPrintIcon();
        PreviewDialog preview = preview(main, "AB12");
        View print = preview.findViewById(R.id.tvStartPrint);

        // Busy: the ready check gets no answer within 2 s
        printer.setBusy(true);
        print.performClick();
        idleUntil(() -> app.getString(R.string.device_is_busy).equals(toastText()));
        assertFalse(loading(main.get()).isShowing());
        printer.setBusy(false);

        // Refused: the printer answers the transfer with an error code, which ends the job
        printer.refuse(6);
        print.performClick();
        idleUntil(() -> app.getString(R.string.data_upload_error).equals(toastText()));
        assertFalse(loading(main.get()).isShowing());
        // -1 is set before the next attempt, which must get past the transfer.
        printer.refuse(-1);
        // Clearing the toasts keeps the next wait from passing on the earlier upload-error toast,
        // which has the same text.
        ShadowToast.reset();

        // The link drops while the job is under way: as the first progress shows
        TextView progress = loading(main.get()).findViewById(com.jallaza.dxapp.lib.R.id.tvMsg);
        progress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first text ending in "%" is the first progress report. The link is dropped
                // right there, mid-transfer; later progress texts only repeat the disconnect.
                if (s.toString().endsWith("%")) {
                    BleManager.getInstance().disconnectAllDevice();
                }
            }
        });
        print.performClick();
        idleUntil(() -> app.getString(R.string.data_upload_error).equals(toastText()));
        assertFalse(loading(main.get()).isShowing());
        assertEquals(app.getString(R.string.ununited), text(main.get().findViewById(R.id.tvConnectStatus)));
        // After a dropped link the preview stays open, so the label can be printed again.
        assertTrue(preview.isShowing());
        // The broken job leaves no job file.
        assertFalse(StandinPrinter.lastJobFile().exists());
    }

    // ---- set-up and screens

    /** A PrintIcon with a cartridge, reconnected to its remembered printer on the app's start. */
    private ActivityController<MainActivity> connectedPrintIcon() {
        // The firmware version reaching 17 shows the reconnect, sysinfo and parameter exchanges
        // have all run.
        printIcon();
        SPHelper.getInstance().putValue(SP, "KEY_BLUE_NAME", StandinPrinter.MAC);
        BleManager.getInstance().enableBluetooth();
        ActivityController<MainActivity> main = startApp();
        idleUntil(() -> APP.getInstance().getDeviceSoftVersion() == 17);
        return main;
    }

    /**
     * A label with a text (typed into the text dialog) and a date stamp (the time dialog), then
     * the preview from tvPreview.
     */
    private PreviewDialog preview(ActivityController<MainActivity> main, String text) {
        MainActivity screen = main.get();
        screen.findViewById(R.id.llText).performClick();
        idle();
        // The text dialog is the newest dialog after the tap.
        Dialog textDialog = ShadowDialog.getLatestDialog();
        ((TextView) textDialog.findViewById(R.id.etInput)).setText(text);
        textDialog.findViewById(R.id.ivCloseDialog).performClick();
        screen.findViewById(R.id.llTime).performClick();
        idle();
        // The date dialog is closed with its defaults, which adds the date stamp.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivCloseDialog).performClick();
        idle();
        screen.findViewById(R.id.tvPreview).performClick();
        // The preview opens only after asynchronous work, so the wait runs until the newest dialog
        // is a PreviewDialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PreviewDialog);
        return (PreviewDialog) ShadowDialog.getLatestDialog();
    }

    /** A picker of the parameters screen: choose the option and confirm. */
    private static void pick(Activity screen, int field, int option) {
        screen.findViewById(field).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = picker.getListView();
        // The click goes to the option's view at its list position, as a tap would, before the
        // positive button confirms it.
        options.performItemClick(options.getChildAt(option), option, option);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static boolean checked(Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    /** BaseActivity's loading dialog. */
    private static Dialog loading(Activity screen) {
        // BaseActivity declares the field, so the lookup goes through that class and not the
        // screen's own.
        return field(screen, BaseActivity.class, "loadingDialog");
    }

    /**
     * Reads a declared, possibly private, field of cls from owner. Any reflection failure turns
     * into an AssertionError, so the test fails at that point.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls a method of the page's bridge object as the page's script does. */
    private static Object call(Object bridge, String name, String... args) throws ReflectiveOperationException {
        // Every parameter is taken to be a String, since the bridge's methods are called with the
        // page's strings.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(bridge, (Object[]) args);
    }

    /**
     * The print job's items, parsed as PrintViewGroup packs them (Suid = LE16 id, LE16 version,
     * LE32 body size; content block and groups carry a 32-byte header with the count at 24). Each
     * entry: item type, ink pixels, all pixels. Plain items carry left, top, width, height and
     * 8 zero bytes, then 1-bit rows (PixelHelper: colour 0 = black); a date stamp (5) has a
     * 28-byte head with the glyph count at 16 and the strip's data length at 18.
     */
    private static List<int[]> items(byte[] job) {
        // Offsets below are from the start of the job, and every multi-byte value is
        // little-endian.
        ByteBuffer in = ByteBuffer.wrap(job).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals('P', job[0]);
        assertEquals('G', job[1]);
        // The total size at offset 4 must equal the job's length.
        assertEquals(job.length, in.getInt(4));
        // The word at 12 is the offset of the content block, whose Suid id must be 1.
        int at = in.getInt(12);
        assertEquals(1, in.getShort(at));
        // The group count sits at 24 in the 32-byte header after the content block's 8-byte Suid.
        int groups = in.getInt(at + 8 + 24);
        // Skips the Suid and the header to the first group.
        at += 8 + 32;
        List<int[]> items = new ArrayList<>();
        for (int g = 0; g < groups; g++) {
            // Each group's Suid id is 2, and its item count is at 24 in its own header.
            assertEquals(2, in.getShort(at));
            int count = in.getInt(at + 8 + 24);
            int item = at + 8 + 32;
            for (int i = 0; i < count; i++) {
                int type = in.getShort(item);
                int body = item + 8;
                // A date stamp's head is 28 bytes; any other item's head is 16 bytes.
                int head = type == 5 ? 28 : 16;
                int width = in.getShort(body + 4);
                int height = in.getShort(body + 6);
                // Bytes per row, rounded up: a width of 13 needs 2 bytes.
                int row = (width + 7) / 8;
                if (type == 5) {
                    // The strip of 14 glyphs "0123456789-/.:"; its rows are padded to whole bytes
                    assertEquals(14, in.getShort(body + 16));
                    // The data length is read unsigned and divided by the height: 360 bytes over
                    // 20 rows gives 18 bytes per row.
                    row = (in.getShort(body + 18) & 0xFFFF) / height;
                    // 18 bytes per row gives a width of 137.
                    width = row * 8 - 7;
                }
                int ink = 0;
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Bits are read from the most significant end of each byte, and a 0 bit
                        // counts as ink.
                        if ((job[body + head + y * row + x / 8] & (0x80 >> (x % 8))) == 0) {
                            ink++;
                        }
                    }
                }
                items.add(new int[]{type, ink, width * height});
                // The next item starts at this item's body plus the body size kept at item + 4.
                item = body + in.getInt(item + 4);
            }
            // The next group starts 8 bytes past this one plus its body size.
            at += 8 + in.getInt(at + 4);
        }
        return items;
    }

    /**
     * A new thread for each call, shut down afterwards, so nothing is left running between tests.
     */
    private <T> T onWorker(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<T> future = worker.submit(call);
            idleUntil(future::isDone);
            return future.get();
        } finally {
            worker.shutdown();
        }
    }

    /** A PrintIcon activated with a cartridge, as the app keeps it. */
    private static LocalDevice printIcon() {
        LocalDevice device = activated("PrintIcon", 2.54f);
        device.setCecartridgeId(CARTRIDGE);
        SPHelper.getInstance().putValue(SP, "KEY_SELECT_DEVICE", JSON.toJSONString(device));
        return device;
    }

    /** The launcher, whose splash opens the main screen after 2 s. */
    private ActivityController<MainActivity> startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Idling for 2100 ms passes the splash's 2 s delay, so it has started the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ActivityController<MainActivity> main = next(splash, MainActivity.class);
        splash.destroy();
        return main;
    }

    /** The screen the current one started; the current one goes to the background. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> cls) {
        // The started intent is taken off the shadow's queue, so each call sees the next screen
        // only once.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The screen being left is paused and stopped, as on a device, before the new one is
        // created, started and resumed.
        from.pause().stop();
        ActivityController<T> to = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return to;
    }

    /** The closing screen goes and the one under it comes back. */
    private static void back(ActivityController<?> closing, ActivityController<?> to) {
        // The closing screen must already be finishing before its lifecycle is wound down and the
        // screen under it restarted.
        assertTrue(closing.get().isFinishing());
        closing.pause().stop().destroy();
        to.restart().resume();
        idle();
    }

    /**
     * The platform adapter that the found() broadcasts and the Bluetooth on/off switches in
     * findPrinters go through.
     */
    private BluetoothAdapter adapter() {
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Plays the radio: Android's discovery reports a device. */
    private void found(String name, String mac) {
        // The name is set on the device before the broadcast, since the list filters by name.
        BluetoothDevice device = adapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // Finding a device goes through this broadcast; the find screen's receiver picks it up
        // when the looper idles.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    /**
     * Idling first lets the list lay out, so the holder at position 0 exists.
     */
    private static View row(RecyclerView list) {
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Works for any TextView, including buttons and check boxes.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The latest toast's text, plain or the app's own toast view. */
    private static String toastText() {
        // Returns null when no toast has been shown since the last reset.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with text or with no view returns its text. Otherwise the text comes from the
        // app's own toast view.
        if (!TextUtils.isEmpty(text) || toast.getView() == null) {
            return text;
        }
        return text(toast.getView().findViewById(com.jallaza.dxapp.lib.R.id.tvToast));
    }

    /**
     * Runs every task posted to the paused main looper that is due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
