package com.google.googlenav;

import android.text.format.DateUtils;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.PlaceListFactory;

import geo.GeoPoint;

/**
 * Reads a user's place, as the server sends it in entries and accounts: a place proto, laid out
 * like the one CheckinInfo wraps.
 */
public class AccountUtil {

  private AccountUtil() {
  }

  /**
   * The location of the place, or null when there is no place or it has no location.
   */
  public static GeoPoint getPoint(ProtoBuf place) {
    return place == null ? null : PlaceListFactory.parseLocation(place);
  }

  /**
   * Whether there is a place that has a location.
   */
  public static boolean isValid(ProtoBuf place) {
    return getPoint(place) != null;
  }

  /**
   * Whether the account is that of the user entry that CurrentUserHolder holds: both have the same
   * id (field 2). False while the holder holds none.
   */
  public static boolean isCurrentUser(ProtoBuf account) {
    LeaderboardEntryData user = CurrentUserHolder.getInstance().getUser();
    return user != null && CheckinFilter.matches(account, user.getAccount());
  }

  public static String getTitle(ProtoBuf place) {
    return ProtoBufUtil.getString(place, 2);
  }

  public static String getSubtitle(ProtoBuf place) {
    return ProtoBufUtil.getString(place, 3);
  }

  /**
   * How long ago the time was, as the platform words it ("5 minutes ago"); the short text is
   * abbreviated. The wording is the same for the user's own entry and for a friend's.
   */
  public static String formatTimestamp(long timeMillis, boolean isFullText, boolean isFriend) {
    long now = Config.getInstance().getClock().currentTimeMillis();
    return formatTimeAgo(now - timeMillis, isFullText, isFriend);
  }

  /**
   * The age given in milliseconds, worded as for {@link #formatTimestamp}.
   */
  public static String formatTimeAgo(long ageMillis, boolean isFullText, boolean isFriend) {
    long now = Config.getInstance().getClock().currentTimeMillis();
    return DateUtils.getRelativeTimeSpanString(now - ageMillis, now, DateUtils.MINUTE_IN_MILLIS,
        isFullText ? 0 : DateUtils.FORMAT_ABBREV_RELATIVE).toString();
  }
}
