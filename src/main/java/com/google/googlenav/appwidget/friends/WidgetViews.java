package com.google.googlenav.appwidget.friends;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.android.MapsIntentHandler;
import com.google.googlenav.common.LongList;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.ui.DistanceFormatter;
import geo.GeoPoint;
import util.StringUtil;

import java.util.ArrayList;

public final class WidgetViews {
  private static final int[][] cellIds = {
      { R.id.first_row, R.id.img_entity_icon_one, R.id.txt_friend_name_one,
          R.id.txt_friend_distance_one, R.id.txt_status_one, R.id.img_in_latitude_one
      },
      { R.id.second_row, R.id.img_entity_icon_two, R.id.txt_friend_name_two,
          R.id.txt_friend_distance_two, R.id.txt_status_two, R.id.img_in_latitude_two
      },
      { R.id.third_row, R.id.img_entity_icon_three, R.id.txt_friend_name_three,
          R.id.txt_friend_distance_three, R.id.txt_status_three, R.id.img_in_latitude_three
      }
  };
  static final int ROW_COUNT = cellIds.length;
  private static final int COMPACT_ROW_COUNT = ROW_COUNT - 1;
  private final Context context;

  WidgetViews(Context context) {
    this.context = context;
  }

  /**
   * Builds the remote views based on the given data snapshot.
   */
  RemoteViews buildViews(WidgetState state, boolean signedIn) {
    RemoteViews widgetLayout;
    if (state.signedIn) {
      widgetLayout = new RemoteViews(context.getPackageName(), R.layout.friends_app_widget);
      bindHeader(widgetLayout, state, signedIn);
      bindFriendRows(widgetLayout, state);
      bindFooter(widgetLayout, state, signedIn);
    } else {
      widgetLayout = new RemoteViews(context.getPackageName(),
          R.layout.friends_app_widget_signed_out);
      buildSignedOutViews(widgetLayout);
    }
    return widgetLayout;
  }

  /**
   * Sets remote views for when the user is signed out of Latitude.
   *
   * @param widgetLayout remote view to set.
   */
  private void buildSignedOutViews(RemoteViews widgetLayout) {
    // The top of the widget opens the profile with the sign in extra set.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(friendProfileUri(null));
    intent.putExtra(
        "com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService.EXTRA_SIGN_IN", true);
    intent.putExtra(
        "com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService.EXTRA_MANUAL", true);
    widgetLayout.setOnClickPendingIntent(R.id.widget_top,
        PendingIntent.getActivity(context, 0, intent, 0));
    widgetLayout.setImageViewResource(R.id.top_img_entity_icon, R.drawable.maps_logo);
    if (AppConfig.isLatitudeDisabled()) {
      widgetLayout.setTextViewText(R.id.title, null);
    } else {
      widgetLayout.setTextViewText(R.id.title, StringResources.getString(592));
    }
    widgetLayout.setViewVisibility(2131755474, View.GONE);
    widgetLayout.setViewVisibility(2131755473, View.GONE);
    widgetLayout.setViewVisibility(2131755478, View.GONE);
    widgetLayout.setViewVisibility(2131755477, View.VISIBLE);

    if (!AppConfig.isLatitudeDisabled()) {
      widgetLayout.setOnClickPendingIntent(R.id.update, updatePendingIntent());
    }
  }

