package com.google.googlenav.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.places.MyPlacesContext;
import app.places.PlaceItem;
import app.places.SyncHost;

import com.google.android.maps.AppStart;

import geo.GeoPoint;
import geo.PointCodec;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The starred places come back from the provider, each value in its column.
 */
@RunWith(RobolectricTestRunner.class)
public class StarredItemProviderJobTest {

  @Test
  public void twoStarredPlacesComeBackInTheirColumns() throws Exception {
    AppStart.startProcess();
    SyncHost stars = MyPlacesContext.getInstance().getWorkStore();
    // Starred as the map's location bubble stars a place: its map address, title and detail.
    stars.saveItem(new PlaceItem("http://localhost/standin/place?cid=11", "Luigi's Pizza",
        "5 Mill Lane", PointCodec.writeLocation(new GeoPoint(37780000, -122417000)), false),
        null, null, "p");
    stars.saveItem(new PlaceItem("http://localhost/standin/place?cid=12", "Old Town Park",
        "Old Town", PointCodec.writeLocation(new GeoPoint(37774000, -122423000)), false),
        null, null, "p");

    Map<String, String[]> rows = new HashMap<String, String[]>();
    try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
        StarredItemProvider.CONTENT_URI, StarredItemProvider.PROJECTION, null, null, null)) {
      while (cursor.moveToNext()) {
        rows.put(cursor.getString(cursor.getColumnIndexOrThrow("url")), new String[] {
            cursor.getString(cursor.getColumnIndexOrThrow("name")),
            cursor.getString(cursor.getColumnIndexOrThrow("description")),
            cursor.getString(cursor.getColumnIndexOrThrow("latitude")),
            cursor.getString(cursor.getColumnIndexOrThrow("longitude"))});
      }
    }
    String[] pizza = rows.get("http://localhost/standin/place?cid=11");
    assertEquals("Luigi's Pizza", pizza[0]);
    assertEquals("5 Mill Lane", pizza[1]);
    // The point in millionths of degrees, as the navigation app's starred places read it back.
    assertEquals("37780000", pizza[2]);
    assertEquals("-122417000", pizza[3]);
    assertTrue(rows.containsKey("http://localhost/standin/place?cid=12"));
    assertEquals("Old Town Park", rows.get("http://localhost/standin/place?cid=12")[0]);

    // A query without a projection asks for all the columns: the same rows in them.
    try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
        StarredItemProvider.CONTENT_URI, null, null, null, null)) {
      assertEquals(2, cursor.getCount());
      assertTrue(cursor.moveToNext());
      assertTrue(rows.containsKey(cursor.getString(cursor.getColumnIndexOrThrow("url"))));
    }
  }
}
