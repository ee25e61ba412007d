package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import app.places.PlaceItem;
import app.places.SyncHost;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.UiHost;

import geo.GeoPoint;
import geo.PointCodec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * My places lists the places starred on the map, read from the starred-place entries that the
 * sync keeps for them; a place starred again (unstarred) is left out. The list's screen goes to
 * target/my-places.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPlacesJobTest {

  @Test
  public void myPlacesListsTheStarredPlaces() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    UiHost host = maps.getController();
    SyncHost stars = host.getSyncHost();
    stars.saveItem(place("http://localhost/standin/place?cid=21", "Central Station",
        37779000, -122419000), null, null, "p");
    stars.saveItem(place("http://localhost/standin/place?cid=22", "City Museum",
        37786000, -122401000), null, null, "p");
    // Starred a second time, Old Town Park is no longer starred.
    for (int i = 0; i < 2; i++) {
      stars.saveItem(place("http://localhost/standin/place?cid=23", "Old Town Park",
          37774000, -122423000), null, null, "p");
    }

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
    assertEquals("[City Museum, Central Station]", names.toString());

    View window = dialog.getWindow().getDecorView();
    window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    window.layout(0, 0, 480, 800);
    Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(screen));
    AppStart.writePng(screen, "target/my-places.png");
  }

  private static PlaceItem place(String url, String title, int latitude, int longitude) {
    return new PlaceItem(url, title, null,
        PointCodec.writeLocation(new GeoPoint(latitude, longitude)), false);
  }
}
