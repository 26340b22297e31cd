/*
 * Wires the activity's annotated fields and handler methods to the views of its layout. The
 * constructor looks up each id under a root view, casts it to the field's type and stores it on
 * the target. For views with a handler it attaches a listener that forwards to the matching
 * ActivitySetting method. Those views are also kept here so unbind can detach each listener and
 * null each reference, after which the activity no longer holds its views.
 */
package com.drasator.whatsdelete.whatsappstatus.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasator.whatsdelete.R;

public class ActivitySetting_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private ActivitySetting target;

  /**
   * Each of these holds a view that received a listener, so unbind can remove it; adsbanner,
   * notification_timing and the two backup rows get no listener and are not kept.
   */
  private View scMediaRecoveryView;
  private View scMediaNotificationView;
  private View scChatRecoveryView;
  private View scChatNotificationView;
  private View toggleButtonView;
  private View radioButton1View;
  private View radioButton2View;
  private View radioButton3View;
  private View radioButton1NotificationView;
  private View radioButton2NotificationView;
  private View radioButton3NotificationView;
  private View radioButton4NotificationView;
  private View scPromotionalView;

  /**
   * Uses the window's decor view as the root, so any id in the activity's content can be found.
   */
  @UiThread public ActivitySetting_ViewBinding(ActivitySetting target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches the tree under source. findRequiredView throws an
   * IllegalStateException quoting its description string when an id is absent, and castView throws
   * when the view is not of the requested class. A layout change that drops or retypes one of
   * these views therefore fails here rather than later.
   */
  @UiThread public ActivitySetting_ViewBinding(final ActivitySetting target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sc_media_recovery,
        "field 'sc_media_recovery' and method 'onMediaRecoveryClicked'");
    target.sc_media_recovery = Utils.castView(view, R.id.sc_media_recovery, "field 'sc_media_recovery'",
        SwitchCompat.class);
    scMediaRecoveryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // A checked-change listener runs for setChecked calls from code as well as for taps, which
      // is how initialize's setChecked calls reach onMediaRecoveryClicked.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMediaRecoveryClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_media_notification,
        "field 'sc_media_notification' and method 'notifyOnMessageDelete'");
    target.sc_media_notification = Utils.castView(view, R.id.sc_media_notification, "field 'sc_media_notification'",
        SwitchCompat.class);
    scMediaNotificationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new state is forwarded; notifyOnMessageDelete takes no view.
        target.notifyOnMessageDelete(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_chat_recovery,
        "field 'sc_chat_recovery' and method 'onChatRecoveryClicked'");
    target.sc_chat_recovery = Utils.castView(view, R.id.sc_chat_recovery, "field 'sc_chat_recovery'",
        SwitchCompat.class);
    scChatRecoveryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The view is passed so the handler can re-check the switch on cancel.
        target.onChatRecoveryClicked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_chat_notification,
        "field 'sc_chat_notification' and method 'notifyOnChatDelete'");
    target.sc_chat_notification = Utils.castView(view, R.id.sc_chat_notification, "field 'sc_chat_notification'",
        SwitchCompat.class);
    scChatNotificationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.notifyOnChatDelete(p1);
      }
    });
    // adsbanner has no handler, so one lookup-and-cast call assigns it and no view reference is
    // kept.
    target.adsbanner = Utils.findRequiredViewAsType(source, R.id.adsbanner, "field 'adsbanner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toggleButton, "field 'toggleButton' and method 'onToggleButton'");
    target.toggleButton = Utils.castView(view, R.id.toggleButton, "field 'toggleButton'", SwitchCompat.class);
    toggleButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Changes from code, such as initialize's final setChecked(reminderOn), also land in
        // onToggleButton.
        target.onToggleButton(p1);
      }
    });
    // A click binding means only user taps reach onIntervalButton1, while setChecked from code does
    // not. DebouncingOnClickListener drops a second click that arrives before the main thread's
    // next pass.
    view = Utils.findRequiredView(source, R.id.radioButton1, "field 'radioButton1' and method 'onIntervalButton1'");
    target.radioButton1 = Utils.castView(view, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
    radioButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntervalButton1();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton2, "field 'radioButton2' and method 'onIntervalButton2'");
    target.radioButton2 = Utils.castView(view, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
    radioButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntervalButton2();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton3, "field 'radioButton3' and method 'onIntervalButton3'");
    target.radioButton3 = Utils.castView(view, R.id.radioButton3, "field 'radioButton3'", RadioButton.class);
    radioButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntervalButton3();
      }
    });
    target.notification_timing = Utils.findRequiredViewAsType(source, R.id.notification_timing, "field 'notification_timing'", RelativeLayout.class);
    // The four alert buttons also use click listeners, so setAlarm is rescheduled only on a tap
    // and not when initialize or onToggleButton re-checks a button.
    view = Utils.findRequiredView(source, R.id.radioButton1_notificaton, "field 'radioButton1_notificaton' and method 'onRadioButton1'");
    target.radioButton1_notificaton = Utils.castView(view, R.id.radioButton1_notificaton, "field 'radioButton1_notificaton'", RadioButton.class);
    radioButton1NotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButton1();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton2_notificaton, "field 'radioButton2_notificaton' and method 'onRadioButton2'");
    target.radioButton2_notificaton = Utils.castView(view, R.id.radioButton2_notificaton, "field 'radioButton2_notificaton'", RadioButton.class);
    radioButton2NotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButton2();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton3_notificaton, "field 'radioButton3_notificaton' and method 'onRadioButton3'");
    target.radioButton3_notificaton = Utils.castView(view, R.id.radioButton3_notificaton, "field 'radioButton3_notificaton'", RadioButton.class);
    radioButton3NotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButton3();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton4_notificaton, "field 'radioButton4_notificaton' and method 'onRadioButton4'");
    target.radioButton4_notificaton = Utils.castView(view, R.id.radioButton4_notificaton, "field 'radioButton4_notificaton'", RadioButton.class);
    radioButton4NotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButton4();
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_promotional, "field 'sc_promotional' and method 'onPromotionalNotificationClicked'");
    target.sc_promotional = Utils.castView(view, R.id.sc_promotional, "field 'sc_promotional'", SwitchCompat.class);
    scPromotionalView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passing p0 lets the handler test isPressed and skip changes made from code.
        target.onPromotionalNotificationClicked(p0, p1);
      }
    });
    // The two backup rows are only shown or hidden by the activity, so like adsbanner they get a
    // field but no listener.
    target.rl_backup_chat = Utils.findRequiredViewAsType(source, R.id.rl_backup_chat, "field 'rl_backup_chat'", RelativeLayout.class);
    target.rl_backup_media = Utils.findRequiredViewAsType(source, R.id.rl_backup_media, "field 'rl_backup_media'", RelativeLayout.class);
  }

  @Override @CallSuper public void unbind() {
    ActivitySetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above instead of
    // touching already-nulled views.
    this.target = null;

    target.sc_media_recovery = null;
    target.sc_media_notification = null;
    target.sc_chat_recovery = null;
    target.sc_chat_notification = null;
    target.adsbanner = null;
    target.toggleButton = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.notification_timing = null;
    target.radioButton1_notificaton = null;
    target.radioButton2_notificaton = null;
    target.radioButton3_notificaton = null;
    target.radioButton4_notificaton = null;
    target.sc_promotional = null;
    target.rl_backup_chat = null;
    target.rl_backup_media = null;

    ((CompoundButton) scMediaRecoveryView).setOnCheckedChangeListener(null);
    scMediaRecoveryView = null;
    ((CompoundButton) scMediaNotificationView).setOnCheckedChangeListener(null);
    scMediaNotificationView = null;
    ((CompoundButton) scChatRecoveryView).setOnCheckedChangeListener(null);
    scChatRecoveryView = null;
    ((CompoundButton) scChatNotificationView).setOnCheckedChangeListener(null);
    scChatNotificationView = null;
    ((CompoundButton) toggleButtonView).setOnCheckedChangeListener(null);
    toggleButtonView = null;
    // Click listeners are cleared on the plain View, while the switches need the CompoundButton
    // cast because their listener is the checked-change kind.
    radioButton1View.setOnClickListener(null);
    radioButton1View = null;
    radioButton2View.setOnClickListener(null);
    radioButton2View = null;
    radioButton3View.setOnClickListener(null);
    radioButton3View = null;
    radioButton1NotificationView.setOnClickListener(null);
    radioButton1NotificationView = null;
    radioButton2NotificationView.setOnClickListener(null);
    radioButton2NotificationView = null;
    radioButton3NotificationView.setOnClickListener(null);
    radioButton3NotificationView = null;
    radioButton4NotificationView.setOnClickListener(null);
    radioButton4NotificationView = null;
    ((CompoundButton) scPromotionalView).setOnCheckedChangeListener(null);
    scPromotionalView = null;
  }
}
