package com.google.android.maps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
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
 * transit lines show at once at the zoom that the map shows, and go when the row is chosen again.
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

    chooseTransit(activity);
    assertFalse(showsLine(AppStart.draw(activity)));
  }

  /** Opens the layers dialog from the options menu and chooses its transit row. */
  private static void chooseTransit(MapsActivity activity) {
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.layers));
    Dialog dialog = ShadowDialog.getLatestDialog();
    ListView rows = (ListView) dialog.findViewById(R.id.list);
    int transit = -1;
    for (int i = 0; i < rows.getCount(); i++) {
      Object spec = ((TextAndIconItem) rows.getItemAtPosition(i)).getAction().getExtra();
      if (spec instanceof LayerSpec && "LayerTransit".equals(((LayerSpec) spec).getName())) {
        transit = i;
      }
    }
    assertTrue(transit >= 0);
    rows.performItemClick(rows, transit, transit);
  }
}
