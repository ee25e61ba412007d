package com.google.android.maps.dalrorio.vector;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import app.overlay.OverlayGroup;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mapmodel.GeoPoint;

/**
 * The map's GL renderer: holds the overlays and tile layers of a {@link VectorMapView}, moves the
 * camera on once a frame through its {@link CameraController} and draws the overlays in layer
 * order. Calls from the UI thread only record what changed; the GL work runs on the next frame.
 */
public class RenderSettings implements GLSurfaceView.Renderer, RefreshListener {

  /** Whether tile layers draw their pass with the extra flag, see MapFeatureLayer. */
  public static boolean enabled;

  /** Set while the traffic lab is on. */
  public static boolean trafficLayerEnabled;

  /** Scratch points for GL thread computations. */
  public static final Scratch scratch = new Scratch();

  /** Points reused by the GL thread's computations, which are not reentrant. */
  public static class Scratch {
    public final GeoPoint pointA = new GeoPoint();
    public final GeoPoint pointB = new GeoPoint();
    public final GeoPoint pointC = new GeoPoint();
    public final GeoPoint pointD = new GeoPoint();
    public final GeoPoint pointI = new GeoPoint();
    public final GeoPoint pointJ = new GeoPoint();
    public final GeoPoint pointK = new GeoPoint();
    public final GeoPoint pointL = new GeoPoint();
  }

  /** Ground colours per mode, red, green, blue, alpha in 16.16 fixed point. */
  private static final int[][] GROUND_COLORS = {
      fixed(0x000000), fixed(0xeeeeee), fixed(0x202430), fixed(0x000000), fixed(0xeeeeee),
      fixed(0x000000),
  };

  /** Sky colours per mode, for the horizon of a tilted map. */
  private static final int[][] SKY_COLORS = {
      fixed(0x000000), fixed(0xccddee), fixed(0x101020), fixed(0xccddee), fixed(0xccddee),
      fixed(0x000000),
  };

  /** The ground colour of a mode, as four 16.16 fixed point values. */
  public static int[] colorsFor(MapMode mode) {
    return GROUND_COLORS[mode.getIndex()];
  }

  /** The sky colour of a mode, as four 16.16 fixed point values. */
  public static int[] colorFor(MapMode mode) {
    return SKY_COLORS[mode.getIndex()];
  }

  /** 0xrrggbb as opaque 16.16 fixed point channels; 0xff becomes 0x10000. */
  private static int[] fixed(int rgb) {
    return new int[] {
        (rgb >> 16 & 0xff) * 0x10000 / 0xff,
        (rgb >> 8 & 0xff) * 0x10000 / 0xff,
        (rgb & 0xff) * 0x10000 / 0xff,
        0x10000,
    };
  }

  /** Vertical field of view in degrees, as MapCamera projects with. */
  private static final float FIELD_OF_VIEW = 30f;

  private static final Comparator LAYER_ORDER = new Comparator() {
    @Override
    public int compare(Object a, Object b) {
      int orderA = ((VectorOverlay) a).getLayerOrder();
      int orderB = ((VectorOverlay) b).getLayerOrder();
      return orderA < orderB ? -1 : orderA == orderB ? 0 : 1;
    }
  };

  private final RenderPacer pacer;
  private final Resources resources;
  private final MapCamera camera;
  private final VectorTileLayer baseLayer;
  private final OverlayGroup overlayGroup = new OverlayGroup();

  /** The overlays in layer order; guarded by this object's lock, copied for each frame. */
  private final ArrayList overlays = new ArrayList();
  /** Added or removed since the last frame, attached or released on the GL thread. */
  private final List added = new ArrayList();
  private final List removed = new ArrayList();

