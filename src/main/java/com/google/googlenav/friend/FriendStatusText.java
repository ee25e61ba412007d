/*
 * Builds display strings for a friend's last-seen time and location status. getLastSeenText
 * returns null unless the friend has a location and the computed timestamp is non-negative. It
 * also returns null for the user's own entry when the privacy setting is none. getStatusText
 * chooses detailed or short text, and both paths end in getLocationText, which substitutes
 * resource strings for a missing point or empty text.
 */
package com.google.googlenav.friend;

import com.google.googlenav.AccountUtil;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
import geo.GeoPoint;
import util.StringUtil;

public class FriendStatusText {
  /**
   * Return the last seen text from a timestamp.
   */
  public static String getLastSeenText(
      Friend friend, long currentTimeMillis, boolean isFullText, boolean serverTime) {
    String accuracy = null;
    if (!friend.isSelf() || !LocationSharing.isPrivacyNone()) {
      GeoPoint point = friend.getLocation();
      if (point != null) {
        // For example, now 1000000 minus age 60000 gives 940000. A negative time yields null.
        long tsMillis = currentTimeMillis - friend.getAge();
        if (tsMillis >= 0) {
          String text;
          // A muted friend with serverTime set gets fixed resource string 590 instead of a
          // formatted time.
          if (friend.isMuted() && serverTime) {
            text = StringResources.getString(590);
          } else {
            boolean isFriend = !friend.isSelf();
            text = AccountUtil.formatTimestamp(tsMillis, isFullText, isFriend);
          }
          accuracy = text;
        }
      }
    }
    return accuracy;
  }

  public static String getStatusText(Friend friend, boolean isFullText,
      boolean fullHasAccuracy, boolean fullHasVelocity, boolean fullHasTimestamp) {
    String ret;
    if (isFullText) {
      // The full-text path never prepends the friend prefix, because prependName is false.
      ret = getDetailText(friend, false, fullHasAccuracy, fullHasVelocity);
    } else {
      // The short path checks getLocation, while getDetailText checks getEntryPoint.
      ret = getLocationText(friend.getLocation(),
          friend.getShortText(fullHasTimestamp));
    }
    return ret;
  }

  public static String getDetailText(Friend friend, boolean prependName,
      boolean prependAccuracy, boolean prependVelocity) {
    String fullText = friend.getDetailText(prependAccuracy, prependVelocity);
    if (prependName && !friend.isSelf()) {
      fullText = TextFormatter.format(TextFormatter.FRIEND_PREFIX) + " " + fullText;
    }
    return getLocationText(friend.getEntryPoint(), fullText);
  }

  /**
   * A null point gives resource string 358 whatever the text is; a present point with empty text
   * gives resource string 353.
   */
  static String getLocationText(GeoPoint point, String text) {
    String ret;
    if (point == null) {
      ret = StringResources.getString(358);
    } else {
      if (StringUtil.isEmpty(text)) {
        ret = StringResources.getString(353);
      } else {
        ret = text;
      }
    }
    return ret;
  }
}
