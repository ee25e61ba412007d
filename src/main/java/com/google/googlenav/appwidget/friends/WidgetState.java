package com.google.googlenav.appwidget.friends;

import com.google.googlenav.Link;
import com.google.googlenav.friend.Friend;

import java.util.List;

/**
 * What the friends widget shows: the friends, the user, the friends' photos (null where there
 * is none), whether the user is signed in, and when the friends were fetched (Long.MIN_VALUE for
 * never). The state of the last complete update is kept for the next update to show first.
 */
class WidgetState {

  private static WidgetState cached;

  final List friends;
  final Friend user;
  final List photos;
  final boolean signedIn;
  final long timestamp;
  /** The line the footer shows under the time, or null for none; no update sets one yet. */
  private Link status;

  WidgetState(List friends, Friend user, List photos, boolean signedIn, long timestamp) {
    this.friends = friends;
    this.user = user;
    this.photos = photos;
    this.signedIn = signedIn;
    this.timestamp = timestamp;
  }

  /**
   * Return the state saved by saveToCache, or null when none was saved.
   */
  static synchronized WidgetState loadCached() {
    return cached;
  }

  Link getStatus() {
    return status;
  }

  void saveToCache() {
    synchronized (WidgetState.class) {
      cached = this;
    }
  }
}