  private CameraController controller;
  private GlRenderState glState;
  private MapMode mapMode = MapMode.NORMAL;
  private LabelStyle labelTheme;
  private MapAnimation selectedItem;
  private ViewTouchController bubble;
  private BubbleTapListener bubbleTapListener;
  private OverlayTapListener labelTapListener;
  private int basePenaltyFactor;
  private List importantLabels;
  private int copyrightRight;
  private int copyrightBottom;
  /** Handed to each layer as its stencil flags; bit 2 allows the stencil path. */
  private int layerFlags = ~0;
  private RenderOptions pendingOptions;
  private Boolean pendingTrim;
  private boolean contextChanged;
  private boolean viewChanged = true;
  private boolean mapMoving;
  private boolean captureRequested;
  private Bitmap captured;
  /** Told after each frame until they return true; guarded by their list's lock. */
  private final List frameListeners = new ArrayList();

  public RenderSettings(RenderPacer pacer, Resources resources, MapCamera camera,
      VectorTileLayer baseLayer) {
    this.pacer = pacer;
    this.resources = resources;
    this.camera = camera;
    this.baseLayer = baseLayer;
    addOverlay(overlayGroup);
    if (baseLayer != null) {
      addOverlay(baseLayer);
    }
  }

  public void setController(CameraController controller) {
    this.controller = controller;
    update();
  }

  /** Asks for a new frame. */
  public void update() {
    pacer.scheduleRender(true, true);
  }

  public synchronized void addOverlay(VectorOverlay overlay) {
    removed.remove(overlay);
    if (!overlays.contains(overlay)) {
      overlays.add(overlay);
      Collections.sort(overlays, LAYER_ORDER);
      added.add(overlay);
    }
    update();
  }

  public void removeOverlay(VectorOverlay overlay) {
    boolean selected;
    synchronized (this) {
      if (overlays.remove(overlay)) {
        added.remove(overlay);
        removed.add(overlay);
      }
      selected = selectedItem == overlay;
    }
    // The bubble of a removed overlay goes with it.
    if (selected) {
      endGesture();
    }
    update();
  }

  public void addLayer(VectorTileLayer layer) {
    addOverlay(layer);
  }

  /** Draws the tiles of another material over the base map. */
  public void registerMaterial(Material material) {
    addOverlay(VectorTileLayer.createOverlayLayer(material, resources));
  }

  public void unregisterMaterial(Material material) {
    for (Object overlay : getOverlayList()) {
      if (overlay instanceof VectorTileLayer && overlay != baseLayer
          && ((VectorTileLayer) overlay).getTileType() == material) {
        removeOverlay((VectorOverlay) overlay);
      }
    }
  }

  public OverlayGroup getOverlayGroup() {
    return overlayGroup;
  }

  /** A copy of the overlays in layer order. */
  public synchronized ArrayList getOverlayList() {
    return new ArrayList(overlays);
  }

  /** The base map's tile layer. */
  public VectorTileLayer getDataSource() {
    return baseLayer;
  }

  /** A new, empty overlay of map items drawn at the given layer order. */
  public FeatureOverlay getLayer(int layerOrder) {
    FeatureOverlay layer = new FeatureOverlay(layerOrder);
    addOverlay(layer);
    return layer;
  }

  /** A new label overlay; exclusive ones also show the user's location. */
  public LabelOverlay createLabelLayer(Context context, boolean exclusive) {
    return new LabelOverlay(context, exclusive);
  }

  /**
   * Shows the bubble of an item: each frame moves the bubble's view to the item's screen point.
   */
  public synchronized void startGesture(MapAnimation item, ViewTouchController bubble) {
    selectedItem = item;
    this.bubble = bubble;
    update();
  }

  /** Hides the bubble. */
  public void endGesture() {
    synchronized (this) {
      selectedItem = null;
      bubble = null;
    }
    update();
  }

  /** The item whose bubble shows, or null when there is none or it is no map item. */
  public synchronized FeatureItem getFeatureItem() {
    return selectedItem instanceof FeatureItem ? (FeatureItem) selectedItem : null;
  }

