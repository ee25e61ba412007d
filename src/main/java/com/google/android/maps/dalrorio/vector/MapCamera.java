package com.google.android.maps.dalrorio.vector;

import geo.ViewBounds;
import mapmodel.GeoPoint;
import mapmodel.Projection;
import model.TileBounds;

/**
 * The vector map's camera for one position and one view size: projects
 * model space points to screen pixels and screen pixels back onto the ground.
 *
 * The camera looks at its target from above, tilted away from straight down
 * by the position's tilt, with the top of the screen facing the position's
 * bearing. Model space x grows to the east and y to the north; screen y grows
 * downwards. At the target a pixel spans {@link #getScale()} model units, a
 * tile of the camera's zoom level being 256 density independent pixels wide.
 */
public class MapCamera implements Projection {

  /** Where a new map looks: the middle of the world, zoomed out, flat, facing north. */
  public static final CameraPosition DEFAULT_POSITION =
      new CameraPosition(new GeoPoint(0, 0), 3f, 0f, 0f, 0f);

  /** Width of a tile in density independent pixels. */
  private static final float TILE_SIZE = 256f;

  /** Vertical field of view, in degrees. */
  private static final double FIELD_OF_VIEW = 30.0;

  /** Counts the changes of all cameras, so each state gets its own frame id. */
  private static long nextFrameId = 1;

  private CameraPosition position;
  private int width;
  private int height;
  private float density;
  private final MapMode mapMode;
  private long frameId;

  // Derived from the fields above by update(): the eye relative to the
  // target, the unit vectors of the camera's right, up and forward
  // directions, and the focal length in pixels.
  private double eyeX;
  private double eyeY;
  private double eyeZ;
  private final double[] right = new double[3];
  private final double[] up = new double[3];
  private final double[] forward = new double[3];
  private double focal;
  private float scale;

  public MapCamera(CameraPosition position, int width, int height, float density) {
    this(position, width, height, density, null);
  }

  public MapCamera(CameraPosition position, int width, int height, float density,
      MapMode mapMode) {
    this.position = position;
    this.width = width;
    this.height = height;
    this.density = density;
    this.mapMode = mapMode;
    update();
  }

  public void setPosition(CameraPosition position) {
    this.position = position;
    update();
  }

  public void setViewport(int width, int height, float density) {
    this.width = width;
    this.height = height;
    this.density = density;
    update();
  }

