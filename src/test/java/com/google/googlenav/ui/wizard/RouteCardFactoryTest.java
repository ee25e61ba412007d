package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.TimeUtil;
import directions.DirectionsRoute;
import directions.DrivingRoute;
import geo.GeoPoint;
import geo.PointCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class RouteCardFactoryTest {

  private static final String ARROW = TextFormatter.format(TextFormatter.ARROW);
  private static final String SEPARATOR = TextFormatter.format(TextFormatter.STEP_SEPARATOR);

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  /** A leg of the given kind: duration (s), distance (m), walking time (s) and label. */
  private static ProtoBuf leg(int kind, int duration, int distance, int walkingTime,
      String label) {
    ProtoBuf leg = new ProtoBuf(null);
    leg.setInt(1, kind);
    leg.setInt(2, distance);
    leg.setInt(3, duration);
    leg.setInt(37, walkingTime);
    if (label != null) {
      leg.setString(20, label);
    }
    return leg;
  }

  /** Directions whose one route has the legs, ending in an arrival leg. */
  private static DirectionsRoute route(ProtoBuf... legs) {
    ProtoBuf pointSet = new ProtoBuf(null);
    pointSet.setProtoBuf(8, PointCodec.writeLocation(new GeoPoint(47000000, 8000000)));
    ProtoBuf routePb = new ProtoBuf(null);
    routePb.addProtoBuf(7, pointSet);
    for (ProtoBuf leg : legs) {
      routePb.addProtoBuf(10, leg);
    }
    routePb.addProtoBuf(10, leg(4, 0, 0, 0, null));
    ProtoBuf response = new ProtoBuf(null);
    response.setProtoBuf(9, routePb);
    return new DrivingRoute(new ProtoBuf[] {response}, null);
  }

  @Test
  public void summaryJoinsVisibleLegsAndMergesWalks() {
    // The first walk shows as an arrow; the two short walks between the rides merge into one
    // over 666 m, which shows; the last short walk before the arrival shows; a ride shows its
    // duration and label.
    DirectionsRoute directions = route(
        leg(2, 120, 300, 200, null),
        leg(1, 600, 5000, 0, "L1"),
        leg(2, 60, 400, 100, null),
        leg(2, 60, 400, 100, null),
        leg(1, 300, 2000, 0, null),
        leg(2, 60, 100, 60, null));
    String ride1 = TimeUtil.formatDuration(600);
    String ride2 = TimeUtil.formatDuration(300);

    assertEquals(ARROW + SEPARATOR + ride1 + " L1" + SEPARATOR + ARROW + SEPARATOR + ride2
        + SEPARATOR + ARROW,
        RouteCardFactory.formatSteps(directions, null, 0, false));
  }

  @Test
  public void shortWalkBetweenRidesAndZeroDurationLegsAreHidden() {
    // A walk of exactly 666 m and 480 s is not long; a ride without duration is not shown.
    DirectionsRoute directions = route(
        leg(1, 600, 5000, 0, "A"),
        leg(2, 60, 666, 480, null),
        leg(1, 0, 100, 0, "B"),
        leg(1, 300, 2000, 0, "C"),
        leg(2, 60, 667, 100, null),
        leg(1, 120, 500, 0, "D"));
    String ride1 = TimeUtil.formatDuration(600);
    String ride2 = TimeUtil.formatDuration(300);
    String ride3 = TimeUtil.formatDuration(120);

    assertEquals(ride1 + " A" + SEPARATOR + ride2 + " C" + SEPARATOR + ARROW + SEPARATOR + ride3
        + " D", RouteCardFactory.formatSteps(directions, null, 0, false));
  }

  @Test
  public void missingRouteGivesEmptySummary() {
    assertEquals("", RouteCardFactory.formatSteps(route(leg(1, 60, 10, 0, "X")), null, 3, false));
  }
}
