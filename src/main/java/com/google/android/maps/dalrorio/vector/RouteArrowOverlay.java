package com.google.android.maps.dalrorio.vector;

import android.util.FloatMath;

import javax.microedition.khronos.opengles.GL10;

import geo.Bounded;
import geo.ViewBounds;
import mapdata.AreaSpec;
import mapmodel.GeoPoint;
import mapdata.GeometryUtil;
import mapdata.LabelFeature;
import mapdata.LabelStyle;
import mapdata.LayoutSource;
import mapdata.MapContext;
import map.Outline;
import geo.Polyline;
import map.RoadLabel;
import animation.Fade;
import animation.FadeType;

/**
 * Draws a label texture along a section of a road polyline.  The section is
 * picked in up to six placement attempts.  A path with two points is drawn as
 * one textured quad; a longer path is drawn as one quad per segment, with
 * texture coordinates that follow the path in either direction.
 * <p>
 * The texture is made from the label text and the {@link LabelStyle} of the
 * label.  Once the texture has been loaded, the overlay is drawn along the
 * chosen {@link Polyline}.
 */
public class RouteArrowOverlay extends VectorFeature {
  /** Label text. */
  private final String id;

  /** Key returned by {@link #getLabelText}: "L" followed by the text. */
  private final String labelKey;

  /** Measured text width multiplied by the camera scale. */
  private final float margin;

  /** Largest priority penalty for a bearing mismatch. */
  private final int maxOffset;

  /** Sprite used for the texture. */
  private final Sprite sprite;

  /** Metrics used to measure and render the label text. */
  private final LabelMetrics style;

  /** Camera scale at the time the overlay was created. */
  private final float scale;

  /** Whether the texture has been loaded. */
  private boolean loaded;

  /** Route geometry the label follows. */
  private final Polyline routePath;

  /**
   * Width factor for buildOutline; the outline half-width is scale * lineWidth * halfWidth / 2.
   */
  private final float halfWidth;

  /** Path chosen for the label. */
  private Polyline path;

  /** Placement attempt. */
  private int step;

  /** Camera bearing at the last scale update. */
  private int targetBearing;

  /** Camera tilt at the last scale update. */
  private float speed;

  /** Heading of the chosen path. */
  private int lastHeading;

  /** Set when segment headings differ by more than 30 degrees. */
  private boolean straight;

  /** Text size used for the texture. */
  private final float lineWidth;

  /** Outline around the chosen path. */
  private Outline outline;

  /** Texture containing the text. */
  private BitmapLoader fill;

  /** Texture coordinates running from the start of the path. */
  private TexCoordBuffer leftBuffer;

  /** Texture coordinates running from the end of the path. */
  private TexCoordBuffer rightBuffer;

  /** Texture coordinate buffer currently in use. */
  private TexCoordBuffer currentBuffer;

  /** Whether the texture is drawn reversed. */
  private boolean mirrored = false;

  /**
   * Released and prepared together with the GL state whenever it is non-null.
   */
  private IntVertexBuffer label;

  /** Rectangles along the path. */
  private ArrowSegment[] segments;

  /** Screen coordinates of the path ends. */
  private final float[] corners = new float[8];

  /** Fade-in of highlighted labels. */
  private Fade fadeAnimation;

  /**
   * Unscaled text width times text size, returned by getLabelSize.
   */
  private final float extent;

  /**
   * Attempts to build an overlay for the given label feature.
   *
   * @param street the feature that supplies the label
   * @param labelSource passed on to the overlay
   * @param layoutSource supplies the label text and style
   * @param route the route polyline to follow
   * @param maxOffset the largest priority penalty for a bearing mismatch
   * @param highlighted whether the label fades in once loaded
   * @param lineWidth the text size
   * @param halfWidth the width factor of the outline
   * @param sprite used for the texture
   * @param camera the current camera
   * @param metrics measures and renders the text
   * @param suppressColor passed on to {@link VectorFeature}
   * @return the overlay, or null if the text is empty, does not fit on the
   *         route or no placement is found
   */
  public static RouteArrowOverlay create(LabelFeature street,
      LabelSource labelSource, LayoutSource layoutSource,
      Polyline route, int maxOffset, boolean highlighted,
      float lineWidth, float halfWidth, Sprite sprite,
      MapCamera camera, LabelMetrics metrics, boolean suppressColor) {
    // The cast selects the private overload below instead of this one.
    return create((MapContext) street, labelSource, layoutSource, route,
        maxOffset, highlighted, lineWidth, halfWidth,
        sprite, camera, metrics, suppressColor);
  }