  /** The overlay that takes gestures first: the one whose item has the bubble. */
  public synchronized VectorOverlay getActiveOverlay() {
    return selectedItem instanceof VectorOverlay ? (VectorOverlay) selectedItem : null;
  }

  public synchronized void setBubbleTapListener(BubbleTapListener listener) {
    bubbleTapListener = listener;
  }

  public void setLabelTapListener(OverlayTapListener listener) {
    labelTapListener = listener;
  }

  public void setBaseDistancePenaltyFactor(int factor) {
    basePenaltyFactor = factor;
  }

  /** Labels drawn before all others; null for none. */
  public synchronized void setImportantLabels(List labels) {
    importantLabels = labels;
    update();
  }

  public void setPaused(boolean paused) {
    pacer.setPaused(paused);
  }

  /** The map data changed: tile layers reload on the next frame. */
  public synchronized void onModelChanged() {
    viewChanged = true;
    for (int i = 0; i < overlays.size(); i++) {
      ((VectorOverlay) overlays.get(i)).setForceRefresh(true);
    }
    update();
  }

  /** The position of the last frame's camera. */
  public CameraPosition getViewState() {
    return controller != null ? controller.getPosition() : MapCamera.DEFAULT_POSITION;
  }

  /**
   * Frees memory on the next frame: the tiles of the added tile layers, and with full also those
   * of the base map.
   */
  public synchronized void setTrimmed(boolean full) {
    pendingTrim = Boolean.valueOf(full || (pendingTrim != null && pendingTrim.booleanValue()));
    update();
  }

  /** The GL context may have lost its objects; overlays rebuild them on the next frame. */
  public synchronized void refreshSurface() {
    contextChanged = true;
  }

  /** Draws a frame now for what refreshSurface asked. */
  public void flushPending() {
    pacer.requestRenderOrWait();
  }

  public synchronized void setMapMode(MapMode mode) {
    mapMode = mode;
    viewChanged = true;
    update();
  }

  public synchronized MapMode getMapMode() {
    return mapMode;
  }

  public synchronized void setLabelTheme(LabelStyle theme) {
    labelTheme = theme;
    update();
  }

  public synchronized void setCopyrightPadding(int right, int bottom) {
    copyrightRight = right;
    copyrightBottom = bottom;
    update();
  }

  /** Flags that every layer gets as its stencil flags. */
  public synchronized void setLayerAlpha(int flags) {
    layerFlags = flags;
    for (int i = 0; i < overlays.size(); i++) {
      ((VectorOverlay) overlays.get(i)).setStencilFlags(stencilFlags());
    }
    update();
  }

  private int stencilFlags() {
    // Without stencil bits there is no stencil path.
    return glState != null && glState.getStencilBits() == 0 ? layerFlags & ~2 : layerFlags;
  }

  public synchronized void applyRenderOptions(RenderOptions options) {
    pendingOptions = options;
    update();
  }

  /** Stops the camera where it is. */
  public void stopAnimation() {
    if (controller != null) {
      controller.moveCamera(controller.getPosition(), 0);
    }
  }

