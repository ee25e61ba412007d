package com.google.googlenav.ui;

import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.friend.IntResultCallback;

import java.util.Iterator;

/**
 * state is the current computed value and lastValue the stored one. -2 marks either as not yet
 * known.
 */
public abstract class CrippledPref implements IntResultCallback {
  final CrippledPrefsManager owner;

  private final String key;

  private volatile int state;

  private volatile int lastValue;

  public CrippledPref(CrippledPrefsManager owner, String key) {
    this.owner = owner;
    state = -2;
    lastValue = -2;
    this.key = key;
  }

  public void reset() {
    state = -2;
    lastValue = -2;
    // Nothing stored yields -1. That differs from a computed 0 or 1, so the preference counts as
    // changed.
    FriendPrefs.getIntPrefAsync(key, -1, this);
  }

  @Override
  public void onValue(int value) {
    // The owner's list lock lets only one callback at a time evaluate all preferences.
    synchronized (owner.items) {
      lastValue = value;
      state = computeValue();
      notifyIfChanged();
    }
  }

  /**
   * Does nothing until every preference has both its stored and its current
   * value. Then stores the current value of each preference that is now
   * disabled, and shows the dialog if any other preference changed or
   * lbsGoAway is set.
   */
  private void notifyIfChanged() {
    for (Iterator i = owner.items.iterator(); i.hasNext();) {
      CrippledPref pref = (CrippledPref) i.next();
      if (pref.state == -2 || pref.lastValue == -2) {
        return;
      }
    }

    owner.fetched = true;
    boolean hasChanged = false;
    for (Iterator i = owner.items.iterator(); i.hasNext();) {
      CrippledPref pref = (CrippledPref) i.next();
      if (pref.state != pref.lastValue) {
        // A changed preference whose state is 1 is stored silently. One whose state is 0 triggers
        // the dialog.
        if (pref.state == 1) {
          pref.apply();
        } else {
          hasChanged = true;
        }
      }
    }

    if (hasChanged || owner.lbsGoAway) {
      owner.showDialog(owner.lbsGoAway);
    }
  }

  public void apply() {
    FriendPrefs.setIntPrefAsync(key, computeValue(), null);
  }

  public void appendTo(StringBuilder sb) {
    // Only preferences whose state is not 1 are listed. That includes the -2 not-yet-known state.
    if (state != 1) {
      sb.append("\n");
      sb.append(getLabel());
      sb.append("\n");
    }
  }

  protected abstract String getLabel();

  protected abstract int computeValue();

}