  /**
   * Attempts to build an overlay for the given area.
   *
   * @param area the feature that supplies the label
   * @param labels passed on to the overlay
   * @param layoutSource supplies the label text and style
   * @param route the route polyline to follow
   * @param highlighted whether the label fades in once loaded
   * @param lineWidth the text size
   * @param sprite used for the texture
   * @param halfWidth the width factor of the outline
   * @param camera the current camera
   * @param metrics measures and renders the text
   * @param suppressColor passed on to {@link VectorFeature}
   * @return the overlay, or null if the text is empty, does not fit on the
   *         route or no placement is found
   */
  public static RouteArrowOverlay create(AreaSpec area,
      LabelSource labels, LayoutSource layoutSource,
      Polyline route, boolean highlighted,
      float lineWidth, Sprite sprite, float halfWidth,
      MapCamera camera, LabelMetrics metrics, boolean suppressColor) {
    // maxOffset is 0 for areas, so getSideOffset never adds a penalty to them.
    return create(area, labels, layoutSource, route,
        0, highlighted, lineWidth, halfWidth,
        sprite, camera, metrics, suppressColor);
  }

  /**
   * Attempts to build an overlay for the given feature.
   *
   * @param feature the feature that supplies the label
   * @param labelSource passed on to the overlay
   * @param layoutSource supplies the label text and style
   * @param route the route polyline to follow
   * @param maxOffset the largest priority penalty for a bearing mismatch
   * @param highlighted whether the label fades in once loaded
   * @param lineWidth the text size
   * @param halfWidth the width factor of the outline
   * @param sprite used for the texture
   * @param camera the current camera
   * @param metrics measures and renders the text
   * @param suppressColor passed on to {@link VectorFeature}
   * @return the overlay, or null if the text is empty, does not fit on the
   *         route or no placement is found
   */
  private static RouteArrowOverlay create(MapContext feature,
      LabelSource labelSource, LayoutSource layoutSource,
      Polyline route, int maxOffset,
      boolean highlighted, float lineWidth, float halfWidth, Sprite sprite,
      MapCamera camera, LabelMetrics metrics, boolean suppressColor) {
    // Simplify polylines with more than two points.
    float scale = camera.getScale();
    Polyline geometry = route;
    // Two-point routes are kept as they are.
    if (route.getPointCount() > 2) {
      // The tolerance is a fifth of the text size in world units; e.g. lineWidth 20 at scale 2
      // allows 8.
      geometry = route.simplify(lineWidth * scale * 0.2F);
      geometry.getPointCount();
    }

    // Take the first element style that is set, else the feature's style.
    LabelStyle textSettings = feature.getLabelStyle();
    for (int i = 0, length = layoutSource.getCount(); i < length; ++i) {
      if (layoutSource.getItem(i).getStyle() != null) {
        textSettings = layoutSource.getItem(i).getStyle();
        break;
      }
    }

    String text = layoutSource.getText();
    // The style is null when neither an element nor the feature sets one, and measuring then gets
    // a null road label.
    RoadLabel roadLabel = textSettings != null ? textSettings.getRoadLabel() : null;
    float textWidth = metrics.measureWidth(text, sprite, roadLabel, lineWidth);
    // The text width plus one is converted to world length before it is compared with the route.
    float mapWidth = camera.toWorldLength(textWidth + 1.0f, camera.getZoom());
    RouteArrowOverlay pl;
    // Text that measures zero wide yields no overlay.
    if (textWidth == 0) {
      pl = null;
    } else if (mapWidth > geometry.getLength()) {
      pl = null;
    } else {
      // Both opaque scales are -1 and the camera bearing is truncated to whole degrees.
      pl = new RouteArrowOverlay(feature, labelSource, text,
          textSettings, feature.getLabelPriority(), maxOffset,
          highlighted, -1, -1, scale,
          (int) camera.getBearing(), geometry, lineWidth, halfWidth,
          sprite, textWidth, metrics, suppressColor);
      // If no attempt yields a path, the overlay is discarded.
      if (!pl.selectPath()) {
        pl = null;
      }
    }
    return pl;
  }

