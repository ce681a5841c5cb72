/*
 * Exercises the settings screen reached from MainActivity, plus the main screen's tip line.
 * startMain optionally activates a device through activated(), builds MainActivity and keeps its
 * controller in main; openSettings() needs that field, because it clicks the gear, takes the
 * started intent and builds SettingActivity from it. Each choice is checked both on screen and in
 * the SPHelper "print_mimi" store. The option helpers measure and lay out the SelectOptionDialog's
 * RecyclerView by hand, because rows exist as child views only after layout.
 */
package com.lanmerix.printmini.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.AppTestBase;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.bean.LocalDevice;
import com.lanmerix.printmini.view.InfiniteScrollTextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Locale;

import standin.server.StandIn;

/**
 * The settings screen reached from the main screen's gear button, item by item, and the main
 * screen's operation tip.
 */
public class SettingTest extends AppTestBase {

    @BeforeClass
    public static void server() {
        // JUnit runs this once before the first test of the class, so StandIn is started before
        // any activity is built.
        StandIn.start();
    }

    /**
     * Controller of the current main screen, set by startMain and null until then; kept so tests
     * can pause, stop, restart and resume main around visits to settings.
     */
    private ActivityController<MainActivity> main;

    /** The main screen, with the given device activated when one is named. */
    private Activity startMain(String deviceName, float height) {
        // A null name activates no device, which leaves the main screen with nothing selected, as
        // noDeviceSelected needs.
        if (deviceName != null) {
            activated(deviceName, height);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains the main looper so work posted during creation, such as a dialog shown on start,
        // is done before the test reads views.
        idle();
        return main.get();
    }

    /** Settings opened with the main screen's gear button. */
    private Activity openSettings() {
        main.get().findViewById(R.id.ivSetting).performClick();
        // Under Robolectric the gear click only records an intent; SettingActivity is built from
        // that intent so any extras it carries arrive.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Returns the newest dialog, which is the one the click opened only if it opened any;
        // otherwise an earlier dialog comes back, and noDeviceSelected relies on that.
        return ShadowDialog.getLatestDialog();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The row of a SelectOptionDialog showing option. */
    private static TextView option(Dialog dialog, String option) {
        RecyclerView rows = dialog.findViewById(R.id.rvOptions);
        // 1080 wide and up to 4000 high leaves room for every row of these sheets, up to 10
        // languages, since RecyclerView creates children only for the visible area.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.tvOption);
            if (row.getText().toString().equals(option)) {
                return row;
            }
        }
        // Fails the test with the label when no laid-out row shows it.
        throw new AssertionError("no option " + option);
    }

    private static int optionCount(Dialog dialog) {
        // Counts adapter items, not laid-out children, so it does not depend on the measuring in
        // option().
        return ((RecyclerView) dialog.findViewById(R.id.rvOptions)).getAdapter().getItemCount();
    }

    private static void pick(Dialog dialog, String option) {
        ((View) option(dialog, option).getParent()).performClick();
        idle();
    }

    @Test
    public void versionText() throws Exception {
        startMain("PrintMini", 1.44f);
        Activity settings = openSettings();
        // Reads the installed versionName so the "V"-prefixed check needs no hard-coded version.
        String versionName = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertFalse(TextUtils.isEmpty(versionName));
        assertEquals("V" + versionName, text(settings, R.id.tvVersion));
        assertEquals("PrintMini", text(settings, R.id.tvDeviceName));
    }

    @Test
    public void printQualitySavedForThePreview() {
        startMain("PrintMini", 1.44f);
        Activity settings = openSettings();
        Dialog sheet = click(settings, R.id.llPrintConfigSet);
        // The starting values 120, 150 and 60 match the fallbacks passed to getValue below.
        assertEquals("120", text(sheet, R.id.tvLight));
        assertEquals("150", text(sheet, R.id.tvSaturability));
        assertEquals("60", text(sheet, R.id.tvConcentration));
        sheet.findViewById(R.id.rbStandard).performClick();
        // Two taps up move light from 120 to 122; one tap down each takes saturation from 150 to
        // 149 and concentration from 60 to 59, one step per tap.
        sheet.findViewById(R.id.ivBigLight).performClick();
        sheet.findViewById(R.id.ivBigLight).performClick();
        sheet.findViewById(R.id.ivSmallSaturability).performClick();
        sheet.findViewById(R.id.ivSmallConcentration).performClick();
        assertEquals("122", text(sheet, R.id.tvLight));
        sheet.findViewById(R.id.tvStartPrint).performClick();
        assertFalse(sheet.isShowing());

        // the keys PreviewDialog reads
        SPHelper sp = SPHelper.getInstance();
        // Standard quality is stored as "DPI_STEP" 2; the fallback 1 would be read if nothing had
        // been written.
        assertEquals(2, (int) sp.getValue("print_mimi", "DPI_STEP", 1));
        assertEquals(122, (int) sp.getValue("print_mimi", "Light", 120));
        assertEquals(149, (int) sp.getValue("print_mimi", "Saturability", 150));
        assertEquals(59, (int) sp.getValue("print_mimi", "Concentration", 60));
        // and the sheet opens again on them
        Dialog again = click(settings, R.id.llPrintConfigSet);
        assertTrue(((RadioButton) again.findViewById(R.id.rbStandard)).isChecked());
        assertEquals("149", text(again, R.id.tvSaturability));
    }

    @Test
    public void deviceTypePicker() {
        startMain("PrintMini", 1.44f);
        // With device types "MBrush" the picker shows the PrintMini and MBrush rows and hides
        // PrintIcon and PrintCode.
        APP.getInstance().setDeviceTypes("MBrush");
        Activity settings = openSettings();
        Dialog picker = click(settings, R.id.llDeviceSelect);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.llDevicePrintMini).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.llDeviceMBrush).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.llDevicePrintIcon).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.llDevicePrintCode).getVisibility());

        // nothing selected
        picker.findViewById(R.id.tvNext).performClick();
        // Next with nothing chosen shows the select_device toast and keeps the picker open.
        assertEquals(settings.getString(R.string.select_device), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());

        picker.findViewById(R.id.llDeviceMBrush).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ivSelectMBrush).getVisibility());
        picker.findViewById(R.id.tvNext).performClick();
        assertFalse(picker.isShowing());
        assertEquals("MBrush", text(settings, R.id.tvDeviceName));
        assertEquals("MBrush", APP.getInstance().getLocalDevice().getDeviceName());
        // The choice is saved as JSON under "KEY_SELECT_DEVICE"; only the name changes, and the
        // height 1.44 carries over from the activated PrintMini.
        LocalDevice saved = JSON.parseObject(SPHelper.getInstance().getValue("print_mimi", "KEY_SELECT_DEVICE", ""), LocalDevice.class);
        assertEquals("MBrush", saved.getDeviceName());
        assertEquals(1.44f, saved.getDeviceHeight(), 0.001f);
    }

    @Test
    public void itemsOpeningScreens() {
        startMain("PrintMini", 1.44f);
        Activity settings = openSettings();
        settings.findViewById(R.id.llWifiSet).performClick();
        assertEquals(WifiSettingActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.tvUserProtocol).performClick();
        Intent user = next(settings);
        assertEquals(PrivacyActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(1, user.getIntExtra("Type", 0));
        settings.findViewById(R.id.tvPrivacyProtocol).performClick();
        Intent privacy = next(settings);
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(2, privacy.getIntExtra("Type", 0));
        settings.findViewById(R.id.tvBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void connectionMode() {
        startMain("PrintMini", 1.44f);
        Activity settings = openSettings();
        assertEquals("WIFI", text(settings, R.id.tvConnectType));
        Dialog modes = click(settings, R.id.llConnectType);
        assertEquals(2, optionCount(modes));
        // the sheet marks the mode in force
        assertTrue(option(modes, "WIFI").isSelected());
        String bluetooth = settings.getString(R.string.bluethooth);
        assertFalse(option(modes, bluetooth).isSelected());
        pick(modes, bluetooth);
        assertFalse(modes.isShowing());
        assertEquals(bluetooth, text(settings, R.id.tvConnectType));
        // The Bluetooth mode is stored as "KEY_CONNECT_TYPE" 1; the fallback -1 would show that
        // nothing was written.
        assertEquals(1, (int) SPHelper.getInstance().getValue("print_mimi", "KEY_CONNECT_TYPE", -1));

        // opened again, the screen shows the stored mode
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(bluetooth, text(again, R.id.tvConnectType));
        assertTrue(option(click(again, R.id.llConnectType), bluetooth).isSelected());
    }

    @Test
    public void languageRestartsMainInTheChosenLanguage() {
        Activity first = startMain("PrintMini", 1.44f);
        Activity settings = openSettings();
        Dialog languages = click(settings, R.id.llLanguageSet);
        // Ten languages are offered; Traditional Chinese is stored as index 1 with language "zh"
        // and country "TW".
        assertEquals(10, optionCount(languages));
        pick(languages, settings.getString(R.string.chinese_traditional));

        assertEquals(1, (int) SPHelper.getInstance().getValue("print_mimi", "KEY_LANGUAGE_INDEX", 0));
        assertEquals("zh", SPHelper.getInstance().getValue("print_mimi", "KEY_LANGUAGE", ""));
        assertEquals("TW", SPHelper.getInstance().getValue("print_mimi", "KEY_COUNTRY", ""));
        // Both the original main screen and settings finish, and a new MainActivity is started so
        // the screen is rebuilt in the new locale.
        assertTrue(first.isFinishing());
        assertTrue(settings.isFinishing());
        Intent restart = next(settings);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The restarted main screen's configuration carries the stored zh-TW locale.
        assertEquals(new Locale("zh", "TW"), main.getResources().getConfiguration().getLocales().get(0));
        // the main screen's texts come in Chinese now (values-zh-rTW, else the Chinese default)
        String tip = main.getString(R.string.tip);
        // The tip must begin with the Chinese heading; passing tip as the message shows the actual
        // text if it does not.
        assertTrue(tip, tip.startsWith("操作提示"));
        assertEquals(tip, text(main, R.id.tvTip));
        // APP picks the server's Traditional Chinese language by the code "zh-rTW"
        idleUntil(() -> APP.getInstance().getLanguage() != null);
        assertEquals("zh-rTW", APP.getInstance().getLanguage().getTarget_name());
    }

    @Test
    public void unitShownInItsOwnRow() {
        startMain("PrintMini", 1.44f);
        Activity settings = openSettings();
        String language = text(settings, R.id.tvLanguage);
        assertEquals("cm", text(settings, R.id.tvUnit));
        Dialog units = click(settings, R.id.llUnit);
        assertEquals(2, optionCount(units));
        pick(units, "inch");
        assertFalse(units.isShowing());
        assertEquals("inch", text(settings, R.id.tvUnit));
        // Changing the unit must leave the language row untouched, which is why the two rows are
        // read separately.
        assertEquals(language, text(settings, R.id.tvLanguage));
    }

    @Test
    public void deviceParametersRouteByDeviceAndConnection() {
        startMain("PrintMini", 1.44f);
        Activity settings = openSettings();
        // PrintMini, not on its hotspot: Wi-Fi set-up
        settings.findViewById(R.id.llParamSet).performClick();
        // PrintMini while not on its hotspot: the please_connect_device toast, then
        // WifiSettingActivity.
        assertEquals(settings.getString(R.string.please_connect_device), ShadowToast.getTextOfLatestToast());
        assertEquals(WifiSettingActivity.class.getName(), next(settings).getComponent().getClassName());

        // on the printer's hotspot: the device parameters
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Giving the connection info an SSID of the printer's hotspot makes the same click open
        // DeviceSettingActivity instead.
        shadowOf(info).setSSID("miniPrinter-0001");
        WifiManager wifi = (WifiManager) settings.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        settings.findViewById(R.id.llParamSet).performClick();
        assertEquals(DeviceSettingActivity.class.getName(), next(settings).getComponent().getClassName());

        // PrintIcon without a Bluetooth link: the printer search
        activated("PrintIcon", 2.54f);
        // With PrintIcon (height 2.54) active and no Bluetooth link, the click shows the same
        // toast and opens BleDeviceActivity.
        settings.findViewById(R.id.llParamSet).performClick();
        assertEquals(settings.getString(R.string.please_connect_device), ShadowToast.getTextOfLatestToast());
        assertEquals(BleDeviceActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void noDeviceSelected() {
        // the cartridge prompt put aside with the back key
        startMain(null, 0);
        // With no device selected, the main screen shows a cartridge prompt on start, which the
        // back key dismisses.
        Dialog code = ShadowDialog.getLatestDialog();
        code.onBackPressed();
        assertFalse(code.isShowing());
        Activity settings = openSettings();

        settings.findViewById(R.id.llParamSet).performClick();
        assertEquals(settings.getString(R.string.tip_no_select_device), ShadowToast.getTextOfLatestToast());
        assertNull(next(settings));
        // no known device types: the picker does not open
        assertSame(code, click(settings, R.id.llDeviceSelect));
        Dialog rebind = click(settings, R.id.llCartridgeSet);
        ((EditText) rebind.findViewById(R.id.etInput)).setText("ABC1230001");
        rebind.findViewById(R.id.tvOk).performClick();
        // Even with a code entered, OK refuses with tip_no_select_device and keeps the dialog
        // open.
        assertEquals(settings.getString(R.string.tip_no_select_device), ShadowToast.getTextOfLatestToast());
        assertTrue(rebind.isShowing());
    }

    @Test
    public void rebindCartridgeRefusedByTheServer() {
        startMain("PrintMini", 1.44f);
        Activity settings = openSettings();
        Dialog rebind = click(settings, R.id.llCartridgeSet);
        EditText input = rebind.findViewById(R.id.etInput);

        // empty code
        rebind.findViewById(R.id.tvOk).performClick();
        // An empty code shows the input_cartridge_id toast and keeps the dialog open.
        assertEquals(settings.getString(R.string.input_cartridge_id), ShadowToast.getTextOfLatestToast());
        assertTrue(rebind.isShowing());

        // the QR button opens the scanner, whose result fills the box
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Camera permission was granted just before, so the QR button starts CaptureActivity for a
        // result instead of asking.
        rebind.findViewById(R.id.ivQrCode).performClick();
        Intent scan = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Delivers the scanner's result under "SCAN_RESULT"; the dialog copies it into the input
        // box.
        shadowOf(settings).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ABC1230001"));
        assertEquals("ABC1230001", input.getText().toString());

        rebind.findViewById(R.id.tvOk).performClick();
        // OK closes the dialog before the server answers; the test then waits until the refusal
        // toast appears.
        assertFalse(rebind.isShowing());
        idleUntil(() -> "墨盒校验不存在，是否重新绑定墨盒?".equals(ShadowToast.getTextOfLatestToast()));
        // the device stays as it was
        assertEquals("PrintMini", APP.getInstance().getLocalDevice().getDeviceName());
        // After the refusal the device keeps its name and still has no cartridge id.
        assertNull(APP.getInstance().getLocalDevice().getCecartridgeId());
    }

    @Test
    public void customerService() {
        startMain("PrintMini", 1.44f);
        Activity settings = openSettings();
        Dialog service = click(settings, R.id.llCustomerService);
        assertTrue(service.isShowing());
        // The dialog shows the customer_service text, and OK dismisses it.
        assertEquals(settings.getString(R.string.customer_service), text(service, R.id.tv1));
        service.findViewById(R.id.tvOk).performClick();
        assertFalse(service.isShowing());
    }

    @Test
    public void operateTipToggleHidesTheMainTip() {
        Activity first = startMain("PrintMini", 1.44f);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvTip).getVisibility());
        // Stopping main first lets restart().resume() replay its lifecycle later, and the tip's
        // visibility is checked after that resume.
        main.pause().stop();
        Activity settings = openSettings();
        CheckBox toggle = settings.findViewById(R.id.cbOperateTip);
        assertTrue(toggle.isChecked());
        // Unchecking the toggle turns the tip off; back then leaves settings.
        toggle.performClick();
        settings.findViewById(R.id.tvBack).performClick();
        main.restart().resume();
        assertEquals(View.GONE, first.findViewById(R.id.tvTip).getVisibility());

        // and back on
        main.pause().stop();
        settings = openSettings();
        assertFalse(((CheckBox) settings.findViewById(R.id.cbOperateTip)).isChecked());
        // This time settings is not left with back; resuming main is enough for the tip to show
        // again.
        settings.findViewById(R.id.cbOperateTip).performClick();
        main.restart().resume();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvTip).getVisibility());
    }

    @Test
    public void mainTipScrollsAndOpensTheFullText() {
        Activity first = startMain("PrintMini", 1.44f);
        InfiniteScrollTextView tip = first.findViewById(R.id.tvTip);
        // After 300 ms of looper time the tip is selected with MARQUEE ellipsize, which is what
        // makes a TextView scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(tip.isSelected());
        assertEquals(TextUtils.TruncateAt.MARQUEE, tip.getEllipsize());
        tip.performClick();
        // Tapping the tip opens a dialog with the full tip text, closed by its OK button.
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertEquals(first.getString(R.string.tip), text(full, R.id.tvMessage));
        full.findViewById(R.id.tvOk).performClick();
        assertFalse(full.isShowing());
    }
}
