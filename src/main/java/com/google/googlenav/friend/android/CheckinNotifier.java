package com.google.googlenav.friend.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.maps.MapsActivity;
import com.google.common.collect.Lists;
import com.google.googlenav.AccountUtil;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.android.MapsIntentHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.friend.SnapToPlaceRequestBuilder;
import com.google.googlenav.friend.SnapToPlaceResult;
import com.google.googlenav.friend.checkins.CheckinState;
import com.google.googlenav.friend.checkins.SharedStoreProvider;
import com.google.googlenav.ui.DistanceFormatter;

import geo.GeoPoint;
import log.EventProtoUtil;
import util.StringUtil;

import java.util.List;

/**
 * Displays a system notification when the user checks in.
 */
public class CheckinNotifier {

  /** Notification id for the user's own checkin. */
  static final int NOTIFICATION_USER_CHECKIN = 1;

  /** Notification id for friends' checkins. */
  static final int NOTIFICATION_FRIEND_CHECKIN = 2;

  /** Minimum distance, in meters, from the last entry before a checkin notification is shown. */
  private static final long CHECKIN_EPSILON_METERS = 300L;

  /**
   * Used for the notification service, the click intent and reading checkin preferences.
   */
  final Context context;

  /** Callback notified when checkin processing starts and finishes. */
  final CompletionListener listener;
  final NotificationManager notificationManager;
  final SharedStoreProvider checkinsLoader;

  /**
   * When {@code true}, the notification's click intent carries the opt-out extra.
   */
  private boolean optedOut = false;

