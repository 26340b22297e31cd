/*
 * Checks the launch path: the splash screen sends the user to the tutorial until both storage
 * write permission and notification listener access are granted, and to the home screen after
 * that, while the tutorial's buttons request each grant and its continue button moves on. launch()
 * builds the splash, runs what it posted to the main looper, and returns the first activity it
 * started. Listener access is granted by writing ChatService's flattened component name into the
 * secure setting enabled_notification_listeners. The last test covers the Interceptor extra lookup
 * and Localization's language codes.
 */
package com.drasator.whatsdelete;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.drasator.whatsdelete.activity.HomeActivity;
import com.drasator.whatsdelete.activity.SplashActivity;
import com.drasator.whatsdelete.service.ChatService;
import com.drasator.whatsdelete.tutorial.TutorialActivity;
import com.drasator.whatsdelete.utils.Constants;
import com.drasator.whatsdelete.utils.Interceptor;
import com.drasator.whatsdelete.utils.Localization;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before any activity is built, since Robolectric creates no content providers
        // on its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private Intent launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the tasks the splash posted to the main looper, so any navigation it queued has
        // started before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTutorialUntilBothAreGranted() {
        // Only storage is granted and listener access is missing, so the tutorial is expected.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(TutorialActivity.class.getName(), launch().getComponent().getClassName());
    }

    private void grantBoth() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The secure setting lists enabled listener components as flattened names; writing
        // ChatService's makes listener access count as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ChatService.class).flattenToString());
    }

    @Test
    public void launcherOpensHomeWhenBothAreGranted() {
        grantBoth();
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void tutorialAsksForBothThenContinuesThroughEngage() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        tutorial.findViewById(R.id.btn_storage).performClick();
        // The storage button requests the runtime permission under the app's own request code.
        assertEquals(Constants.RQ_RUNTIME_STORAGE, shadowOf(tutorial).getLastRequestedPermission().requestCode);
        tutorial.findViewById(R.id.btn_notification_access).performClick();
        // The notification button opens the system's notification listener settings.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        grantBoth();
        tutorial.findViewById(R.id.btn_continue).performClick();
        // Runs what the continue click posted before checking that the tutorial finished and the
        // home screen started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tutorial.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interceptorAndLocalizationHelpers() {
        // Built without an intent extra, so no value is found.
        assertNull(Interceptor.interceptValue(Robolectric.buildActivity(TutorialActivity.class).get()));
        Intent tap = new Intent(app, TutorialActivity.class).putExtra(Interceptor.interceptKey(), "Anna");
        // A value put under interceptKey is returned unchanged.
        assertEquals("Anna", Interceptor.interceptValue(Robolectric.buildActivity(TutorialActivity.class, tap).get()));

        assertEquals("in", Localization.getLanguageCode(7));
        // Index 12 yields "system", and changing to it must leave the default locale as it was.
        assertEquals("system", Localization.getLanguageCode(12));
        // Saved so the finally block restores the global default locale for later tests.
        Locale before = Locale.getDefault();
        try {
            Localization.changeLang(Localization.getLanguageCode(12), app);
            assertEquals(before, Locale.getDefault());
            Localization.changeLang(Localization.getLanguageCode(1), app);
            // Code 1 applies French to the application's resource configuration.
            assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }
}
