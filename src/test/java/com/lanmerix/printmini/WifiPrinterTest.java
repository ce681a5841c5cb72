package com.lanmerix.printmini;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.lanmerix.printmini.bean.LocalDevice;
import com.lanmerix.printmini.print.common.PrintHelper;
import com.lanmerix.printmini.ui.activity.DeviceSettingActivity;
import com.lanmerix.printmini.ui.activity.MainActivity;
import com.lanmerix.printmini.ui.activity.SettingActivity;
import com.lanmerix.printmini.ui.activity.WifiSettingActivity;
import com.lanmerix.printmini.ui.dialog.PreviewDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;

import standin.server.StandIn;

/**
 * The Wi-Fi printer jobs (PrintMini and MBrush) from the main screen, against the stand-in
 * printers on loopback. The phone's Wi-Fi is played by the connected SSID in Robolectric's Wi-Fi
 * shadow; PrintHelper's page by firing onPageFinished and calling the AndroidFunc bridge.
 */
public class WifiPrinterTest extends AppTestBase {

    /**
     * The instance is kept so tests can toggle the printers' reachability and error status and
     * read their base URLs.
     */
    private static StandIn standIn;

    @BeforeClass
    public static void server() {
        standIn = StandIn.start();
    }

    /** Printers back up, answering as usual. */
    @After
    public void printersBack() {
        standIn.setPrintersReachable(true);
        standIn.setPrintersErrorStatus(0);
    }

    @Test
    public void wifiSettingAsksForLocationService() {
        // With the location service off, opening the Wi-Fi screen shows a tip whose OK leads to
        // the location settings.
        activated("PrintMini", 1.44f);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(false);
        WifiSettingActivity wifi = openWifiSetting(main().get());

        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(wifi.getString(R.string.tip_open_wifi), ((TextView) tip.findViewById(R.id.tvMessage)).getText().toString());
        tip.findViewById(R.id.tvOk).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(wifi).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiSettingStepsDetectHotspotAndFinishReadsDeviceId() {
        activated("PrintMini", 1.44f);
        onWifi("HomeNet");
        // The controller is kept so that leaving for Wi-Fi settings and coming back can be played
        // with pause and resume.
        ActivityController<WifiSettingActivity> c = Robolectric.buildActivity(WifiSettingActivity.class,
                openWifiSettingIntent(main().get()));
        WifiSettingActivity wifi = c.setup().get();
        // No tip appears, because the location service is on and onWifi granted the permissions.
        assertNull(ShadowDialog.getLatestDialog());
        View first = wifi.findViewById(R.id.llFirstStep);
        View result = wifi.findViewById(R.id.llResultPage);
        TextView finish = wifi.findViewById(R.id.tvFinish);
        TextView toWifi = wifi.findViewById(R.id.tvToWifiSetting);
        assertEquals(View.VISIBLE, first.getVisibility());
        wifi.findViewById(R.id.tvNextStep).performClick();
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, result.getVisibility());

        // not on the printer's hotspot: only the Wi-Fi settings button is live
        assertButtons(finish, toWifi, false);
        toWifi.performClick();
        // Off the hotspot, the only open action is going to the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(wifi).getNextStartedActivity().getAction());

        // back from Wi-Fi settings on the hotspot
        onWifi("miniPrinter-1234");
        // Pause then resume plays the return from the settings screen; the buttons change because
        // the screen reads the new SSID again.
        c.pause().resume();
        assertButtons(finish, toWifi, true);
        finish.performClick();
        // Finish asks the printer for its id, and the activity finishes once the answer has been
        // handled.
        idleUntil(wifi::isFinishing);
        // The id reaches both APP's device and the JSON saved in preferences.
        assertEquals("PM05A3C0001", APP.getInstance().getLocalDevice().getDeviceid());
        assertEquals("PM05A3C0001", savedDevice().getDeviceid());
    }

