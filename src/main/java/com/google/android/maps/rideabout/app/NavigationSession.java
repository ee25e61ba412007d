package com.google.android.maps.rideabout.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The ongoing notification of a guided ride. It starts with the configured title and text, then
 * shows each step as guidance reports it. It uses the id that
 * NavigationServiceController.cancelNotification clears.
 */
public class NavigationSession implements NavigationListener {
  static final int NOTIFICATION_ID = 3131;

  private final Context context;
  private boolean vibrate;
  private boolean sound;
  private String title;
  private String text;
  private boolean started;

  private NavigationSession(Context context) {
    this.context = context;
  }

  public static NavigationSession create(Context context) {
    return new NavigationSession(context);
  }

  /**
   * @param vibrate whether a change of step vibrates
   * @param sound whether a change of step plays the notification sound
   */
  public void configure(boolean vibrate, boolean sound, String title, String text) {
    this.vibrate = vibrate;
    this.sound = sound;
    this.title = title;
    this.text = text;
  }

  public void start() {
    started = true;
    post(title, text, false);
  }

  /** Steps reported before start or after close are not shown. */
  @Override
  public void onStepChanged(boolean onRoute, boolean modeChanged, String primary,
      String secondary) {
    if (started) {
      post(primary, secondary, modeChanged);
    }
  }

  public void close() {
    started = false;
    manager().cancel(NOTIFICATION_ID);
  }

  private void post(String title, String text, boolean alert) {
    Notification.Builder builder = new Notification.Builder(context)
        .setSmallIcon(context.getApplicationInfo().icon)
        .setContentTitle(title)
        .setContentText(text)
        .setOngoing(true)
        .setOnlyAlertOnce(!alert);
    int defaults = 0;
    if (alert && vibrate) {
      defaults |= Notification.DEFAULT_VIBRATE;
    }
    if (alert && sound) {
      defaults |= Notification.DEFAULT_SOUND;
    }
    builder.setDefaults(defaults);
    manager().notify(NOTIFICATION_ID, builder.build());
  }

  private NotificationManager manager() {
    return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }
}
