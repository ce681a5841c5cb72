/*
 * Drives SplashActivity the way the launcher does and checks the first-run consent flow under
 * Robolectric. launch() resolves the package's launch intent, builds the activity through setup()
 * and drains the main looper, so the consent dialog or the timed jump is already in place when
 * ShadowDialog.getLatestDialog() hands the tests the dialog to act on. The user's answer is read
 * back through SPHelper from the "print_mimi" store under "KEY_GUIDE", so agreeing in one launch
 * changes what the next launch does. links() orders the message's ClickableSpans by position, so
 * index 0 and 1 always mean the first and second link in the text.
 */
package com.lanmerix.printmini.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.jallaza.dxapp.lib.helper.SPHelper;
import com.lanmerix.printmini.AppTestBase;
import com.lanmerix.printmini.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

import standin.server.StandIn;

/**
 * The launcher as a new and as a returning user meets it: the consent dialog's two links,
 * declining, the timed jump on later launches, and the agreement page the links open.
 */
public class FirstLaunchTest extends AppTestBase {

    @BeforeClass
    public static void server() {
        // JUnit runs this once before the first test of the class, so StandIn is started before
        // any activity is built.
        StandIn.start();
    }

    private static Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the manifest routes the launcher to SplashActivity, so the tests go through
        // the real entry point rather than an activity picked by hand.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // setup() runs the lifecycle up to resume; idling the main looper then runs anything the
        // splash posted, such as showing the dialog, before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** The consent text's links, in the order they appear. */
    private static ClickableSpan[] links(TextView message) {
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans gives no order, so sorting by span start makes links[0] the earlier link in the
        // text however the spans were attached.
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        return spans;
    }

    @Test
    public void consentLinksOpenTheAgreements() {
        Activity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView message = consent.findViewById(R.id.tvMessage);
        ClickableSpan[] links = links(message);
        assertEquals(2, links.length);

        // Calling onClick directly skips touch dispatch; the first link must start PrivacyActivity
        // with "Type" 1 and the second with 2, while the default 0 would show a missing extra.
        links[0].onClick(message);
        Intent user = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(1, user.getIntExtra("Type", 0));
        links[1].onClick(message);
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(2, privacy.getIntExtra("Type", 0));
        // the dialog stays until the user answers
        assertTrue(consent.isShowing());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void disagreeClosesAndAsksAgainNextLaunch() {
        Activity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tvDisagree).performClick();
        assertFalse(consent.isShowing());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Declining leaves "KEY_GUIDE" false, which is why the second launch below asks again.
        assertFalse(SPHelper.getInstance().getValue("print_mimi", "KEY_GUIDE", false));

        Activity again = launch();
        Dialog asked = ShadowDialog.getLatestDialog();
        // A different dialog object must be showing; asked != consent rules out reading the dialog
        // left over from the first launch.
        assertTrue(asked != consent && asked.isShowing());
        assertNotNull(asked.findViewById(R.id.tvAgree));
        assertFalse(again.isFinishing());
    }

    @Test
    public void laterLaunchOpensMainAfterTwoSeconds() {
        Activity first = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree).performClick();
        // Agreeing stores "KEY_GUIDE" true and goes straight on to MainActivity without waiting.
        assertTrue(SPHelper.getInstance().getValue("print_mimi", "KEY_GUIDE", false));
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Clearing the recorded dialogs lets the null check below prove the second launch showed
        // none, instead of finding the first launch's dialog.
        ShadowDialog.reset();

        Activity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());

        // Idling 1900 ms and then 100 ms brackets the delay: nothing started at 1.9 s,
        // MainActivity started by 2.0 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreementPageByTypeAndLanguage() {
        Activity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView message = consent.findViewById(R.id.tvMessage);
        links(message)[0].onClick(message);
        // The started intent is fed into a real PrivacyActivity so its handling of "Type" can be
        // checked; Type 1 gives the user agreement title.
        Activity user = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals(user.getString(R.string.user_agreement), ((TextView) user.findViewById(R.id.tvTitle)).getText().toString());
        // language index 0 (nothing chosen yet): the Chinese page
        assertEquals("http://admin.vendor.example/privacy.html", shadowOf((WebView) user.findViewById(R.id.wb)).getLastLoadedUrl());
        // The back arrow finishes the page.
        user.findViewById(R.id.ivBack).performClick();
        assertTrue(user.isFinishing());

        // English chosen in the settings (index 2): the English page
        SPHelper.getInstance().putValue("print_mimi", "KEY_LANGUAGE_INDEX", 2);
        // "KEY_LANGUAGE_INDEX" is set to 2 before the page is built, so the second link's page
        // (Type 2) loads the English privacy page instead of the Chinese one.
        links(message)[1].onClick(message);
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals(privacy.getString(R.string.privacy_agreement), ((TextView) privacy.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://admin.vendor.example/eng_privacy.html", shadowOf((WebView) privacy.findViewById(R.id.wb)).getLastLoadedUrl());
    }
}