  /**
   * Constructs an instance.
   *
   * @param scale the camera scale at creation
   * @param bearing the camera bearing at creation
   * @param route the route polyline to follow
   * @param lineWidth the text size
   * @param halfWidth the width factor of the outline
   * @param sprite used for the texture
   * @param margin the measured text width
   */
  RouteArrowOverlay(MapContext feature, LabelSource labelSource, String id,
      LabelStyle theme, int labelPriority, int maxOffset,
      boolean highlighted, float minOpaqueScale, float maxOpaqueScale,
      float scale, int bearing, Polyline route, float lineWidth, float halfWidth,
      Sprite sprite, float margin, LabelMetrics style, boolean suppressColor) {

    super(feature, labelSource, theme, minOpaqueScale, maxOpaqueScale,
        labelPriority, highlighted, suppressColor);

    this.id = id;
    this.labelKey = "L" + this.id;
    this.routePath = route;
    // Stored in the camera scale's units so it can be compared with route and segment lengths.
    this.margin = margin * scale;
    this.maxOffset = maxOffset;
    this.style = style;

    this.scale = scale;
    this.lineWidth = lineWidth;
    this.halfWidth = halfWidth;
    this.sprite = sprite;

    this.loaded = false;

    // dynamic orientation
    this.targetBearing = bearing;
    this.step = 0;
    // Uses the margin parameter, not the scaled field.
    this.extent = margin * lineWidth;
  }

  @Override
  public float getLabelSize() {
    return extent;
  }

  @Override
  public String getLabelText() {
    return labelKey;
  }

  @Override
  public boolean canDraw(MapCamera camera, GlRenderState renderState) {
    // Advance the search and return true if there is anything to draw
    step++;
    // Once step reaches 6 this returns false and leaves path unchanged.
    return selectPath();
  }

  boolean selectPath() {
    boolean found = false;
    // Steps 0 and 1 run for any length, steps 2 and 3 need a route at least twice the margin, and
    // steps 4 and 5 need three times. A failed length check ends the search instead of skipping
    // ahead.
    while (step < 6
        // Don't show small arrows
        && (step <= 1 || !(routePath.getLength() < margin * 2))
        // Don't go too far back, even for small ones
        && (step <= 3 || !(routePath.getLength() < margin * 3))) {
      // findPath can raise step from 0 to 1 when no single segment is long enough.
      path = findPath();
      if (null != path) {
        buildOutline(halfWidth);
        lastHeading = computeAngle(path);
        found = true;
        break;
      }
      step++;
    }
    return found;
  }

  @Override
  public Bounded getGeometry() {
    return outline;
  }

  @Override
  public void release(GlRenderState renderState) {
    super.release(renderState);
    if (fill != null) {
      fill.release();
      fill = null;
      // The texture is gone, so the next draw loads it again.
      loaded = false;
    }

    // rightBuffer is always built together with leftBuffer, so one check covers both.
    if (leftBuffer != null) {
      leftBuffer.release(renderState);
      rightBuffer.release(renderState);
    }
    if (label != null) {
      label.release(renderState);
    }
  }

  @Override
  public void init(GlRenderState renderState) {
    super.init(renderState);
    if (leftBuffer != null) {
      leftBuffer.prepare(renderState);
      rightBuffer.prepare(renderState);
    }
    if (label != null) {
      label.prepare(renderState);
    }
  }

  public boolean updateScale(MapCamera camera, GlRenderState renderState) {
    boolean willDraw = true;
    boolean inRange;
    // Ratio of the current scale to the creation scale; e.g. 1.5 is drawn only in the fixed-scale,
    // suppressed case.
    float scaleRatio = camera.getScale() / scale;
    if (isFixedScale() && suppressed) {
      // Wider scale range; the opacity depends on the scale ratio.
      inRange = (scaleRatio >= 0.25f && scaleRatio <= 2.0f);
      scaleFactor = scaleForZoom(scaleRatio);
    } else {
      // Narrow scale range at full opacity.
      inRange = (scaleRatio >= 0.9f && scaleRatio <= 1.25f);
      // 65536 is 1.0 in the 16.16 fixed point that glColor4x takes.
      scaleFactor = 65536;
    }
    if (inRange) {
      // Bearing and tilt are refreshed only while the scale is in range, and getPriority reads
      // these values.
      targetBearing = (int) camera.getBearing();
      speed = camera.getTilt();
    } else {
      willDraw = false;
    }

    return willDraw;
  }

  @Override
  public int getPriority() {
    // The first placement attempt gets a bonus
    Boolean firstAttempt = step == 0;
    int bearing = this.priority + (firstAttempt ? 1 : 0);

    // Penalty for bearing mismatches
    bearing += speed < 30 ? 0 : getSideOffset();

    // The bearing penalty applies only when the last recorded tilt is at least 30.
    return bearing;
  }

