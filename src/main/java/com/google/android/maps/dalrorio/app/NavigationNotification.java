/*
 * Keeps one ongoing status-bar notification for a navigation service and ties it to the service's
 * foreground state. update rebuilds the tap intent and title only when the route arrays or step
 * index change, and reposts only when that, the icon, the text or the foreground request differs
 * from the last call. The tap intent opens NavigationActivity with a URI built from the route.
 * foreground records whether startForeground is in effect, so showForeground and hideForeground
 * are no-ops when repeated. dismiss stops the foreground state, cancels the notification and
 * clears the stored steps.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.mapt.R;
import directions2.RouteOption;
import directions2.RouteSegment;

/**
 * Shows information about the navigation route in the system
 * notification bar.
 */
public class NavigationNotification {

  /**
   * The same id is used by notify, cancel and startForeground, so all of them act on one
   * notification.
   */
  private static final int NOTIFICATION_ID = 5967;

  private final NotificationManager notificationManager;
  private final Intent intent;
  protected final Service service;
  protected final Notification notification;

  private CharSequence contentTitle;
  private CharSequence contentText;
  private RouteSegment[] steps;
  private int stepIndex;
  private RouteOption[] alerts;
  private PendingIntent contentIntent;
  private boolean foreground;

  /**
   * Creates a new instance tied to the given containerService.
   *
   * @param containerService the service the notifications will originate from
   */
  public static NavigationNotification create(Service containerService) {
    return new NavigationNotification(containerService);
  }

  private NavigationNotification(Service service) {
    this.service = service;
    this.notificationManager = (NotificationManager) service.getSystemService(
        Context.NOTIFICATION_SERVICE);
    this.notification = new Notification(R.drawable.active_nav_icon, null, 0);
    // Ongoing flag: the user cannot clear the notification from the status bar.
    notification.flags |= Notification.FLAG_ONGOING_EVENT;

    this.intent = new Intent(this.service, NavigationActivity.class);
    intent.setAction(Intent.ACTION_VIEW);
    // NEW_TASK is set because the activity is started from a service context, not from an
    // activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  /**
   * Constructs an instance without a service.
   */
  NavigationNotification() {
    // Every final field is null here, so update, dismiss and showForeground would throw
    // NullPointerException on this instance.
    this.service = null;
    this.notificationManager = null;
    this.notification = null;
    this.intent = null;
  }

  /**
   * Updates the system notification bar.
   */
  public void update(RouteSegment[] steps, int stepIndex, RouteOption[] alerts,
      CharSequence text, boolean active, boolean foreground) {
    int iconResId = iconFor(active);
    // updateIntent is evaluated first and always runs; when it returns true, the remaining checks
    // are skipped by short-circuit.
    if (updateIntent(steps, stepIndex, alerts)
        || iconResId != notification.icon
        || !ViewUtils.sameText(text, contentText)
        || foreground != this.foreground) {
      notification.icon = iconResId;
      // Uses the title from the latest route change, which stays null until updateIntent first
      // builds it.
      notification.setLatestEventInfo(service, contentTitle, text, contentIntent);
      contentText = text;

      // The argument is compared with the stored flag above, and these calls bring the stored flag
      // in line with it.
      if (foreground) {
        showForeground();
      } else {
        hideForeground();
      }

      // A RuntimeException from posting is dropped, so a failed post changes nothing else;
      // contentText is already updated.
      try {
        notificationManager.notify(NOTIFICATION_ID, notification);
      } catch (RuntimeException ignored) {
      }
    }
  }

  private static int iconFor(boolean active) {
    return active ? R.drawable.active_nav_icon : R.drawable.paused_nav_icon;
  }

  /**
   * Cancels the notification bar messages.
   */
  public void dismiss() {
    hideForeground();
    // Called after hideForeground, whose stopForeground(true) may already have removed the
    // notification.
    notificationManager.cancel(NOTIFICATION_ID);
    intent.setData(null);
    // Clearing the stored steps makes the next update rebuild the intent and title.
    this.steps = null;
  }

  public Intent getIntent() {
    return intent;
  }

  /**
   * Shows the foreground status bar notification.
   */
  public void showForeground() {
    if (!foreground) {
      // Makes the service a foreground service, with this notification as its status-bar entry.
      service.startForeground(NOTIFICATION_ID, notification);
      foreground = true;
    }
  }

  /**
   * Hides the foreground status bar notification.
   */
  public void hideForeground() {
    if (foreground) {
      // Passing true also removes the notification that startForeground showed.
      service.stopForeground(true);
      foreground = false;
    }
  }

  /**
   * Updates the intent and title when the route changed and returns
   * whether it did.
   */
  private boolean updateIntent(RouteSegment[] steps, int stepIndex,
      RouteOption[] alerts) {
    boolean needToUpdate = false;

    // Arrays are compared by reference, so changing the contents of the same array does not count
    // as a change.
    if (steps != this.steps || stepIndex != this.stepIndex ||
        alerts != this.alerts) {
      Uri uri =
          NavigationUrlHelper.createUri(steps, stepIndex, alerts);
      intent.setData(uri);
      // FLAG_UPDATE_CURRENT with request code 0 reuses any matching pending intent and replaces
      // its extras.
      contentIntent = PendingIntent.getActivity(service, 0, intent,
          PendingIntent.FLAG_UPDATE_CURRENT);
      // The title names the last segment; steps must be non-null and non-empty here, or this line
      // throws.
      RouteSegment routeSegment = steps[steps.length - 1];
      contentTitle = StepNamer.getInstance().getName(routeSegment);
      needToUpdate = true;
      this.steps = steps;
      this.stepIndex = stepIndex;
      this.alerts = alerts;
    }

    return needToUpdate;
  }
}
