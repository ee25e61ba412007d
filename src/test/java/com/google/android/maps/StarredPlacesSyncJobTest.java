package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import app.places.MyPlacesContext;
import app.places.PlaceItem;
import app.places.SyncHost;
import app.places.SyncRequest;
import app.places.SyncRequestCallback;

import com.google.android.apps.mapt.R;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.wizard.ConfirmationDialogView;

import geo.GeoPoint;
import geo.PointCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starred places go to the server once the user signs in and confirms the first sync; a sync into
 * an empty store brings them back from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarredPlacesSyncJobTest {

  private volatile int syncsDone;

  @Test
  public void theStarsReachTheServerAndComeBackIntoAnEmptyStore() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    SyncHost stars = maps.getController().getSyncHost();
    // Starred as the map's location bubble stars a place: its map address, title and detail.
    stars.saveItem(place("http://localhost/standin/place?cid=21", "Central Station",
        37779000, -122419000), null, null, "p");
    stars.saveItem(place("http://localhost/standin/place?cid=22", "City Museum",
        37786000, -122401000), null, null, "p");
    MyPlacesContext.getInstance().getPlaces().addListener(new SyncRequestCallback() {
      @Override
      public void onRequest(SyncRequest request) {
      }

      @Override
      public void onSnapshot(ProtoBuf snapshot) {
      }

      @Override
      public void onDone() {
        syncsDone++;
      }
    });

    // The device holds the account; the menu's sign-in asks the account manager for it.
    AccountManager accounts = AccountManager.get(maps);
    Account account = new Account("ada.brook@example.com", "com.google");
    shadowOf(accounts).addAccount(account);
    for (String tokenType : new String[] {"local", "SID", "LSID"}) {
      accounts.setAuthToken(account, tokenType, "token-" + tokenType);
    }
    shadowOf(maps).clickMenuItem(R.id.menu_signin);

    // The first sync asks before it keeps the stars made while signed out (the sign-in offers
    // the friends' terms beside it).
    assertTrue(AppStart.idleUntil(
        () -> FriendsListJobTest.shown(ConfirmationDialogView.class) != null));
    FriendsListJobTest.shown(ConfirmationDialogView.class)
        .findViewById(R.id.maps_button_positive).performClick();
    assertTrue(AppStart.idleUntil(() -> syncsDone == 1));

    stars.getStore().clear();
    assertEquals(null, stars.getStore().getItem("http://localhost/standin/place?cid=21"));
    stars.syncNow();
    assertTrue(AppStart.idleUntil(() -> syncsDone == 2));
    PlaceItem station = stars.getStore().getItem("http://localhost/standin/place?cid=21");
    assertEquals("Central Station", station.getAddress());
    assertTrue(station.isStarred());
    assertEquals(new GeoPoint(37779000, -122419000), station.getLocation());
    assertEquals("City Museum",
        stars.getStore().getItem("http://localhost/standin/place?cid=22").getAddress());
  }

  private static PlaceItem place(String url, String title, int latitude, int longitude) {
    return new PlaceItem(url, title, null,
        PointCodec.writeLocation(new GeoPoint(latitude, longitude)), false);
  }
}
