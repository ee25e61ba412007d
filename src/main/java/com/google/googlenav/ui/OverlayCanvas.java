package com.google.googlenav.ui;

/**
 * Where {@link OverlayRenderer} draws the items of one tile, in pixels relative to the tile.
 */
public interface OverlayCanvas {

  /** Starts a line; the segments added until {@link #endLine} belong to it. */
  void beginLine(int color, int width, int dashed);

  void endLine();

  /** Adds the segment from previous to vertex; start begins a new run at previous. */
  void addLine(int[] vertex, int[] previous, boolean start);

  /** Draws the rings of packed points as one shape, the first its outline. */
  void drawMultiPolygon(long[][] rings, int strokeColor, int strokeWidth, int fillColor);

  void drawOval(int centerX, int centerY, int radiusX, int radiusY,
      int strokeWidth, int strokeColor, int fillColor);
}
