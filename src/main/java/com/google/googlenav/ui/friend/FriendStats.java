package com.google.googlenav.ui.friend;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;
import log.UserEventReporter;

/**
 * Keeps track of various friend-related stats, formats them and logs them.
 */
public class FriendStats {
  private int count;

  /**
   * Mutations and logStats share the instance lock, so a log line sees one consistent count.
   */
  public synchronized void increment() {
    count++;
  }

  public synchronized void reset() {
    count = 0;
  }

  /**
   * Logs one "|"-separated detail string. Sharing-friend ages ("a=") appear only for more than one
   * friend, then m = online sharing friends and h = count. One friend with count 3 gives
   * "|m=0|h=3".
   */
  public synchronized void logStats(FriendList friends, long now) {
    // m = number of sharing friends that are online.
    int online = 0;
    StringBuilder ages = new StringBuilder();
    if (friends.size() > 1) {
      ages.append("|");

      // a = ages of the sharing friends that have a location.
      ages.append("a");
      ages.append("=");

      int withoutLocation = 0;
      for (int i = 0; i < friends.size(); ++i) {
        Friend friend = friends.getFriend(i);
        if (friend.isSharingLocation()) {
          if (friend.isActive()) {
            online += 1;
          }

          if (!friend.hasLocation()) {
            withoutLocation += 1;
          } else {
            if (ages.charAt(ages.length() - 1) != '=') {
              ages.append(",");
            }
            ages.append(now - friend.getStartTime());
          }
        }
      }
    }
    ages.append("|");

    ages.append("m");
    ages.append("=");
    ages.append(online);
    ages.append("|");
    ages.append("h");
    ages.append("=");
    ages.append(count);

    UserEventReporter.logEventWithDetail(61, "fni", ages.toString());
  }
}
