package sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import geometry.Bounds;
import location2.LocationProviderBackend;
import model.EntityType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The newer network source tells the indoor level that a fix was measured on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SensorLocationProviderTest {

  private SensorLocationProvider source;

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    source = new SensorLocationProvider(RuntimeEnvironment.getApplication(),
        new LocationProviderBackend() {
          @Override
          public void start(boolean enforced, LocationListener listener) {
          }

          @Override
          public void stop() {
          }

          @Override
          public byte[] serialize(Location fix) {
            return null;
          }
        });
    source.run();
  }

  private static Location fix(Bundle extras) {
    Location location = new Location("network");
    location.setLatitude(47.5);
    location.setLongitude(8.5);
    location.setTime(2000L);
    location.setExtras(extras);
    return location;
  }

  @Test
  public void theLevelInTheExtrasComesWithTheFix() {
    Bundle extras = new Bundle();
    extras.putString("levelId", "0x12:0x34");
    extras.putInt("levelNumberE3", 2000);
    source.onLocationChanged(fix(extras));

    assertEquals(new Bounds(EntityType.parse("0x12:0x34"), 2000),
        source.getLocation().getBounds());
  }

  @Test
  public void aFixWithoutALevelHasNoBounds() {
    Bundle extras = new Bundle();
    extras.putString("levelId", "not-a-level");
    source.onLocationChanged(fix(extras));
    assertNull(source.getLocation().getBounds());

    source.onLocationChanged(fix(null));
    assertNull(source.getLocation().getBounds());
  }
}
