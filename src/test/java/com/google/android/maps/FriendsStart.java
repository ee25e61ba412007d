package com.google.android.maps;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import app.layer.FriendListScreen;

import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.friend.TermsAcceptanceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The friends' part of the start: the device's account service holds a test account with its
 * tokens, which the app signs in with, and the user has taken the friends' terms; then the user
 * opens the launcher's Latitude entry (LatitudeActivity), which hands on to the map screen with
 * the friends list link.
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

  /** Opens the friends list from the start, as above; the map screen that shows it. */
  public static MapsActivity openFriendsList() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    addDeviceAccount(context);
    AndroidGmmApplicationDelegate.initializeLibraries(context);
    TermsAcceptanceManager.setTermsAccepted();
    LatitudeActivity latitude = Robolectric.buildActivity(LatitudeActivity.class).setup().get();
    return AppStart.openMaps(shadowOf(latitude).getNextStartedActivity()).get();
  }

  /** The friends layer that the map screen shows, or null while it shows none. */
  public static FriendListScreen friendsLayer(MapsActivity maps) {
    return maps.getController().getLayerManager().getFriendsLocation();
  }
}
