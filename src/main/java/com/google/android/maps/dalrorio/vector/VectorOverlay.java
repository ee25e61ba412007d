package com.google.android.maps.dalrorio.vector;

import java.util.Collection;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import mapmodel.GeoPoint;

/**
 * Base overlay.
 */
public abstract class VectorOverlay implements GlLayer {
  /**
   * Draw the overlay.
   */
  @Override
  public abstract void draw(GlRenderState state, MapCamera camera,
      RenderContext context);

  /** The default style option. */
  protected StyleOption getDefaultStyle() {
    return StyleOption.DEFAULT;
  }
  
  /** Helper method for creating a style with the given option. */
  protected OverlayStyle createStyle(StyleOption style) {
    return new OverlayStyle(this, style);
  }
    
  /** Helper method for creating a style. */
  protected OverlayStyle createStyle(StyleOption style, RenderPass... items) {
    return new OverlayStyle(this, style, items);
  }

  /**
   * Returns a compound style for the given overlay and style.
   */
  protected OverlayStyle createStyle(StyleOption style,
      Collection layerRange, Collection selectableRange) {
    return new OverlayStyle(
        this, style, layerRange, selectableRange);
  }
  
  /**
   * Populates the given list with the default style if none have been set.
   *
   * @return {@code true} if the given list of styles has been changed.
   */
  public boolean addDefaultStyle(List items) {
    if (!items.isEmpty()) {
      return false;
    }

    items.add(createStyle(getDefaultStyle()));
    return true;
  }
    
  public abstract int getLayerOrder();

  public IndexedItem getOverlayInfo() {
    // Null by default, so callers must handle a missing info item.
    return null;
  }

  @Override
  public void release(GlRenderState state) {
  }

  @Override
  public void init(GlRenderState state) {
    // init always calls release first. Overrides of release must therefore cope with being called
    // before anything was set up.
    release(state);
  }

  /** Called on the GL thread once the overlay is drawn with the given state. */
  public void onAttach(GlRenderState state, RefreshListener listener) {
    // default implementation does nothing
  }

  /** Called on the GL thread when the overlay is no longer drawn with the given state. */
  public void onDetach(GlRenderState state) {
    // default implementation does nothing
  }

  /** Called before each frame's draw; tiled overlays load the tiles the camera shows. */
  public boolean prepareTiles(MapCamera camera, GlRenderState state) {
    return true;
  }

  public void setForceRefresh(boolean forceRefresh) {
    // default implementation does nothing
  }

  /** Drops the tiles the overlay holds, to free memory. */
  public void clearTiles() {
    // default implementation does nothing
  }

  public void setStencilFlags(int flags) {
    // default implementation does nothing
  }

  public boolean onViewChanged(MapCamera camera, GlRenderState glState) {
    // The default reports true for every view change.
    return true;
  }

  public void onStateChanged(GlRenderState state, RenderOptions options) {
    // default implementation does nothing
  }
  
  public void onContextChanged(GlRenderState state) {
    // default implementation does nothing
  }

  public void setVisible(boolean visible) {
    // default implementation does nothing
  }

  public void setFocused(boolean focused) {
    // default implementation does nothing
  }

  public void reset() {
    // default implementation does nothing
  }

  public void drawForeground(GlRenderState state) {
    // default implementation does nothing
  }

  /** Whether the overlay asks for another frame. */
  public boolean needsRedraw() {
    return false;
  }

  /** Told when the map starts and stops moving. */
  public void setMapMoving(boolean mapMoving) {
  }
  
  
  // Begin touch methods.
  
  public boolean onDown(
      float screenX, float screenY, GeoPoint modelPoint, MapCamera camera) {
    // Touch handlers return false by default, meaning the event was not handled.
    return false;
  }
  
  public boolean onMove(
      float screenX, float screenY, GeoPoint modelPoint, MapCamera camera) {
    return false;
  }
  
  public boolean onUp(
      float screenX, float screenY, GeoPoint modelPoint, MapCamera camera) {
    return false;
  }
  
  public boolean consumesTouch() {
    return false;
  }
  
  public boolean onLongPress(
      float screenX, float screenY, GeoPoint modelPoint, MapCamera camera) {
    return false;
  }

  public boolean onDoubleTap(
      float screenX, float screenY, GeoPoint modelPoint, MapCamera camera) {
    return false;
  }
  
  public boolean onFling(
      float screenX, float screenY, GeoPoint modelPoint, MapCamera camera) {
    return false;
  }
  
  public boolean onScroll(float screenX, float screenY, MapCamera camera) {
    return false;
  }
  
  public void onTouchCancel() {
  }

  public boolean onTouchDown(float screenX, float screenY, MapCamera camera) {
    return false;
  }

  public boolean onTap(
      float screenX, float screenY, GeoPoint modelPoint, MapCamera camera) {
    return false;
  }

  /** A tap that did not turn into a double tap. */
  public boolean onTapConfirmed(
      float screenX, float screenY, GeoPoint modelPoint, MapCamera camera) {
    return false;
  }

  /** Called when the overlay stops being the pressed one. */
  public void releaseActive() {
  }

  public boolean isSelectable() {
    return false;
  }

  public boolean hitTest(float screenX, float screenY, MapCamera camera) {
    return false;
  }

  /** Clusterable overlays get taps together, through the map's feature clusterer. */
  public boolean isClusterable() {
    return false;
  }
  
  public boolean isInteractive() {
    return false;
  }
  
  
  // End touch methods.
    
  /**
   * Sets a listener so the overlay can notify when it has been modified.
   */
  public void setListener(OverlayListener listener) {
    this.listener = listener;
  }
  
  public void setLevel(int level) {
    // default impl does nothing
  }
    
  protected void notifyListener() {
    // The listener is optional; while unset, changes are not reported.
    if (listener != null) {
      listener.onOverlayChanged(this);
    }
  }

  protected static void setColor(GL10 gl, int c) {
    // ARGB to 16.16 fixed point: each byte lands in bits 8-15, so 0x80 becomes 0x8000, which is
    // 0.5. Alpha is the top byte, then red.
    int r = ((c >> 8) & 0xff00);
    int b = ((c << 8) & 0xff00);
    int g = (c & 0xff00);
    int a = ((c >> 16) & 0xff00);
    gl.glColor4x(r, g, b, a);
  }

  private OverlayListener listener;
}