  private void update() {
    synchronized (MapCamera.class) {
      frameId = nextFrameId++;
    }
    scale = toWorldLength(1f, position.getZoom());
    focal = 0.5 * height / Math.tan(Math.toRadians(FIELD_OF_VIEW / 2));
    double distance = focal * scale;

    double bearing = Math.toRadians(position.getBearing());
    double tilt = Math.toRadians(position.getTilt());
    // Direction of the top of the screen on the ground.
    double groundUpX = Math.sin(bearing);
    double groundUpY = Math.cos(bearing);

    right[0] = Math.cos(bearing);
    right[1] = -Math.sin(bearing);
    right[2] = 0;
    forward[0] = groundUpX * Math.sin(tilt);
    forward[1] = groundUpY * Math.sin(tilt);
    forward[2] = -Math.cos(tilt);
    up[0] = groundUpX * Math.cos(tilt);
    up[1] = groundUpY * Math.cos(tilt);
    up[2] = Math.sin(tilt);

    eyeX = -forward[0] * distance;
    eyeY = -forward[1] * distance;
    eyeZ = -forward[2] * distance;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public float getDensity() {
    return density;
  }

  public float getZoom() {
    return position.getZoom();
  }

  /**
   * The scale of the map against the whole zoom level above the camera's: label sizes are given
   * for whole levels, and shrink with the map between them. For example, zoom 12.5 gives about
   * 0.71, and a whole zoom gives 1.
   */
  public float getZoomScale() {
    float zoom = getZoom();
    return (float) Math.pow(2, zoom - Math.ceil(zoom));
  }

  public float getTilt() {
    return position.getTilt();
  }

  public float getBearing() {
    return position.getBearing();
  }

  /** The mode the map is drawn in, or null where the camera was made without one. */
  public MapMode getMapMode() {
    return mapMode;
  }

  /** Changes whenever the camera's position or view changes. */
  public long getFrameId() {
    return frameId;
  }

  /** The model space point the camera looks at. */
  public GeoPoint getCenter() {
    return position.getPosition();
  }

  /** The model space point the camera looks from. */
  public GeoPoint getEyePoint() {
    GeoPoint target = position.getPosition();
    return new GeoPoint(target.getX() + (int) Math.round(eyeX),
        target.getY() + (int) Math.round(eyeY), target.getZ() + (int) Math.round(eyeZ));
  }

  /** Model units per pixel at the target. */
  public float getScale() {
    return scale;
  }

  /** Pixels per model unit at the target, the factor from model to drawing units. */
  public float getDrawScale() {
    return 1f / scale;
  }

  /** The model length of a number of pixels at the target of a camera at the given zoom. */
  public float toWorldLength(float pixels, float zoom) {
    return pixels * CameraPosition.distanceForZoom(zoom) / (TILE_SIZE * density);
  }

  /**
   * Model units per pixel at a ground point; with perspective, a point
   * farther from the eye than the target has larger pixels, else the scale
   * at the target is returned.
   */
  public float getUnitsPerPixel(GeoPoint point, boolean perspective) {
    if (!perspective) {
      return scale;
    }
    double depth = depthOf(point);
    if (depth <= 0) {
      return scale;
    }
    return (float) (depth / focal);
  }

  /** Meters per pixel at a latitude in degrees, for a given number of model units per pixel. */
  public float getMetersPerPixel(float latitude, float unitsPerPixel) {
    return (float) (unitsPerPixel / GeoPoint.unitsPerMeter(latitude));
  }

  /** The model length that a number of pixels spans at a screen point. */
  public float scaleForPixels(int pixels, int[] screenPoint) {
    GeoPoint ground = unproject(screenPoint[0], screenPoint[1]);
    return pixels * getUnitsPerPixel(ground, true);
  }

  /**
   * The highest zoom at which the given number of pixels spans no less than
   * the given number of meters at the target.
   */
  public float maxZoom(float meters, int pixels) {
    double unitsPerPixel = meters * getCenter().getUnitsPerMeter() / pixels;
    return CameraPosition.zoomForDistance((float) (unitsPerPixel * TILE_SIZE * density));
  }

  /**
   * The zoom level at which a density independent pixel spans a metre of ground at a model y;
   * Mercator's stretch away from the equator raises it.
   */
  public static float zoomLevelForY(int y) {
    double latitude = new GeoPoint(0, y).getLatitude();
    return CameraPosition.zoomForDistance(
        (float) (GeoPoint.unitsPerMeter(latitude) * TILE_SIZE));
  }

  /**
   * The line of ground across the view where the map is drawn at the given zoom level: the
   * farther the ground, the larger its pixels. For a tilted camera.
   */
  public TileBounds getTileAt(float zoom) {
    double depth = focal * toWorldLength(1f, zoom);
    // A ground point straight ahead lies at the target's depth (focal * scale) plus its distance
    // from the target times the sine of the tilt.
    double ahead = (depth - focal * scale) / Math.sin(Math.toRadians(position.getTilt()));
    double across = width / 2.0 * depth / focal;
    // Straight ahead on the ground is the right direction turned a quarter to the left.
    GeoPoint target = position.getPosition();
    GeoPoint center = new GeoPoint(target.getX() - (int) Math.round(ahead * right[1]),
        target.getY() + (int) Math.round(ahead * right[0]), target.getZ());
    GeoPoint edge = new GeoPoint(center.getX() + (int) Math.round(across * right[0]),
        center.getY() + (int) Math.round(across * right[1]), target.getZ());
    return new TileBounds(center, edge);
  }

  /** The screen y at which the target is shown. */
  private double targetY() {
    float center = position.getTargetCenter();
    return center > 0 ? height * center : height / 2.0;
  }

  /** Distance of a point from the eye along the view direction. */
  private double depthOf(GeoPoint point) {
    GeoPoint target = position.getPosition();
    double vx = point.getX() - target.getX() - eyeX;
    double vy = point.getY() - target.getY() - eyeY;
    double vz = point.getZ() - target.getZ() - eyeZ;
    return vx * forward[0] + vy * forward[1] + vz * forward[2];
  }

  /**
   * Writes the screen x and y of a model space point into the first two
   * entries of out.
   */
  public void project(GeoPoint point, float[] out) {
    GeoPoint target = position.getPosition();
    double vx = point.getX() - target.getX() - eyeX;
    double vy = point.getY() - target.getY() - eyeY;
    double vz = point.getZ() - target.getZ() - eyeZ;
    double depth = vx * forward[0] + vy * forward[1] + vz * forward[2];
    double cx = vx * right[0] + vy * right[1] + vz * right[2];
    double cy = vx * up[0] + vy * up[1] + vz * up[2];
    out[0] = (float) (width / 2.0 + cx * focal / depth);
    out[1] = (float) (targetY() - cy * focal / depth);
  }

  /** This camera as a projection; it changes with the camera. */
  public Projection toProjection() {
    return this;
  }

  /** The screen pixel of a model space point, rounded. */
  @Override
  public int[] toScreen(GeoPoint point) {
    float[] xy = new float[2];
    project(point, xy);
    return new int[] {Math.round(xy[0]), Math.round(xy[1])};
  }

  /**
   * The point on the ground (at the target's height) shown at a screen
   * pixel. Pixels above the horizon give the point where the ray parallel to
   * the ground through the horizon would meet the far edge of the world.
   */
  @Override
  public GeoPoint unproject(float x, float y) {
    double px = x - width / 2.0;
    double py = targetY() - y;
    double dx = forward[0] * focal + right[0] * px + up[0] * py;
    double dy = forward[1] * focal + right[1] * px + up[1] * py;
    double dz = forward[2] * focal + right[2] * px + up[2] * py;
    GeoPoint target = position.getPosition();
    double t;
    if (dz < 0) {
      t = -eyeZ / dz;
    } else {
      // At or above the horizon: go as far as the world is wide.
      double length = Math.sqrt(dx * dx + dy * dy);
      t = length == 0 ? 0 : (1 << 30) / length;
    }
    return new GeoPoint(target.getX() + (int) Math.round(eyeX + t * dx),
        target.getY() + (int) Math.round(eyeY + t * dy), target.getZ());
  }

  /** The ground area that the camera shows, from the screen's four corners. */
  public ViewBounds getViewBounds() {
    return new ViewBounds(unproject(0, 0), unproject(width, 0), unproject(width, height),
        unproject(0, height));
  }
}
