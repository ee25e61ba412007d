package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.places.PlaceItem;
import app.places.SyncHost;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.EntityDetailActivity;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.TabHostPage;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;

import geo.GeoPoint;
import geo.PointCodec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * My places lists the places starred from their pages and on the map, read from the
 * starred-place entries that the sync keeps for them; a place starred again (unstarred) is left
 * out. With a location fix the places come nearest first, each row with its name and address
 * beside the heading, and the list ends with its rows. A tapped row moves the map to its place,
 * which shows with its marker and its card, which stands on the place and follows it as the map
 * moves; back there shows My Places again. The list's screen goes to target/my-places.png, the
 * map's to target/my-places-map.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPlacesJobTest {

  @Test
  public void myPlacesListsTheStarredPlaces() throws Exception {
    // City Museum starred from its page's star item.
    Dialog page = PlacePageJobTest.searchAndPick("museum");
    MapsActivity maps = (MapsActivity) MapsDialogActivity.mapsActivity;
    RoboMenu menu = new RoboMenu(maps);
    page.onCreateOptionsMenu(menu);
    page.onMenuItemSelected(0, menu.findItem(R.id.menu_item_remove_or_message));
    // Up on the page goes back to the list of the search, under it.
    assertTrue(page.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home)));
    assertFalse(page.isShowing());
    ListView results = (ListView) FriendsListJobTest.shown(PlaceResultsView.class)
        .findViewById(R.id.result_list);
    assertEquals("City Museum",
        String.valueOf(results.getItemAtPosition(results.getHeaderViewsCount())));
    UiHost host = maps.getController();
    SyncHost stars = host.getSyncHost();
    stars.saveItem(place("http://localhost/standin/place?cid=21", "Central Station",
        37779000, -122419000), null, null, "p");
    // Starred a second time, Old Town Park is no longer starred.
    for (int i = 0; i < 2; i++) {
      stars.saveItem(place("http://localhost/standin/place?cid=23", "Old Town Park",
          37774000, -122423000), null, null, "p");
    }
    // The user at Luigi's Pizza, nearer Central Station than City Museum.
    AppStart.gpsFix(37.7800, -122.4170, 20);
    assertTrue(AppStart.idleUntil(() -> host.getLocationTracker().getCurrentLocation() != null));

    host.showLayer("stars");
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
    Dialog dialog = ShadowDialog.getLatestDialog();
    ListView rows = (ListView) dialog.findViewById(R.id.listView);
    assertTrue(AppStart.idleUntil(() -> rows.getCount() > 2));
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < rows.getCount(); i++) {
      if (rows.getItemAtPosition(i) != null) {
        names.add(String.valueOf(rows.getItemAtPosition(i)));
      }
    }
    assertEquals("[Central Station, City Museum]", names.toString());
    assertTrue(AppStart.idleUntil(() -> rows.getFooterViewsCount() == 0));

    Bitmap screen = AppStart.draw(dialog);
    AppStart.writePng(screen, "target/my-places.png");
    View museum = rows.getChildAt(rows.getHeaderViewsCount() + 1);
    assertEquals("[City Museum, City Museum\n20 Gallery Road, Riverton]",
        PlacePageJobTest.texts(museum, new ArrayList<String>()).toString());
    assertTrue(museum.findViewById(R.id.title).getWidth() > 200);
    assertTrue(museum.findViewById(R.id.heading_view).isShown());

    rows.getChildAt(rows.getHeaderViewsCount()).performClick();
    assertTrue(AppStart.idleUntil(() -> !dialog.isShowing()));
    assertEquals(new GeoPoint(37779000, -122419000), host.getLayerContext().getCenter());
    // The card over the map names the place.
    View card = maps.findViewById(R.id.touch_bubble);
    assertTrue(AppStart.idleUntil(card::isShown));
    assertEquals("[Central Station]",
        PlacePageJobTest.texts(card, new ArrayList<String>()).toString());
    // It is the only card on the map: the search's card, covered, names the museum no more.
    assertEquals("[Central Station]", PlacePageJobTest.texts(maps.findViewById(R.id.map_area),
        new ArrayList<String>()).toString());
    Bitmap map = AppStart.draw(maps);
    AppStart.writePng(map, "target/my-places-map.png");
    // The red result marker stands on the place.
    Point station = host.getStarListScreen().getServices()
        .translate(new GeoPoint(37779000, -122419000));
    int[] mapView = new int[2];
    maps.getBaseAndroidView().getLocationInWindow(mapView);
    int marker = TextFormatter.getInstance().getDefaultIcon().getHeight('0');
    assertEquals(0xFFCC0000,
        map.getPixel(mapView[0] + station.x, mapView[1] + station.y - marker / 2));
    // The card stands with the middle of its bottom on the place, and still does once a drag to
    // the left has moved the map.
    assertEquals(new Point(mapView[0] + station.x, mapView[1] + station.y), cardFoot(maps));
    AppStart.dragLeft(maps.getBaseAndroidView(), 300, 300);
    Point moved = host.getStarListScreen().getServices()
        .translate(new GeoPoint(37779000, -122419000));
    assertEquals(station.x - 120, moved.x);
    assertEquals(new Point(mapView[0] + moved.x, mapView[1] + moved.y), cardFoot(maps));

    // A tap on the card opens the star's page; up there returns to the card.
    card.performClick();
    assertTrue(AppStart.idleUntil(
        () -> ShadowDialog.getLatestDialog() instanceof EntityDetailActivity));
    Dialog starPage = ShadowDialog.getLatestDialog();
    shadowOf(Looper.getMainLooper()).idle();
    AppStart.writePng(AppStart.draw(starPage), "target/my-places-page.png");
    // Its title, which the bar or the tablet's panel shows, is the star's name, not its key.
    assertEquals("Central Station", ((EntityDetailActivity) starPage).getTitleText());
    assertTrue(starPage.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home)));
    assertFalse(starPage.isShowing());
    assertTrue(maps.findViewById(R.id.touch_bubble).isShown());

    // Back on the map takes the star off and shows My Places again, whose row left the back state
    // that this used up; the app stays.
    AppStart.pressBack(maps);
    assertFalse(maps.isFinishing());
    assertNotSame(host.getStarListScreen(), host.getLayerManager().getCurrentLayer());
    assertTrue(ShadowDialog.getLatestDialog() instanceof TabHostPage
        && ShadowDialog.getLatestDialog().isShowing());
    assertFalse(host.getBackStack().hasActions());

    // The museum's star, starred from its page, opens a page that shows the address that the star
    // stored, as the museum's page from a search does.
    ListView again = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
    again.getChildAt(again.getHeaderViewsCount() + 1).performClick();
    assertTrue(AppStart.idleUntil(card::isShown));
    card.performClick();
    assertTrue(AppStart.idleUntil(
        () -> ShadowDialog.getLatestDialog() instanceof EntityDetailActivity));
    EntityDetailActivity museumPage = (EntityDetailActivity) ShadowDialog.getLatestDialog();
    shadowOf(Looper.getMainLooper()).idle();
    AppStart.writePng(AppStart.draw(museumPage), "target/my-places-star-page.png");
    assertEquals("City Museum", museumPage.getTitleText());
    assertTrue(PlacePageJobTest.texts(museumPage.getWindow().getDecorView(),
        new ArrayList<String>()).toString().contains("20 Gallery Road"));
  }

  /** The card's bottom middle in the window, once a frame placed it and the next laid it out. */
  private static Point cardFoot(MapsActivity maps) {
    AppStart.draw(maps);
    AppStart.draw(maps);
    View card = maps.findViewById(R.id.touch_bubble);
    int[] at = new int[2];
    card.getLocationInWindow(at);
    return new Point(at[0] + card.getWidth() / 2, at[1] + card.getHeight());
  }

  private static PlaceItem place(String url, String title, int latitude, int longitude) {
    return new PlaceItem(url, title, null,
        PointCodec.writeLocation(new GeoPoint(latitude, longitude)), false);
  }
}