  @Override
  public void draw(GlRenderState renderState, MapCamera camera,
      RenderContext renderContext) {

    // Quit on load errors
    if (loaded || loadTexture(renderState, renderContext.getMode())) {
      // Only at depth 0
      if (renderContext.getDepth() == 0) {
        // Nothing to show without segments
        if (segments.length > 0) {
          // segments has been built by loadTexture at this point.
          GL10 gl = renderState.gl;

          // Set up the graphics.
          renderState.enableTexture();
          // A single segment uses plain quad coordinates adjusted by the texture matrix; several
          // segments take per-point coordinates from currentBuffer.
          if (segments.length == 1) {
            renderState.vertexBuffer.reset(renderState);
          } else {
            renderState.quadUvWest.bindVertexPointer(renderState);
          }
          fill.bind(gl);
          int scaleFactor;
          if (fadeAnimation != null) {
            scaleFactor = fadeAnimation.update(renderState);
            // When the fade reaches full value it is dropped, and later frames use scaleFactor.
            if (scaleFactor == 65536) {
              fadeAnimation = null;
            }
          } else {
            scaleFactor = this.scaleFactor;
          }

          renderState.gl.glColor4x(scaleFactor, scaleFactor, scaleFactor,
              scaleFactor);

          // Recompute the orientation when it is unset or the camera is
          // tilted or rotated.
          float angle = 0.0f;
          if (currentBuffer == null || camera.getTilt() > 0.0f
              || camera.getBearing() > 0.0f) {
            computeCorners(camera);
            // cmag becomes xsign * (1 - |dy| / length); e.g. an offset of (3, 4) gives 0.2, and a
            // vertical path gives 0.
            float cmag = FloatMath.sqrt(corners[0] * corners[0]
                + corners[1] * corners[1]);
            float xsign = corners[0] >= 0 ? 1.0f : -1.0f;
            float ysign = corners[1] >= 0 ? 1.0f : -1.0f;
            cmag = 1.0f - (corners[1] * ysign / cmag);
            cmag *= xsign;

            // Initial choice from the vertical direction on screen
            if (currentBuffer == null) {
              currentBuffer = (ysign > 0 ? rightBuffer : leftBuffer);
              mirrored = ysign > 0;
            }
            // Hysteresis check
            if (currentBuffer == rightBuffer) {
              // Between -0.001 and 0.001 the current buffer is kept, so small jitter does not flip
              // the text.
              currentBuffer = (cmag < 0.001f) ? rightBuffer : leftBuffer;
              mirrored = cmag < 0.001f;
            } else {
              currentBuffer = (cmag < -0.001f) ? rightBuffer : leftBuffer;
              mirrored = cmag < -0.001f;
            }

            // Rotate with the camera tilt unless the path is bent
            if (!straight && (cmag > 0.75f || cmag < -0.75f)) {
              angle = camera.getTilt() * cmag;
            }
          }

          for (int i = 0; i < segments.length; i++) {
            // Force autoscale on the texture coordinates if singular.
            if (segments.length == 1) {
              gl.glMatrixMode(GL10.GL_TEXTURE); // Texture matrix
              gl.glLoadIdentity();
              // A half turn about the texture center flips the text in both axes.
              if (mirrored) {
                gl.glTranslatef(segments[i].width / 2, segments[i].height / 2,
                    0.0f);
                gl.glRotatef(180.0f, 0.0f, 0.0f, 1.0f);
                gl.glTranslatef(-segments[i].width / 2, -segments[i].height / 2,
                    0.0f);
              }
              gl.glScalef(segments[i].width, segments[i].height, 1.0f);
              gl.glMatrixMode(GL10.GL_MODELVIEW);
            } else {
              // Each point has two entries, so segment i starts at entry 2 * i and uses four.
              currentBuffer.apply(renderState, 2 * i);
            }

            // Push and pop keep each segment's transform from adding up.
            gl.glPushMatrix();
            drawSegment(renderState, camera, segments[i], angle);
            gl.glPopMatrix();

            // Restore the texture matrix.
            if (segments.length == 1) {
              // Resets the texture matrix so later draws are not scaled or flipped.
              gl.glMatrixMode(GL10.GL_TEXTURE); // Texture matrix
              gl.glLoadIdentity();
              gl.glMatrixMode(GL10.GL_MODELVIEW);
            }
          }
        }
      }
    }
  }

