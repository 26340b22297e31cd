/*
 * Drives the settings screen under Robolectric and checks that each control stores its
 * MediaPreferences value, shows or hides the row that depends on it, and starts or stops the
 * matching service or alarm. Each test builds a fresh activity through open(), acts through
 * click(), which also runs the main looper so posted work such as dialog buttons finishes, and
 * then reads results back through the preferences object made in setUp on the same application.
 * Started and stopped services come off the shadow application's queues, so each nextStarted or
 * nextStopped call takes the oldest entry.
 */
package com.drasator.whatsdelete;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import com.drasator.whatsdelete.activity.HomeActivity;
import com.drasator.whatsdelete.activity.SplashActivity;
import com.drasator.whatsdelete.service.ChatService;
import com.drasator.whatsdelete.service.MediaDetectorService;
import com.drasator.whatsdelete.whatsappstatus.activity.ActivitySetting;
import com.drasator.whatsdelete.whatsappstatus.helper.MediaPreferences;
import com.drasator.whatsdelete.whatsappstatus.receiver.MyAppAlarmReceiver;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    /**
     * Built on the same application as the activity, so the tests read back what the screen stored
     * without reopening it.
     */
    private MediaPreferences preferences;

    @Before
    public void setUp() {
        // Robolectric hands each test a fresh application, so stored preferences start empty every
        // time.
        app = RuntimeEnvironment.getApplication();
        preferences = new MediaPreferences(app);
    }

    private ActivitySetting open() {
        // setup() runs create, start and resume, so views are inflated and their listeners
        // attached before any click.
        return Robolectric.buildActivity(ActivitySetting.class).setup().get();
    }

    /** Clicks, then lets the main looper run what the click posted (dialog buttons, debouncing). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted() {
        // getNextStartedService removes the entry it returns, so a later call checks the next
        // service start in order.
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    private String nextStopped() {
        return shadowOf(app).getNextStoppedService().getComponent().getClassName();
    }

    @Test
    public void homeMenuOpensSettings() {
        // Robolectric does not create content providers on its own, so Picasso's provider is
        // registered before the home screen is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // clickMenuItem sends the item id to the activity's options-item handling as a tap would.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(ActivitySetting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mediaRecoverySwitchStoresShowsItsRowAndRunsTheService() {
        ActivitySetting settings = open();
        View row = settings.findViewById(R.id.rl_backup_media);
        // Hidden at first because nothing is stored yet in a fresh test.
        assertEquals(View.GONE, row.getVisibility());
        click(settings.findViewById(R.id.sc_media_recovery));
        assertTrue(preferences.isWhatsAppMediaBackUp());
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(MediaDetectorService.class.getName(), nextStarted());

        // A second click turns the switch back off, which must hide the row again and stop the
        // same service.
        click(settings.findViewById(R.id.sc_media_recovery));
        assertFalse(preferences.isWhatsAppMediaBackUp());
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(MediaDetectorService.class.getName(), nextStopped());
    }

    @Test
    public void notifyOnDeleteSwitchesAreStored() {
        ActivitySetting settings = open();
        // Both switches start checked on empty preferences, so one click each turns them off,
        // which is why false is expected.
        click(settings.findViewById(R.id.sc_media_notification));
        click(settings.findViewById(R.id.sc_chat_notification));
        assertFalse(preferences.isNotifyOnMediaDelete());
        assertFalse(preferences.isNotifyOnChatDelete());
    }

    @Test
    public void chatRecoveryAsksBeforeItTurnsOff() {
        ActivitySetting settings = open();
        SwitchCompat chat = settings.findViewById(R.id.sc_chat_recovery);
        View row = settings.findViewById(R.id.rl_backup_chat);
        click(chat);
        assertTrue(preferences.isChatDeleteServiceEnabled());
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(ChatService.class.getName(), nextStarted());

        // Turning chat recovery off asks first; the negative button must leave both the switch and
        // the stored flag on.
        click(chat);
        // getLatestDialog returns the dialog shown most recently, here the confirmation raised by
        // the click above.
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(chat.isChecked());
        assertTrue(preferences.isChatDeleteServiceEnabled());

        click(chat);
        // Only the positive button actually turns the service off, hides the row and stops
        // ChatService.
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(preferences.isChatDeleteServiceEnabled());
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(ChatService.class.getName(), nextStopped());
    }

    @Test
    public void onlyAPressOnPromotionalFetchesTheAdIdOffTheMainThread() {
        AtomicInteger background = new AtomicInteger();
        // The handler runs each time the io scheduler is requested, so the counter records how
        // often work is sent off the main thread, while the trampoline runs that work at once on
        // the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> {
            background.incrementAndGet();
            return Schedulers.trampoline();
        });
        try {
            SwitchCompat promotional = open().findViewById(R.id.sc_promotional);
            // A change made in code while the switch is not pressed must not request the io
            // scheduler, so the count stays 0.
            promotional.setChecked(false);
            assertEquals(0, background.get());
            // With the pressed state set, the next change counts as the user's own, and exactly
            // one io request is expected.
            promotional.setPressed(true);
            promotional.setChecked(true);
            assertEquals(1, background.get());
        } finally {
            // Reset in finally so the replaced scheduler cannot leak into other tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void statusToggleShowsTheTimingAndTheIntervalIsStoredWithItsTime() {
        ActivitySetting settings = open();
        View timing = settings.findViewById(R.id.notification_timing);
        assertEquals(View.GONE, timing.getVisibility());
        click(settings.findViewById(R.id.toggleButton));
        assertTrue(preferences.isReminderOn());
        assertEquals(View.VISIBLE, timing.getVisibility());
        // Turning the toggle on preselects the first interval button.
        assertTrue(((RadioButton) settings.findViewById(R.id.radioButton1)).isChecked());

        click(settings.findViewById(R.id.radioButton3));
        // The third button is stored as index 2, and the value 10000 goes under service_time in
        // the media_preferences file, read here directly.
        assertEquals(2, preferences.getRadioSelected());
        assertEquals(10000, app.getSharedPreferences("media_preferences", Context.MODE_PRIVATE).getInt("service_time", 0));

        click(settings.findViewById(R.id.toggleButton));
        assertFalse(preferences.isReminderOn());
        assertEquals(View.GONE, timing.getVisibility());
    }

    @Test
    public void reminderRadioSetsARepeatingAlarmWhoseReceiverRemindsOnlyWhileTheToggleIsOn() {
        ActivitySetting settings = open();
        // The reminder toggle is turned on first, because the alert buttons sit in the timing
        // group that only it shows.
        click(settings.findViewById(R.id.toggleButton));
        click(settings.findViewById(R.id.radioButton2_notificaton));
        assertEquals(1, preferences.getRadioAlert());
        // The second alert button stores index 1 and an interval of six hours.
        assertEquals(AlarmManager.INTERVAL_HOUR * 6, preferences.getNotificationTiming());
        // getNextScheduledAlarm returns the alarm that was set without firing it.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_HOUR * 6, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyAppAlarmReceiver.class.getName(), fired.getComponent().getClassName());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Calling onReceive directly stands for the alarm firing with its saved intent.
        new MyAppAlarmReceiver().onReceive(app, fired);
        assertEquals(1, shadowOf(manager).size());
        assertEquals(SplashActivity.class.getName(), shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent)
                .getSavedIntent().getComponent().getClassName());

        // Cleared so the next count reflects only the second delivery.
        manager.cancelAll();
        preferences.setReminderOn(false);
        // With the toggle stored as off, the same delivery must post no notification.
        new MyAppAlarmReceiver().onReceive(app, fired);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void reopeningShowsTheStoredStateAndTheBannerAndTheUpArrowCloses() {
        // Stored before open() so the screen reads them while it is created.
        preferences.allowWhatsAppMediaBackUp(true);
        preferences.enableChatDeleteService(true);
        preferences.allowNotificationOnChatDelete(false);
        preferences.setReminderOn(true);
        preferences.setRadioSelected(1);
        preferences.setRadioAlert(3);
        ActivitySetting settings = open();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.sc_media_recovery)).isChecked());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.sc_chat_recovery)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sc_chat_notification)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_backup_chat).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.notification_timing).getVisibility());
        assertTrue(((RadioButton) settings.findViewById(R.id.radioButton2)).isChecked());
        // Stored index 1 selects radioButton2 and alert value 3 selects radioButton4_notificaton.
        assertTrue(((RadioButton) settings.findViewById(R.id.radioButton4_notificaton)).isChecked());
        // Exactly one view is added to the banner container.
        assertEquals(1, ((LinearLayout) settings.findViewById(R.id.adsbanner)).getChildCount());

        // android.R.id.home is the up arrow in the action bar; handling it must finish the
        // activity.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
