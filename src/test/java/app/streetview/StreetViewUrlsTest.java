package app.streetview;

import static org.junit.Assert.assertEquals;

import geo.GeoPoint;
import geo.ZoomLevel;

import org.junit.Test;

/**
 * Headings of Street View links and the URLs built from them.
 */
public class StreetViewUrlsTest {

  private static final GeoPoint HERE = new GeoPoint(0, 0);
  private static final GeoPoint EAST = new GeoPoint(0, 1000000);
  private static final GeoPoint NORTH = new GeoPoint(1000000, 0);
  private static final GeoPoint WEST = new GeoPoint(0, -1000000);

  private static StreetViewSpot spot(GeoPoint faceTo, GeoPoint destination) {
    return new StreetViewSpot(HERE, "pano", null, null, faceTo, destination);
  }

  @Test
  public void linkUrlCarriesTheYawTowardTheDestination() {
    StreetViewSpot[] spots = {spot(null, NORTH), spot(null, WEST)};
    assertEquals("google.streetview:cbll=0,0&cbp=1,270,,0,5&mz=15",
        StreetViewUrls.buildUrlForLink(1, spots, ZoomLevel.of(15)));
    assertEquals(0, StreetViewUrls.computeHeading(spots, 0));
  }

  @Test
  public void faceToHintWinsAndRunsFromThePositionToTheHint() {
    // The heading runs from the spot toward faceTo (east).
    assertEquals(90, StreetViewUrls.computeHeading(new StreetViewSpot[] {spot(EAST, NORTH)}, 0));
    assertEquals(90, StreetViewUrls.computeHeading(new StreetViewSpot[] {spot(EAST, null)}, 0));
  }

  @Test
  public void spotWithoutHintsHasHeadingZero() {
    assertEquals(0, StreetViewUrls.computeHeading(new StreetViewSpot[] {spot(null, null)}, 0));
  }
}
