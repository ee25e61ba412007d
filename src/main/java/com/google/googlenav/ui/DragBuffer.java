package com.google.googlenav.ui;

import android.graphics.Point;

import com.google.googlenav.AppConfig;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.util.MemoryUsage;
import com.google.googlenav.common.util.MemoryUsageProvider;

import gesture.ScaleEvent;
import graphics.DrawingCanvas;
import graphics.Glyph;
import graphics.GlyphFactory;
import input.DialogResult;
import geo.LayerServices;
import geo.MapListener;

/**
 * Handles map dragging using an offscreen buffer.
 */
public class DragBuffer implements MapListener, MemoryUsageProvider {

  /** The fudge factor used to ignore small movements. */
  private static final int SLOP = Config.getInstance().dipToPixels(3);

  /** The offset from a pure bottom-right origin to draw with. */
  protected final Point offset;

  /** The buffered drag image, drawn in the middle of the canvas rectangle. */
  protected Glyph buffer;

  private DrawingCanvas bufferCanvas;
  private ClipState bufferClip;

  private int bufferX;
  private int bufferY;

  private DragCallback listener;

  /** The view where changes are propagated to. */
  protected final LayerServices host;

  /** The coordinate where dragging started. */
  private Point dragStart;

  /**
   * True while a drag is in progress.
   */
  protected boolean dragging;

  /**
   * Constructs the drag handler for the given host.
   */
  public DragBuffer(LayerServices host) {
    this.offset = new Point();
    this.dragStart = new Point();
    this.dragging = false;
    this.host = host;
  }

  public void setListener(DragCallback listener) {
    this.listener = listener;
  }

  protected final void notifyDragStart() {
    if (listener != null) {
      listener.onDragStart();
    }
  }

  protected final void notifyDragEnd() {
    if (listener != null) {
      listener.onDragEnd();
    }
  }

  /**
   * Retrieves the image buffer for the given area, creating it if needed.
   */
  public ClipState getBuffer(int width, int height) {
    ensureBuffer(width, height);
    return bufferClip;
  }

  /**
   * Reconstructs the buffer capable of holding the given rectangular area.
   */
  protected void ensureBuffer(int width, int height) {
    if (buffer == null) {
      // Records the view size asked for, not the buffer size, so onViewportChanged compares
      // against the view.
      bufferX = width;
      bufferY = height;

      // While dragging is enabled the buffer is twice the view size in each direction.
      width = toBufferSize(width);
      height = toBufferSize(height);

      GlyphFactory glyphFactory = Config.getInstance().getGlyphFactory();

      try {
        // On out of memory, caches are released and creation is tried once more; a second failure
        // propagates.
        buffer = glyphFactory.createGlyph(width, height, false);
      } catch (OutOfMemoryError e) {
        PreferenceReader.clearCache();
        buffer = glyphFactory.createGlyph(width, height, false);
      }
      bufferCanvas = buffer.getCanvas();
      // A separate instance, so later obtainShared calls cannot change the buffer's clip.
      bufferClip = ClipState.create(bufferCanvas, width, height);
    }
  }

  /**
   * Paints a light background into the buffer.
   * @param bufferState where to paint
   */
  public void paintBackground(ClipState bufferState) {
    DrawingCanvas canvas = bufferState.getClipCanvas();
    int width = bufferState.getBoundRight();
    int height = bufferState.getBoundBottom();
    canvas.setColor(0xffded7d6);
    canvas.fillRect(0, 0, width, height);
  }

  /**
   * Draws the buffer centered in the given area, shifted by the drag offset.
   */
  public void drawBuffer(ClipState bufferState) {
    DrawingCanvas canvas = bufferState.getClipCanvas();
    int boundRight = bufferState.getBoundRight();
    int boundBottom = bufferState.getBoundBottom();
    // Centers the buffer, then adds the drag offset. Example: a view 480 wide with a 960 buffer
    // gives x = -240 + offset.x.
    int x = (boundRight - buffer.getWidth()) / 2 + offset.x;
    int y = (boundBottom - buffer.getHeight()) / 2 + offset.y;
    canvas.drawGlyph(buffer, x, y);
  }

