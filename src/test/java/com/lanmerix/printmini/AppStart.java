package com.lanmerix.printmini;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.StandIn;

/**
 * The app's start on its Android host (Robolectric): the manifest's launcher as a new user meets
 * it, against the loopback stand-in server. Each screen it reaches goes to target/screens/*.png.
 * Run by name: mvn test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart extends AppTestBase {

    /**
     * A relative path, resolved against the working directory, so under mvn the screens land in
     * the build's target folder.
     */
    private static final File SCREENS = new File("target/screens");

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        shot(splash.getWindow().getDecorView(), "1-splash");
        // getLatestDialog returns the last dialog shown in the process; the consent dialog is
        // expected to be up once start has drained the looper, so there is no wait here.
        Dialog consent = ShadowDialog.getLatestDialog();
        shot(consent.getWindow().getDecorView(), "2-consent");

        // Agreeing is what gives the splash a next started activity; without this click
        // getNextStartedActivity returns null and start fails on getComponent.
        consent.findViewById(R.id.tvAgree).performClick();
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        shot(main.getWindow().getDecorView(), "3-main");
        Dialog code = ShadowDialog.getLatestDialog();
        shot(code.getWindow().getDecorView(), "4-cartridge-code");
    }

    private static Activity start(Intent intent) throws Exception {
        // The component must name a class on the test classpath that extends Activity; otherwise
        // asSubclass throws ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        // setup() runs create, start and resume, and idling afterwards runs what those posted, so
        // dialogs shown from posted work exist on return.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void shot(View view, String name) throws Exception {
        SCREENS.mkdirs();
        // A view not laid out reports 0, and createBitmap rejects a zero size, so each side is
        // clamped to at least 1.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(SCREENS, name + ".png").getAbsolutePath());
    }
}
