package app.layer;

import com.google.googlenav.friend.FriendGroupList;
import com.google.googlenav.friend.FriendList;

/**
 * Load state and feature lists of a host.
 */
public interface LocalFeatureHost {
  long getLastUpdateTime();

  boolean isFullyLoaded();

  int getItemCount();

  boolean isReady();

  FriendList getFeatureList();

  FriendGroupList getFeatureInfo();

  /** Whether a friend's pending location update shows as progress. */
  boolean isLocationProgressEnabled();

  /** The server time of the friend list, which the friends' last-seen ages count back from. */
  long getLastSeenOption();
}
