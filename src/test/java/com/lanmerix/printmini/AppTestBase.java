/*
 * Base class for the app's Robolectric tests: it sets the runner, and clearProcessState runs after
 * every test to undo state that would otherwise carry into the next test in the same JVM.
 * activated writes a selected device both into shared preferences and into APP, so screens reading
 * either source agree. idleUntil drives the main looper while background threads finish, letting
 * subclasses wait for network answers by condition rather than by fixed sleeps.
 */
package com.lanmerix.printmini;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.lanmerix.printmini.bean.LocalDevice;
import com.lanmerix.printmini.print.ble.BlePrintHelper;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Tests that run through the app's own APP. Robolectric creates APP for every test in one JVM,
 * while a real process starts afresh: what the app keeps process-wide (Picasso's singleton, which
 * APP.initPicasso may set only once, and the BLE listeners each main screen registers with the
 * BlePrintHelper singleton) is cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void clearProcessState() throws Exception {
        // Picasso's singleton field is private, so reflection sets it to null; the next APP
        // created can then install its own instance.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // onResults is read from the helper's singleton instance and emptied in place, because
        // that instance outlives each test's activities.
        Field listeners = BlePrintHelper.class.getDeclaredField("onResults");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(BlePrintHelper.getInstance())).clear();
    }

    /** The state the app keeps after a cartridge was activated (the test's own set-up). */
    protected static LocalDevice activated(String deviceName, float height) {
        LocalDevice device = new LocalDevice(deviceName, height);
        // The status flag and the device JSON both go to preferences; APP's copy is set too,
        // because code that reads APP does not reread preferences.
        SPHelper.getInstance().putValue(Config.SP_NAME, Config.KEY_SELECT_DEVICE_STATUS, true);
        SPHelper.getInstance().putValue(Config.SP_NAME, Config.KEY_SELECT_DEVICE, JSON.toJSONString(device));
        APP.getInstance().setLocalDevice(device);
        APP.getInstance().setDeviceTypes(deviceName);
        return device;
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
    protected static void idleUntil(BooleanSupplier condition) {
        // The deadline uses the wall clock, not looper time, because each round moves the shadow
        // clock by 50 ms regardless of how much real time has passed.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // Each round runs the messages due within the next 50 ms of looper time; the 10 ms
            // real sleep below gives network threads time to post their results for the next
            // round.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            SystemClock.sleep(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