  /**
   * The next frame as a bitmap; waits for it to be drawn. Null if no frame comes within a second.
   */
  public synchronized Bitmap capture() {
    captured = null;
    captureRequested = true;
    update();
    long end = System.currentTimeMillis() + 1000;
    try {
      long remaining;
      while (captured == null && (remaining = end - System.currentTimeMillis()) > 0) {
        wait(remaining);
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    captureRequested = false;
    Bitmap result = captured;
    captured = null;
    return result;
  }

  /** Told after each frame is drawn, until it returns true. */
  public void addFrameListener(FrameListener listener) {
    synchronized (frameListeners) {
      frameListeners.add(listener);
    }
    update();
  }

  @Override
  public void onDataChanged(boolean redraw, boolean relayout) {
    if (relayout) {
      synchronized (this) {
        viewChanged = true;
      }
    }
    pacer.scheduleRender(true, redraw);
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    GlRenderState state = new GlRenderState(gl, new GlMemory(), pacer, null);
    Object[] all;
    synchronized (this) {
      glState = state;
      added.clear();
      removed.clear();
      all = overlays.toArray();
      viewChanged = true;
    }
    // A new context: every overlay builds its GL objects again.
    for (Object overlay : all) {
      attach((VectorOverlay) overlay, state);
    }
  }

  private void attach(VectorOverlay overlay, GlRenderState state) {
    overlay.init(state);
    overlay.onAttach(state, this);
    overlay.setStencilFlags(stencilFlags());
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    gl.glViewport(0, 0, width, height);
    camera.setViewport(width, height, resources.getDisplayMetrics().density);
    synchronized (this) {
      viewChanged = true;
    }
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    GlRenderState state = glState;
    Object[] attach;
    Object[] release;
    Object[] frameOverlays;
    RenderOptions options;
    Boolean trim;
    boolean newContext;
    boolean changed;
    MapMode mode;
    MapAnimation item;
    ViewTouchController frameBubble;
    synchronized (this) {
      attach = added.toArray();
      release = removed.toArray();
      added.clear();
      removed.clear();
      frameOverlays = overlays.toArray();
      options = pendingOptions;
      pendingOptions = null;
      trim = pendingTrim;
      pendingTrim = null;
      newContext = contextChanged;
      contextChanged = false;
      changed = viewChanged;
      viewChanged = false;
      mode = mapMode;
      item = selectedItem;
      frameBubble = bubble;
    }
    for (Object overlay : release) {
      ((VectorOverlay) overlay).onDetach(state);
      ((VectorOverlay) overlay).release(state);
    }
    for (Object overlay : attach) {
      attach((VectorOverlay) overlay, state);
    }

    state.startFrame();
    long frameId = camera.getFrameId();
    int flags = controller != null ? controller.getRenderFlags(camera) : 0;
    boolean moving = (flags & 1) != 0;
    changed |= camera.getFrameId() != frameId;

    for (Object o : frameOverlays) {
      VectorOverlay overlay = (VectorOverlay) o;
      if (newContext) {
        overlay.onContextChanged(state);
      }
      if (options != null) {
        overlay.onStateChanged(state, options);
      }
      if (trim != null && (trim.booleanValue() || overlay != baseLayer)) {
        overlay.clearTiles();
      }
      if (moving != mapMoving) {
        overlay.setMapMoving(moving);
      }
    }
    mapMoving = moving;

    int[] ground = colorsFor(mode);
    gl.glClearColorx(ground[0], ground[1], ground[2], ground[3]);
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT
        | GL10.GL_STENCIL_BUFFER_BIT);
    applyCamera(gl);

    boolean redraw = moving;
    Pass pass = new Pass(mode);
    for (int i = 0; i < frameOverlays.length; i++) {
      VectorOverlay overlay = (VectorOverlay) frameOverlays[i];
      if (changed) {
        overlay.onViewChanged(camera, state);
      }
      overlay.prepareTiles(camera, state);
      pass.content = overlay;
      pass.last = i == frameOverlays.length - 1;
      gl.glPushMatrix();
      overlay.draw(state, camera, pass);
      gl.glPopMatrix();
      redraw |= overlay.needsRedraw();
    }
    for (Object overlay : frameOverlays) {
      ((VectorOverlay) overlay).drawForeground(state);
    }
    state.deleteQueuedTextures();

    if (frameBubble != null && item != null && item.getPosition() != null) {
      float[] xy = new float[2];
      camera.project(item.getPosition(), xy);
      frameBubble.onLayout(camera.getWidth(), camera.getHeight());
      frameBubble.setPosition(xy[0], xy[1] - item.getTargetState());
    }

    synchronized (this) {
      if (captureRequested) {
        captured = readPixels(gl, camera.getWidth(), camera.getHeight());
        captureRequested = false;
        notifyAll();
      }
    }
    state.endFrame();
    if (redraw || state.isDirty()) {
      pacer.scheduleRender(true, false);
    }
    // The scene is complete once nothing asks for another frame and the base map's tiles are in.
    boolean finished = !redraw && !state.isDirty()
        && (baseLayer == null || baseLayer.isAllTilesLoaded());
    Object[] listeners;
    synchronized (frameListeners) {
      listeners = frameListeners.toArray();
    }
    for (Object listener : listeners) {
      if (((FrameListener) listener).onFrameDrawn(finished)) {
        synchronized (frameListeners) {
          frameListeners.remove(listener);
        }
      }
    }
  }

  /**
   * Sets the projection and model view matrices so that drawing units are pixels at the camera's
   * target, measured from the eye, as GlTransforms places geometry.
   */
  private void applyCamera(GL10 gl) {
    int width = camera.getWidth();
    int height = camera.getHeight();
    CameraPosition position = controller != null ? controller.getPosition()
        : MapCamera.DEFAULT_POSITION;
    float focal = (float) (0.5 * height / Math.tan(Math.toRadians(FIELD_OF_VIEW / 2)));
    float center = position.getTargetCenter();
    // Pixels from the target up to the top of the screen.
    float top = center > 0 ? height * center : height / 2f;
    float near = focal / 16f;
    float ratio = near / focal;
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    gl.glFrustumf(-width / 2f * ratio, width / 2f * ratio, -(height - top) * ratio, top * ratio,
        near, focal * 256f);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();
    double bearing = Math.toRadians(position.getBearing());
    double tilt = Math.toRadians(position.getTilt());
    float upX = (float) (Math.sin(bearing) * Math.cos(tilt));
    float upY = (float) (Math.cos(bearing) * Math.cos(tilt));
    float upZ = (float) Math.sin(tilt);
    float forwardX = (float) (Math.sin(bearing) * Math.sin(tilt));
    float forwardY = (float) (Math.cos(bearing) * Math.sin(tilt));
    float forwardZ = (float) -Math.cos(tilt);
    GLU.gluLookAt(gl, 0, 0, 0, forwardX, forwardY, forwardZ, upX, upY, upZ);
  }

  /** The frame buffer as a bitmap, top row first. */
  private static Bitmap readPixels(GL10 gl, int width, int height) {
    if (width <= 0 || height <= 0) {
      return null;
    }
    int[] rgba = new int[width * height];
    IntBuffer buffer = IntBuffer.wrap(rgba);
    gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
    int[] argb = new int[width * height];
    for (int y = 0; y < height; y++) {
      // GL rows run bottom up; the bytes of a pixel are r, g, b, a in memory.
      int from = (height - 1 - y) * width;
      for (int x = 0; x < width; x++) {
        int pixel = rgba[from + x];
        int r = pixel & 0xff;
        int g = pixel >> 8 & 0xff;
        int b = pixel >> 16 & 0xff;
        int a = pixel >>> 24;
        argb[y * width + x] = a << 24 | r << 16 | g << 8 | b;
      }
    }
    return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
  }

  /** What an overlay is told about the pass it draws in: the frame's mode, pass 0. */
  private static class Pass implements RenderContext, RenderPassInfo {
    private final MapMode mode;
    Object content;
    boolean last;

    Pass(MapMode mode) {
      this.mode = mode;
    }

    @Override
    public MapMode getMode() {
      return mode;
    }

    @Override
    public int getDepth() {
      return 0;
    }

    @Override
    public RenderPassInfo getTexture() {
      return this;
    }

    @Override
    public boolean isVisible() {
      return true;
    }

    @Override
    public boolean isDrawingEnabled() {
      return true;
    }

    @Override
    public boolean isExclusive() {
      return false;
    }

    @Override
    public boolean isLast() {
      return last;
    }

    @Override
    public Object getContent() {
      return content;
    }

    @Override
    public LabelRenderer labelRendererFor(model.EntityType buildingId) {
      return null;
    }
  }
}
