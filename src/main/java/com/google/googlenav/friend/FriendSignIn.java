/*
 * Static entry points that forward sign-in and terms questions to TermsAcceptanceManager and
 * LocationReportingManager, returning their results unchanged. Only showLatitudeEntry adds its own
 * logic.
 */
package com.google.googlenav.friend;

import com.google.googlenav.AppConfig;
import com.google.googlenav.NavigationHost;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.friend.history.HistoryLogger;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.WizardManager;

public final class FriendSignIn {

  /**
   * Enabled state is simply whether the terms were accepted.
   */
  public static boolean isLatitudeEnabled() {
    return TermsAcceptanceManager.isTermsAccepted();
  }

  public static AbstractFriendLoader getFriendsState() {
    return TermsAcceptanceManager.getInstance();
  }

  public static String getFriendsCode() {
    return LocationReportingManager.getTermsSettingKey();
  }

  public static int getFriendsCount() {
    return LocationReportingManager.getTermsAcceptedValue();
  }

  public static AbstractFriendLoader getFriendsSession() {
    return LocationReportingManager.onRequestFailed();
  }

  /**
   * Creation or reuse is decided by LocationReportingManager.getOrCreate, which gets the same
   * three arguments.
   */
  public static AbstractFriendLoader getOrCreateManager(UiThreadHandler activity, WizardManager wizard, NavigationHost host) {
    return LocationReportingManager.getOrCreate(activity,wizard, host);
  }

  /**
   * True when the terms manager still needs to prompt the user.
   */
  public static boolean hasPendingFriend() {
    return TermsAcceptanceManager.getInstance().needsTermsPrompt();
  }

  /**
   * Logs a map view first, then opens the friends layer when the app config has that screen, or
   * else calls showLatitude with the boolean argument inverted and the fixed value 341.
   */
  public static void showLatitudeEntry(UiHost uiHost, boolean bl) {
    HistoryLogger.logViewMap();
    if (AppConfig.hasLatitudeScreen()) {
      uiHost.showFriendsLayer(true);
    } else {
      uiHost.showLatitude(!bl, 341);
    }
  }
}
