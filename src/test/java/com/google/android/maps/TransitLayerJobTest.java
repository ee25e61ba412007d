package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.layer.LayerManager;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.view.android.TextAndIconItem;

import geo.GeoPoint;
import geo.ZoomLevel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * Transit chosen in the map's layers dialog, whose row the server's list of layers names: the
 * transit lines show at once at the zoom that the map shows, the row shows as on, and the lines go
 * when the row is chosen again; a line's stops row marks its stops on the map in the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitLayerJobTest {

  /**
   * Whether the screen's column through the map's middle crosses the blue of a transit line (Line
   * 5 in the data file, from Station Square to Gallery Road, runs across it).
   */
  private static boolean showsLine(Bitmap screen) {
    for (int y = 0; y < screen.getHeight(); y++) {
      int pixel = screen.getPixel(screen.getWidth() / 2, y);
      if (Color.blue(pixel) > 0xa0 && Color.red(pixel) < 0x60) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void choosingTransitShowsTheLinesAtTheMapsZoom() throws Exception {
    MapsActivity activity = AppStart.openMaps(null).get();
    // The map shows the line's middle, and has that view's tiles before the layer is chosen.
    activity.getController().getLayerContext().centerOn(
        new GeoPoint(37782400, -122410200), ZoomLevel.of(15));
    AppStart.draw(activity);
    AppStart.idleUntil(() -> false);
    assertFalse(showsLine(AppStart.draw(activity)));

    // The server's list of layers gives the transit row its title; the row turns the layer on.
    assertTrue(AppStart.idleUntil(() -> "Transit".equals(
        LayerManager.getInstance().getLayerData("LayerTransit").getTitle())));
    chooseTransit(activity);
    assertTrue(AppStart.idleUntil(() -> showsLine(AppStart.draw(activity))));
    AppStart.writePng(AppStart.draw(activity), "target/transit-layer.png");
    // The dialog opened again shows the row as on, and a row for the list's other titled layer.
    ListView rows = openLayers(activity);
    assertTrue(transitShownOn(rows));
    assertTrue(rowOf(rows, "Line 5") >= 0);

    chooseTransit(activity);
    assertFalse(showsLine(AppStart.draw(activity)));
    choosingStopsMarksThem(activity);
  }

  /**
   * The dialog's Line 5 stops row, whose layer names a link as the transit row's does not, puts
   * the line's stops on the map, each marked with the layer's icon standing on it (at Station
   * Square, where the tile showed before), and a tap there shows the stop's card, which names the
   * stop and its line; chosen again, the row takes them off.
   */
  private static void choosingStopsMarksThem(MapsActivity activity) throws Exception {
    Point stop = activity.getController().getLayerManager().findLayer("LayerTransit").getServices()
        .translate(new GeoPoint(37779600, -122418200));
    int[] mapView = new int[2];
    activity.getBaseAndroidView().getLocationInWindow(mapView);
    int x = mapView[0] + stop.x;
    int y = mapView[1] + stop.y;
    int tile = AppStart.draw(activity).getPixel(x, y);
    choose(activity, "Line 5");
    assertTrue(AppStart.idleUntil(() -> AppStart.draw(activity).getPixel(x, y) != tile));
    AppStart.writePng(AppStart.draw(activity), "target/stops-layer.png");
    SearchJobTest.tap(activity.getBaseAndroidView(), stop.x, stop.y);
    assertEquals(List.of("Station Square", "Line 5"), PlacePageJobTest.texts(
        activity.findViewById(R.id.touch_bubble), new ArrayList<String>()));
    choose(activity, "Line 5");
    assertEquals(tile, AppStart.draw(activity).getPixel(x, y));
  }

  /** Opens the layers dialog from the options menu: its rows. */
  static ListView openLayers(MapsActivity activity) {
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.layers));
    return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
  }

  /** The position of the row that turns the named layer on, or -1. */
  static int rowOf(ListView rows, String layer) {
    for (int i = 0; i < rows.getCount(); i++) {
      Object spec = ((TextAndIconItem) rows.getItemAtPosition(i)).getAction().getExtra();
      if (spec instanceof LayerSpec && layer.equals(((LayerSpec) spec).getName())) {
        return i;
      }
    }
    return -1;
  }

  /** Whether the transit row shows its check mark, as a layer that is on does. */
  static boolean transitShownOn(ListView rows) {
    View row = rows.getAdapter().getView(rowOf(rows, "LayerTransit"), null, rows);
    return row.findViewById(R.id.badge_view).getVisibility() == View.VISIBLE;
  }

  /** Opens the layers dialog from the options menu and chooses its transit row. */
  static void chooseTransit(MapsActivity activity) {
    choose(activity, "LayerTransit");
  }

  /** Opens the layers dialog from the options menu and chooses the named layer's row. */
  static void choose(MapsActivity activity, String layer) {
    ListView rows = openLayers(activity);
    int row = rowOf(rows, layer);
    assertTrue(row >= 0);
    rows.performItemClick(rows, row, row);
  }
}
