package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.layer.LayerInfoProvider;
import com.google.googlenav.ui.view.android.TextAndIconItem;

import geo.GeoPoint;
import geo.ZoomLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * Traffic chosen in the map's layers dialog: the map asks the server for the roads' speeds and
 * draws each road in the colour of its traffic, and the layer info provider lists the layer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrafficLayerJobTest {

  /**
   * Whether the pixel shows the red of a road whose speed is far below its usual one (Park Row in
   * the data file), as the map's 16-bit buffer keeps it.
   */
  private static boolean isRed(int pixel) {
    return Color.red(pixel) > 0xc0 && Color.green(pixel) < 0x40 && Color.blue(pixel) < 0x40;
  }

  @Test
  public void choosingTrafficShowsTheRoadsSpeeds() throws Exception {
    MapsActivity activity = AppStart.openMaps(null).get();
    ZoomLevel zoom = ZoomLevel.of(15);
    GeoPoint center = new GeoPoint(37780000, -122412000);
    activity.getController().getLayerContext().centerOn(center, zoom);

    // The options menu's layers item opens the layers dialog; the traffic row is chosen.
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.layers));
    AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ListView rows = (ListView) dialog.findViewById(R.id.list);
    int traffic = -1;
    for (int i = 0; i < rows.getCount(); i++) {
      if (((TextAndIconItem) rows.getItemAtPosition(i)).getAction().getFirstValue() == 1012) {
        traffic = i;
      }
    }
    rows.performItemClick(rows, traffic, traffic);
    assertEquals(2, activity.getController().getMapMode());

    // Park Row, at -122.4150, runs north through the middle of the map's height.
    AppStart.draw(activity);
    View map = activity.getBaseAndroidView();
    int[] origin = new int[2];
    map.getLocationInWindow(origin);
    int x = origin[0] + map.getWidth() / 2
        + new GeoPoint(37780000, -122415000).getX(zoom) - center.getX(zoom);
    int y = origin[1] + map.getHeight() / 2;
    assertTrue(AppStart.idleUntil(() -> isRed(AppStart.draw(activity).getPixel(x, y))));
    System.out.println("Traffic written to " + AppStart.writePng(AppStart.draw(activity),
        "target/traffic-layer.png").getAbsolutePath());

    Cursor layers = RuntimeEnvironment.getApplication().getContentResolver().query(
        LayerInfoProvider.CONTENT_URI, new String[] {"layerId", "isActive"}, null, null, null);
    assertTrue(AppStart.idleUntil(() -> layers.requery() && layers.getCount() == 1));
    layers.moveToFirst();
    assertEquals("LayerTraffic", layers.getString(0));
    assertEquals(1, layers.getInt(1));
    layers.close();
  }
}
