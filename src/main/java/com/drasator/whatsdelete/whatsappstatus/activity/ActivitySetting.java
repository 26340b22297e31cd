/*
 * Settings screen that loads switch and radio-button states from MediaPreferences in initialize
 * and writes each user change back to it. The media and chat recovery switches also start or stop
 * MediaDetectorService and ChatService and show or hide their backup rows. The reminder radio
 * buttons store an index and a time, and the alert group also reschedules a repeating AlarmManager
 * broadcast to MyAppAlarmReceiver through setAlarm. Listeners are attached by ButterKnife.bind in
 * initialize, so every handler relies on preference having been assigned there before any switch
 * changes state.
 */
package com.drasator.whatsdelete.whatsappstatus.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.drasator.whatsdelete.R;
import com.drasator.whatsdelete.base.BaseActivity;
import com.drasator.whatsdelete.service.ChatService;
import com.drasator.whatsdelete.service.MediaDetectorService;
import com.drasator.whatsdelete.utils.Constants;
import com.drasator.whatsdelete.whatsappstatus.helper.MediaPreferences;
import com.drasator.whatsdelete.whatsappstatus.receiver.MyAppAlarmReceiver;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ActivitySetting extends BaseActivity
{
	@BindView(R.id.sc_media_recovery) SwitchCompat sc_media_recovery;
	@BindView(R.id.sc_media_notification) SwitchCompat sc_media_notification;
	@BindView(R.id.sc_chat_recovery) SwitchCompat sc_chat_recovery;
	@BindView(R.id.sc_chat_notification) SwitchCompat sc_chat_notification;
	@BindView(R.id.adsbanner) LinearLayout adsbanner;
	@BindView(R.id.toggleButton) SwitchCompat toggleButton;
	@BindView(R.id.radioButton1) RadioButton radioButton1;
	@BindView(R.id.radioButton2) RadioButton radioButton2;
	@BindView(R.id.radioButton3) RadioButton radioButton3;
	@BindView(R.id.notification_timing)     RelativeLayout notification_timing;
	@BindView(R.id.radioButton1_notificaton) RadioButton radioButton1_notificaton;
	@BindView(R.id.radioButton2_notificaton) RadioButton radioButton2_notificaton;
	@BindView(R.id.radioButton3_notificaton) RadioButton radioButton3_notificaton;
	@BindView(R.id.radioButton4_notificaton) RadioButton radioButton4_notificaton;
	@BindView(R.id.sc_promotional) SwitchCompat sc_promotional;
	@BindView(R.id.rl_backup_chat) RelativeLayout rl_backup_chat;
	@BindView(R.id.rl_backup_media) RelativeLayout rl_backup_media;
	/**
	 * Assigned in initialize after ButterKnife.bind and before the first setChecked call, so each
	 * checked-change handler finds it set.
	 */
	private MediaPreferences preference;
	FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Launches this screen from the caller's context with an explicit intent.
	 */
	public static void start(Context context)
	{
		context.startActivity(new Intent(context, ActivitySetting.class));
	}

	/**
	 * Runs for user taps and for setChecked calls from initialize alike, because it is bound as a
	 * checked-change listener. Turning on saves the flag, shows the media backup row and starts
	 * MediaDetectorService; turning off reverses all three.
	 */
	@OnCheckedChanged(R.id.sc_media_recovery) void onMediaRecoveryClicked(boolean checked)
	{
		if (checked)
		{
			preference.allowWhatsAppMediaBackUp(true);
			rl_backup_media.setVisibility(View.VISIBLE);
			startService(new Intent(getApplicationContext(), MediaDetectorService.class));
		}
		else
		{
			preference.allowWhatsAppMediaBackUp(false);
			rl_backup_media.setVisibility(View.GONE);
			System.out.println("ActivitySetting.onMediaRecoveryClicked false");
			stopService(new Intent(getApplicationContext(), MediaDetectorService.class));
		}
	}

	/**
	 * Writes the switch state straight through as the media-delete notification flag.
	 */
	@OnCheckedChanged(R.id.sc_media_notification) void notifyOnMessageDelete(boolean checked)
	{
		if (checked)
		{
			preference.allowNotificationOnMediaDelete(true);
		}
		else
		{
			preference.allowNotificationOnMediaDelete(false);
		}
	}

	/**
	 * Turning on takes effect at once, but turning off waits for the dialog: only the positive
	 * button clears the preference, hides the chat backup row and stops ChatService.
	 */
	@OnCheckedChanged(R.id.sc_chat_recovery) void onChatRecoveryClicked(CompoundButton view,
			boolean checked)
	{

		if (checked)
		{
			preference.enableChatDeleteService(true);
			rl_backup_chat.setVisibility(View.VISIBLE);
			startService(new Intent(getApplicationContext(), ChatService.class));
		}
		else
		{
			showADialog("You won't be able to recover your chats now", "Ok", "Cancel",
					new DialogActionListener()
					{
						@Override public void onPositiveButton()
						{
							rl_backup_chat.setVisibility(View.GONE);
							preference.enableChatDeleteService(false);
							stopService(new Intent(getApplicationContext(), ChatService.class));
						}

						@Override public void onCancel()
						{
                            // Re-checking the switch fires this handler again with checked true,
                            // which re-saves the enabled flag, shows the row and calls
                            // startService once more.
                            view.setChecked(true);
						}
					});

		}

	}

	@OnCheckedChanged(R.id.sc_chat_notification) void notifyOnChatDelete(boolean checked)
	{
		if (checked)
		{
			preference.allowNotificationOnChatDelete(true);
		}
		else
		{
			preference.allowNotificationOnChatDelete(false);
		}
	}

	@OnCheckedChanged(R.id.sc_promotional) void onPromotionalNotificationClicked(CompoundButton view,
			boolean checked)
	{
		// Ignore changes made programmatically, react only to user presses
		if (!view.isPressed())
		{
			return;
		}
		if (checked)
		{
			System.out.println("ActivitySetting.onPromotionalNotificationClicked 001");
			// Both branches read the ad id from Constants on an io thread and deliver it on the
			// main thread to an observer whose callbacks are empty.
			Single.create((SingleOnSubscribe<String>) emitter -> {
				emitter.onSuccess(Constants.getAdId(this));
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SingleObserver<String>()
					{
						@Override public void onSubscribe(Disposable d)
						{

						}

						@Override public void onSuccess(String s)
						{

						}

						@Override public void onError(Throwable e)
						{

						}
					});
		}
		else
		{
			System.out.println("ActivitySetting.onPromotionalNotificationClicked 002");
			Single.create((SingleOnSubscribe<String>) emitter -> {
				emitter.onSuccess(Constants.getAdId(this));
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SingleObserver<String>()
					{
						@Override public void onSubscribe(Disposable d)
						{

						}

						@Override public void onSuccess(String s)
						{

						}

						@Override public void onError(Throwable e)
						{

						}
					});
		}
	}

	/**
	 * Turning the reminder on re-selects the stored interval and alert buttons from their saved
	 * indices and shows the timing panel. An index outside 0 to 2 for intervals or 0 to 3 for
	 * alerts leaves that group unselected.
	 */
	@OnCheckedChanged(R.id.toggleButton) void onToggleButton(boolean isChecked)
	{
		if (isChecked)
		{
			preference.setReminderOn(true);
			notification_timing.setVisibility(View.VISIBLE);
			// setChecked on a radio button does not run its click handler, so nothing is re-saved
			// and no alarm is rescheduled by this restoration.
			int intervalIndex = preference.getRadioSelected();
			if (intervalIndex == 0)
			{
				radioButton1.setChecked(true);
			}
			else if (intervalIndex == 1)
			{
				radioButton2.setChecked(true);

			}
			else if (intervalIndex == 2)
			{
				radioButton3.setChecked(true);
			}
			int reminderIndex = preference.getRadioAlert();
			if (reminderIndex == 0)
			{
				radioButton1_notificaton.setChecked(true);

			}
			else if (reminderIndex == 1)
			{
				radioButton2_notificaton.setChecked(true);
			}
			else if (reminderIndex == 2)
			{
				radioButton3_notificaton.setChecked(true);
			}
			else if (reminderIndex == 3)
			{
				radioButton4_notificaton.setChecked(true);
			}

		}
		else
		{
			preference.setReminderOn(false);
			notification_timing.setVisibility(View.GONE);
		}

	}

	/**
	 * The interval buttons pair an index with a time in milliseconds: index 0 gives 3000 ms, 1
	 * gives 5000 ms, 2 gives 10000 ms. The index is what initialize and onToggleButton read back
	 * to restore the selection.
	 */
	@OnClick(R.id.radioButton1) void onIntervalButton1()
	{
		preference.setRadioSelected(0);
		preference.setServiceTime(1000 * 3);

	}

	@OnClick(R.id.radioButton2) void onIntervalButton2()
	{
		preference.setRadioSelected(1);
		preference.setServiceTime(1000 * 5);
	}

	@OnClick(R.id.radioButton3) void onIntervalButton3()
	{
		preference.setRadioSelected(2);
		preference.setServiceTime(1000 * 10);
	}

	/**
	 * Alert buttons save the index, then the timing, then call setAlarm, which reads the timing
	 * back, so it must be stored before the call. Here 3 × INTERVAL_HOUR is 10,800,000 ms.
	 */
	@OnClick(R.id.radioButton1_notificaton) void onRadioButton1()
	{
		preference.setRadioAlert(0);
		preference.setNotificationTiming(AlarmManager.INTERVAL_HOUR * 3);
		setAlarm();
	}

	@OnClick(R.id.radioButton2_notificaton) void onRadioButton2()
	{
		preference.setRadioAlert(1);
		preference.setNotificationTiming(AlarmManager.INTERVAL_HOUR * 6);
		setAlarm();
	}

	@OnClick(R.id.radioButton3_notificaton) void onRadioButton3()
	{
		preference.setRadioAlert(2);
		preference.setNotificationTiming(AlarmManager.INTERVAL_HOUR * 12);
		setAlarm();
	}

	/**
	 * INTERVAL_DAY × 1 is 86,400,000 ms, the longest of the four alert choices.
	 */
	@OnClick(R.id.radioButton4_notificaton) void onRadioButton4()
	{
		preference.setRadioAlert(3);
		preference.setNotificationTiming(AlarmManager.INTERVAL_DAY * 1);
		setAlarm();
	}

	/**
	 * ButterKnife.bind has to run first so the view fields are non-null. Each setChecked below
	 * fires the bound checked-change listener only if it flips the switch's current state; that
	 * handler then re-saves the same preference and may start or stop a service.
	 */
	@Override public void initialize()
	{
		ButterKnife.bind(this);

		setUpToolBar("Settings", true);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		preference = new MediaPreferences(this);
		if (preference.isWhatsAppMediaBackUp())
		{
			sc_media_recovery.setChecked(true);
		}
		else
		{
			sc_media_recovery.setChecked(false);
		}

		if (preference.isNotifyOnMediaDelete())
		{
			sc_media_notification.setChecked(true);
		}
		else
		{
			sc_media_notification.setChecked(false);
		}

		if (preference.isChatDeleteServiceEnabled())
		{
			sc_chat_recovery.setChecked(true);
		}
		else
		{
			sc_chat_recovery.setChecked(false);
		}

		if (preference.isNotifyOnChatDelete())
		{
			sc_chat_notification.setChecked(true);
		}
		else
		{
			sc_chat_notification.setChecked(false);
		}
		if (preference.isPromotionalNotificationOn())
		{

			sc_promotional.setChecked(true);
		}
		else
		{
			sc_promotional.setChecked(false);
		}
		// Read once and reused at the end to set toggleButton.
		boolean reminderOn = preference.isReminderOn();
		if (reminderOn)
		{
			int intervalIndex = preference.getRadioSelected();
			if (intervalIndex == 0)
			{
				radioButton1.setChecked(true);
			}
			else if (intervalIndex == 1)
			{
				radioButton2.setChecked(true);

			}
			else if (intervalIndex == 2)
			{
				radioButton3.setChecked(true);
			}
			int reminderIndex = preference.getRadioAlert();
			if (reminderIndex == 0)
			{
				radioButton1_notificaton.setChecked(true);

			}
			else if (reminderIndex == 1)
			{
				radioButton2_notificaton.setChecked(true);
			}
			else if (reminderIndex == 2)
			{
				radioButton3_notificaton.setChecked(true);
			}
			else if (reminderIndex == 3)
			{
				radioButton4_notificaton.setChecked(true);
			}

			notification_timing.setVisibility(View.VISIBLE);

		}
		else
		{
			notification_timing.setVisibility(View.GONE);
		}

		if (preference.isChatDeleteServiceEnabled())
		{
			rl_backup_chat.setVisibility(View.VISIBLE);
		}
		else
		{
			rl_backup_chat.setVisibility(View.GONE);
		}

		if (preference.isWhatsAppMediaBackUp())
		{
			rl_backup_media.setVisibility(View.VISIBLE);

		}
		else
		{
			rl_backup_media.setVisibility(View.GONE);
		}
		// Set last, after the radio buttons and panel are already arranged; if this flips the
		// toggle, onToggleButton repeats the same restoration.
		toggleButton.setChecked(reminderOn);

		adsbanner.addView(getBanner());
	}

	@Override protected void onStop()
	{
		super.onStop();
	}

	/**
	 * The toolbar's up arrow closes this screen; any other item goes to the superclass.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		if (menuItem.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}

		return super.onOptionsItemSelected(menuItem);
	}

	@Override public int getLayoutID()
	{
		return R.layout.activitysetting;
	}

	/**
	 * Schedules the reminder broadcast using the interval that the alert buttons stored just
	 * before calling it.
	 */
	private void setAlarm()
	{
		Intent intent = new Intent(getApplicationContext(), MyAppAlarmReceiver.class);
		// Request code 0 and the same explicit intent on every call make this PendingIntent match
		// the earlier one, so setRepeating replaces the previous alarm instead of adding a second.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent,
				0);
		AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
		// First fires one interval from now, then every interval after, on the RTC clock so the
		// device is not woken. Example: the 6-hour choice first fires 21,600,000 ms from now.
		am.setRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + preference.getNotificationTiming(),
				preference.getNotificationTiming(), pendingIntent);
	}
}