  /**
   * Clears the cached image when the view changes dimensions.
   */
  public void onViewportChanged(int width, int height) {
    if (buffer != null) {
      if (width != bufferX || height != bufferY) {
        // Recycled before being dropped. It is kept when the size is unchanged.
        buffer.recycle();
        buffer = null;
        bufferCanvas = null;
        bufferClip = null;
      }
    }
  }

  public boolean isBufferEmpty() {
    return buffer == null;
  }

  /**
   * Handles the coordinates from a pointer event.
   */
  public void onTouch(DialogResult state, boolean hasMoved) {
    if (state.isDown()) {
      notifyDragStart();
      // Stays the map listener while dragging; clearDrag removes it.
      host.setMapListener(this);
      dragStart.set(state.getX(), state.getY());
      dragging = true;
    } else if (state.isMove() && dragging) {
      int dx = state.getX() - dragStart.x;
      int dy = state.getY() - dragStart.y;
      // Hold off if the delta is within SLOP-sized increments of the last drag.
      if (!isWithinSlop(dx - offset.x, dy - offset.y)) {
        offset.set(dx, dy);
      }
    } else if (state.isUp() && dragging) {
      // Scrolls by the negated offset, and the drag has ended before listeners are told.
      clearDrag(-offset.x, -offset.y, true);
      notifyDragEnd();
    }
  }

  /**
   * Tells if the given values are within the SLOP icrement
   */
  public static boolean isWithinSlop(int dx, int dy) {
    // The bounds are inclusive; SLOP is 3 scaled through Config.
    return dx >= -SLOP && dx <= SLOP && dy >= -SLOP && dy <= SLOP;
  }

  public final void clearDrag(int dx, int dy, boolean recenter) {
    dragging = false;
    // Order: unregister, scroll, then reapply the map request only if recenter is set and there
    // was movement. Offset and start point are cleared last.
    host.setMapListener((MapListener) null);
    host.scrollBy(dx, dy);
    if (recenter && (dx != 0 || dy != 0)) {
      host.setRequest(host.getRequest());
    }
    offset.set(0, 0);
    dragStart.set(0, 0);
  }

  /**
   * Accepts all input.
   */
  public boolean acceptsInput(ScaleEvent state) {
    return true;
  }

  /**
   * DragBuffer never flings.
   */
  public boolean isFlinging() {
    return false;
  }

  /**
   * Returns true if a drag is in progress.
   */
  public boolean isDragging() {
    return dragging;
  }

  public void stopDragging() {
    // Clears only the flag; offset, start point and map listener stay as they are.
    dragging = false;
  }

  /**
   * Returns the buffer size for the given length: twice the length while
   * dragging is enabled, the length itself otherwise.
   */
  public static int toBufferSize(int length) {
    // While the app is busy the buffer matches the view size.
    return isDragEnabled() ? (length * 2) / 1 : length;
  }

  /** The buffer holds the map at the map's own scale. */
  @Override
  public int zoomScale(int scale) {
    return scale;
  }

  @Override
  public void offsetPoint(Point point) {
    // Shifts the given point in place by the current drag offset.
    point.x += offset.x;
    point.y += offset.y;
  }

  // DragBuffer doesn't support any zoom
  public boolean supportsZoom() {
    return false;
  }

  // DragBuffer doesn't support any rotation
  public boolean supportsRotate() {
    return false;
  }

  /**
   * @return the offsetX
   */
  public int getOffsetX() {
    return offset.x;
  }

  /**
   * @return the offsetY
   */
  public int getOffsetY() {
    return offset.y;
  }

  /**
   * Indicates whether drag is enabled, which it is unless the app is busy.
   */
  public static boolean isDragEnabled() {
    return !AppConfig.get().isBusy();
  }

  @Override
  public MemoryUsage getMemoryUsage() {
    return new MemoryUsage("DragBuffer", buffer == null ? 0 : buffer.getMemorySize());
  }
}
