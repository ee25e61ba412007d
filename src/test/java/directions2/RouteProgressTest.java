package directions2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import geo.Polyline;

import java.util.ArrayList;

import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import route.RouteState;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteProgressTest {

  /** Map units per meter on the equator, where the trip lies. */
  private static final double UNITS = GeoPoint.unitsPerMeter(0);

  private static DirectionsStep step(int point, int index) {
    StepParams p = new StepParams(new GeoPoint(0, 0), 0, 0, 0, point, 0, 0, 1f, 1f, "", "", "",
        "", new ArrayList(), new ArrayList(), new ArrayList());
    return DirectionsStep.create(p, index, 0, 0);
  }

  /**
   * A trip east along a straight line through points at 0, 100, 400 and 1000 meters, with turns
   * at the second and third point.
   */
  public static Trip trip() {
    Polyline line = Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint((int) (100 * UNITS), 0),
        new GeoPoint((int) (400 * UNITS), 0), new GeoPoint((int) (1000 * UNITS), 0));
    Place start = new Place((String) null, new geo.GeoPoint(0, 0), null, "a");
    Place end = new Place((String) null, new geo.GeoPoint(0, 1), null, "b");
    return Trip.create(1, 0, start, end, new DirectionsStep[] {step(1, 0), step(2, 1)}, line,
        "t", 0, new RouteOption[0], 0, null);
  }

  /** The progress on the trip at the meters along it. */
  public static RouteProgress progressAt(Trip trip, int meters) {
    RouteMatch match = trip.findNearestMatch(new GeoPoint((int) (meters * UNITS), 0), 50 * UNITS);
    return new RouteProgress(new RouteState(new Trip[] {trip}, 0, null, 0), match, true, 0, 0);
  }

  @Test
  public void progressIsMeasuredToTheNextStepAndTheDestination() {
    Trip trip = trip();
    RouteProgress progress = progressAt(trip, 250);
    assertSame(trip.getStep(1), progress.getNextStep());
    assertSame(trip.getStep(0), progress.getStep());
    assertEquals(0, progress.getStepIndex());
    assertEquals(150, progress.getMetersToNextStep(), 1);
    assertEquals(750, progress.getMetersToDestination(), 1);
    // The step being driven runs from the turn at 100 to the one at 400.
    assertEquals(300, progress.getStepDistance(), 1);
  }

  @Test
  public void theFirstStepIsMeasuredFromTheStartOfTheTrip() {
    RouteProgress progress = progressAt(trip(), 50);
    assertNull(progress.getStep());
    assertEquals(-1, progress.getStepIndex());
    assertEquals(100, progress.getStepDistance(), 1);
    assertEquals(50, progress.getMetersToNextStep(), 1);
  }

  @Test
  public void pastTheLastStepOnlyTheDestinationIsKnown() {
    RouteProgress progress = progressAt(trip(), 700);
    assertNull(progress.getNextStep());
    assertEquals(1, progress.getStepIndex());
    assertEquals(-1, progress.getMetersToNextStep());
    assertEquals(-1, progress.getStepDistance());
    assertEquals(300, progress.getMetersToDestination(), 1);
  }

  @Test
  public void withoutAMatchNothingIsKnown() {
    RouteProgress progress =
        new RouteProgress(new RouteState(new Trip[] {trip()}, 0, null, 0), null, false, 0, 0);
    assertNull(progress.getNextStep());
    assertEquals(-1, progress.getMetersToDestination());
    assertEquals(-1, progress.getSecondsToDestination());
  }
}
