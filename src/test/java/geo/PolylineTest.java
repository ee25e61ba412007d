package geo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Which points of a line simplification keeps. */
public class PolylineTest {

  private static Polyline line(int... xy) {
    int[] coords = new int[xy.length / 2 * 3];
    for (int i = 0; i < xy.length / 2; i++) {
      coords[3 * i] = xy[2 * i];
      coords[3 * i + 1] = xy[2 * i + 1];
    }
    return Polyline.fromCoordinates(coords);
  }

  @Test
  public void pointsNearTheLineAreDroppedAndFarOnesKept() {
    Polyline polyline = line(0, 0, 50, 2, 100, 0, 150, 60, 200, 0);
    assertArrayEquals(new boolean[] {true, false, true, true, true},
        polyline.getSimplificationMask(10, 1));
    assertEquals(4, polyline.simplify(10).getPointCount());
  }

  @Test
  public void pointsAtEachEndAreKeptAsAsked() {
    Polyline straight = line(0, 0, 10, 0, 20, 0, 30, 0, 40, 0);
    assertArrayEquals(new boolean[] {true, false, false, false, true},
        straight.getSimplificationMask(1, 1));
    assertArrayEquals(new boolean[] {true, true, false, true, true},
        straight.getSimplificationMask(1, 2));
  }
}
