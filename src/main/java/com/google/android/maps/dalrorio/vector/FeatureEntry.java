package com.google.android.maps.dalrorio.vector;

import java.util.List;

import geo.Polyline;
import mapmodel.GeoPoint;

/**
 * Builds the triangles of wide lines: each segment of a polyline becomes a
 * quad of 4 vertices and 2 triangles (6 indices). Used on the GL thread only.
 */
public class FeatureEntry {

  private static final FeatureEntry INSTANCE = new FeatureEntry();

  private final GeoPoint start = new GeoPoint();
  private final GeoPoint end = new GeoPoint();

  private FeatureEntry() {
  }

  public static FeatureEntry getInstance() {
    return INSTANCE;
  }

  /** The vertices that the given polylines take. */
  public static int getVertexCount(List lines) {
    int count = 0;
    for (int i = 0; i < lines.size(); i++) {
      count += 4 * segmentCount((Polyline) lines.get(i));
    }
    return count;
  }

  /** The indices that the given polylines take. */
  public static int getIndexCount(List lines) {
    int count = 0;
    for (int i = 0; i < lines.size(); i++) {
      count += 6 * segmentCount((Polyline) lines.get(i));
    }
    return count;
  }

  private static int segmentCount(Polyline line) {
    return Math.max(0, line.getPointCount() - 1);
  }

  /**
   * Appends the quads of a line whose half width is halfWidthX across x and
   * halfWidthY across y, in model units. Vertices are relative to origin, in
   * units of scale model units. The texture runs from v0 on the line's left
   * to v1 on its right (16.16) and once along each segment.
   */
  public void addPolyline(Polyline line, float halfWidthX, float halfWidthY,
      GeoPoint origin, int scale, int v0, int v1, IntVertexBuffer vertices,
      IndexBuffer indices, TexCoordBuffer texCoords) {
    int segments = segmentCount(line);
    for (int i = 0; i < segments; i++) {
      addSegment(line, i, halfWidthX, halfWidthY, origin, scale, vertices, indices);
      texCoords.add(0, v0);
      texCoords.add(0, v1);
      texCoords.add(0x10000, v0);
      texCoords.add(0x10000, v1);
    }
  }

  /**
   * Appends the quads of a stroke of the given full width, in model units, with a triangle at each
   * join that closes the gap between two segments. The texture runs across the stroke, and along it
   * once every repeat widths of length; a negative width runs it backwards. Vertices are relative
   * to origin, in units of scale model units.
   *
   * @param joins the buffer for the join triangles, or null to put them with the segments
   */
  public void appendStroke(Polyline line, float width, GeoPoint origin, int scale, float repeat,
      IntVertexBuffer vertices, IndexBuffer indices, TexCoordBuffer texCoords,
      IndexBuffer joins) {
    int segments = segmentCount(line);
    float halfWidth = Math.abs(width) / 2;
    float period = width * repeat;
    float along = 0;
    for (int i = 0; i < segments; i++) {
      int base = vertices.size();
      float length = addSegment(line, i, halfWidth, halfWidth, origin, scale, vertices, indices);
      float u0 = period == 0 ? 0 : along / period;
      along += length;
      float u1 = period == 0 ? 0 : along / period;
      texCoords.add(u0, 0f);
      texCoords.add(u0, 1f);
      texCoords.add(u1, 0f);
      texCoords.add(u1, 1f);
      if (i > 0) {
        // The previous segment's end and this one's start meet at the same point.
        IndexBuffer target = joins != null ? joins : indices;
        target.add((short) (base - 2));
        target.add((short) (base - 1));
        target.add((short) base);
      }
    }
  }

  /**
   * Appends the quad of segment i of the line, halfWidthX and halfWidthY to each side, as two
   * triangles; returns the segment's length.
   */
  private float addSegment(Polyline line, int i, float halfWidthX, float halfWidthY,
      GeoPoint origin, int scale, IntVertexBuffer vertices, IndexBuffer indices) {
    line.getPoint(i, start);
    line.getPoint(i + 1, end);
    float dx = end.getX() - start.getX();
    float dy = end.getY() - start.getY();
    float length = (float) Math.sqrt(dx * dx + dy * dy);
    // A segment of no length has no direction; its quad is left flat.
    float nx = length == 0 ? 0 : -dy / length * halfWidthX;
    float ny = length == 0 ? 0 : dx / length * halfWidthY;

    int base = vertices.size();
    addVertex(vertices, start, origin, scale, nx, ny);
    addVertex(vertices, start, origin, scale, -nx, -ny);
    addVertex(vertices, end, origin, scale, nx, ny);
    addVertex(vertices, end, origin, scale, -nx, -ny);
    indices.add((short) base);
    indices.add((short) (base + 1));
    indices.add((short) (base + 2));
    indices.add((short) (base + 2));
    indices.add((short) (base + 1));
    indices.add((short) (base + 3));
    return length;
  }

  private static void addVertex(IntVertexBuffer vertices, GeoPoint point,
      GeoPoint origin, int scale, float offsetX, float offsetY) {
    vertices.addVertex((point.getX() - origin.getX() + offsetX) / scale,
        (point.getY() - origin.getY() + offsetY) / scale,
        (float) (point.getZ() - origin.getZ()) / scale);
  }
}
