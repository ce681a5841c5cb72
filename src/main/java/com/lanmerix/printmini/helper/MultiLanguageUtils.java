/*
 * Keeps the user's language choice through SPHelper and pushes it into Resources configurations.
 * attachBaseContext and the lifecycle callbacks read the stored pair on each call and apply it,
 * changeLanguage writes the pair and applies it at once, and getAppLocale reports it. Everything
 * depends on SPHelper being ready before the first read; an empty stored language means no
 * override.
 */
package com.lanmerix.printmini.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.jallaza.dxapp.lib.helper.SPHelper;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.Config;

import java.util.Locale;

/**
 * The language picked in Settings. It is kept in SP KEY_LANGUAGE / KEY_COUNTRY, the keys APP reads
 * to choose the server's language, and applied to the app context and to every activity as it is
 * created. With nothing stored the system language stays in force.
 */
public class MultiLanguageUtils {

    /**
     * Keeps APP.getActivities() to the activities alive (finishAllActivities walks it) and gives
     * each new activity the chosen language before it inflates its views.
     */
    public static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            APP.getInstance().getActivities().add(activity);
            // Read from SP for each activity, so a change made by changeLanguage reaches
            // activities created afterwards.
            Locale locale = getStoredLocale();
            if (locale != null) {
                applyLocale(activity, locale);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            APP.getInstance().getActivities().remove(activity);
        }
    };

    /**
     * Applies the stored language to context (the application's base context) and returns it.
     * SPHelper must be initialised first.
     */
    public static Context attachBaseContext(Context context) {
        Locale locale = getStoredLocale();
        if (locale != null) {
            // Locale.setDefault also moves formatting that uses the default locale, not only
            // resources.
            Locale.setDefault(locale);
            applyLocale(context, locale);
        }
        return context;
    }

    /**
     * The stored language and country, or the locale context currently uses when none is stored.
     */
    public static Locale getAppLocale(Context context) {
        Locale locale = getStoredLocale();
        if (locale != null) {
            return locale;
        }
        // getLocales needs API 24 or later; the first entry is the configuration's primary locale.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Stores the choice and applies it to context and the application context. The country is
     * stored upper-cased ("Tw" becomes "TW"), which is what APP compares it with.
     */
    public static void changeLanguage(Context context, String language, String country) {
        // A null country throws NullPointerException here, before anything is stored.
        country = country.toUpperCase(Locale.ROOT);
        SPHelper.getInstance().putValue(Config.SP_NAME, Config.KEY_LANGUAGE, language);
        SPHelper.getInstance().putValue(Config.SP_NAME, Config.KEY_COUNTRY, country);
        Locale locale = new Locale(language, country);
        Locale.setDefault(locale);
        // The application context is updated as well, so text taken from it follows the new
        // language, not only this context.
        applyLocale(context.getApplicationContext(), locale);
        applyLocale(context, locale);
    }

    private static Locale getStoredLocale() {
        String language = SPHelper.getInstance().getValue(Config.SP_NAME, Config.KEY_LANGUAGE, "");
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        // A stored country alone is ignored; an empty country gives a language-only locale such as
        // "en".
        String country = SPHelper.getInstance().getValue(Config.SP_NAME, Config.KEY_COUNTRY, "");
        return new Locale(language, country);
    }

    private static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        // Copies the configuration so the one the Resources object holds is not changed before
        // updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // Only later resource lookups see the new locale; views already inflated keep their text.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
