package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.view.android.TextAndIconItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * Satellite chosen in the map's layers dialog: the map asks for its tiles in the satellite kind,
 * and the stand-in's satellite tiles (dark) show where its map tiles (light) were; choosing it
 * again brings the map back. The satellite screen goes to target/satellite.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SatelliteJobTest {

  private static final int X = 180;
  private static final int Y = 400;

  private static boolean isDark(int pixel) {
    return Color.red(pixel) < 0x80 && Color.green(pixel) < 0x80 && Color.blue(pixel) < 0x80;
  }

  private static boolean isLight(int pixel) {
    return Color.red(pixel) > 0xc0 && Color.green(pixel) > 0xc0 && Color.blue(pixel) > 0xb0;
  }

  /** Chooses satellite in the layers dialog that the options menu's layers item opens. */
  private static void chooseSatellite(MapsActivity activity) throws Exception {
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.layers));
    AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ListView rows = (ListView) dialog.findViewById(R.id.list);
    for (int i = 0; i < rows.getCount(); i++) {
      if (((TextAndIconItem) rows.getItemAtPosition(i)).getAction().getFirstValue() == 1011) {
        rows.performItemClick(rows, i, i);
        return;
      }
    }
  }

  @Test
  public void choosingSatelliteShowsTheSatelliteTiles() throws Exception {
    MapsActivity activity = AppStart.openMaps(null).get();
    assertTrue(AppStart.idleUntil(() -> isLight(AppStart.draw(activity).getPixel(X, Y))));

    chooseSatellite(activity);
    assertEquals(1, activity.getController().getMapMode());
    assertTrue(AppStart.idleUntil(() -> isDark(AppStart.draw(activity).getPixel(X, Y))));
    AppStart.writePng(AppStart.draw(activity), "target/satellite.png");

    chooseSatellite(activity);
    assertEquals(0, activity.getController().getMapMode());
    assertTrue(AppStart.idleUntil(() -> isLight(AppStart.draw(activity).getPixel(X, Y))));
  }
}
