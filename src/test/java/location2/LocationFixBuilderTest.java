package location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import geo.GeoPoint;
import geometry.Bounds;
import model.EntityType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationFixBuilderTest {

  @Test
  public void aPointGivesTheFixItsDegrees() {
    LocationFix fix = new LocationFixBuilder().setProvider("gps")
        .setPoint(new GeoPoint(37422000, -122084000)).build();

    assertEquals(37.422, fix.getLatitude(), 1e-9);
    assertEquals(-122.084, fix.getLongitude(), 1e-9);
    assertEquals(new GeoPoint(37422000, -122084000), fix.getPoint());
  }

  @Test
  public void aCopiedFixKeepsItsLevelAndPosition() {
    Bounds level = new Bounds(new EntityType(1L, 2L), 1000);
    LocationFix fix = new LocationFixBuilder().setProvider("network").setLatLng(40.5, -3.25)
        .setAccuracy(12f).setBounds(level).setTime(1000L).build();

    LocationFix copy = new LocationFixBuilder().setFromFix(fix).build();

    assertEquals(fix, copy);
    assertSame(level, copy.getBounds());
    assertEquals(new GeoPoint(40500000, -3250000), copy.getPoint());
  }

  @Test
  public void timeCountsOnlyWhenSet() {
    LocationFixBuilder builder = new LocationFixBuilder().setProvider("gps").setLatLng(1, 2);
    LocationFix untimed = builder.build();
    LocationFix atZero = builder.setTime(0L).build();

    assertFalse(untimed.hasTime());
    assertTrue(atZero.hasTime());
    assertNotEquals(untimed, atZero);
    assertEquals(untimed, builder.clearTime().build());
  }

  @Test(expected = IllegalStateException.class)
  public void aFixNeedsAPosition() {
    new LocationFixBuilder().setProvider("gps").build();
  }

  @Test
  public void aPlainLocationHasNoLevel() {
    Location plain = new Location("gps");
    plain.setLatitude(10);
    plain.setLongitude(20);

    LocationFix fix = new LocationFixBuilder().setFromLocation(plain).build();

    assertEquals(null, fix.getBounds());
    assertEquals(new GeoPoint(10000000, 20000000), fix.getPoint());
  }
}