  /**
   * Sets remote views for header.
   *
   * @param widgetLayout remote view to set.
   */
  private void bindHeader(RemoteViews widgetLayout, WidgetState state,
      boolean signedIn) {
    if (state.user != null && isEligible(state.user)) {
      widgetLayout.setImageViewResource(R.id.top_img_entity_icon, R.drawable.mylocation_blue_dot);
      widgetLayout.setTextViewText(R.id.title, state.user.getStatusText(true, true));
      if (state.user.isSharingLocation()) {
        widgetLayout.setImageViewResource(2131755475,
            R.drawable.latitude_friend_logo_marquee);
      } else {
        widgetLayout.setImageViewResource(2131755475,
            R.drawable.latitude_friend_logo);
      }
    } else {
      widgetLayout.setImageViewResource(R.id.top_img_entity_icon, R.drawable.maps_logo);
      widgetLayout.setTextViewText(R.id.title, StringResources.getString(594));
      widgetLayout.setImageViewResource(2131755475,
          R.drawable.latitude_friend_logo);
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(friendLocationUri(state.user));
    widgetLayout.setOnClickPendingIntent(R.id.widget_top,
        PendingIntent.getActivity(context, 0, intent, 0));
    boolean isCheckinAvailable = AppConfig.getInstance().isCheckinEnabled();
    if (isCheckinAvailable) {
      Intent checkinIntent = new Intent(Intent.ACTION_VIEW);
      checkinIntent.setData(MapsIntentHandler.checkinUri);
      checkinIntent.putExtra("source", "cw");
      widgetLayout.setOnClickPendingIntent(2131755474,
          PendingIntent.getActivity(context, 0, checkinIntent, 0));
      widgetLayout.setViewVisibility(2131755474, View.VISIBLE);
      widgetLayout.setViewVisibility(2131755473, View.VISIBLE);
    } else {
      widgetLayout.setViewVisibility(2131755474, View.GONE);
      widgetLayout.setViewVisibility(2131755473, View.GONE);
    }
    widgetLayout.setViewVisibility(2131755478, signedIn ? View.GONE : View.VISIBLE);
    widgetLayout.setViewVisibility(2131755477, signedIn ? View.VISIBLE : View.GONE);
    widgetLayout.setOnClickPendingIntent(R.id.update, updatePendingIntent());
  }

  /**
   * Sets remote views for friend rows content view.
   *
   * @param widgetLayout remote view to set.
   */
  private void bindFriendRows(RemoteViews widgetLayout, WidgetState state) {
    for (int i = 0; i < cellIds.length; i++) {
      Friend friend = (state.friends != null && i < visibleRowCount()
          && i < state.friends.size()) ? (Friend) state.friends.get(i) : null;

      Bitmap image = (state.photos != null && i < visibleRowCount()
          && i < state.friends.size()) ? (Bitmap) state.photos.get(i) : null;
      bindFriendRow(widgetLayout, cellIds[i], state.user, friend, image);
    }
  }

  /**
   * Sets remote views for a friend row.
   *
   * @param widgetLayout remote view to set.
   * @param rowCellIds cell ids of friend row.
   * @param user user profile.
   * @param friend friend profile.
   * @param image photo associated with the friend.
   */
  private void bindFriendRow(RemoteViews widgetLayout, int[] rowCellIds, Friend user,
                             Friend friend, Bitmap image) {
    int friendRowId = rowCellIds[0];
    int iconId = rowCellIds[1];
    int friendNameId = rowCellIds[2];
    int distanceId = rowCellIds[3];
    int statusId = rowCellIds[4];
    int latitudeIconId = rowCellIds[5];
    if (friend == null) {
      widgetLayout.setViewVisibility(friendRowId, View.GONE);
    } else  {
      widgetLayout.setViewVisibility(friendRowId, View.VISIBLE);
      if (image == null) {
        widgetLayout.setImageViewResource(iconId, R.drawable.empty_icon);
      } else {
        widgetLayout.setImageViewBitmap(iconId, image);
      }
      String label = null;
      GeoPoint myLocation = (user == null) ? null : user.getLocation();
      if (myLocation != null && friend.getLocation() != null) {
        int distance = DistanceFormatter.distanceBetween(friend.getLocation(), myLocation);
        label = DistanceFormatter.formatDistance(distance, 0);
      }
      widgetLayout.setTextViewText(distanceId, label);
      if (TextUtils.isEmpty(label)) {
        widgetLayout.setTextViewText(friendNameId, friend.getName());
      } else {
        widgetLayout.setTextViewText(friendNameId, friend.getName() + ", ");
      }
      widgetLayout.setTextViewText(statusId, friend.getStatusText(true, true));
      if (friend.isSharingLocation()) {
        widgetLayout.setViewVisibility(latitudeIconId, View.VISIBLE);
      } else {
        widgetLayout.setViewVisibility(latitudeIconId, View.GONE);
      }
      if (!TextUtils.isEmpty(friend.getRawName())) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(friendLocationUri(friend));
        widgetLayout.setOnClickPendingIntent(friendRowId,
            PendingIntent.getActivity(context, 0, intent, 0));
      }
    }
  }