  private void drawSegment(GlRenderState renderState, MapCamera camera,
      ArrowSegment segment, float angle) {
    GL10 gl = renderState.gl;
    // Shared scratch points; anything a caller left in pointA or pointB is overwritten.
    GeoPoint local = RenderSettings.scratch.pointA;
    GeoPoint eye = RenderSettings.scratch.pointB;

    // Calculate the center of the segment
    eye.set(camera.getEyePoint());
    GeoPoint.subtract(segment.center, eye, local);

    // Move to the right position and scale
    float drawScale = camera.getDrawScale();
    gl.glTranslatef(local.getX() * drawScale, local.getY() * drawScale,
        local.getZ() * drawScale);
    // Turns the segment heading into a rotation about the z axis.
    gl.glRotatef(90 - segment.angle, 0.0f, 0.0f, 1.0f);
    if (angle != 0.0f) {
      gl.glRotatef(angle, 1.0f, 0.0f, 0.0f);
    }
    gl.glScalef(segment.halfLength * drawScale, segment.thickness * drawScale,
        1.0f);
    // Four vertices form one quad per segment.
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
  }

  /**
   * Returns the text color: for {@link MapMode#NORMAL} with
   * {@code isTwoWay} set, the color of the last stroke of {@code style},
   * else the foreground color.
   *
   * @param style contains drawing primitives
   * @param isTwoWay whether the feature type is 2
   * @param mode the current map mode
   * @return the color
   */
  public static int getEndBearing(LabelStyle style, boolean isTwoWay, MapMode mode) {
    // style is dereferenced only when it is set, isTwoWay holds and the mode is NORMAL; with no
    // style or no strokes the foreground color is used.
    return isTwoWay && mode == MapMode.NORMAL && style != null && style.getStrokeCount() > 0 ?
        style.getStroke(style.getStrokeCount() - 1).getColor() :
            getForegroundColor(style, mode);
  }

  /**
   * Returns false and leaves loaded unset when there is no cached texture and one cannot be
   * prepared; draw then retries on the next frame.
   */
  boolean loadTexture(GlRenderState renderState, MapMode mode) {
    // Retrieve the label configuration
    int outlineColor = getBackgroundColor(theme, mode);
    int textColor = getEndBearing(theme, descriptor.getType() == 2, mode);
    RoadLabel config = theme != null ? theme.getRoadLabel() : null;

    // Attempt to retrieve a cached texture
    fill = style.getCachedTexture(id, sprite, config, lineWidth,
        outlineColor, textColor, 0);
    if (fill == null) {
      // In this case we have to create a texture of our own.
      if (!renderState.prepareTexture(10000)) {
        // Nothing else is built in this case, so segments stays unset.
        return false;
      }
      fill = style.createTexture(renderState, id, sprite,
          config, lineWidth, outlineColor, textColor, 0);
    }

    // Needs the texture size
    buildSegments(renderState);

    // Check whether the path is bent.
    if (segments.length > 1) {
      // Headings are in degrees, and a difference above 330 counts as a small turn across north;
      // e.g. 350 and 10 give 340.
      float angle = segments[0].angle;
      for (int i = 1; i < segments.length; i++) {
        float absamp = Math.abs(segments[i].angle - angle);
        if (absamp > 30.0f && absamp < 330.0f) {
          // Once set, this is never cleared.
          straight = true;
          break;
        }
      }
    }

    // Highlighted labels fade in.
    if (highlighted) {
      // A new fade is created on every successful load.
      fadeAnimation = new Fade(500L, FadeType.FADE_IN);
    }

    loaded = true;

    return true;
  }

  /**
   * Builds the segments: a single one for a path with two points, else one
   * per path segment together with texture coordinate buffers.
   */
  private void buildSegments(GlRenderState renderState) {
    // Segment thickness
    float thickness = lineWidth * scale * 0.5f / 1.5f;

    // With two points, neither texture coordinate buffer is built.
    if (path.getPointCount() == 2) {
      GeoPoint p0 = RenderSettings.scratch.pointA;
      GeoPoint p1 = RenderSettings.scratch.pointB;

      path.getPoint(0, p0);
      path.getPoint(1, p1);
      segments = new ArrowSegment[1];
      segments[0] = new ArrowSegment(p0, p1, thickness);

      // Texture size, used to scale the texture matrix
      float swidth = fill.getWidth();
      float sheight = fill.getHeight();
      // Only the single-segment path stores the texture size, which the texture matrix uses.
      segments[0].width = swidth;
      segments[0].height = sheight;
    } else {
      buildBuffers(renderState, path, thickness);
    }
  }

