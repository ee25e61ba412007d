package com.google.android.maps.dalrorio.vector;

import android.content.Context;

import geo.LocationFix;
import geometry.Bounds;
import mapmodel.GeoPoint;
import model.LabelState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The my-location marker: a dot, or a chevron turned to the heading, in the circle of the fix's
 * accuracy. It is fed either a location state or a navigation fix, and draws in the first of its
 * styles that matches what it shows.
 */
public class LabelOverlay extends VectorOverlay implements MapAnimation {
  private static final int CIRCLE_SEGMENTS = 32;

  private final Context context;
  /** Whether taps on the marker are the overlay's alone. */
  private final boolean exclusive;
  private volatile boolean enabled;
  private LocationMarkerStyle[] styles = new LocationMarkerStyle[0];
  private BitmapLoader[][] textures = new BitmapLoader[0][];
  private final List<BitmapLoader> oldTextures = new ArrayList<>();
  private float markerSize;
  private int dotAlphaPercent = 100;
  private int chevronAlphaPercent = 100;
  private int maxDistance = Integer.MAX_VALUE;
  private float fullSizeZoom;
  private float smallSizeZoom;
  private float smallScale = 1f;
  private int flags;
  private int zOrder;
  private final LabelState state = new LabelState();
  private LocationFix fix;
  private int projectionState;
  private boolean selected;
  private final FloatBuffer circle = ByteBuffer.allocateDirect((CIRCLE_SEGMENTS + 2) * 2 * 4)
      .order(ByteOrder.nativeOrder()).asFloatBuffer();

  public LabelOverlay(Context context, boolean exclusive) {
    this.context = context;
    this.exclusive = exclusive;
    circle.put(0).put(0);
    for (int i = 0; i <= CIRCLE_SEGMENTS; i++) {
      double angle = 2 * Math.PI * i / CIRCLE_SEGMENTS;
      circle.put((float) Math.cos(angle)).put((float) Math.sin(angle));
    }
    circle.position(0);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** The styles, tried in order; the textures of the old ones are dropped on the next draw. */
  public synchronized void setStyles(LocationMarkerStyle... styles) {
    for (BitmapLoader[] icons : textures) {
      if (icons != null) {
        for (BitmapLoader texture : icons) {
          oldTextures.add(texture);
        }
      }
    }
    this.styles = styles;
    this.textures = new BitmapLoader[styles.length][];
  }

  /**
   * @param markerSize the marker's size in pixels
   * @param dotAlphaPercent the opacity of the dot, in percent
   * @param chevronAlphaPercent the opacity of the chevron, in percent
   */
  public void setDimensions(float markerSize, int dotAlphaPercent, int chevronAlphaPercent) {
    this.markerSize = markerSize;
    this.dotAlphaPercent = dotAlphaPercent;
    this.chevronAlphaPercent = chevronAlphaPercent;
  }

  /** The largest accuracy circle drawn, in meters. */
  public void setMaxDistance(int maxDistance) {
    this.maxDistance = maxDistance;
  }

  /**
   * The marker is full size from fullSizeZoom up, smallScale of it at smallSizeZoom and below, and
   * in between it scales linearly.
   */
  public void setZoomThresholds(float fullSizeZoom, float smallSizeZoom, float smallScale) {
    this.fullSizeZoom = fullSizeZoom;
    this.smallSizeZoom = smallSizeZoom;
    this.smallScale = smallScale;
  }

  /** The flags of the render passes the marker draws in; 0 for the top pass alone. */
  public void setFlags(int flags) {
    this.flags = flags;
  }

  public void setZOrder(int zOrder) {
    this.zOrder = zOrder;
  }

  @Override
  public int getLayerOrder() {
    return zOrder;
  }

  /** Shows a copy of the state. */
  public synchronized void setLabelState(LabelState newState) {
    state.setCenter(newState.getCenter());
    state.setHasBearing(newState.hasBearing());
    state.setBearing(newState.getBearing());
    state.setAccuracy(newState.getAccuracy());
    state.setFixTime(newState.getFixTime());
    state.setStale(newState.isStale());
    state.setShowLabels(newState.isShowLabels());
    fix = null;
  }

  /** Shows the navigation fix, which the caller keeps changing in place. */
  public synchronized void setLocationFix(LocationFix fix) {
    this.fix = fix;
  }

  public synchronized LocationFix getLocationFix() {
    return fix;
  }

  /** How the navigation fix is projected onto the route; 0 when it is not. */
  public synchronized void setProjectionState(int projectionState) {
    this.projectionState = projectionState;
  }

  /** Hides the marker until a new location is given. */
  public synchronized void clear() {
    state.setCenter(null);
    fix = null;
  }

  /** The heading the marker shows. */
  public synchronized float getCenterX() {
    return fix != null ? fix.getBearing() : state.getBearing();
  }

  private synchronized int styleIndex() {
    boolean hasBearing = fix != null || state.hasBearing();
    for (int i = 0; i < styles.length; i++) {
      if (styles[i].matches(hasBearing, fix == null && state.isStale(),
          fix == null && state.isShowLabels(), projectionState != 0)) {
        return i;
      }
    }
    return styles.length > 0 ? 0 : -1;
  }

  @Override
  public synchronized void release(GlRenderState renderState) {
    for (BitmapLoader[] icons : textures) {
      if (icons != null) {
        for (BitmapLoader texture : icons) {
          texture.release();
        }
      }
    }
    textures = new BitmapLoader[styles.length][];
    releaseOldTextures();
  }

  private void releaseOldTextures() {
    for (BitmapLoader texture : oldTextures) {
      texture.release();
    }
    oldTextures.clear();
  }

  @Override
  public void draw(GlRenderState renderState, MapCamera camera, RenderContext context) {
    if (!enabled || (context.getDepth() > 0 && (flags & (1 << context.getDepth())) == 0)) {
      return;
    }
    GeoPoint center;
    float bearing;
    int accuracy;
    int index;
    BitmapLoader[] icons;
    LocationMarkerStyle style;
    synchronized (this) {
      releaseOldTextures();
      center = fix != null ? (fix.isValid() ? fix.getPosition() : null) : state.getCenter();
      index = styleIndex();
      if (center == null || index < 0) {
        return;
      }
      style = styles[index];
      bearing = getCenterX();
      accuracy = fix != null ? 0 : Math.min(state.getAccuracy(), maxDistance);
      icons = textures[index];
      if (icons == null) {
        icons = new BitmapLoader[styles[index].icons.length];
        for (int i = 0; i < icons.length; i++) {
          icons[i] = new BitmapLoader(renderState);
          icons[i].loadResource(this.context.getResources(), styles[index].icons[i]);
        }
        textures[index] = icons;
      }
    }
    GL10 gl = renderState.getGl();
    float unitsPerPixel = camera.getUnitsPerPixel(center, true);

    if (accuracy > 0 && (style.fillColor != 0 || style.edgeColor != 0)) {
      float radius = (float) (accuracy * GeoPoint.unitsPerMeter(center.getLatitude()));
      renderState.disableTexture();
      gl.glPushMatrix();
      GlTransforms.apply(renderState, camera, center, radius);
      gl.glVertexPointer(2, GL10.GL_FLOAT, 0, circle);
      if (style.fillColor != 0) {
        setColor(gl, style.fillColor);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, CIRCLE_SEGMENTS + 2);
      }
      if (style.edgeColor != 0) {
        setColor(gl, style.edgeColor);
        gl.glDrawArrays(GL10.GL_LINE_STRIP, 1, CIRCLE_SEGMENTS + 1);
      }
      gl.glPopMatrix();
    }

    // The quad spans -1 to 1, so half the marker's size in each direction.
    float scale = markerSize / 2 * zoomScale(camera.getZoom()) * unitsPerPixel;
    int alpha = 0x10000 * (style.pointer ? chevronAlphaPercent : dotAlphaPercent) / 100;
    renderState.enableTexture();
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    renderState.texCoordBuffer.bindTexCoordPointer(renderState);
    gl.glColor4x(alpha, alpha, alpha, alpha);
    gl.glPushMatrix();
    GlTransforms.apply(renderState, camera, center, scale);
    if (style.pointer) {
      // Compass bearings turn clockwise, GL angles counter-clockwise.
      gl.glRotatef(-bearing, 0, 0, 1);
    }
    renderState.quadUvWest.bindVertexPointer(renderState);
    for (BitmapLoader icon : icons) {
      icon.bind(gl);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }
    gl.glPopMatrix();
  }

