/*
 * Posts and updates a single status-bar notification as an offline request reports changes. Each
 * update's min level selects a case: level 0 posts only right after a level-1 notification, level
 * 1 shows progress or completion, and any other level cancels the notification. Tapping the
 * notification opens MapsActivity with a view intent. lastDownloadState carries the last posted
 * level between calls.
 */
package com.google.googlenav.ui.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.StringResources;

import app.prefetch2.OfflineDataListener;
import app.prefetch2.OfflineRequest;

/**
 * A {@link OfflineDataListener} that displays an icon in the notification
 * bar showing the progress of the offline download.
 */
public class OfflineNotificationHandler implements OfflineDataListener {

  /**
   * Id of the offline download notification.
   */
  private static final int NOTIFICATION_ID = 852;

  // Download states reported by the request.
  private static final int NOTIFICATION_PRIO_IN_PROGRESS = 0;
  /**
   * Min levels from the request that select the notification cases.
   */
  private static final int NOTIFICATION_PRIO_PENDING = 1;

  /**
   * All posts and cancels use NOTIFICATION_ID, so each one replaces or removes the same
   * notification.
   */
  private final NotificationManager mNM;
  private final Context context;
  // No state has been seen yet.
  private int lastDownloadState = 4;

  public OfflineNotificationHandler(final Context context) {
    this.context = context;
    mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  @Override
  public void onOfflineDataUpdate(final OfflineRequest request) {
    String tickerText = "";
    String subText = "";
    int icon = android.R.drawable.stat_sys_download_done;
    // Updates without a min level, or with a min level but no max level, tile count or data type,
    // are ignored entirely.
    final boolean reportNotification = request.hasMinLevel()
        && (request.hasMaxLevel() || request.hasTileCount() || request.hasDataType());
    if(reportNotification) {
      // Finished means a max level of exactly 100; for example 42 shows "42%" while the download
      // runs.
      final boolean finished = request.hasMaxLevel() && request.getMaxLevel() == 100;
      // The cases are chosen by min level: 0 posts only after a level-1 post, 1 posts progress or
      // completion, and anything else cancels the notification.
      switch(request.getMinLevel()) {
        case NOTIFICATION_PRIO_IN_PROGRESS:
          // Only notify when leaving the pending state.
          if(lastDownloadState == NOTIFICATION_PRIO_PENDING) {
            tickerText = StringResources.getString(853);
            subText = "";
            icon = android.R.drawable.stat_sys_download_done;
          } else {
            // Returns before lastDownloadState is updated.
            return;
          }
          break;
        case NOTIFICATION_PRIO_PENDING:
          if(!finished) {
            tickerText = StringResources.getString(852);
            subText = request.hasMaxLevel() ? String.valueOf(request.getMaxLevel()) + "%" : "";
            icon = android.R.drawable.stat_sys_download;
          } else {
            tickerText = StringResources.getString(850);
            subText = "";
            icon = android.R.drawable.stat_sys_download_done;
          }
          break;
        default:
          // Remove notification
          mNM.cancel(NOTIFICATION_ID);
          // Returns before lastDownloadState is updated, so the last posted level stays recorded.
          return;
      }
      final Notification notification = new Notification(icon, tickerText,
          0);
      Intent intent = new Intent(context, MapsActivity.class);
      Uri uri = new Uri.Builder().scheme("http").authority("maps.google.com").path("/my-places")
          .fragment("offline").build();
      intent.setData(uri);
      intent.setAction(Intent.ACTION_VIEW);
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
      notification.setLatestEventInfo(context, tickerText, subText, contentIntent);
      // A finished download clears on tap; anything else stays as an ongoing event.
      notification.flags = finished ? Notification.FLAG_AUTO_CANCEL :
        Notification.FLAG_ONGOING_EVENT;
      mNM.notify(NOTIFICATION_ID, notification);
      // Recorded only after a post, so the level-0 case checks the level of the last notification
      // shown.
      lastDownloadState = request.getMinLevel();
    }
  }
}
