package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.EntityDetailActivity;
import com.google.googlenav.ui.wizard.TabHostPage;

import geo.GeoPoint;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start as a user opens it: the application from the manifest, the device's part of
 * the start (AppStart), then the launcher through create, start and resume. What the screen
 * shows goes to a PNG file (-Dstart.png=PATH, target/start-screen.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsActivityStartTest {

  /** The map's background, where no tile is drawn. */
  static final int BACKGROUND = 0xffded7d6;

  /** A point of the map area, left of the view's middle. */
  private static final int X = 180;
  private static final int Y = 400;

  /** A point above the world's top edge at the first zoom. */
  private static final int TOP = 100;

  private static int pixel(MapsActivity activity) {
    return AppStart.draw(activity).getPixel(X, Y);
  }

  @Test
  public void theLauncherShowsTheMapsTilesThatADragMovesAndADoubleTapZooms() throws Exception {
    ActivityController<MapsActivity> controller = AppStart.openMaps(null);
    MapsActivity activity = controller.get();
    assertFalse(activity.isFinishing());
    // The map screen's bar names the app.
    assertEquals(activity.getString(R.string.MAPS_APP_NAME),
        String.valueOf(activity.getActionBar().getTitle()));
    // A phone's screen shows the zoom buttons over the map.
    assertTrue(activity.getController().getZoomControls().isVisible());
    // The tiles come from the server and are drawn over the background.
    assertTrue(AppStart.idleUntil(() -> pixel(activity) != BACKGROUND));
    // The parameters came with the zoom tables, so no error dialog covers the map (nor the terms,
    // which the user took).
    assertNull(FriendsListJobTest.shown(Dialog.class));
    File png = AppStart.writePng(AppStart.draw(activity),
        System.getProperty("start.png", "target/start-screen.png"));
    System.out.println("First screen written to " + png.getAbsolutePath());

    // A drag to the left by half a tile.
    int before = pixel(activity);
    View map = activity.getBaseAndroidView();
    int[] origin = new int[2];
    map.getLocationInWindow(origin);
    AppStart.dragLeft(map, X - origin[0], Y - origin[1]);
    // The tile that was at the point has moved on; the one beside it shows there now.
    assertTrue(AppStart.idleUntil(() -> pixel(activity) != before));
    assertNotEquals(BACKGROUND, pixel(activity));

    // A double tap zooms in around the point: the next zoom's tiles fill the view, also where the
    // world was too small to reach before.
    assertEquals(BACKGROUND, AppStart.draw(activity).getPixel(X, TOP));
    long tap = SystemClock.uptimeMillis();
    for (long time : new long[] {tap, tap + 150}) {
      map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN,
          X - origin[0], Y - origin[1], 0));
      map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP,
          X - origin[0], Y - origin[1], 0));
    }
    assertTrue(AppStart.idleUntil(() -> AppStart.draw(activity).getPixel(X, TOP) != BACKGROUND));

    // A fix puts the my-location bubble's layer over the map; the menu's layers item still opens
    // the layers dialog, and the menu offers no offline areas, which hold vector tiles.
    AppStart.gpsFix(37.7791, -122.4191, 20);
    assertTrue(AppStart.idleUntil(() -> activity.findViewById(R.id.context_bubble).isShown()));
    RoboMenu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onPrepareOptionsMenu(menu);
    assertFalse(menu.findItem(R.id.download_map).isVisible());
    assertTrue(shadowOf(activity).clickMenuItem(R.id.layers));
    Dialog layers = ShadowDialog.getLatestDialog();
    assertTrue(layers.isShowing());
    assertTrue(((ListView) layers.findViewById(R.id.list)).getCount() > 0);
    AppStart.writePng(AppStart.draw(layers), "target/layers-after-fix.png");

    // Help sends its page out (to the browser): the filter that brings the map's links to the map
    // (a place's, one with the empty path) leaves it alone.
    assertTrue(shadowOf(activity).clickMenuItem(R.id.help));
    Intent help = shadowOf(activity).getNextStartedActivity();
    assertEquals("/help", help.getData().getPath());
    for (String link : new String[] {"http://maps.google.com/?q=37.779,-122.419",
        "http://maps.google.com/maps/place?cid=12345", "http://maps.google.com?q=37.779,-122.419"}) {
      Intent mapLink = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
      assertEquals(link, MapsActivity.class.getName(),
          activity.getPackageManager().resolveActivity(mapLink, 0).activityInfo.name);
    }
    assertNull(activity.getPackageManager().resolveActivity(help, 0));

    // A place's link by its cid shows that place's page (the stand-in's Harbour Pizza) over the
    // map, which has moved to the place at a street-level zoom, its card on it; the link that the place shares, its
    // point, finds the place that stands there, whose card alone shows then; an unknown cid shows
    // the app's message.
    View mapArea = activity.findViewById(R.id.map_area);
    controller.newIntent(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/maps/place?cid=90817263544")));
    assertTrue(AppStart.idleUntil(
        () -> ShadowDialog.getLatestDialog() instanceof EntityDetailActivity));
    EntityDetailActivity page = (EntityDetailActivity) ShadowDialog.getLatestDialog();
    assertEquals("Harbour Pizza", page.getTitleText());
    AppStart.writePng(AppStart.draw(page), "target/cid-page.png");
    assertEquals("[88 Quay Street, Riverton, Pizza restaurant]",
        PlacePageJobTest.texts(page.getWindow().getDecorView(), new ArrayList<String>()).toString());
    assertEquals("[Harbour Pizza, Pizza restaurant]",
        PlacePageJobTest.texts(mapArea, new ArrayList<String>()).toString());
    GeoPoint center = activity.getController().getLayerContext().getCenter();
    assertEquals(37795000, center.getLatitudeE6(), 10);
    assertEquals(-122394000, center.getLongitudeE6(), 10);
    // At a street-level zoom, whose tiles come.
    assertEquals(18, activity.getController().getLayerContext().getZoom().getLevel());
    assertTrue(AppStart.idleUntil(() -> AppStart.draw(activity).getPixel(X, TOP) != BACKGROUND));
    AppStart.draw(activity);
    AppStart.writePng(AppStart.draw(activity), "target/cid-link.png");
    String shared = ((Place) activity.getController().getLayerManager().getSelectedItem()).getUrl();
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(shared)));
    assertTrue(AppStart.idleUntil(() -> PlacePageJobTest.texts(mapArea, new ArrayList<String>())
        .toString().matches("\\[Harbour Pizza\n - [0-9.]+ km, Pizza restaurant 88 Quay .*]")));
    assertFalse(page.isShowing());
    int toasts = ShadowToast.shownToastCount();
    controller.newIntent(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/maps/place?cid=12345")));
    assertTrue(AppStart.idleUntil(() -> ShadowToast.shownToastCount() > toasts));
    assertEquals(StringResources.getString(1035), ShadowToast.getTextOfLatestToast());

    // My Places, which the link to its offline tab opens, offers no offline areas either: its
    // pages are the starred and the recent places only.
    controller.newIntent(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/my-places#offline")));
    Dialog[] places = new Dialog[1];
    assertTrue(AppStart.idleUntil(() -> (places[0] = FriendsListJobTest.shown(TabHostPage.class))
        != null && places[0].getWindow().getDecorView().isAttachedToWindow()));
    assertEquals(2, ((ViewPager) places[0].findViewById(R.id.pager)).getAdapter().getCount());
    AppStart.writePng(AppStart.draw(places[0]), "target/my-places-canvas.png");
  }
}
