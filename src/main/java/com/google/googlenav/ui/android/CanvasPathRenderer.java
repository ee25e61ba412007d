/*
 * Draws overlay shapes (lines, multi-ring polygons and ovals) onto a tile or screen canvas using
 * Android paths and paints. A caller first calls setTarget. If the canvas it passes is null, the
 * first draw call creates an RGB_565 bitmap the size of the tile, paints the tile into it and
 * draws there, and getBitmap then returns that bitmap. Lines are built up across beginLine,
 * addLine and endLine in one shared Path. Polygons and ovals share fillPaint, so its stroke width
 * carries over from one call to the next.
 */
package com.google.googlenav.ui.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import image.BitmapSource;

import com.google.googlenav.ui.OverlayCanvas;
import com.google.googlenav.ui.OverlayRenderer;

class CanvasPathRenderer implements OverlayCanvas {
  final TileRenderer owner;
  private Canvas canvas;
  private Bitmap bitmap;
  private BitmapSource tile;
  private final Path path;
  private final Paint strokePaint;
  private final Paint thinStrokePaint;
  private final Paint fillPaint;

  public CanvasPathRenderer(TileRenderer owner) {
    this.owner = owner;

    this.canvas = null;
    this.bitmap = null;
    this.tile = null;

    this.path = new Path();
    this.strokePaint = new Paint();
    this.thinStrokePaint = new Paint();
    this.fillPaint = new Paint();

    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.STROKE);

    thinStrokePaint.setAntiAlias(true);
    thinStrokePaint.setStrokeWidth(2);

    fillPaint.setAntiAlias(true);
  }

  public void setTarget(Canvas canvas, Bitmap bmp, BitmapSource tile) {
    this.canvas = canvas;
    this.bitmap = bmp;
    this.tile = tile;
  }

  /**
   * Needs tile to be non-null whenever canvas is null; the buffer it creates stays in use until
   * the next setTarget.
   */
  private void ensureBuffer() {
    if (canvas == null) {
      bitmap = Bitmap.createBitmap(
          tile.getWidth(), tile.getHeight(), Bitmap.Config.RGB_565);
      canvas = TileRenderer.createCanvasFor(bitmap, tile);
    }
  }

  /**
   * Splits ARGB: 0x80FF0000 sets the RGB to 0xFF0000 and the alpha to 0x80 (128).
   */
  private void applyColor(int color, Paint paint) {
    paint.setColor(0xFFFFFF & color);
    paint.setAlpha((color >> 24) & 0xff);
  }

  @Override
  public void beginLine(int color, int width, int dashed) {
    ensureBuffer();

    path.reset();

    strokePaint.setStrokeWidth(width);
    // Only the value 1 turns on the shared dash pattern; any other value draws solid and clears a
    // dash left over from an earlier line.
    if (dashed == 1) {
      strokePaint.setPathEffect(TileRenderer.dashEffect);
    } else {
      strokePaint.setPathEffect(null);
    }
    applyColor(color, strokePaint);
  }

  @Override
  public void endLine() {
    flushPath();
  }

  @Override
  public void addLine(int[] vertex, int[] previous, boolean start) {
    // A new run first draws whatever path is pending and then starts at previous; each vertex,
    // with x at index 0 and y at index 1, extends the run.
    if (start) {
      flushPath();
      path.moveTo(previous[0], previous[1]);
    }
    path.lineTo(vertex[0], vertex[1]);
  }

  private void flushPath() {
    ensureBuffer();

    canvas.drawPath(path, strokePaint);
    path.reset();
  }

  @Override
  public void drawMultiPolygon(
      long[][] rings, int strokeColor, int strokeWidth, int fillColor) {
    ensureBuffer();

    Path p = new Path();
    for (int x = 0, len = rings.length; x < len; ++x) {
      // Each ring opens at its first packed point and is closed back to it; the even-odd fill
      // makes inner rings into holes.
      p.moveTo(OverlayRenderer.unpackX(rings[x][0]),
          OverlayRenderer.unpackY(rings[x][0]));
      for (int y = 1, lenY = rings[x].length; y < lenY; ++y) {
        p.lineTo(OverlayRenderer.unpackX(rings[x][y]),
            OverlayRenderer.unpackY(rings[x][y]));
      }
      p.close();
    }

    // Draw filled polygon if it exists.
    p.setFillType(Path.FillType.EVEN_ODD);
    // A fillColor of -1 strokes the outline instead of filling it, using the opaque white those
    // bits give and fillPaint's leftover stroke width.
    if (fillColor == -1) {
      fillPaint.setStyle(Paint.Style.STROKE);
    } else {
      fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
    applyColor(fillColor, fillPaint);
    canvas.drawPath(p, fillPaint);

    if (strokeColor != -1) {
      p.setFillType(Path.FillType.WINDING);
      fillPaint.setStrokeWidth(strokeWidth);
      fillPaint.setStyle(Paint.Style.STROKE);
      applyColor(strokeColor, fillPaint);
      canvas.drawPath(p, fillPaint);
    }
  }

  @Override
  public void drawOval(int centerX, int centerY, int radiusX, int radiusY,
      int strokeWidth, int strokeColor, int fillColor) {
    ensureBuffer();

    // radiusX and radiusY act as full widths: a center of 10 with radiusX 6 spans 7 to 13, and
    // integer halving makes odd values one pixel narrower.
    RectF area = new RectF(
        centerX - radiusX / 2, centerY - radiusY / 2,
        centerX + radiusX / 2, centerY + radiusY / 2);

    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);

    applyColor(fillColor, fillPaint);
    canvas.drawOval(area, fillPaint);

    fillPaint.setStrokeWidth(strokeWidth);
    fillPaint.setStyle(Paint.Style.STROKE);

    applyColor(strokeColor, fillPaint);
    canvas.drawOval(area, fillPaint);
  }

  public Bitmap getBitmap() {
    return bitmap;
  }
}
