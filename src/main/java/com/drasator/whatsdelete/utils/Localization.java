/*
 * Maps a list index to a language code and applies that code to the app's resources.
 * getLanguageCode turns indices 0 to 11 into codes and any other index into "system". changeLang
 * does nothing for "system"; for any other code it sets both the JVM default locale and the
 * resource configuration.
 */
package com.drasator.whatsdelete.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class Localization {
    private static final String SYSTEM = "system";
    private static final String ENGLISH = "en";
    private static final String FRENCH = "fr";
    private static final String PORTUGUESE = "pt";
    private static final String SPANISH = "es";
    private static final String GERMAN = "de";
    private static final String HINDI = "hi";
    private static final String ARABIC = "ar";
    /**
     * "in" is the legacy Indonesian code used by Java's Locale and by Android resource folders.
     */
    private static final String INDONESIAN = "in";
    private static final String BENGALI = "bn";
    private static final String MALAY = "ms";
    private static final String FILIPINO = "fil";
    private static final String AFRIKAANS = "af";

    /**
     * lang must not be null. Locale.setDefault changes the default for the whole process, so
     * Constants.getActualTimeFromTimeStamp also formats in the new language afterwards.
     */
    public static void changeLang(String lang, Context context) {

        if (lang.equals(SYSTEM))
            return;

        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics()); // Update your Resources
    }

    /**
     * Index 3 gives "es", while -1 or 12 give "system", which changeLang ignores.
     */
    public static String getLanguageCode(int index) {
        switch (index) {
            case 0: { // English
                return ENGLISH;
            }
            case 1: {// French
                return FRENCH;
            }
            case 2: {// Portuguese
                return PORTUGUESE;
            }
            case 3: {// Spanish
                return SPANISH;
            }
            case 4: {// German
                return GERMAN;
            }
            case 5: { // Hindi
                return HINDI;
            }
            case 6: {// Arabic
                return ARABIC;
            }
            case 7: {// Indonesian
                return INDONESIAN;
            }
            case 8: {// Bengali
                return BENGALI;
            }
            case 9: { // Malay
                return MALAY;
            }
            case 10: { // Filipino
                return FILIPINO;
            }
            case 11: { // Afrikaans
                return AFRIKAANS;
            }
            default: {
                return SYSTEM;
            }
        }
    }
}
