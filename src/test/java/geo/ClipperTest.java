package geo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import mapmodel.GeoPoint;

import org.junit.Test;

/** Routes cut to the visible box before they are drawn. */
public class ClipperTest {

  private final Clipper clipper =
      new Clipper(new BoundingBox(new GeoPoint(0, 0), new GeoPoint(100, 100)));

  @Test
  public void lineLeavingAndReenteringTheBoxGivesTwoPiecesEndingOnItsEdges() {
    Polyline line = Polyline.fromPoints(new GeoPoint(50, 50), new GeoPoint(150, 50),
        new GeoPoint(150, 80), new GeoPoint(50, 80));
    List pieces = new ArrayList();

    clipper.clip(line, pieces);

    assertEquals(2, pieces.size());
    Polyline first = (Polyline) pieces.get(0);
    assertEquals(new GeoPoint(50, 50), first.getPoint(0));
    assertEquals(new GeoPoint(100, 50), first.getLastPoint());
    Polyline second = (Polyline) pieces.get(1);
    assertEquals(new GeoPoint(100, 80), second.getPoint(0));
    assertEquals(new GeoPoint(50, 80), second.getLastPoint());
  }

  @Test
  public void edgePointsTakeTheColorOfTheirSegment() {
    Polyline line = Polyline.fromPoints(new GeoPoint(-50, 10), new GeoPoint(50, 10),
        new GeoPoint(90, 10));
    List pieces = new ArrayList();
    List colors = new ArrayList();

    clipper.clipColored(line, new int[] {3, 4, 5}, pieces, colors);

    assertEquals(1, pieces.size());
    assertEquals(new GeoPoint(0, 10), ((Polyline) pieces.get(0)).getPoint(0));
    assertArrayEquals(new int[] {3, 4, 5}, (int[]) colors.get(0));
  }

  @Test
  public void lineOutsideTheBoxGivesNoPieces() {
    List pieces = new ArrayList();
    clipper.clip(Polyline.fromPoints(new GeoPoint(-10, -10), new GeoPoint(-10, 200)), pieces);
    assertEquals(0, pieces.size());
  }
}