  /**
   * The notification service is looked up once here and reused for every post and cancel.
   */
  public CheckinNotifier(Context context, CompletionListener listener,
      SharedStoreProvider checkinsLoader) {
    this.context = context;
    this.listener = listener;
    this.checkinsLoader = checkinsLoader;
    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  void setOptedOut(boolean optedOut) {
    this.optedOut = optedOut;
  }

  /**
   * Fixes without a location or with accuracy worse than 300 m are dropped. Becoming stationary
   * starts a checkin; leaving a stationary spot removes any posted checkin notification.
   */
  public void onLocationUpdate(CheckinState checkin) {
    if (checkin.location == null || checkin.location.getAccuracy() > 300.0f) {
      return;
    }
    if (checkin.becameStationary) {
      // The store load starts before the network request so both can run at once; the callback
      // later waits up to 5 seconds for it.
      final ResultLatch result = startLocationLookup();

      // onStart is paired with the onFinish sent from the callback's markDone.
      if (listener != null) {
        listener.onStart();
      }

      final ProtoBuf userEvent = newCheckinRequestBuffer();
      EventProtoUtil.logEvent(userEvent);
      sendCheckinRequest(checkin, result, userEvent);
    } else if (checkin.leftStationary) {
      cancelNotifications();
    }
  }

  /**
   * Starts loading the logged-in user's own leaderboard entry from the local store.
   */
  public ResultLatch startLocationLookup() {
    // The returned latch is also the store's load callback, so its result becomes available once
    // the load reports back.
    ResultLatch result = new ResultLatch(this);

    checkinsLoader.getStore().getFeatureSet(3, null, result);
    return result;
  }

  /**
   * Sends a snap-to-place checkin request for the given location.
   */
  private void sendCheckinRequest(CheckinState checkin, ResultLatch result, ProtoBuf userEvent) {
    Location loc = checkin.location;
    // Degrees become integer microdegrees, e.g. 37.4219 gives 37421900; the cast truncates toward
    // zero.
    int latE6 = (int) (loc.getLatitude() * 1E6);
    int lngE6 = (int) (loc.getLongitude() * 1E6);
    // Accuracy is rounded to whole meters, e.g. 12.6 becomes 13; 99999 is sent when the fix has no
    // accuracy.
    int accuracyMeters = loc.hasAccuracy() ? Math.round(loc.getAccuracy())
        : 99999;
    SnapToPlaceRequestBuilder builder = new SnapToPlaceRequestBuilder()
        .setSelectedLat(latE6 / 10)
        .setSelectedLng(lngE6 / 10)
        .setAccuracyMeters(accuracyMeters)
        .setMaxNumResults(2)
        .setShouldReverseGeoCode(false)
        .setCheckinMode(true)
        .setShouldBePersonalized(true)
        .setPurpose(1)
        .setUserEvent(userEvent);
    CheckinLookupCallback callback = new CheckinLookupCallback(this, checkin, result);
    // The send returns its result directly, so the callback runs on this thread; a null or failed
    // result ends processing through onEmpty.
    SnapToPlaceResult snapResult = (SnapToPlaceResult) builder.build().execute();
    if (snapResult != null && snapResult.succeeded) {
      callback.onResults(
          snapResult.placesProto, snapResult.placeList, snapResult.userEvent, snapResult.gaiaId
      );
    } else {
      callback.onEmpty(-1);
    }
    // Recorded whether or not the request succeeded.
    FriendStats.logCustom("cas");
  }

  /**
   * Fills in the contents of the notification and sends it to the status bar. If the user opted
   * out, the click intent carries the opt-out extra.
   *
   * @param tickerText the text shown in the status bar when the notification arrives
   * @param contentTitle the title of the status dropdown
   * @param contentText the body of the status dropdown
   * @param checkinId id of the checkin to open when the user clicks the notification
   * @param checkinOrNull the user's checkin; only used when {@code isFriendCheckin} is
   *        {@code false}
   * @param isFriendCheckin when {@code true}, shows a friend checkin notification rather
   *        than one for the user's own checkin.
   * @param iconId the icon that appears on the status bar for this notification
   * @param setDefaults when {@code true}, sets all the defaults (sound, vibrate, etc.)
   *        on the notification.
   */
  final void showNotification(String tickerText, String contentTitle, String contentText,
      String checkinId, CheckinInfo checkinOrNull, boolean isFriendCheckin, int iconId,
      boolean setDefaults) {
    // The same timestamp is used as the notification time and as the "notification_fired" extra.
    long timestamp = Config.getInstance().getClock().currentTimeMillis();
    Notification notification = new Notification(iconId, tickerText, timestamp);
    // Automatically remove when the user clicks it.
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    if (setDefaults) {
      notification.defaults = Notification.DEFAULT_ALL;
    }

    // Get the click intent.
    int notificationId = NOTIFICATION_USER_CHECKIN;
    Uri data = Uri.withAppendedPath(MapsIntentHandler.checkinUri, checkinId);
    // Friend checkins use their own id and URI. Both ids are cancelled before posting, so at most
    // one of the two notifications is shown.
    if (isFriendCheckin) {
      notificationId = NOTIFICATION_FRIEND_CHECKIN;
      data = Uri.withAppendedPath(MapsIntentHandler.autoCheckinUri, checkinId);
    }
    Intent launchMap = new Intent(Intent.ACTION_VIEW, data, context, MapsActivity.class);
    launchMap.putExtra("notification_fired", timestamp);
    // CLEAR_TOP removes activities above an existing MapsActivity in the task, so the click
    // returns to that instance.
    launchMap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (!isFriendCheckin) {
      launchMap.putExtra("source", "cn");
      try {
        // checkinOrNull must be non-null on this path. If serializing fails, the intent is sent
        // without the location extra.
        launchMap.putExtra("location", checkinOrNull.getProto().toByteArray());
      } catch (IllegalStateException e) {
      }
      // The opt-out extra is only ever added to intents for the user's own checkins.
      if (optedOut) {
        launchMap.putExtra("optout", true);
      }
    }

    // FLAG_ONE_SHOT lets the pending intent be used only once.
    notification.setLatestEventInfo(context, contentTitle, contentText,
        PendingIntent.getActivity(context, 0, launchMap,
            PendingIntent.FLAG_ONE_SHOT));

    // Report it to the user.
    cancelNotifications();
    // Any earlier checkin notification is cancelled first, so only this one remains.
    notificationManager.notify(notificationId, notification);
    if (isFriendCheckin) {
      FriendStats.logAcs();
    } else {
      FriendStats.logCs();
    }
  }

  /**
   * Cancels both ids, whichever was posted.
   */
  private void cancelNotifications() {
    notificationManager.cancel(NOTIFICATION_USER_CHECKIN);
    notificationManager.cancel(NOTIFICATION_FRIEND_CHECKIN);
  }

  /**
   * Returns true if entry is {@code null} or if the distance from it to lastEntry is at least
   * the amount required to send a checkin notification.
   */
  static boolean isMovedEnough(CheckinState lastEntry, LeaderboardEntryData entry) {
    // A null entry, meaning no stored own entry or a timed-out load, counts as moved enough.
    // Otherwise the user must be at least 300 m away, e.g. 299 m gives false.
    return entry == null || distanceMeters(lastEntry, entry) >= CHECKIN_EPSILON_METERS;
  }

  /** Returns the distance, in meters, from lastEntry to entry. */
  private static int distanceMeters(CheckinState lastEntry, LeaderboardEntryData entry) {
    // The checkin fix is converted to microdegrees the same way as in the request before the
    // distance is measured.
    return DistanceFormatter.distanceBetween(
        AccountUtil.getPoint(entry.getAccount()),
        new GeoPoint((int) (lastEntry.location.getLatitude() * 1E6),
            (int) (lastEntry.location.getLongitude() * 1E6)));
  }

  /** Joins the non-empty names of a list of PostTargets into a comma-separated list. */
  static String joinFriendIds(List postTargets) {
    // Blank names are skipped, e.g. "A", "", "B" gives "A,B"; an empty list gives "".
    List nonBlank = Lists.newArrayList();
    for (Object tmp : postTargets) {
      PostTarget posted = (PostTarget) tmp;
      if (!StringUtil.isEmpty(posted.getName())) {
        nonBlank.add(posted.getName());
      }
    }
    return TextUtils.join(",", nonBlank);
  }

  /**
   * Creates a ProtoBuf containing the user event sent with the checkin request.
   */
  private static ProtoBuf newCheckinRequestBuffer() {
    // A fresh event is built for each checkin; it is logged before being attached to the request.
    return EventProtoUtil.createEvent(
        78,
        "sm",
        "");
  }

}
