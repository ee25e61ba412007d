package com.google.android.maps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.layer.LayerManager;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.view.android.TextAndIconItem;

import geo.GeoPoint;
import geo.ZoomLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * Transit chosen in the map's layers dialog, whose row the server's list of layers names: the
 * transit lines show at once at the zoom that the map shows, the row shows as on, and the lines go
 * when the row is chosen again.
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
    ListView rows = openLayers(activity);
    int transit = rowOf(rows, "LayerTransit");
    assertTrue(transit >= 0);
    rows.performItemClick(rows, transit, transit);
  }
}
