package app.places;

import android.net.Uri;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import directions.DirectionsRoute;
import directions.PublicTransitRoute;
import directions.DrivingRoute;
import directions.BicyclingRoute;
import directions.WalkingRoute;

/**
 * A reference to a place item using a directions link. It contains steps from
 * which the route is built.
 */
public class DirectionsRef extends PlaceItem {
  private final String firstStep;
  private final String lastStep;
  private final ProtoBuf[] steps;
  private DirectionsRoute directionsType;

  public DirectionsRef(ProtoBuf p) {
    super();
    setName(p.getString(1));
    // Sort order is -1 when field 4 is absent.
    setSortOrder(ProtoBufUtil.getLong(p, 4, -1L));
    steps = ProtoBufUtil.getProtoBufs(p, 14);
    // With fewer than two steps both endpoints are null; otherwise they come from field 1 of the
    // first and last step.
    if (steps.length < 2) {
      firstStep = lastStep = null;
    } else {
      firstStep = steps[0].getString(1);
      lastStep = steps[steps.length - 1].getString(1);
    }
  }

  @Override
  public ProtoBuf toCompactProto() {
    ProtoBuf prtoBuf = super.toCompactProto();
    for (int i = 0; i < steps.length ; ++i) {
      prtoBuf.addProtoBuf(14, steps[i]);
    }
    return prtoBuf;
  }

  public String getFirstStep() {
    return firstStep;
  }

  public String getLastStep() {
    return lastStep;
  }

  /**
   * The name is parsed as a URI and its "dirflg" parameter picks the route class: "w", "r" and "b"
   * each have one, and anything else, including a missing value, uses DrivingRoute.
   */
  private DirectionsRoute createDirectionsType() {
    // Parse the travel mode from the URL
    String type = Uri.parse(getName()).getQueryParameter("dirflg");

    // Construct a result object
    return "w".equals(type) ? new WalkingRoute(steps, null) :
        "r".equals(type) ? new PublicTransitRoute(steps, null) :
        "b".equals(type) ? new BicyclingRoute(steps, null) :
        new DrivingRoute(steps, null);
  }

  /**
   * Built lazily on first call and reused afterwards; there is no synchronization.
   */
  public DirectionsRoute getDirectionsType() {
    if (directionsType == null) {
      directionsType = createDirectionsType();
    }
    return directionsType;
  }
}
