/*
 * Keeps a UI language choice of cn or en in private shared preferences and builds Context wrappers
 * set to the matching Locale. The change methods write the stored key and isEng reads it. wrap
 * turns the stored value into a Locale, works out and saves a value from the system locale when
 * none is stored, then applies it through getLanContext.
 */
package com.jallaza.dxapp.lib.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageHelper extends ContextWrapper {
    private static final String SP_NAME = "sp_language";
    private static final String LANGUAGE = "key_language";

    public static final String LANG_CN = "cn";
    public static final String LANG_EN = "en";

    public LanguageHelper(Context base) {
        super(base);
    }

    public static void changeChinese(Context context){
        context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
                .edit()
                .putString(LANGUAGE, LANG_CN)
                .apply();
    }

    public static void changeEnglish(Context context){
        context.getSharedPreferences(SP_NAME, MODE_PRIVATE)
                .edit()
                .putString(LANGUAGE, LANG_EN)
                .apply();
    }

    public static boolean isEng(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE);
        // Any stored value other than en, including the unset default, counts as not English.
        String lan = sp.getString(LANGUAGE, "def");
        return LANG_EN.equals(lan);
    }

    public static ContextWrapper wrap(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE);
        String lan = sp.getString(LANGUAGE, "def");
        Locale locale;
        switch (lan){
            case "cn":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "en":
                locale = Locale.ENGLISH;
                break;
            // Reached only while nothing is stored; each branch below writes a value back, so
            // later calls skip this case.
            case "def":
                //默认的逻辑要写出来，因为系统会变
                String lang = Locale.getDefault().getLanguage();
                String country = Locale.getDefault().getDisplayCountry();
                if (TextUtils.isEmpty(lang)) {
                    locale = Locale.CHINESE;
                    sp.edit().putString(LANGUAGE, LANG_CN).apply();
                } else {
                    // contains matches any language code holding en anywhere; a zh system language
                    // falls through to the next branch and stores cn.
                    if (lang.contains("en")) {
                        locale = Locale.ENGLISH;
                        sp.edit().putString(LANGUAGE, LANG_EN).apply();
                    } else if (lang.startsWith("zh")) {
                            locale = Locale.SIMPLIFIED_CHINESE;
                            sp.edit().putString(LANGUAGE, LANG_CN).apply();
                    } else {
                        locale = Locale.CHINESE;
                        // Storing an empty string sends later calls to the default case: a fr
                        // system gets CHINESE on this call and SIMPLIFIED_CHINESE on later calls,
                        // without rereading the system locale.
                        sp.edit().putString(LANGUAGE, "").apply();
                    }
                }
                break;
            default:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
        }
        Context wrapContext = getLanContext(context,locale);
        return new ContextWrapper(wrapContext);
    }
    private static Context getLanContext(Context context, Locale newLocale) {
        Resources   oldResources    =   (context.getApplicationContext()).getResources();
        Configuration newConfig = oldResources.getConfiguration();
        // The locale is set both on its own and as a one-element LocaleList, and that list also
        // becomes the process-wide default before the new configuration context is created.
        newConfig.setLocale(newLocale);
        LocaleList newLocales = new LocaleList(newLocale);
        LocaleList.setDefault(newLocales);
        newConfig.setLocales(newLocales);
        return  context.createConfigurationContext(newConfig);
    }

    /**
     * 获取国家
     */
    public static  String getCountry(Context context) {
        // Index 0 is the highest-priority application locale; its country code may be an empty
        // string.
        return (context.getApplicationContext()).getResources().getConfiguration().getLocales()
                .get(0).getCountry();
    }
}
