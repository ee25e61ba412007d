package directions2;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.Polyline;

import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A step faces the way the route leaves its point; the last point keeps the way it came in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StepBearingTest {

  private static ProtoBuf route(int... points) {
    ProtoBuf route = new ProtoBuf(null);
    for (int point : points) {
      ProtoBuf step = new ProtoBuf(null);
      step.setInt(5, point);
      step.setString(2, "Go");
      route.addProtoBuf(10, step);
    }
    return route;
  }

  @Test
  public void stepsTakeTheBearingOfTheSegmentLeavingTheirPoint() {
    // North from the start, then east.
    Polyline line = Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(0, 100),
        new GeoPoint(100, 100));
    DirectionsStep[] steps = Trip.parseSteps(route(0, 1, 2), line, null);

    assertEquals(0f, steps[0].getBearing(), 1e-3f);
    assertEquals(90f, steps[1].getBearing(), 1e-3f);
    assertEquals(90f, steps[2].getBearing(), 1e-3f);
  }
}