  private float zoomScale(float zoom) {
    if (zoom >= fullSizeZoom || fullSizeZoom <= smallSizeZoom) {
      return 1f;
    }
    if (zoom <= smallSizeZoom) {
      return smallScale;
    }
    float t = (zoom - smallSizeZoom) / (fullSizeZoom - smallSizeZoom);
    return smallScale + (1f - smallScale) * t;
  }

  @Override
  public boolean consumesTouch() {
    return exclusive;
  }

  /** Squared pixel distance from the tap at (x, y) to the marker. */
  @Override
  public int applyZoom(float x, float y, GeoPoint focusPoint, MapCamera camera) {
    GeoPoint position = getPosition();
    if (position == null) {
      return Integer.MAX_VALUE;
    }
    int[] screen = camera.toScreen(position);
    float dx = x - screen[0];
    float dy = y - screen[1];
    return (int) (dx * dx + dy * dy);
  }

  /** True when the marker is within the view. */
  @Override
  public boolean isReady(MapCamera camera) {
    GeoPoint position = getPosition();
    if (position == null) {
      return false;
    }
    int[] screen = camera.toScreen(position);
    float half = markerSize / 2;
    return screen[0] + half >= 0 && screen[0] - half < camera.getWidth()
        && screen[1] + half >= 0 && screen[1] - half < camera.getHeight();
  }

  @Override
  public void reset() {
    selected = false;
  }

  @Override
  public void cancel() {
    selected = true;
  }

  @Override
  public boolean isAnimating() {
    return selected;
  }

  @Override
  public synchronized GeoPoint getPosition() {
    return fix != null ? fix.getPosition() : state.getCenter();
  }

  /** The marker belongs to no indoor level. */
  @Override
  public Bounds getBounds() {
    return null;
  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public String getName() {
    return null;
  }

  @Override
  public String getDescription() {
    return null;
  }

  /** Pixels from the location up to the top of the marker, where a bubble is placed. */
  @Override
  public int getTargetState() {
    return (int) (markerSize / 2);
  }
}
