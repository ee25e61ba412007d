package app.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.AppStart;
import com.google.googlenav.common.Config;

import geo.GeoPoint;
import geo.PointCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The starred places that the app saves are read back as places when it starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class StarredPlacesReloadJobTest {

  @Test
  public void savedStarsAreReadBackOnTheNextStart() throws Exception {
    AppStart.startProcess();
    MyPlacesContext.getInstance().getWorkStore().saveItem(new PlaceItem(
        "http://localhost/standin/place?cid=31", "Green Leaf Cafe", null,
        PointCodec.writeLocation(new GeoPoint(37777000, -122412000)), false), null, null, "p");
    ((SyncViewManager) MyPlacesContext.getInstance().getPlaces()).save();

    // The next start reads the saved state into a new store of the same type.
    ItemStore stars = BaseItemStore.create(1, new SyncViewManager(null).getStore(1),
        new PlaceDetailsCache(Config.getInstance().getPreferenceStore()));
    PlaceItem cafe = stars.getItem("http://localhost/standin/place?cid=31");
    assertEquals("Green Leaf Cafe", cafe.getAddress());
    assertTrue(cafe.isStarred());
  }
}