  /**
   * Set the remote views for the footer.
   *
   * @param widgetLayout remote view to set.
   */
  private void bindFooter(RemoteViews widgetLayout, WidgetState state, boolean signedIn) {
    bindTimestamp(widgetLayout, state, signedIn);
    bindStatus(widgetLayout, state, signedIn);
  }

  /**
   * Sets remote views for the timestamp in the footer.
   *
   * @param widgetLayout remote view to set.
   */
  private void bindTimestamp(RemoteViews widgetLayout, WidgetState state, boolean signedIn) {
    String timestamp = null;
    if (signedIn && state.timestamp != Long.MIN_VALUE) {
      String template = StringResources.getString(593);
      String timeString = DateUtils.formatDateTime(context, state.timestamp,
          DateUtils.FORMAT_SHOW_TIME);
      timestamp = StringUtil.format(template, new String[] {timeString});
    }
    widgetLayout.setTextViewText(R.id.timestamp, timestamp);
  }


  /**
   * Sets remote views for the status in the footer.
   *
   * @param widgetLayout remote view to set.
   */
  private void bindStatus(RemoteViews widgetLayout, WidgetState state, boolean signedIn) {
    widgetLayout.setTextViewText(R.id.txt_friend_status,
        signedIn && state.getStatus() != null ? state.getStatus().getText() : null);
  }

  /**
   * Creates a pending intent for requesting an immediate update of the widget.
   *
   * @return the pending intent.
   */
  private PendingIntent updatePendingIntent() {
    Intent service = new Intent(context, FriendsAppWidgetUpdateService.class);
    service.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
    service.putExtra(
        "com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService.EXTRA_MANUAL", true);
    return PendingIntent.getService(context, 0, service, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Creates a uri to launch a friend's location.
   *
   * @param friend friend to create uri for.
   * @return the uri.
   */
  private Uri friendLocationUri(Friend friend) {
    Uri.Builder intentUriBuilder = new Uri.Builder();
    intentUriBuilder.scheme("latitude").authority("latitude").path("/friends/location");
    if (friend != null) {
      intentUriBuilder.appendEncodedPath(friend.getRawName());
    }
    return intentUriBuilder.build();
  }

  /**
   * Creates a uri to launch the latitude profile.
   *
   * @param friend friend to create uri for.
   *
   * @return the uri.
   */
  private Uri friendProfileUri(Friend friend) {
    Uri.Builder intentUriBuilder = new Uri.Builder();
    intentUriBuilder.scheme("latitude").authority("latitude").path("/friends/profile");
    if (friend != null) {
      intentUriBuilder.appendEncodedPath(friend.getRawName());
    }
    return intentUriBuilder.build();
  }

  /**
   * Return the amount of friend rows visible based on platform version.
   */
  private int visibleRowCount() {
    return AndroidVersions.isHoneycombOrLater() ? COMPACT_ROW_COUNT : ROW_COUNT;
  }

  /**
   * Filter friend list of friends that are shareable and keep only the number required by the
   * widget.
   *
   * @return list of friends that can be shared.  If there are not number of
   *        required friends in the friend list, additional null values will be added.
   */
  public static ArrayList buildFriendList(FriendList friendList) {
    ArrayList filteredList = Lists.newArrayListWithCapacity(cellIds.length);
    LongList friendIds = friendList.getVisibleIndices();
    boolean maxFriends = false;
    for (int i = 0, size = friendIds.size(); i < size && !maxFriends; i++) {
      Friend friend = friendList.getFriend((int) friendIds.get(i));
      if (isShareable(friend)) {
        filteredList.add(friend);
        maxFriends = filteredList.size() == cellIds.length;
      }
    }
    for (int i = filteredList.size(), size = cellIds.length; i < size; i++) {
      filteredList.add(null);
    }
    return filteredList;
  }

  /**
   * Determines whether a friend is shareable.
   *
   * @param friend friend to check.
   * @return {@code true} if the friend is shareable.
   */
  private static boolean isShareable(Friend friend) {
    return friend.isSharingLocation() && !friend.isSelf() && isEligible(friend);
  }

  /**
   * Determines if user or friend may be candidates to show in widget.
   *
   * @param friend friend or user profile.
   *
   * @return {@code true} if user or friend profile candidate to show in widget.
   */
  private static boolean isEligible(Friend friend) {
    return friend.hasLocation() && !friend.isStale()
        && !TextUtils.isEmpty(friend.getStatusText(true, true));
  }
}
