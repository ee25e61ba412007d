/*
 * Holds the two location preferences in a shared list and coordinates their asynchronous checks.
 * setLbsGoAway starts a chain through SettingsPageListener and SettingsPageFollowupListener, which
 * ends either by setting fetched, by storing all values, or through resetAll. resetAll makes each
 * preference re-read its stored value. Once every preference has reported, CrippledPref calls
 * showDialog.
 */
package com.google.googlenav.ui;

import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.ui.wizard.WizardManager;
import log.UserEventReporter;

import java.util.Iterator;
import java.util.List;

public class CrippledPrefsManager {
  final LocationTracker settings;

  final WizardManager wizard;

  final com.google.googlenav.BaseFeature context;

  /**
   * Read by SettingsPageListener and CrippledPref; when set, the dialog is shown even if no
   * preference changed.
   */
  volatile boolean lbsGoAway;

  /**
   * Also used as the lock in applyAll, resetAll and CrippledPref.onValue, so a callback never runs
   * in the middle of a bulk pass.
   */
  volatile List items = Lists.newArrayList();

  volatile boolean fetched = false;

  public CrippledPrefsManager(LocationTracker settings,
                              final WizardManager wizard,
                              final com.google.googlenav.BaseFeature context) {
    this.settings = settings;
    this.wizard = wizard;
    this.context = context;

    items.add(new LbsCrippledPref(this, "LBS_CRIPPLED_PREF", settings));
    items.add(new WifiCrippledPref(this, "WIFI_CRIPPLED_PREF", settings));
  }

  public void setLbsGoAway(boolean lbsGoAway) {
    this.lbsGoAway = lbsGoAway;
    // The field is assigned before the read starts, so SettingsPageListener sees the new value.
    FriendPrefs.getIntPrefAsync("LBS_GO_AWAY_AND_DONT_COME_BACK",
                                -1,
                                new SettingsPageListener(this));
  }

  /**
   * Stores the current value of every preference.
   */
  final void applyAll() {
    synchronized(items) {
      for(Iterator i = items.iterator(); i.hasNext(); ) {
        ((CrippledPref)i.next()).apply();
      }
    }
  }

  /**
   * Clears the state of every preference and queries its stored value again.
   */
  final void resetAll() {
    synchronized(items) {
      for(Iterator i = items.iterator(); i.hasNext(); ) {
        ((CrippledPref)i.next()).reset();
      }
    }
  }

  final void showDialog(boolean lbsGoAway) {
    // The same detail string is logged here and passed to the dialog task, so DialogResultListener
    // logs with it too.
    String action = lbsGoAway ? "c" : "s";
    UserEventReporter.logEventWithDetail(95,
                                         action,
                                         "1");
    StringBuilder sb = new StringBuilder();
    sb.append(StringResources.getString(614));
    sb.append("\n");

    // CrippledPref calls showDialog while it holds the items lock.
    for(Iterator i = items.iterator(); i.hasNext(); ) {
      ((CrippledPref)i.next()).appendTo(sb);
    }

    wizard.getUiHandler().postRunnable(new ShowCrippledDialogTask(this, sb, lbsGoAway, action), true);
  }
}
