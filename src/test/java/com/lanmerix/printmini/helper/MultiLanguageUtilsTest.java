/*
 * Checks that changeLanguage stores the language and country in the preferences file named by
 * Config and applies the resulting locale to the context's configuration. SPHelper is initialised
 * with the application first, and the test then reads the same file straight back.
 */
package com.lanmerix.printmini.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import com.jallaza.dxapp.lib.helper.SPHelper;
import com.lanmerix.printmini.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * changeLanguage writes the SP keys APP.getLanguagesFromNet reads, with the country upper-cased so
 * that APP's "TW" comparison builds "zh-rTW", and applies the locale to the context.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class MultiLanguageUtilsTest {

    @Test
    public void storesWhatAppReads() {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.getInstance().init(app);

        // The mixed-case "Tw" checks that the country is stored and applied upper-cased as "TW".
        MultiLanguageUtils.changeLanguage(app, "zh", "Tw");

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = app.getSharedPreferences(Config.SP_NAME, 0);
        assertEquals("zh", sp.getString(Config.KEY_LANGUAGE, null));
        assertEquals("TW", sp.getString(Config.KEY_COUNTRY, null));
        // The helper's own reading and the live configuration must agree on zh_TW.
        assertEquals(new Locale("zh", "TW"), MultiLanguageUtils.getAppLocale(app));
        assertEquals(new Locale("zh", "TW"), app.getResources().getConfiguration().getLocales().get(0));

        // An empty country is stored as empty and overwrites "TW" rather than keeping it.
        MultiLanguageUtils.changeLanguage(app, "ja", "");
        assertEquals("ja", sp.getString(Config.KEY_LANGUAGE, null));
        assertEquals("", sp.getString(Config.KEY_COUNTRY, null));
    }
}
