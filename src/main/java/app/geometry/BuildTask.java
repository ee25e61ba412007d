package app.geometry;

import mapmodel.GeoPoint;

/**
 * The area around a position that the layer server is asked about: a
 * position and how far the area reaches from it to the north and east.
 */
public interface BuildTask {

  GeoPoint getPosition();

  /** How far the area reaches north of the position, in meters. */
  double getNorthMeters();

  /** How far the area reaches east of the position, in meters. */
  double getEastMeters();
}
