package com.google.googlenav.ui.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import image.BitmapSource;
import graphics.Glyph;

import com.google.googlenav.ui.AbstractLayerController;

import geo.DrawState;
import geo.TileCacheEntry;
import geo.TileRequest;
import geo.ViewUpdate;
import geo.ZoomLevel;

/**
 * Uses the DrawState to create a bitmap.
 *
 */
public class TileRenderer extends AbstractLayerController {
  /**
   * The dash effect that is used to draw dashed lines
   */
  final static PathEffect dashEffect = new DashPathEffect(
      new float[] { 5.f, 2.f }, 0.f);

  /**
   * Shared by all instances and used only to copy tile content into a buffer.
   */
  private static final Paint paint = new Paint();
  private final CanvasPathRenderer drawer;
  private final DrawState drawState;

  public TileRenderer() {
    drawer = new CanvasPathRenderer(this);

    drawState = new DrawState();
  }

  @Override
  public boolean canApply() {
    return true;
  }

  /** Each tile is drawn again as soon as its key changes; nothing paces the renderer. */
  @Override
  protected boolean isUpdateDue() {
    return true;
  }

  @Override
  protected Glyph createGlyph(ViewUpdate vu, TileCacheEntry tile) {
    // The icon must be a BitmapSource. The finally block releases it on every path; the result
    // wraps the drawer's bitmap, not the icon.
    Glyph icon = vu.getImage();
    try {
      BitmapSource bmp = (BitmapSource) icon;

      Bitmap bufferBmp = null;
      Canvas c = null;

      // With no tile data, no buffer is made here. The drawer then allocates one only if an item
      // draws, and otherwise nothing is returned.
      if (tile != null && !tile.isEmpty()) {
        // Currently, buffer graphics share the same width and height as the tile

        bufferBmp = Bitmap.createBitmap(
            bmp.getWidth(), bmp.getHeight(), Bitmap.Config.RGB_565);
        // RGB_565 has no alpha channel, so the buffer is opaque.
        c = createCanvasFor(bufferBmp, bmp);

        drawState.setCanvas(c);
        state.draw(tile, drawState);
      }
      drawer.setTarget(c, bufferBmp, bmp);

      {
        if (items != null) {
          TileRequest tr = vu.getTile();
          // Items draw into a 256 by 256 tile at the request's x, y and zoom.
          items.drawOverlays(drawer, tr.getX() * 256, tr.getY() * 256, 256, 256, tr.getZoom());
        }
      }

      if (drawer.getBitmap() == null) {
        return null;
      } else {
        return new BitmapSource(drawer.getBitmap());
      }
    } finally {
      icon.recycle();
    }
  }

  /**
   * Draws the items of the providers, such as a route's line, over the map on the canvas, whose
   * top left corner shows the world pixel x, y at the zoom.
   */
  public void drawItems(Canvas canvas, int x, int y, ZoomLevel zoom) {
    rebuild();
    if (items != null) {
      drawer.setTarget(canvas, null, null);
      items.drawOverlays(drawer, x, y, canvas.getWidth(), canvas.getHeight(), zoom);
    }
  }

  /**
   * Copies the tile content to the buffer's origin so that later drawing lands on top of it.
   */
  static Canvas createCanvasFor(Bitmap buffer, BitmapSource tileContent) {
    Canvas canvas = new Canvas(buffer);
    Bitmap bmp = tileContent.getBitmap();
    canvas.drawBitmap(bmp, 0, 0, paint);
    return canvas;
  }
}
