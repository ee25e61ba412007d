package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import geo.Polyline;
import java.util.Collections;
import mapmodel.GeoPoint;
import org.junit.Test;

public class BuildTaskTest {

  private static TileOverlay overlay(Polyline outline) {
    TileOverlay overlay = new TileOverlay(outline, Collections.emptyList(), 0, -1, 10);
    overlay.polylines.add(outline);
    return overlay;
  }

  @Test
  public void triangulatesTheEnclosedArea() {
    // An L shape: six corners, four triangles, one of them at the concave corner.
    TileOverlay overlay = overlay(Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(20, 0),
        new GeoPoint(20, 10), new GeoPoint(10, 10), new GeoPoint(10, 20), new GeoPoint(0, 20),
        new GeoPoint(0, 0)));
    new BuildTask(overlay, null).run();
    assertEquals(6, overlay.mesh.getVertexCount());
    assertEquals(4, overlay.mesh.getTriangleCount());
    assertTrue(overlay.buildReady);
  }

  @Test
  public void selfCrossingOutlineGivesAnEmptyMesh() {
    // The bow tie fails, and so does the retry with the same source outline.
    TileOverlay overlay = overlay(Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(10, 10),
        new GeoPoint(10, 0), new GeoPoint(0, 10)));
    new BuildTask(overlay, null).run();
    assertEquals(0, overlay.mesh.getTriangleCount());
    assertTrue(overlay.buildReady);
  }
}
