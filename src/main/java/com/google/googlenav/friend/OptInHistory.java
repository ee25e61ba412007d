package com.google.googlenav.friend;

import android.text.TextUtils;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.OptInHistoryProtos;

import app.login.AuthSession;
import log.ProtoStore;

/**
 * Persisted history of opt-in entries, each keyed by an account id and a feature id.
 */
public enum OptInHistory {
  INSTANCE;

  /**
   * Loaded lazily and shared by every caller. The public static methods are synchronized on the
   * class, and the private methods rely on that lock being held.
   */
  private ProtoBuf history;

  /**
   * @param accountId the account id
   * @param enrolledLatitude the feature id
   * @return {@code true} if an entry exists for the account and feature.
   */
  private boolean containsEntry(String accountId, int enrolledLatitude) {
    return indexOfEntry(accountId, enrolledLatitude) > -1;
  }

  /**
   * Stores an entry for the current account and the feature {@code enrolledLatitude}.
   */
  public static synchronized void optIn(int enrolledLatitude) {
    // Entries belong to whichever account is signed in at the moment of the call.
    String accountId = getAccountId();
    INSTANCE.storeEntry(accountId, enrolledLatitude, true);
  }

  /**
   * Internal method to persist an entry
   */
  private void storeEntry(String accountId, int enrolledLatitude, boolean optedIn) {
    // Null or empty account ids store nothing. An existing (account, feature) pair is not added
    // twice, so each pair appears at most once.
    if (!TextUtils.isEmpty(accountId) && !containsEntry(accountId, enrolledLatitude)) {
      // The containsEntry call above has already loaded the field through getHistory, so it is
      // non-null here.
      ProtoBuf entry = ProtoBufUtil.addChild(history, 1);
      entry.setString(1, accountId);
      entry.setInt(2, enrolledLatitude);

      // optIn always passes true, so its write is flushed.
      if (optedIn) {
        ProtoStore.writeAndFlush("OPT_IN_HISTORY", history);
      } else {
        ProtoStore.write("OPT_IN_HISTORY", history);
      }
    }
  }

  public static synchronized void optOut(int enrolledLatitude) {
    INSTANCE.removeEntry(enrolledLatitude, true);
  }

  /**
   * Internal method to remove a persisted entry.
   */
  private void removeEntry(int enrolledLatitude, boolean optedOut) {
    String accountId = getAccountId();
    if (!TextUtils.isEmpty(accountId)) {
      int entryToRemove = indexOfEntry(accountId, enrolledLatitude);
      if (entryToRemove >= 0) {
        // Remove the entry and persist it
        history.remove(1, entryToRemove);
        if (optedOut) {
          ProtoStore.writeAndFlush("OPT_IN_HISTORY", history);
        } else {
          ProtoStore.write("OPT_IN_HISTORY", history);
        }
      }
    }
  }

  /**
   * Gets the index of the entry for the given user and feature. Returns -1 if no such entry exists.
   * @param accountId a user's account id
   * @param enrolledLatitude the id of a feature
   */
  private int indexOfEntry(String accountId, int enrolledLatitude) {
    // The account id is compared with equals, so matching is exact and case-sensitive.
    ProtoBuf history = getHistory();
    int size = history.getCount(1);
    for (int i = 0; i < size; i++) {
      ProtoBuf entry = history.getProtoBuf(1, i);
      String entryAccountId = entry.getString(1);
      int entryEnrolledLatitude = entry.getInt(2);
      if (entryAccountId.equals(accountId) && entryEnrolledLatitude == enrolledLatitude) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Lazily creates the history and loads it from storage.
   * @return the history
   */
  private ProtoBuf getHistory() {
    if (history == null) {
      history = new ProtoBuf(OptInHistoryProtos.HISTORY);
      ProtoStore.read("OPT_IN_HISTORY", history);
    }
    return history;
  }

  /**
   * Drops the cached history.
   */
  public static synchronized void reset() {
    // The next access rereads the history from storage. Every change is written before returning,
    // so nothing is lost.
    INSTANCE.history = null;
  }

  private static String getAccountId() {
    return AuthSession.getInstance().getAccountName();
  }

  /**
   * Clears the opt-in history and persists the empty history.
   */
  public static final synchronized void clearHistory() {
    // Clear out history and then persist it
    ProtoBuf history = INSTANCE.getHistory();
    // getHistory loads first, so the write below overwrites the stored entries with an empty
    // history.
    history.clear();
    ProtoStore.writeAndFlush("OPT_IN_HISTORY", history);

    Config.getInstance().getPreferenceStore().flush();
  }

  /**
   * Sets every entry whose feature id is 0 to 4 and persists the history if any entry changed.
   */
  public static final synchronized void upgradeLegacyEntries() {
    boolean shouldCommit = false;

    ProtoBuf history = INSTANCE.getHistory();
    int size = history.getCount(1);
    for (int i = 0; i < size; i++) {
      ProtoBuf entry = history.getProtoBuf(1, i);
      entry.getString(1);
      if (entry.getInt(2) == 0) {
        entry.setInt(2, 4);
        shouldCommit = true;
      }
    }

    // Storage is written only when at least one entry changed, so a second run writes nothing.
    if (shouldCommit) {
      ProtoStore.writeAndFlush("OPT_IN_HISTORY", history);
    }
  }
}