    @Test
    public void wifiSettingProbesMBrushWhenSsidIsHidden() {
        activated("MBrush", 1.44f);
        // "<unknown ssid>" is the value Android reports when the SSID is withheld; with no usable
        // name, the screen probes the MBrush instead.
        onWifi("<unknown ssid>");
        WifiSettingActivity wifi = openWifiSetting(main().get());
        TextView finish = wifi.findViewById(R.id.tvFinish);
        TextView toWifi = wifi.findViewById(R.id.tvToWifiSetting);
        // the probe (get_info) reaches the printer, so Finish becomes live
        idleUntil(finish::isClickable);
        assertButtons(finish, toWifi, true);
        finish.performClick();
        idleUntil(wifi::isFinishing);
        assertEquals("MB35A3C0001", savedDevice().getDeviceid());
    }

    @Test
    public void wifiSettingWithLocationDeniedForGood() {
        activated("PrintMini", 1.44f);
        // on the printer's hotspot, whose name the phone withholds without the location permission
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("<unknown ssid>");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ActivityController<WifiSettingActivity> c = Robolectric.buildActivity(WifiSettingActivity.class).setup();
        WifiSettingActivity wifi = c.get();
        TextView finish = wifi.findViewById(R.id.tvFinish);
        TextView toWifi = wifi.findViewById(R.id.tvToWifiSetting);
        // the permission is being asked: nothing detected yet, Finish is off
        assertFalse(finish.isClickable());

        // The first denial sends the user to the app's details settings page.
        denyPermissions(wifi);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(wifi).getNextStartedActivity().getAction());
        assertFalse(finish.isClickable());
        shadowOf(wifi).clearNextStartedActivities();

