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
  private final GeoPoint vertex = new GeoPoint();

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

  /** The vertices that one polyline's quads take, as {@link #addFeature} adds them. */
  public static int vertexCount(Polyline line) {
    return 4 * segmentCount(line);
  }

  /** The indices that one polyline's quads take, as {@link #addFeature} adds them. */
  public static int indexCount(Polyline line) {
    return 6 * segmentCount(line);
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
   * Appends a line of the given full width, in model units, relative to origin in units of scale
   * model units; across y the width is taken times yScale. Joined, the segments share the two
   * vertices at each point (offset along the bisector of the two segments there), so a line of n
   * points takes 2n vertices; else each segment is its own quad of 4 vertices, and joins, when not
   * null, takes a triangle at each point between two segments that closes the gap on the outer
   * side. Either way each segment takes two triangles (6 indices).
   */
  public void addLine(Polyline line, float width, boolean joined, GeoPoint origin, int scale,
      float yScale, VertexWriter vertices, IndexWriter indices, IndexWriter joins) {
    float halfWidth = Math.abs(width) / 2;
    int segments = segmentCount(line);
    if (!joined) {
      for (int i = 0; i < segments; i++) {
        int base = vertices.size();
        addSegment(line, i, halfWidth, halfWidth * yScale, origin, scale, vertices, indices);
        if (i > 0 && joins != null) {
          // The previous segment's end and this one's start meet at the same point.
          joins.add((short) (base - 2));
          joins.add((short) (base - 1));
          joins.add((short) base);
        }
      }
      return;
    }
    int count = line.getPointCount();
    for (int i = 0; i < count; i++) {
      // The direction at a point runs from the point before it to the point after it.
      line.getPoint(Math.max(0, i - 1), start);
      line.getPoint(Math.min(count - 1, i + 1), end);
      float dx = end.getX() - start.getX();
      float dy = end.getY() - start.getY();
      float length = (float) Math.sqrt(dx * dx + dy * dy);
      float nx = length == 0 ? 0 : -dy / length * halfWidth;
      float ny = length == 0 ? 0 : dx / length * halfWidth * yScale;
      line.getPoint(i, start);
      int base = vertices.size();
      addVertex(vertices, start, origin, scale, nx, ny);
      addVertex(vertices, start, origin, scale, -nx, -ny);
      if (i > 0) {
        indices.addQuad(base - 2, base - 1, base, base + 1);
      }
    }
  }

  /**
   * Appends the texture coordinates of a line that {@link #addLine} built from pointCount points,
   * with the same joined flag. u runs across the line from 0 on its left to 1 on its right; v is
   * the middle of the color's row of a 256-row texture: colorIndices[i] at point i when given,
   * else colorIndex.
   */
  public void addTexCoords(int pointCount, boolean joined, int colorIndex, int[] colorIndices,
      TexCoordWriter texCoords) {
    for (int i = 0; i < pointCount; i++) {
      int v = rowCenter(colorIndices != null ? colorIndices[i] : colorIndex);
      if (joined) {
        texCoords.add(0, v);
        texCoords.add(0x10000, v);
      } else if (i + 1 < pointCount) {
        // A separate quad takes its start's color at both ends.
        texCoords.add(0, v);
        texCoords.add(0x10000, v);
        texCoords.add(0, v);
        texCoords.add(0x10000, v);
      }
    }
  }

  /** The middle of texture row index of 256, in 16.16; row 3 gives 896. */
  private static int rowCenter(int index) {
    return (index * 0x10000 + 0x8000) / 256;
  }

  /**
   * Appends a road of a tile: a quad per segment, as {@link #vertexCount} and {@link #indexCount}
   * count, relative to origin in units of a tile of the given level, each vertex with the flag. u
   * runs across the road from 0 to 1 and v along it, once per width. A bridge is raised and a
   * tunnel sunk by half the width, so crossing roads keep their order in depth.
   */
  public void addFeature(Polyline line, float width, GeoPoint origin, int level,
      IntVertexBuffer vertices, TexCoordBuffer texCoords, IndexBuffer indices, boolean bridge,
      boolean tunnel, byte flag) {
    float halfWidth = Math.abs(width) / 2;
    int dz = bridge ? Math.round(halfWidth) : tunnel ? -Math.round(halfWidth) : 0;
    float along = 0;
    int segments = segmentCount(line);
    for (int i = 0; i < segments; i++) {
      line.getPoint(i, start);
      line.getPoint(i + 1, end);
      float dx = end.getX() - start.getX();
      float dy = end.getY() - start.getY();
      float length = (float) Math.sqrt(dx * dx + dy * dy);
      int nx = length == 0 ? 0 : Math.round(-dy / length * halfWidth);
      int ny = length == 0 ? 0 : Math.round(dx / length * halfWidth);
      int base = vertices.size();
      addTileVertex(vertices, start, origin, level, nx, ny, dz, flag);
      addTileVertex(vertices, start, origin, level, -nx, -ny, dz, flag);
      addTileVertex(vertices, end, origin, level, nx, ny, dz, flag);
      addTileVertex(vertices, end, origin, level, -nx, -ny, dz, flag);
      indices.addQuad(base, base + 1, base + 2, base + 3);
      float v0 = width == 0 ? 0 : along / width;
      along += length;
      float v1 = width == 0 ? 0 : along / width;
      texCoords.add(0f, v0);
      texCoords.add(1f, v0);
      texCoords.add(0f, v1);
      texCoords.add(1f, v1);
    }
  }

  private void addTileVertex(IntVertexBuffer vertices, GeoPoint point, GeoPoint origin,
      int level, int offsetX, int offsetY, int offsetZ, byte flag) {
    GeoPoint.offsetInto(point, origin, vertex);
    vertex.set(vertex.getX() + offsetX, vertex.getY() + offsetY, vertex.getZ() + offsetZ);
    vertices.addTransformedVertexWithFlag(vertex, level, flag);
  }

  /**
   * Appends the quad of segment i of the line, halfWidthX and halfWidthY to each side, as two
   * triangles; returns the segment's length.
   */
  private float addSegment(Polyline line, int i, float halfWidthX, float halfWidthY,
      GeoPoint origin, int scale, VertexWriter vertices, IndexWriter indices) {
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
    indices.addQuad(base, base + 1, base + 2, base + 3);
    return length;
  }

  private static void addVertex(VertexWriter vertices, GeoPoint point,
      GeoPoint origin, int scale, float offsetX, float offsetY) {
    vertices.addVertex((point.getX() - origin.getX() + offsetX) / scale,
        (point.getY() - origin.getY() + offsetY) / scale,
        (float) (point.getZ() - origin.getZ()) / scale);
  }
}
