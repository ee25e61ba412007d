package graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A DrawingCanvas that draws on an Android canvas, which may be swapped between draws.
 */
public class CanvasWrapper implements DrawingCanvas {
  private Canvas canvas;
  private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private FontPaint textPaint;

  public CanvasWrapper(Canvas canvas) {
    this.canvas = canvas;
  }

  public Canvas getCanvas() {
    return canvas;
  }

  public void setCanvas(Canvas canvas) {
    this.canvas = canvas;
  }

  @Override
  public void setColor(int argb) {
    shapePaint.setColor(argb);
  }

  @Override
  public void setPaint(FontPaint paint) {
    textPaint = paint;
  }

  @Override
  public void fillRect(int x, int y, int width, int height) {
    shapePaint.setStyle(Paint.Style.FILL);
    canvas.drawRect(x, y, x + width, y + height, shapePaint);
  }

  @Override
  public void drawRect(int x, int y, int width, int height) {
    shapePaint.setStyle(Paint.Style.STROKE);
    canvas.drawRect(x, y, x + width, y + height, shapePaint);
  }

  /** Uses the paint last set, or the shape color when none was set. */
  @Override
  public void drawString(String text, int x, int y) {
    canvas.drawText(text, x, y, textPaint != null ? textPaint : shapePaint);
  }

  /** Draws glyphs held in bitmaps; other glyphs have nothing to draw here. */
  @Override
  public void drawGlyph(Glyph glyph, int x, int y) {
    if (glyph instanceof image.BitmapSource) {
      canvas.drawBitmap(((image.BitmapSource) glyph).getBitmap(), x, y, null);
    }
  }
}