  /**
   * Builds the segments and texture coordinate buffers for a polyline.
   */
  private void buildBuffers(GlRenderState renderState,
      Polyline aPath, float thickness) {
    GeoPoint p0 = RenderSettings.scratch.pointA;
    GeoPoint p1 = RenderSettings.scratch.pointB;

    int len = aPath.getPointCount();
    // Four vertices are reserved per segment, although two are added per point.
    int vertex = (len - 1) * 4;
    leftBuffer = new TexCoordBuffer(vertex, true);
    rightBuffer = new TexCoordBuffer(vertex, true);
    currentBuffer = null;
    segments = new ArrowSegment[len - 1];
    // cuts holds the cumulative distance to each point, starting at 0.
    float[] cuts = new float[len];
    cuts[0] = 0.0f;

    // One segment per pair of points; accumulate the distances along the path
    aPath.getPoint(0, p0);
    for (int c = 0; c < len - 1; c++) {
      aPath.getPoint(c + 1, p1);
      segments[c] = new ArrowSegment(p0, p1, thickness);
      cuts[c + 1] = cuts[c] + p0.distanceTo(p1);

      // Swap the scratch points
      GeoPoint pt = p0;
      // The point just loaded becomes the start of the next segment.
      p0 = p1;
      p1 = pt;
    }

    // Glyph boundaries of the text, scaled to the range 0..1
    RoadLabel config = theme != null ? theme.getRoadLabel() : null;
    float[] rulesheet = style.getGlyphBoundaries(id, sprite, config, lineWidth, true);
    // This local hides the scale field for the rest of the method.
    float scale = 1.0f / rulesheet[rulesheet.length - 1];
    // The boundaries become fractions of the total; e.g. 0, 10, 25, 40 become 0, 0.25, 0.625, 1.
    for (int i = 0; i < rulesheet.length; ++i) {
      rulesheet[i] *= scale;
    }

    // Distances along the path scaled to 0..1, and the same from the other end
    scale = 1.0f / cuts[cuts.length - 1];
    // rightCuts holds fractions measured from the far end; e.g. cuts 0, 0.4, 1 give 0, 0.6, 1.
    float[] rightCuts = new float[len];
    for (int c = 0; c < cuts.length; c++) {
      cuts[c] *= scale;
      rightCuts[cuts.length - 1 - c] = 1.0f - cuts[c];
    }

    // Snap each point to the nearest glyph boundary
    int lbase = 0;
    int rbase = 0;
    for (int c = 0; c < len; c++) {
      // Left
      lbase = findIndex(cuts[c], rulesheet, lbase);
      cuts[c] = rulesheet[lbase];

      // Right
      rbase = findIndex(rightCuts[c], rulesheet, rbase);
      rightCuts[c] = rulesheet[rbase];
    }

    // Texture coordinates at each point
    float swidth = fill.getWidth();
    float sheight = fill.getHeight();
    for (int c = 0; c < len; c++) {
      float leftX = swidth * cuts[c];

      // The reversed buffer runs from the other end
      float rightX = swidth * rightCuts[len - c - 1];

      leftBuffer.add(leftX, 0.0f);
      leftBuffer.add(leftX, sheight);
      // The heights are swapped as well, so the reversed text is also upside down relative to
      // leftBuffer.
      rightBuffer.add(rightX, sheight);
      rightBuffer.add(rightX, 0.0f);
    }
  }

  /**
   * Projects the ends of the path and stores the screen offset between them
   * in the first two entries of {@code corners}.
   */
  void computeCorners(MapCamera camera) {
    GeoPoint p0 = RenderSettings.scratch.pointA;
    GeoPoint p1 = RenderSettings.scratch.pointB;
    path.getPoint(0, p0);
    path.getLastPoint(p1);

    camera.project(p0, corners);
    float cx = corners[0];
    float cy = corners[1];
    camera.project(p1, corners);
    corners[0] -= cx;
    corners[1] -= cy;
  }

  /**
   * Priority penalty that grows with the difference between the camera
   * bearing and the heading of the path.
   */
  int getSideOffset() {
    // Converted to radians below; |sin| is zero when the bearing is aligned or opposite and
    // largest at 90 degrees off. E.g. maxOffset 100 and a 30-degree difference give 50.
    int difference = Math.abs(targetBearing - lastHeading);
    float maxPenalty = maxOffset;
    return (int) (Math.abs(FloatMath.sin(difference * 0.017453292f)) * maxPenalty);
  }

  /**
   * Returns the path for the current placement attempt, or null if it is
   * rejected.
   */
  private Polyline findPath() {
    // Reject paths with too many segments for the text or with sharp turns
    Polyline aPath = splitPath();
    // splitPath returns a path for every step from 0 to 5, which is all that selectPath asks for.
    int len = aPath.getPointCount();

    Polyline result = null;
    if (len > 2) {
      // At least three characters per segment
      len--;
      // len now counts segments; e.g. three segments need at least 9 characters.
      result = (len * 3 > id.length() || hasSharpTurn(aPath)) ? null : aPath;
    } else {
      result = aPath;
    }

    return result;
  }

