package app.streetview;

import geo.GeoPoint;

// Records metadata describing a single panorama and its links.
public class StreetViewSpot {

  private final GeoPoint position;
  private final String panoId;
  private final String description;
  private final String caption;
  private final GeoPoint faceTo;
  private final GeoPoint destination;

  /**
   * @param position position of spot
   * @param panoId panoId of spot or {@code null}
   * @param description description for spot or {@code null}
   * @param caption caption for spot or {@code null}
   * @param faceTo faceto hint
   * @param destination destination hint
   */
  public StreetViewSpot(GeoPoint position, String panoId, String description, String caption,
      GeoPoint faceTo, GeoPoint destination) {
    this.position = position;
    this.panoId = panoId;
    this.description = description;
    this.caption = caption;
    // Both hints may be null; computeHeading uses faceTo first, then destination.
    this.faceTo = faceTo;
    this.destination = destination;
  }

  public GeoPoint getPosition() {
    return position;
  }

  public GeoPoint getFaceTo() {
    return faceTo;
  }

  public GeoPoint getDestination() {
    return destination;
  }
}
