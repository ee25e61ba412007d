package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;

import app.layer.SearchLayer;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.layer.LayerManager;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.EntityDetailActivity;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;
import com.google.googlenav.ui.wizard.TabHostPage;
import com.google.googlenav.ui.wizard.WaitDialog;

import geo.GeoPoint;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * A search typed into the map screen's bar: the server's places that match it come back as the
 * results list, nearest first to the map's point, and as the map's current layer: the map is
 * fitted to its places, which it marks apart at their points. The list and the map go to PNG files (target/search-list.png,
 * target/search-map.png). A search that a link opening the app sends before the first location
 * fix waits for it, its wait kept as the start's layers come (their answer comes on the
 * dispatcher's thread), then lists the places nearest first to the fix, its wait closed
 * (target/search-held.png); a
 * search that then finds nothing returns to the plain map (target/search-none.png). A search
 * covered by the next one loses its list, and back on the next one's list leaves its places on
 * the map (target/search-back.png); back on the map then steps back until the app is left. A tap
 * on a place's marker shows its card (target/search-tapped.png), and a tap on the card opens the
 * place's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchJobTest {

  /** The search field of the bar, opened as a tap on the bar's search opens it. */
  static SearchView openSearch(MapsActivity maps) {
    ActionBarController.getInstance().expandSearch();
    return findSearchView(maps.getWindow().getDecorView());
  }

  /** The first search field in the view, itself or among its children. */
  public static SearchView findSearchView(View view) {
    if (view instanceof SearchView) {
      return (SearchView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The names of the places that the results list shows. */
  private static String rows(Dialog list) {
    ListView rows = (ListView) list.findViewById(R.id.result_list);
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < rows.getCount(); i++) {
      if (rows.getItemAtPosition(i) != null) {
        names.add(String.valueOf(rows.getItemAtPosition(i)));
      }
    }
    return names.toString();
  }

  /** A finger put on the view at its pixel and lifted, left long enough to be one tap. */
  static void tap(View map, int x, int y) {
    long down = SystemClock.uptimeMillis();
    map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    map.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
  }

  /**
   * Back on the list leaves its two places on the canvas map; a tap on the second one's marker
   * (Harbour Pizza's) selects it and shows its card, which stands above it
   * (target/search-tapped.png); a tap on the empty map keeps both.
   */
  private static void tapsTheSecondMarker(MapsActivity maps, Dialog list, Point harbour,
      int marker) throws Exception {
    list.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    SearchLayer layer = maps.getController().getLayerManager().getSearchLayer();
    int[] mapView = new int[2];
    maps.getBaseAndroidView().getLocationInWindow(mapView);
    // The marker, then the empty map far above it and left of it.
    for (Point at : new Point[] {new Point(harbour.x, harbour.y - marker / 2),
        new Point(240, 150)}) {
      tap(maps.getBaseAndroidView(), at.x, at.y);
      assertSame(layer.getContainer().getFeature(1), layer.getCurrentItem());
      View card = maps.findViewById(R.id.touch_bubble);
      // A first pass lays the card out, the second draws it where that put it.
      AppStart.draw(maps);
      AppStart.writePng(AppStart.draw(maps), "target/search-tapped.png");
      assertTrue(card.isShown());
      assertEquals("[Harbour Pizza, Pizza restaurant]",
          PlacePageJobTest.texts(card, new ArrayList<String>()).toString());
      int[] foot = new int[2];
      card.getLocationInWindow(foot);
      assertEquals(mapView[0] + harbour.x, foot[0] + card.getWidth() / 2);
      // It stands above the marker, whose middle it leaves free for another tap.
      assertTrue(foot[1] + card.getHeight() < mapView[1] + harbour.y - marker / 2);
    }
    tapsTheCard(maps, maps.findViewById(R.id.touch_bubble), "Harbour Pizza");
  }

  /**
   * A tap on the middle of the tapped place's card, on the screen, opens the place's page, as the
   * centre key does; back there returns to the card.
   */
  static void tapsTheCard(MapsActivity maps, View card, String title) throws Exception {
    int[] at = new int[2];
    card.getLocationInWindow(at);
    tap(maps.getWindow().getDecorView(), at[0] + card.getWidth() / 2,
        at[1] + card.getHeight() / 2);
    assertTrue(AppStart.idleUntil(
        () -> ShadowDialog.getLatestDialog() instanceof EntityDetailActivity));
    Dialog page = ShadowDialog.getLatestDialog();
    assertEquals(title, ((EntityDetailActivity) page).getTitleText());
    AppStart.pressBack(page);
    assertFalse(page.isShowing());
    assertTrue(card.isShown());
  }

  @Test
  public void pizzaNearAPointListsTheMatchingPlacesAndMarksThem() throws Exception {
    // A search link with no point of its own opens the app, before the first fix: it waits for the
    // fix, also as the start's layers come, which comes at Luigi's Pizza while the map looks at
    // Harbour Pizza.
    ActivityController<MapsActivity> controller = AppStart.openMaps(
        new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=pizza")));
    MapsActivity maps = controller.get();
    UiHost host = maps.getController();
    Dialog wait = ShadowDialog.getLatestDialog();
    assertTrue(wait instanceof WaitDialog);
    assertTrue(AppStart.idleUntil(() -> LayerManager.getInstance().getLayer("Line 5") != null));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertTrue(wait.isShowing());
    ShadowLocationManager locations =
        shadowOf((LocationManager) maps.getSystemService(Context.LOCATION_SERVICE));
    assertTrue(AppStart.idleUntil(() -> !locations.getLocationUpdateListeners().isEmpty()));
    host.getLayerContext().setCenter(new GeoPoint(37795000, -122394000));
    AppStart.gpsFix(37.7801, -122.4171, 10);
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PlaceResultsView));
    Dialog held = ShadowDialog.getLatestDialog();
    assertEquals("[Luigi's Pizza, Harbour Pizza]", rows(held));
    // The wait closed as the search went out: no wait is left over the list or the map.
    assertFalse(wait.isShowing());
    AppStart.writePng(AppStart.draw(held), "target/search-held.png");
    held.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();

    // The map looks at a point next to Luigi's Pizza of the stand-in's places file.
    host.getLayerContext().setCenter(new GeoPoint(37780000, -122418000));
    openSearch(maps).setQuery("pizza", true);
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != held
        && ShadowDialog.getLatestDialog() instanceof PlaceResultsView));

    Dialog list = ShadowDialog.getLatestDialog();
    assertTrue(list.isShowing());
    assertEquals("[Luigi's Pizza, Harbour Pizza]", rows(list));

    SearchLayer layer = host.getLayerManager().getSearchLayer();
    assertSame(layer, host.getLayerManager().getCurrentLayer());
    assertEquals(new GeoPoint(37780000, -122417000),
        ((Place) layer.getContainer().getFeature(0)).getLocation());
    assertEquals(new GeoPoint(37795000, -122394000),
        ((Place) layer.getContainer().getFeature(1)).getLocation());

    View window = list.getWindow().getDecorView();
    window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    window.layout(0, 0, 480, 800);
    Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(screen));
    AppStart.writePng(screen, "target/search-list.png");

    // Under the list, the map fitted to the results marks each place with the red result marker
    // standing on its point, Luigi's Pizza apart from Harbour Pizza.
    Bitmap map = AppStart.draw(maps);
    AppStart.writePng(map, "target/search-map.png");
    Point luigis = layer.getServices().translate(new GeoPoint(37780000, -122417000));
    Point harbour = layer.getServices().translate(new GeoPoint(37795000, -122394000));
    int[] mapView = new int[2];
    maps.getBaseAndroidView().getLocationInWindow(mapView);
    int marker = TextFormatter.getInstance().getDefaultIcon().getHeight('0');
    assertTrue(Math.abs(harbour.x - luigis.x) > marker && Math.abs(harbour.y - luigis.y) > marker);
    for (Point place : new Point[] {luigis, harbour}) {
      assertEquals(0xFFCC0000,
          map.getPixel(mapView[0] + place.x, mapView[1] + place.y - marker / 2));
    }

    tapsTheSecondMarker(maps, list, harbour, marker);

    // A search that finds nothing takes the last search's layer off the map, and its list with it.
    int toasts = ShadowToast.shownToastCount();
    controller.newIntent(
        new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "velvet anchor"));
    assertTrue(AppStart.idleUntil(() -> ShadowToast.shownToastCount() > toasts));
    assertFalse(held.isShowing());
    // It returns to the plain map: the first search's layer and list went too, and no card is left.
    assertNull(host.getLayerManager().getCurrentLayer());
    assertFalse(list.isShowing());
    assertEquals("[]", PlacePageJobTest.texts(maps.findViewById(R.id.map_area),
        new ArrayList<String>()).toString());
    AppStart.writePng(AppStart.draw(maps), "target/search-none.png");
    // With nothing left to step back from, back leaves the app.
    AppStart.pressBack(maps);
    assertTrue(maps.isFinishing());

    // Two searches in a row from the bar: the museum's list goes as the pizza search covers it,
    // and back on the pizza list leaves the pizza places on the map, with no list left open.
    openSearch(maps).setQuery("museum", true);
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    Dialog museum = FriendsListJobTest.shown(PlaceResultsView.class);
    Object museumLayer = ((MapsDialogActivity) museum).listener;
    openSearch(maps).setQuery("pizza", true);
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != museum
        && ShadowDialog.getLatestDialog() instanceof PlaceResultsView));
    Dialog pizza = ShadowDialog.getLatestDialog();
    assertFalse(museum.isShowing());
    pizza.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(pizza.isShowing());
    assertEquals(null, FriendsListJobTest.shown(PlaceResultsView.class));
    assertSame(((MapsDialogActivity) pizza).listener, host.getLayerManager().getCurrentLayer());
    AppStart.writePng(AppStart.draw(maps), "target/search-back.png");
    // A tap on the search's card opens its place's page; back there returns to the card.
    maps.findViewById(R.id.service_list_card).performClick();
    assertTrue(AppStart.idleUntil(
        () -> ShadowDialog.getLatestDialog() instanceof EntityDetailActivity));
    Dialog page = ShadowDialog.getLatestDialog();
    assertEquals("Harbour Pizza", ((EntityDetailActivity) page).getTitleText());
    page.onBackPressed();
    assertFalse(page.isShowing());
    assertTrue(maps.findViewById(R.id.service_list_card).isShown());

    // Back on the map, where the typed search left the focus, takes the pizza search off and, as
    // the back state that the search left gives, opens the places page.
    AppStart.pressBack(maps);
    assertSame(museumLayer, host.getLayerManager().getCurrentLayer());
    Dialog places = ShadowDialog.getLatestDialog();
    assertTrue(places instanceof TabHostPage && places.isShowing());

    // Back closes the places page; the search key then opens the map's own search field, which
    // the closed lists gave back.
    places.onBackPressed();
    maps.onSearchRequested();
    assertTrue(findSearchView(maps.getWindow().getDecorView()).hasFocus());
    // The back step was used up: a typed search steps back to the map under it, then to the plain
    // map, with nothing left on the back stack.
    openSearch(maps).setQuery("harbour", true);
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    FriendsListJobTest.shown(PlaceResultsView.class).onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    AppStart.pressBack(maps);
    assertSame(museumLayer, host.getLayerManager().getCurrentLayer());
    AppStart.pressBack(maps);
    assertNull(host.getLayerManager().getCurrentLayer());
    assertNull(FriendsListJobTest.shown(TabHostPage.class));
    assertFalse(host.getBackStack().hasActions());
  }
}