  /**
   * Returns the candidate path for the current placement attempt.
   */
  private Polyline splitPath() {
    Polyline result = null;
    int len = routePath.getPointCount() - 1;

    // First attempt: the first segment longer than the label
    for (int i = 0; step == 0 && i < len; i++) {
      float ln = routePath.getSegmentLength(i);
      // A segment longer than the label gives a straight two-point path.
      if (ln > margin) {
        GeoPoint p1 = RenderSettings.scratch.pointA;
        GeoPoint p2 = RenderSettings.scratch.pointB;
        GeoPoint v1 = RenderSettings.scratch.pointC;
        GeoPoint v2 = RenderSettings.scratch.pointD;
        routePath.getPoint(i, v1);
        routePath.getPoint(i + 1, v2);

        // Trim the spare length: a quarter at the start, three quarters at
        // the end
        float prop = (ln - margin) / ln;
        // E.g. ln 100 and margin 60 give prop 0.4, so 10 is trimmed from the start and 30 from the
        // end, which leaves 60.
        GeoPoint.lerp(v1, v2, prop * 0.25f, p1);
        GeoPoint.lerp(v2, v1, prop * 0.75f, p2);
        result = Polyline.fromPoints(p1, p2);

        return result;
      }
    }
    // Reaching this point at step 0 means no segment fits, so the search goes on as step 1 within
    // the same call.
    step = step == 0 ? 1 : step;

    // Take the following portions of the road
    float ln = routePath.getLength();
    // Each case clips exactly margin of length from start; steps above 5 leave result null.
    switch (step) {
      case 1: {
        // A quarter along the route
        float start = (ln - margin) * 0.25f;
        float end = start + margin;
        result = clipPath(routePath, start, end);
        break;
      }
      case 2: {
        // Near the start
        float start = Math.min(scale * 2.0f * lineWidth, ln - margin);
        float end = start + margin;
        result = clipPath(routePath, start, end);
        break;
      }
      case 3: {
        // Near the end
        float start = Math.max(0.0f, ln - margin - scale * 2.0f * lineWidth);
        float end = start + margin;
        result = clipPath(routePath, start, end);
        break;
      }
      case 4: {
        // A third along the route
        float start = (ln - margin) * 0.33f;
        float end = start + margin;
        result = clipPath(routePath, start, end);
        break;
      }
      case 5: {
        // Two thirds along the route
        float start = (ln - margin) * 0.67f;
        float end = start + margin;
        result = clipPath(routePath, start, end);
        break;
      }
    }
    return result;
  }

  /** Builds the outline polygon around the path, offset to both sides. */
  private void buildOutline(float factor) {
    GeoPoint dir = RenderSettings.scratch.pointA;
    GeoPoint offs = RenderSettings.scratch.pointB;
    GeoPoint point = RenderSettings.scratch.pointC;
    GeoPoint lastPoint = RenderSettings.scratch.pointD;
    int len = path.getPointCount();
    // E.g. scale 2, lineWidth 10 and factor 1 give an offset of 10 on each side.
    float r = scale * lineWidth * factor / 2;
    // The left side is stored in path order and the right side in reverse, so the points go round
    // once; e.g. three points give +0, +1, +2, -2, -1, -0.
    GeoPoint[] hull = new GeoPoint[2 * len];

    path.getPoint(0, lastPoint);
    for (int i = 1; i < len; i++) {
      path.getPoint(i, point);

      GeoPoint.subtract(point, lastPoint, dir);
      GeometryUtil.perpendicular(dir, r, offs);
      // Each point takes the offset of its incoming segment, and the first point reuses the first
      // segment's offset.
      hull[i] = point.plus(offs);
      hull[2 * len - i - 1] = point.minus(offs);

      // Corners at the first point
      if (i == 1) {
        hull[0] = lastPoint.plus(offs);
        hull[2 * len - 1] = lastPoint.minus(offs);
      }

      // Advance
      lastPoint.set(point);
    }
    outline = new Outline(hull);
  }

  /**
   * Returns the index of the table entry nearest to {@code element},
   * searching forward from {@code cursor}.
   */
  static int findIndex(float element, float[] table, int cursor) {
    // The table must be ascending and cursor a valid index; an element at or before table[cursor]
    // returns cursor.
    float distance = element - table[cursor];
    if (distance <= 0.0f) {
      return cursor;
    }
    while (distance > 0.0f && cursor < table.length - 1) {
      // Next
      float next = element - table[cursor + 1];
      if (next <= 0.0f) {
        // Ties keep the lower index; e.g. in 0, 0.25, 0.625, 1 the value 0.5 from cursor 0 gives
        // index 2.
        if (-next < distance) {
          cursor++;
        }
        return cursor;
      }

      // Advance the table cursor
      ++cursor;
      distance = next;
    }
    // Values past the last entry give the last index.
    return table.length - 1;
  }

