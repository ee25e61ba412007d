package com.google.android.maps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import app.layer.FriendListScreen;

import com.google.android.apps.mapt.R;
import com.google.googlenav.friend.TermsAcceptanceManager;
import com.google.googlenav.ui.view.dialog.SharingSummaryDialog;
import com.google.googlenav.ui.view.dialog.WebInfoDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The friends' part of the start: the device's account service holds a test account with its
 * tokens, which the app signs in with at its start, and the user takes the app's terms and the
 * friends' terms that the sign-in offers; the friends list opens from the launcher's Latitude
 * entry (LatitudeActivity), which hands on to the map screen with the friends list link.
 */
public final class FriendsStart {

  private FriendsStart() {
  }

  /** The device's account service holds a test account with its tokens; the account. */
  public static Account addDeviceAccount(Context context) {
    Account account = new Account("ada.tester@example.com", "com.google");
    AccountManager accounts = AccountManager.get(context);
    shadowOf(accounts).addAccount(account);
    for (String tokenType : new String[] {"local", "SID", "LSID"}) {
      accounts.setAuthToken(account, tokenType, tokenType + "-token");
    }
    return account;
  }

  /**
   * Opens the map screen with the intent (AppStart.openMaps) on a device with the account, and
   * takes the friends' terms that the sign-in offers; the map screen.
   */
  public static MapsActivity openMaps(Intent intent) throws Exception {
    addDeviceAccount(RuntimeEnvironment.getApplication());
    MapsActivity maps = AppStart.openMaps(intent).get();
    takeFriendsTerms();
    return maps;
  }

  /** Opens the friends list from the start, as above; the map screen that shows it. */
  public static MapsActivity openFriendsList() throws Exception {
    return openMaps(latitudeEntry());
  }

  /** The intent with which the launcher's Latitude entry (LatitudeActivity) opens the map screen. */
  public static Intent latitudeEntry() {
    LatitudeActivity latitude = Robolectric.buildActivity(LatitudeActivity.class).setup().get();
    return shadowOf(latitude).getNextStartedActivity();
  }

  /** The user takes the friends' terms that the sign-in offers: their summary, then the opt-in. */
  public static void takeFriendsTerms() throws InterruptedException {
    assertTrue(AppStart.idleUntil(
        () -> FriendsListJobTest.shown(SharingSummaryDialog.class) != null));
    FriendsListJobTest.shown(SharingSummaryDialog.class).findViewById(R.id.primary).performClick();
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(WebInfoDialog.class) != null));
    FriendsListJobTest.shown(WebInfoDialog.class).findViewById(R.id.primary).performClick();
    assertTrue(AppStart.idleUntil(TermsAcceptanceManager::isTermsAccepted));
  }

  /** The friends layer that the map screen shows, or null while it shows none. */
  public static FriendListScreen friendsLayer(MapsActivity maps) {
    return maps.getController().getLayerManager().getFriendsLocation();
  }
}
