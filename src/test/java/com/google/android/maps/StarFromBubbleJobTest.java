package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import app.layer.LocationBubbleLayer;

import com.google.android.apps.mapt.R;
import com.google.googlenav.provider.StarredItemProvider;
import com.google.googlenav.ui.view.android.PlaceDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import settings.AppSettings;

/**
 * The first fix shows the my-location bubble on the map; a tap on it opens the point's page while
 * the server looks the point up, and the page's star stars the place found there (by its map
 * link), which the starred-items provider then gives. The page goes to
 * target/star-from-bubble.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarFromBubbleJobTest {

  @Test
  public void theBubblesStarStarsThePlaceThere() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    Context device = RuntimeEnvironment.getApplication();
    AppStart.gpsFix(37.7791, -122.4191, 20);
    View bubble = maps.findViewById(R.id.context_bubble);
    assertTrue(AppStart.idleUntil(bubble::isShown));

    PlaceDialog page = openPageBeforeTheLookup(bubble);
    namesThePlaceFound(page);
    LocationBubbleLayer layer =
        (LocationBubbleLayer) maps.getController().getLayerManager().getCurrentLayer();
    assertTrue(AppStart.idleUntil(
        () -> layer.hasMapUrl() && page.getWindow().getDecorView().isAttachedToWindow()));
    assertFalse(layer.isLinkedToPlace());
    // The street view lookup at the point has its answer: there is a street view there.
    assertTrue(AppStart.idleUntil(() -> layer.isVisibleFor(layer.getPlace())));
    RoboMenu menu = new RoboMenu(maps);
    page.onCreateOptionsMenu(menu);
    MenuItem star = menu.findItem(R.id.menu_route_star);
    assertTrue(star.isVisible());
    page.onMenuItemSelected(0, star);
    AppStart.writePng(AppStart.draw(page), "target/star-from-bubble.png");

    assertTrue(layer.isLinkedToPlace());
    try (Cursor cursor = device.getContentResolver().query(
        StarredItemProvider.CONTENT_URI, StarredItemProvider.PROJECTION, null, null, null)) {
      assertTrue(cursor.moveToNext());
      assertEquals("http://maps.google.com/?q=37.779,-122.419",
          cursor.getString(cursor.getColumnIndexOrThrow("url")));
      assertEquals("Central Station", cursor.getString(cursor.getColumnIndexOrThrow("name")));
      assertFalse(cursor.moveToNext());
    }
    offersStreetView(page);
  }

  /**
   * A tap on the bubble opens its page; its menu, opened while the dispatcher is held so that the
   * lookups wait, lacks street view (600); once they have answered, the menu opened again offers
   * it.
   */
  private static PlaceDialog openPageBeforeTheLookup(View bubble) throws Exception {
    final PlaceDialog page;
    synchronized (AppSettings.getInstance()) {
      ((View) bubble.getParent()).performClick();
      assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PlaceDialog));
      page = (PlaceDialog) ShadowDialog.getLatestDialog();
      assertTrue(AppStart.idleUntil(() -> page.getWindow().getDecorView().isAttachedToWindow()));
      assertFalse(openMenu(page).findItem(R.id.menu_item_rate).isVisible());
    }
    assertTrue(AppStart.idleUntil(() -> openMenu(page).findItem(R.id.menu_item_rate).isVisible()));
    return page;
  }

  /** The page opened before the lookup answered shows the place that it found, by name. */
  private static void namesThePlaceFound(PlaceDialog page) throws Exception {
    assertTrue(AppStart.idleUntil(() -> AppStart.draw(page) != null && PlacePageJobTest.texts(
        page.getWindow().getDecorView(), new ArrayList<String>()).contains("Central Station")));
  }

  /** Opens the page's options menu as the menu key does and closes it; gives the menu shown. */
  private static Menu openMenu(PlaceDialog page) {
    Window.Callback dialog = page.getWindow().getCallback();
    Menu[] shown = new Menu[1];
    page.getWindow().setCallback((Window.Callback) Proxy.newProxyInstance(
        Window.Callback.class.getClassLoader(), new Class<?>[] {Window.Callback.class},
        (proxy, method, args) -> {
          if (method.getName().equals("onPreparePanel")) {
            shown[0] = (Menu) args[2];
          }
          return method.invoke(dialog, args);
        }));
    page.openOptionsMenu();
    page.closeOptionsMenu();
    page.getWindow().setCallback(dialog);
    return shown[0];
  }

  /**
   * The bubble's page offers street view (its 600 item), as the lookup found one at the point; the
   * item opens it there.
   */
  private static void offersStreetView(PlaceDialog page) {
    RoboMenu menu = new RoboMenu(page.getContext());
    page.onCreateOptionsMenu(menu);
    MenuItem streetView = menu.findItem(R.id.menu_item_rate);
    assertTrue(streetView.isVisible());
    page.onMenuItemSelected(0, streetView);
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("google.streetview", opened.getData().getScheme());
  }
}
