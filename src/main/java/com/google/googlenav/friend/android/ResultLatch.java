package com.google.googlenav.friend.android;

import app.layer.FeatureSetCallback;

import com.google.googlenav.Container;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the logged-in user's own entry from the local store asynchronously. Releases a
 * CountDownLatch when the result is ready. {@link #awaitResult()} will only wait a finite time
 * for the lookup result.
 */
class ResultLatch implements FeatureSetCallback {

  final CheckinNotifier owner;
  private final CountDownLatch loadedLatch;
  private LeaderboardEntryData result;

  ResultLatch(CheckinNotifier owner) {
    this.owner = owner;
    this.loadedLatch = new CountDownLatch(1);
  }

  /**
   * The countDown in finally releases the waiter even if parsing throws. The second countDown has
   * no effect once the count is zero, and a null list releases it with a null result.
   */
  @Override
  public void onResult(final Container friendsList) {
     if (friendsList != null) {
       try {
         FriendList list = new FriendList(friendsList);
         Friend me = list.getSelf();
         this.result = me == null ? null : me.getVerifiedEntry();
       } finally {
         loadedLatch.countDown();
       }
     }
     this.loadedLatch.countDown();
  }

  /**
   * Returns whatever is loaded after at most 5 seconds, possibly null on timeout. Interruption
   * also gives null.
   */
  public LeaderboardEntryData awaitResult() {
    try {
      // Wait for 5 seconds maximum.
      this.loadedLatch.await(5, TimeUnit.SECONDS);
      return this.result;
    } catch (InterruptedException e) {
      return null;
    }
  }

}
