package app.dalrorio;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The orientation estimate: the direction of travel while moving, else the compass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrientationFilterTest {

  /** The next stage of the chain. */
  private static class Sink implements FixListener {
    final List<FilterState> states = new ArrayList<FilterState>();
    final List<String> disabled = new ArrayList<String>();

    @Override
    public void onFilteredFix(FilterState filterState) {
      states.add(filterState);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
      disabled.add(provider);
    }
  }

  private static Location moving(float bearing, float speed) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setBearing(bearing);
    location.setSpeed(speed);
    return location;
  }

  private static float filter(Location location, float compass) {
    Sink sink = new Sink();
    OrientationFilter filter = new OrientationFilter(sink);
    if (location != null) {
      filter.onLocationChanged(location);
    }
    filter.onFilteredFix(new FilterState("compass", 1000L, compass, 3f));
    assertEquals("dalrorio_orientation_filter", sink.states.get(0).getProvider());
    return sink.states.get(0).getOrientation();
  }

  @Test
  public void movingTowardsTheCompassHeadingFollowsTheBearing() {
    assertEquals(50f, filter(moving(50f, 5f), 60f), 0.01f);
  }

  @Test
  public void compassIsUsedWithoutATrustedBearing() {
    // No fix, a bearing far off the compass, and standing still.
    assertEquals(60f, filter(null, 60f), 0.01f);
    assertEquals(120f, filter(moving(50f, 5f), 120f), 0.01f);
    assertEquals(60f, filter(moving(50f, 0.1f), 60f), 0.01f);
  }

  @Test
  public void otherEventsPassOnToTheNextStage() {
    Sink sink = new Sink();
    new OrientationFilter(sink).onProviderDisabled(LocationManager.GPS_PROVIDER);
    assertEquals(1, sink.disabled.size());
  }
}
