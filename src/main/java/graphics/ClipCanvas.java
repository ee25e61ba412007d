package graphics;

import android.graphics.Canvas;

/**
 * Draws on another canvas moved to an offset and clipped to a width and height there, so
 * drawing at 0, 0 lands on the offset and nothing reaches past the clip area.
 */
public class ClipCanvas extends CanvasWrapper {
  private int offsetX;
  private int offsetY;
  private int width;
  private int height;

  public ClipCanvas(DrawingCanvas target, int offsetX, int offsetY, int width, int height) {
    super(null);
    setClip(target, offsetX, offsetY, width, height);
  }

  /**
   * Moves this clip onto target, which must draw on an Android canvas.
   */
  public void setClip(DrawingCanvas target, int offsetX, int offsetY, int width, int height) {
    setCanvas(((CanvasWrapper) target).getCanvas());
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.width = width;
    this.height = height;
  }

  /** Moves and clips the canvas for one drawing call; end restores it. */
  /** Whether the rectangle at x, y of the given size overlaps the clip, in screen pixels. */
  boolean overlaps(int x, int y, int width, int height) {
    return x < offsetX + this.width && x + width > offsetX
        && y < offsetY + this.height && y + height > offsetY;
  }

  private int begin() {
    Canvas canvas = getCanvas();
    int saved = canvas.save();
    canvas.translate(offsetX, offsetY);
    canvas.clipRect(0, 0, width, height);
    return saved;
  }

  private void end(int saved) {
    getCanvas().restoreToCount(saved);
  }

  @Override
  public void fillRect(int x, int y, int width, int height) {
    int saved = begin();
    super.fillRect(x, y, width, height);
    end(saved);
  }

  @Override
  public void drawRect(int x, int y, int width, int height) {
    int saved = begin();
    super.drawRect(x, y, width, height);
    end(saved);
  }

  @Override
  public void drawString(String text, int x, int y) {
    int saved = begin();
    super.drawString(text, x, y);
    end(saved);
  }

  @Override
  public void drawGlyph(Glyph glyph, int x, int y) {
    int saved = begin();
    super.drawGlyph(glyph, x, y);
    end(saved);
  }
}