        // back from the app's settings page without granting (were it asked again, denied again):
        // the page does not open again, and the printer is probed
        c.pause().resume();
        denyPermissions(wifi);
        // getNextStartedActivity returns null because the earlier intent was cleared and the
        // second denial started nothing new.
        assertNull(shadowOf(wifi).getNextStartedActivity());
        idleUntil(finish::isClickable);
        assertButtons(finish, toWifi, true);
    }

    @Test
    public void mBrushOpenNetworkShowsAnEmptyPassword() throws Exception {
        String url = standIn.mBrushBaseUrl() + "/cgi-bin/cmd?cmd=set_wifi";
        String wifi = new JSONObject(get(standIn.mBrushBaseUrl() + "/cgi-bin/cmd?cmd=get_wifi")).getString("wifi");
        // The whole "k=v&..." line is URL-encoded as the value of wifi, with an empty passwd.
        post(url, "wifi=" + URLEncoder.encode("ssid=MBrush-OPEN&passwd=&freq=2462", "UTF-8"));
        try {
            activated("MBrush", 1.44f);
            onWifi("MBrush-5A3C");
            DeviceSettingActivity set = openDeviceSetting(main().get());
            EditText ssid = set.findViewById(R.id.etSsid);
            EditText password = set.findViewById(R.id.etPassword);
            idleUntil(() -> "MBrush-OPEN".equals(ssid.getText().toString()));
            // An empty passwd must give an empty field.
            assertEquals("", password.getText().toString());
        } finally {
            post(url, "wifi=" + URLEncoder.encode(wifi, "UTF-8"));
        }
    }

    @Test
    public void mainScreenShowsConnectionAndBattery() {
        activated("PrintMini", 1.44f);
        onWifi("HomeNet");
        ActivityController<MainActivity> c = main();
        TextView chip = c.get().findViewById(R.id.tvConnectStatus);
        // Off the hotspot the chip reads ununited on bg_connect_status; the lines below expect
        // connected on bg_round_blue_12 once on it.
        assertEquals(c.get().getString(R.string.ununited), chip.getText().toString());
        assertEquals(R.drawable.bg_connect_status, shadowOf(chip.getBackground()).getCreatedFromResId());

        onWifi("miniPrinter-1234");
        c.pause().resume();
        assertEquals(c.get().getString(R.string.connected), chip.getText().toString());
        assertEquals(R.drawable.bg_round_blue_12, shadowOf(chip.getBackground()).getCreatedFromResId());
        ImageView battery = c.get().findViewById(R.id.ivDeviceBattery);
        // /config BAT "2"
        idleUntil(() -> batteryIcon(battery) == R.mipmap.icon_battery_4);

        // Activating MBrush replaces the device in preferences and APP, and a fresh main screen is
        // built to pick it up.
        activated("MBrush", 1.44f);
        onWifi("MBrush-5A3C");
        MainActivity mbrush = main().get();
        chip = mbrush.findViewById(R.id.tvConnectStatus);
        assertEquals(mbrush.getString(R.string.connected), chip.getText().toString());
        ImageView mbBattery = mbrush.findViewById(R.id.ivDeviceBattery);
        // get_info "bat: 80"
        idleUntil(() -> batteryIcon(mbBattery) == R.mipmap.icon_battery_4);
    }

    @Test
    public void printMiniSettingsLoadAndSave() throws Exception {
        activated("PrintMini", 1.44f);
        onWifi("miniPrinter-1234");
        DeviceSettingActivity set = openDeviceSetting(main().get());
        JSONObject config = new JSONObject(get(standIn.printMiniBaseUrl() + "/config"));
        EditText ssid = set.findViewById(R.id.etSsid);
        EditText password = set.findViewById(R.id.etPassword);
        CheckBox buzzer = set.findViewById(R.id.cbBuzzer);
        RadioButton rb49 = set.findViewById(R.id.rb49);
        RadioButton rbCym = set.findViewById(R.id.rbCym);
        idleUntil(() -> config.optString("SSID").equals(ssid.getText().toString()));
        assertEquals(config.getString("PASSWD"), password.getText().toString());
        // BEEP "1" means the buzzer is checked, CWIDTH "1" selects rb49, and a CORDER other than
        // "0" selects rbCym.
        assertEquals("1".equals(config.getString("BEEP")), buzzer.isChecked());
        assertEquals("1".equals(config.getString("CWIDTH")), rb49.isChecked());
        assertEquals(!"0".equals(config.getString("CORDER")), rbCym.isChecked());

        // too short a password, or no SSID: nothing is sent
        ssid.setText("miniPrinter-TEST");
        password.setText("1234567");
        set.findViewById(R.id.tvFinish).performClick();
        ssid.setText("");
        password.setText("abcd1234");
        set.findViewById(R.id.tvFinish).performClick();
        // idle gives either rejected Finish time to send; the config matching the earlier read
        // shows neither was sent.
        idle();
        assertFalse(set.isFinishing());
        assertEquals(config.toString(), new JSONObject(get(standIn.printMiniBaseUrl() + "/config")).toString());

        ssid.setText("miniPrinter-TEST");
        buzzer.performClick();
        boolean width49 = !rb49.isChecked();
        boolean cym = !rbCym.isChecked();
        ((RadioButton) set.findViewById(width49 ? R.id.rb49 : R.id.rb44)).performClick();
        ((RadioButton) set.findViewById(cym ? R.id.rbCym : R.id.rbCmy)).performClick();
        set.findViewById(R.id.tvFinish).performClick();
        idleUntil(set::isFinishing);
        assertEquals(set.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        JSONObject saved = new JSONObject(get(standIn.printMiniBaseUrl() + "/config"));
        assertEquals("miniPrinter-TEST", saved.getString("SSID"));
        assertEquals("abcd1234", saved.getString("PASSWD"));
        assertEquals(buzzer.isChecked() ? "1" : "0", saved.getString("BEEP"));
        assertEquals(width49 ? "1" : "0", saved.getString("CWIDTH"));
        assertEquals(cym ? "1" : "0", saved.getString("CORDER"));
    }

    @Test
    public void mBrushSettingsLoadAndSave() throws Exception {
        activated("MBrush", 1.44f);
        onWifi("MBrush-5A3C");
        DeviceSettingActivity set = openDeviceSetting(main().get());
        // Each getter answers with a "k=v&..." string under the named key, which mBrush turns into
        // a map.
        Map<String, String> wifi = mBrush("get_wifi", "wifi");
        Map<String, String> app = mBrush("get_app_conf", "app_conf");
        Map<String, String> conf = mBrush("get_conf", "conf");
        EditText ssid = set.findViewById(R.id.etSsid);
        EditText password = set.findViewById(R.id.etPassword);
        CheckBox buzzer = set.findViewById(R.id.cbBuzzer);
        RadioButton rb49 = set.findViewById(R.id.rb49);
        RadioButton rbCym = set.findViewById(R.id.rbCym);
        // All the fields are checked in one wait because the three getters' answers may fill the
        // form in any order.
        idleUntil(() -> wifi.get("ssid").equals(ssid.getText().toString())
                && wifi.get("passwd").equals(password.getText().toString())
                && "1".equals(conf.get("buzzer")) == buzzer.isChecked()
                && "1".equals(app.get("c_width")) == rb49.isChecked()
                && !"0".equals(app.get("c_order")) == rbCym.isChecked());

        // same password: set_conf and set_app_conf only
        ssid.setText("MBrush-TEST");
        buzzer.performClick();
        ((RadioButton) set.findViewById(rb49.isChecked() ? R.id.rb44 : R.id.rb49)).performClick();
        ((RadioButton) set.findViewById(rbCym.isChecked() ? R.id.rbCmy : R.id.rbCym)).performClick();
        boolean beep = buzzer.isChecked(), width49 = rb49.isChecked(), cym = rbCym.isChecked();
        set.findViewById(R.id.tvFinish).performClick();
        idleUntil(set::isFinishing);
        assertEquals(set.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The password is unchanged, so the Wi-Fi line stays as it was even though a new SSID was
        // typed.
        assertEquals(wifi, mBrush("get_wifi", "wifi"));
        assertEquals(beep ? "1" : "0", mBrush("get_conf", "conf").get("buzzer"));
        assertEquals(width49 ? "1" : "0", mBrush("get_app_conf", "app_conf").get("c_width"));
        assertEquals(cym ? "1" : "0", mBrush("get_app_conf", "app_conf").get("c_order"));

        // a new password: set_wifi too; the next visit reads the new SSID back
        DeviceSettingActivity again = openDeviceSetting(main().get());
        EditText ssid2 = again.findViewById(R.id.etSsid);
        EditText password2 = again.findViewById(R.id.etPassword);
        idleUntil(() -> wifi.get("ssid").equals(ssid2.getText().toString()));
        ssid2.setText("MBrush-TEST");
        // Appending "9" gives a password that differs from the stored one, so this save must
        // include set_wifi.
        password2.setText(wifi.get("passwd") + "9");
        again.findViewById(R.id.tvFinish).performClick();
        idleUntil(again::isFinishing);
        assertEquals("MBrush-TEST", mBrush("get_wifi", "wifi").get("ssid"));
        assertEquals(wifi.get("passwd") + "9", mBrush("get_wifi", "wifi").get("passwd"));
        // A third visit confirms that the form reads the new SSID back from the printer.
        DeviceSettingActivity third = openDeviceSetting(main().get());
        EditText ssid3 = third.findViewById(R.id.etSsid);
        idleUntil(() -> "MBrush-TEST".equals(ssid3.getText().toString()));
    }

    @Test
    public void printToPrintMini() throws Exception {
        LocalDevice device = activated("PrintMini", 1.44f);
        // The cartridge id is the key of the print counter in the "print_mimi" preferences, which
        // must go from 0 to 1 after one job.
        device.setCecartridgeId("PM0000001");
        onWifi("miniPrinter-1234");
        MainActivity main = main().get();
        PreviewDialog preview = openPreview(main);
        Path jobs = runDir().resolve("printmini");
        long before = count(jobs);

        String image = startPrint(preview);
        // "success" with the base64 of the image is what the page hands back through the bridge.
        pageReturns("success", image);
        idleUntil(() -> main.getString(R.string.data_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(preview.isShowing());
        assertEquals(1, SPHelper.getInstance().getValue("print_mimi", "PM0000001", 0));
        assertEquals(before + 1, count(jobs));
        // The newest job file has the image's exact bytes, so the printer received the page's
        // output unchanged.
        assertArrayEquals(Files.readAllBytes(Paths.get(image)), Files.readAllBytes(newest(jobs)));
        // After the print, APP holds the device id the printer reported.
        assertEquals("PM05A3C0001", APP.getInstance().getLocalDevice().getDeviceid());
    }

    @Test
    public void printToPrintMiniClosedWhileSending() throws Exception {
        LocalDevice device = activated("PrintMini", 1.44f);
        device.setCecartridgeId("PM0000001");
        onWifi("miniPrinter-1234");
        MainActivity main = main().get();
        PreviewDialog preview = openPreview(main);

        String image = startPrint(preview);
        pageReturns("success", image);
        // the user closes the preview while the data is on its way to the printer
        preview.cancel();
        idleUntil(() -> main.getString(R.string.data_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, SPHelper.getInstance().getValue("print_mimi", "PM0000001", 0));
    }

    @Test
    public void printToMBrush() throws Exception {
        LocalDevice device = activated("MBrush", 1.44f);
        device.setCecartridgeId("MB3000001");
        onWifi("MBrush-5A3C");
        MainActivity main = main().get();
        PreviewDialog preview = openPreview(main);
        Path jobs = runDir().resolve("mbrush").resolve("jobs");
        long before = count(jobs);

        String image = startPrint(preview);
        pageReturns("success", image);
        idleUntil(() -> main.getString(R.string.data_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(preview.isShowing());
        assertEquals(1, SPHelper.getInstance().getValue("print_mimi", "MB3000001", 0));
        assertEquals(before + 1, count(jobs));
        assertArrayEquals(Files.readAllBytes(Paths.get(image)), Files.readAllBytes(newest(jobs)));
    }

    @Test
    public void unreachablePrinter() throws Exception {
        LocalDevice device = activated("PrintMini", 1.44f);
        device.setCecartridgeId("PM0000001");
        onWifi("miniPrinter-1234");
        // The printer is made unreachable before the main screen is built, so its first requests
        // already fail.
        standIn.setPrintersReachable(false);
        MainActivity main = main().get();
        // on the hotspot, but the printer does not answer: no battery reading
        assertEquals(main.getString(R.string.connected), ((TextView) main.findViewById(R.id.tvConnectStatus)).getText().toString());
        assertEquals(R.mipmap.icon_battery_0, batteryIcon(main.findViewById(R.id.ivDeviceBattery)));
        PreviewDialog preview = openPreview(main);

        preview.findViewById(R.id.tvStartPrint).performClick();
        idleUntil(() -> main.getString(R.string.http_server_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(preview.isShowing());
        assertEquals(0, SPHelper.getInstance().getValue("print_mimi", "PM0000001", 0));

        // Finish on the Wi-Fi screen closes it without a device id
        WifiSettingActivity wifi = openWifiSetting(main);
        wifi.findViewById(R.id.tvFinish).performClick();
        idleUntil(wifi::isFinishing);
        // Finish closes the screen even though no device id could be read.
        assertNull(APP.getInstance().getLocalDevice().getDeviceid());
    }

    @Test
    public void unreachablePrinterIsAskedAgainOnlyWhileItsScreenIsUp() throws Exception {
        activated("PrintMini", 1.44f);
        onWifi("miniPrinter-1234");
        standIn.setPrintersReachable(false);
        // The activity is built but not set up, so countRequests can swap okHttpClient before
        // onCreate sends its first request.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        AtomicInteger asked = countRequests(c.get());
        c.setup();
        // the start asks (onCreate, onResume); a failed request is not sent again at once
        Thread.sleep(300);
        assertTrue(asked.get() <= 2);
        // but a second later, while the screen is up
        idleUntil(() -> asked.get() > 2);
        c.pause();
        int paused = asked.get();
        // 3000 ms of looper time while paused brings no request, so the retry is tied to the
        // screen being in front.
        idleFor(3000);
        assertEquals(paused, asked.get());
        // back in front, the printer answering again: the battery shows
        standIn.setPrintersReachable(true);
        c.resume();
        idleUntil(() -> batteryIcon(c.get().findViewById(R.id.ivDeviceBattery)) == R.mipmap.icon_battery_4);

        // the settings screen asks a second later too, until it is closed
        standIn.setPrintersReachable(false);
        ActivityController<DeviceSettingActivity> set = Robolectric.buildActivity(DeviceSettingActivity.class);
        AtomicInteger setAsked = countRequests(set.get());
        set.setup();
        Thread.sleep(300);
        // The settings screen sends exactly one request at start; its retry also waits for looper
        // time.
        assertEquals(1, setAsked.get());
        idleUntil(() -> setAsked.get() > 1);
        // After destroy, the running looper must bring no further request.
        set.pause().stop().destroy();
        int closed = setAsked.get();
        idleFor(3000);
        assertEquals(closed, setAsked.get());
    }

    @Test
    public void wifiSettingFinishClosesWhenThePrinterAnswersAnError() {
        // Both device types run in one test, each pass activating the device and joining its
        // hotspot.
        for (String[] device : new String[][]{{"PrintMini", "miniPrinter-1234"}, {"MBrush", "MBrush-5A3C"}}) {
            activated(device[0], 1.44f);
            onWifi(device[1]);
            WifiSettingActivity wifi = openWifiSetting(main().get());
            TextView finish = wifi.findViewById(R.id.tvFinish);
            assertTrue(finish.isClickable());
            // The error status is set after Finish has become clickable, so detection succeeded
            // and only the id request fails.
            standIn.setPrintersErrorStatus(500);
            finish.performClick();
            // Finish shows a loading dialog, which must be dismissed by the time the screen
            // finishes.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            idleUntil(wifi::isFinishing);
            assertFalse(loading.isShowing());
            assertNull(APP.getInstance().getLocalDevice().getDeviceid());
            // The status is reset inside the loop so the second device's detection sees healthy
            // printers.
            standIn.setPrintersErrorStatus(0);
        }
    }

    // --- the phone and the user ---

    /** Runs the main looper for a moment (layout, posted work). */
    private static void idle() {
        // 200 ms of looper time without a real sleep, so answers from network threads may not have
        // arrived yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Runs the main looper (and its clock) for ms, letting the app's network threads answer. */
    private static void idleFor(long ms) throws InterruptedException {
        // The loop runs 100 ms looper steps with a 10 ms real sleep each; for example, 3000 ms
        // runs 30 rounds and about 300 ms of real time.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Gives the screen's okHttpClient a listener that counts the requests it starts. */
    private static AtomicInteger countRequests(Object screen) throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // getDeclaredField finds only fields declared on the screen's own class, not on its
        // superclasses, so the screen class itself must declare okHttpClient.
        Field f = screen.getClass().getDeclaredField("okHttpClient");
        f.setAccessible(true);
        // callStart fires for every call started, whether it later succeeds or fails, so failed
        // attempts are counted too.
        f.set(screen, new OkHttpClient.Builder().eventListener(new EventListener() {
            @Override
            public void callStart(okhttp3.Call call) {
                calls.incrementAndGet();
            }
        }).build());
        return calls;
    }

    /** The user denies the permissions last asked for; no rationale is left, so it is for good. */
    private static void denyPermissions(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The result is delivered straight to the activity, with every permission marked denied.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
    }

    /** The phone is on the Wi-Fi network ssid, with location permission granted. */
    private static void onWifi(String ssid) {
        // ACCESS_WIFI_STATE is granted along with location so the app may read the connection info
        // set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // This info is what WifiManager.getConnectionInfo returns to the app.
        shadowOf(wm).setConnectionInfo(info);
    }

    private static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return c;
    }

    /** The connection chip on the main screen opens the Wi-Fi set-up. */
    private static Intent openWifiSettingIntent(MainActivity main) {
        // Only location is granted here; the chip click must start WifiSettingActivity, which is
        // checked by class name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        main.findViewById(R.id.tvConnectStatus).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiSettingActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static WifiSettingActivity openWifiSetting(MainActivity main) {
        WifiSettingActivity wifi = Robolectric.buildActivity(WifiSettingActivity.class, openWifiSettingIntent(main)).setup().get();
        idle();
        return wifi;
    }

    /** Main screen → Settings → device parameters. */
    private static DeviceSettingActivity openDeviceSetting(MainActivity main) {
        main.findViewById(R.id.ivSetting).performClick();
        // Each screen's next started intent builds the following activity, so the chain follows
        // the real navigation.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.llParamSet).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(DeviceSettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DeviceSettingActivity.class, next).setup().get();
    }

    /** Types a text label and taps print: the preview dialog opens. */
    private static PreviewDialog openPreview(MainActivity main) {
        main.findViewById(R.id.llText).performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.etInput)).setText("Hello");
        // The text dialog is closed after typing, so the label is on the canvas before print is
        // tapped.
        text.findViewById(R.id.ivCloseDialog).performClick();
        idle();
        main.findViewById(R.id.tvStartPrint).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PreviewDialog);
        return (PreviewDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps print in the preview; returns the image file the app hands to the page. */
    private static String startPrint(PreviewDialog preview) throws Exception {
        WebView page = pageView();
        // onPageFinished is fired by hand, since no page is actually loaded, so the app treats its
        // page as ready.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/index.html");
        // The old filepath is kept so the wait is for a new value, not a path left over from an
        // earlier job.
        Object before = field("filepath");
        preview.findViewById(R.id.tvStartPrint).performClick();
        idleUntil(() -> field("filepath") != null && !field("filepath").equals(before));
        // The app hands the image to the page by calling its conv( function.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("conv("));
        return (String) field("filepath");
    }

    /** What the stand-in page does: base64 of the image file's bytes back through the bridge. */
    private static void pageReturns(String ret, String image) throws Exception {
        Object bridge = shadowOf(pageView()).getJavascriptInterface("AndroidFunc");
        // jsCallback is looked up by name with two String parameters on the object registered as
        // AndroidFunc.
        Method cb = bridge.getClass().getMethod("jsCallback", String.class, String.class);
        cb.setAccessible(true);
        // The payload is the standard padded Base64 of the file's bytes.
        cb.invoke(bridge, ret, Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(image))));
    }

    private static WebView pageView() {
        return (WebView) field("webView");
    }

    private static Object field(String name) {
        try {
            // PrintHelper's private fields are read from its singleton; a missing field becomes an
            // AssertionError so the test fails clearly.
            Field f = PrintHelper.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(PrintHelper.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // --- checks ---

    private static void assertButtons(TextView finish, TextView toWifi, boolean onHotspot) {
        assertEquals(onHotspot, finish.isClickable());
        assertEquals(!onHotspot, toWifi.isClickable());
        // The live button carries bg_round_blue_31 and the dead one bg_round_gray_31.
        assertEquals(onHotspot ? R.drawable.bg_round_blue_31 : R.drawable.bg_round_gray_31, shadowOf(finish.getBackground()).getCreatedFromResId());
        assertEquals(onHotspot ? R.drawable.bg_round_gray_31 : R.drawable.bg_round_blue_31, shadowOf(toWifi.getBackground()).getCreatedFromResId());
    }

    private static int batteryIcon(ImageView battery) {
        // 0 stands for no drawable and never matches a resource id.
        return battery.getDrawable() == null ? 0 : shadowOf(battery.getDrawable()).getCreatedFromResId();
    }

    private static LocalDevice savedDevice() {
        return JSON.parseObject(SPHelper.getInstance().getValue(Config.SP_NAME, Config.KEY_SELECT_DEVICE, ""), LocalDevice.class);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails the test before the response body is read.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** An MBrush getter's "k=v&..." answer as a map. */
    private static Map<String, String> mBrush(String cmd, String key) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String kv : new JSONObject(get(standIn.mBrushBaseUrl() + "/cgi-bin/cmd?cmd=" + cmd)).getString(key).split("&")) {
            // A limit of 2 keeps '=' inside values, and a key without '=' maps to ""; for example,
            // "ssid=A&passwd=" gives ssid → "A" and passwd → "".
            String[] p = kv.split("=", 2);
            map.put(p[0], p.length > 1 ? p[1] : "");
        }
        return map;
    }

    private static Path runDir() {
        return Paths.get(System.getProperty("standin.run", "target/standin-server"));
    }

    private static Path newest(Path dir) throws Exception {
        try (Stream<Path> s = Files.list(dir)) {
            // get() throws on an empty folder; the tests call this only after asserting that a new
            // job file exists.
            return s.max(Comparator.comparing(p -> p.toFile().lastModified())).get();
        }
    }

    private static long count(Path dir) throws Exception {
        // A missing folder counts as 0, since it may not exist before the first job.
        if (!Files.isDirectory(dir)) {
            return 0;
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.count();
        }
    }
}
