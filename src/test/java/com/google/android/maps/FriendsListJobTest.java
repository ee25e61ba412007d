package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.layer.FriendListScreen;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.friend.FriendProfileDialog;
import com.google.googlenav.ui.friend.FriendTabsDialog;
import com.google.googlenav.ui.view.dialog.FriendHistoryDialog;
import com.google.googlenav.ui.view.dialog.SharingSummaryDialog;
import com.google.googlenav.ui.wizard.TermsDialog;

import geo.GeoPoint;
import geo.ZoomLevel;

import protocol.ProtocolRequest;

import request.EventListener;

import settings.AppSettings;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The user opens the friends from the launcher's Latitude entry on a fresh install: no friend is
 * asked for or shown before the friends' terms are taken; then the friends list shows the
 * server's friends with the places where they are, a tap on a friend opens the friend's profile,
 * its history row shows the user's location history (target/friend-history.png), and the
 * profile's map row shows the friend's marker at the friend's location on the map. The screens go
 * to target/friends-list.png, target/friend-profile.png and target/friend-on-map.png. Back on the
 * friend on the map shows the list again, back on the list leaves the friends on the map
 * (target/friends-back.png), back there takes them off; the launcher's entry, twice more, shows
 * the friends at once, and back on the list, the friends on the map and the plain map leaves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsListJobTest {

  /** The shown dialog of the class, or null. */
  static Dialog shown(Class<?> dialogClass) {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialogClass.isInstance(dialog) && dialog.isShowing()) {
        return dialog;
      }
    }
    return null;
  }

  /** Writes what the dialog's window shows, laid out on the 480x800 screen, to the PNG file. */
  static void writePng(Dialog dialog, String path) throws Exception {
    View decor = dialog.getWindow().getDecorView();
    decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, 480, 800);
    Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(screen));
    AppStart.writePng(screen, path);
  }

  /** Counts the dispatcher's requests of one type whose answers have come back. */
  private static final class Requests implements EventListener {
    final int type;
    final AtomicInteger count = new AtomicInteger();

    Requests(int type) {
      this.type = type;
      AppSettings.getInstance().addListener(this);
    }

    public void onRequestCompleted(ProtocolRequest request) {
      if (request.getRequestType() == type) {
        count.incrementAndGet();
      }
    }

    public void onStatusChanged(int status, boolean flag, String message) {
    }

    public void onIdle() {
    }

    public void onRequestFailed(ProtocolRequest request) {
    }
  }

  /**
   * The friends' entry opens the app with the device's account, the friends' list behind the
   * app's terms and the friends' terms: no friend shows, and no friends' query (46) comes back;
   * then the user takes both terms. The map screen.
   */
  private static MapsActivity noFriendsBeforeTheTerms() throws Exception {
    FriendsStart.addDeviceAccount(RuntimeEnvironment.getApplication());
    MapsActivity maps = AppStart.openMaps(FriendsStart.latitudeEntry(), false).get();
    Requests queries = new Requests(46);
    assertTrue(AppStart.idleUntil(
        () -> shown(TermsDialog.class) != null && shown(SharingSummaryDialog.class) != null));
    FriendListScreen friends = FriendsStart.friendsLayer(maps);
    assertFalse(AppStart.idleUntil(
        () -> queries.count.get() > 0 || friends.getFeatureList().size() > 0));
    AppStart.acceptTerms();
    FriendsStart.takeFriendsTerms();
    return maps;
  }

  /**
   * A tap on the friend's blue marker, the friends on the map: the friend is selected and the card
   * over the map names the friend, above the marker (target/friend-tapped.png).
   */
  private static void aTapOnTheMarkerSelectsTheFriend(MapsActivity maps, FriendListScreen friends,
      Point ada, int marker) throws Exception {
    SearchJobTest.tap(maps.getBaseAndroidView(), ada.x, ada.y - marker / 2);
    assertEquals("Ada Brook", friends.getSelectedFriend().getName());
    View card = maps.findViewById(R.id.touch_bubble);
    // A first pass lays the card out, the second draws it where that put it.
    AppStart.draw(maps);
    AppStart.writePng(AppStart.draw(maps), "target/friend-tapped.png");
    assertEquals(View.VISIBLE, card.getVisibility());
    assertTrue(String.join(" ", PlacePageJobTest.texts(card, new ArrayList<String>()))
        .contains("Ada Brook"));
    // Its foot stands above the friend's marker, whose middle it leaves free.
    int[] mapView = new int[2];
    int[] foot = new int[2];
    maps.getBaseAndroidView().getLocationInWindow(mapView);
    card.getLocationInWindow(foot);
    assertEquals(mapView[0] + ada.x, foot[0] + card.getWidth() / 2);
    assertTrue(foot[1] + card.getHeight() < mapView[1] + ada.y - marker / 2);
  }

  /**
   * A tap on the point of Cleo, last seen three hours ago, whose marker the map does not draw,
   * selects no one: Ada stays selected.
   */
  private static void aTapOnAnUndrawnFriendSelectsNoOne(MapsActivity maps,
      FriendListScreen friends) {
    GeoPoint cleo = friends.getContainer().getFeature(3).getLocation();
    maps.getController().getLayerContext().setCenterAndZoom(cleo, ZoomLevel.of(15));
    Point at = friends.getServices().translate(cleo);
    SearchJobTest.tap(maps.getBaseAndroidView(), at.x, at.y);
    assertEquals("Ada Brook", friends.getSelectedFriend().getName());
  }

  @Test
  public void theListShowsTheServersFriendsAndAProfileShowsAFriendOnTheMap() throws Exception {
    MapsActivity maps = noFriendsBeforeTheTerms();
    FriendListScreen friends = FriendsStart.friendsLayer(maps);
    // The user, then the data file's friends, the most recently seen first.
    assertTrue(AppStart.idleUntil(() -> friends.getFeatureList().size() == 4));
    Dialog list = shown(FriendTabsDialog.class);
    View screen = list.getWindow().getDecorView();
    writePng(list, "target/friends-list.png");
    ArrayList<View> rows = new ArrayList<View>();
    screen.findViewsWithText(rows, "Corner Books, 5 minutes ago", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, rows.size());
    View row = rows.get(0);
    while (row.getId() != R.id.friend_item) {
      row = (View) row.getParent();
    }
    assertEquals("Ada Brook", ((TextView) row.findViewById(R.id.friend_name)).getText().toString());
    rows.clear();
    screen.findViewsWithText(rows, "City Museum, 42 minutes ago", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, rows.size());

    // The refresh broadcast asks for the friends' profiles: the answer reaches the list, then the
    // dispatcher's listeners.
    Requests profiles = new Requests(87);
    maps.sendBroadcast(new Intent(
        "com.google.googlenav.friend.android.LatitudeBroadcastReceiver.ACTION_REFRESH_FRIENDS"));
    assertTrue(AppStart.idleUntil(() -> profiles.count.get() > 0));

    row.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog profile = shown(FriendProfileDialog.class);
    writePng(profile, "target/friend-profile.png");
    rows.clear();
    profile.getWindow().getDecorView()
        .findViewsWithText(rows, "ada.brook@example.com", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, rows.size());

    // The profile's history row opens the user's location history on yesterday's page: the
    // visits of the server's data, each at its place, in their order.
    profile.findViewById(R.id.plusProfile).findViewById(R.id.listItemAction).performClick();
    ArrayList<View> books = new ArrayList<View>();
    ArrayList<View> museum = new ArrayList<View>();
    assertTrue(AppStart.idleUntil(() -> {
      Dialog history = shown(FriendHistoryDialog.class);
      books.clear();
      museum.clear();
      View page = history == null ? null : history.getWindow().getDecorView();
      if (page != null && page.isAttachedToWindow()) {
        AppStart.draw(history);
        page.findViewsWithText(books, "Corner Books", View.FIND_VIEWS_WITH_TEXT);
        page.findViewsWithText(museum, "City Museum", View.FIND_VIEWS_WITH_TEXT);
      }
      return books.size() > 0;
    }));
    writePng(shown(FriendHistoryDialog.class), "target/friend-history.png");
    assertEquals(1, museum.size());
    int[] first = new int[2];
    int[] second = new int[2];
    books.get(0).getLocationInWindow(first);
    museum.get(0).getLocationInWindow(second);
    assertTrue(first[1] < second[1]);
    shown(FriendHistoryDialog.class).onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();

    // The profile's map row: the profile makes way for the map, centred on the friend.
    profile.findViewById(R.id.mapButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(profile.isShowing());
    GeoPoint center = maps.getController().getLayerContext().getCenter();
    assertEquals(37781000, center.getLatitude());
    assertEquals(-122411000, center.getLongitude());
    Bitmap map = AppStart.draw(maps);
    AppStart.writePng(map, "target/friend-on-map.png");
    // There the map shows the friend's marker, the placeholder person, standing on the friend.
    Point ada = friends.getServices().translate(center);
    int[] mapView = new int[2];
    maps.getBaseAndroidView().getLocationInWindow(mapView);
    int marker = TextFormatter.getInstance().getMarkerHeight(14);
    assertEquals(0xFF5C8DD6, map.getPixel(mapView[0] + ada.x, mapView[1] + ada.y - marker / 2));

    // Back on the friend shown on the map goes back to the friends list the profile came from;
    // the app stays.
    AppStart.pressBack(maps);
    assertFalse(maps.isFinishing());
    Dialog again = shown(FriendTabsDialog.class);
    rows.clear();
    again.getWindow().getDecorView()
        .findViewsWithText(rows, "Corner Books, 5 minutes ago", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, rows.size());

    // Back on the list leaves the friends on the map.
    again.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(again.isShowing());
    assertEquals(null, shown(FriendTabsDialog.class));
    map = AppStart.draw(maps);
    AppStart.writePng(map, "target/friends-back.png");
    assertEquals(0xFF5C8DD6, map.getPixel(mapView[0] + ada.x, mapView[1] + ada.y - marker / 2));
    aTapOnTheMarkerSelectsTheFriend(maps, friends, ada, marker);
    aTapOnAnUndrawnFriendSelectsNoOne(maps, friends);

    // Back there takes the friends off the map, with the app open.
    AppStart.pressBack(maps);
    assertEquals(null, maps.getController().getLayerManager().getCurrentLayer());
    assertFalse(maps.isFinishing());

    // The friends' launcher entry twice more while the app runs, which the device hands to the
    // running map screen (singleTask): each time a new list, whose friends show at once.
    Instrumentation device = ShadowInstrumentation.getInstrumentation();
    FriendListScreen[] shownList = {friends};
    for (int entry = 0; entry < 2; entry++) {
      device.callActivityOnPause(maps);
      device.callActivityOnNewIntent(maps, FriendsStart.latitudeEntry());
      device.callActivityOnResume(maps);
      FriendListScreen before = shownList[0];
      assertTrue(AppStart.idleUntil(() -> (shownList[0] = FriendsStart.friendsLayer(maps)) != null
          && shownList[0] != before && shownList[0].getFeatureList().size() == 4));
    }
    rows.clear();
    shown(FriendTabsDialog.class).getWindow().getDecorView()
        .findViewsWithText(rows, "Corner Books, 5 minutes ago", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, rows.size());
    // Back on the list, on the friends on the map, then on the plain map leaves.
    shown(FriendTabsDialog.class).onBackPressed();
    AppStart.pressBack(maps);
    AppStart.pressBack(maps);
    assertTrue(maps.isFinishing());
  }
}