  /**
   * Extracts the piece of a polyline between the distances {@code tail} and
   * {@code head} from its start.
   */
  static Polyline clipPath(Polyline aPath, float tail, float head) {
    GeoPoint initialPoint = RenderSettings.scratch.pointI;
    GeoPoint finalPoint = RenderSettings.scratch.pointJ;
    GeoPoint segmentEnd = RenderSettings.scratch.pointK;
    GeoPoint segmentStart = RenderSettings.scratch.pointL;
    boolean head_crossed = false;
    boolean trail_crossed = false;
    int len = aPath.getPointCount() - 1;

    // Locate the segment where the tail lies
    int tail_index = 0;
    while (tail_index < len) {
      float ln = aPath.getSegmentLength(tail_index);
      tail -= ln;

      // A tail within 0.0001 of a segment end stops here without an interpolated start, and the
      // next vertex becomes the first point.
      if (!(tail <= 0.0001f)) {
        // The head distance is measured from the same segment
        head -= ln;
        // head is reduced by the same lengths, so it stays relative to the tail segment.
        tail_index++;
        continue;
      }

      if (tail < -0.0001f) {
        // Interpolate the start point within the segment
        trail_crossed = true;
        aPath.getPoint(tail_index, segmentStart);
        aPath.getPoint(tail_index + 1, segmentEnd);
        // E.g. ln 10 and tail -4 give a fraction of 0.6 along the segment.
        GeoPoint.lerp(segmentStart, segmentEnd, tail / ln + 1.0f,
            initialPoint);
      }
      break;
    }

    // Locate the segment where the head lies, starting from the tail segment
    int head_index = tail_index;
    while (head_index < len) {
      float ln = aPath.getSegmentLength(head_index);
      head -= ln;
      if (!(head <= 0.0001f)) {
        head_index++;
        continue;
      }
      if (head < 0.0001f) {
        // Interpolate the end point within the segment
        aPath.getPoint(head_index, segmentStart);
        aPath.getPoint(head_index + 1, segmentEnd);
        // As for the tail; e.g. ln 10 and head -2 give 0.8.
        GeoPoint.lerp(segmentStart, segmentEnd, 1.0f + head / ln,
            finalPoint);
        head_crossed = true;
      }
      break;
    }

    // The first fully covered sample follows the tail segment
    tail_index++;

    // Set all the points in between the extrema obtained above
    int[] coords = new int[3
                          * (head_index - tail_index + 1
                              + (trail_crossed ? 1 : 0)
                              + (head_crossed ? 1 : 0))];
    // index counts points of three ints each, and point 0 is reserved for the interpolated start.
    int index = 0;
    if (trail_crossed) {
      index = 1;
      initialPoint.writeTo(coords, 0);
    }

    // Copy fully covered samples
    for (int j = tail_index; j <= head_index; j++, index++) {
      aPath.getPoint(j, segmentEnd);
      segmentEnd.writeTo(coords, index);
    }

    // Add the final marker
    if (head_crossed)
      finalPoint.writeTo(coords, index++);
    return Polyline.fromCoordinates(coords);
  }

  static int computeAngle(Polyline aPath) {
    GeoPoint start = RenderSettings.scratch.pointA;
    GeoPoint end = RenderSettings.scratch.pointB;
    aPath.getPoint(0, start);
    aPath.getLastPoint(end);
    // The heading is truncated to whole degrees.
    return (int) GeometryUtil.heading(start, end);
  }

  /**
   * Inspects whether the polyline bends too aggressively
   */
  static boolean hasSharpTurn(Polyline aPath) {
    // Number of segments
    int len = aPath.getPointCount() - 1;
    // Fewer than two segments cannot turn.
    if (len >= 2) {
      float first = aPath.getSegmentBearing(0);

      // Compare each later segment but the last with the first one
      for (int i = 1; i < len; i++) {
        // Each later segment is compared with the first, not with its neighbor, so gradual bends
        // add up; e.g. headings 0, 40, 80 fail at 80.
        float delta = Math.abs(aPath.getSegmentBearing(i) - first);

        // More than 60 degrees in either direction
        if (delta > 60 && delta < 300) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean isVisible(ViewBounds viewport) {
    // Both ends of the chosen path must lie in the viewport, and path must already be set.
    return viewport.contains(path.getPoint(0))
        && viewport.contains(path.getLastPoint());
  }
}
