package com.google.android.maps.dalrorio.app;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;

import com.google.android.maps.dalrorio.vector.BitmapLoader;
import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.SpriteHelper;

import geo.BoundingBox;
import geo.Clipper;
import mapmodel.GeoPoint;
import geo.Polyline;
import geo.RoutePath;

import directions2.DirectionsStep;
import directions2.Trip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows an arrow representing how the user should get to their destination.
 */
public class RouteArrowOverlay extends BaseVectorLayer {

    /**
     * Anchor and route are replaced together under the object lock by updateRoute, and draw copies
     * the anchor inside that same lock before using it.
     */
    private GeoPoint anchorPoint;
    private BitmapLoader sprite;
    private Polyline route;

    /** Current heading in degrees. */
    private float lastHeading;

    /**
     * The head path and paints are built lazily by initPaints and dropped when the GL context is
     * lost. A null outlinePaint is the signal to rebuild them.
     */
    private Path arrowPath;
    private Paint outlinePaint;
    private Paint fillPaint;

    private Paint borderPaint;
    private Paint linePaint;
    private int size;
    /**
     * The projection used for the current texture. An equal projection skips redrawing. It is
     * cleared whenever the sprite is released, so the next update always redraws.
     */
    private int[] screenPoints;
    /**
     * Created once, then erased and reused for every redraw.
     */
    private Bitmap bitmap;

    /**
     * Scratch points for the last route segment, reused on each redraw. They are only touched
     * under the object lock.
     */
    private final GeoPoint tmpStart = new GeoPoint();
    private final GeoPoint tmpEnd = new GeoPoint();

    /**
     * @param route The current route.
     * @param lastRouteStep An estimate of how much of the route has been
     *    covered already.
     */
    public RouteArrowOverlay(Trip route, DirectionsStep lastRouteStep) {
        updateRoute(route, lastRouteStep);
    }

    /**
     * Sets lastHeading to -1 so that the next draw rebuilds the sprite for any bearing outside
     * -1.1 to -0.9.
     */
    public synchronized void updateRoute(Trip route, DirectionsStep lastRouteStep) {
        this.route = extractRoute(route, lastRouteStep.getPoint());
        this.anchorPoint = lastRouteStep.getLocation();
        this.lastHeading = -1.0f;
    }

    /**
     * Equal when both anchor and route window are equal. Both fields must be non-null. hashCode
     * uses the same two fields, so it agrees with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof RouteArrowOverlay) {
            RouteArrowOverlay other = (RouteArrowOverlay) o;
            return anchorPoint.equals(other.anchorPoint)
                && route.equals(other.route);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return route.hashCode() + anchorPoint.hashCode() * 37;
    }

    /**
     * Extract the portion of the route that is of interest.
     *
     * @param route The current route.
     * @param lastPoint An estimate of how much of the route has been covered
     *    already.
     */
    static Polyline extractRoute(Trip route, int lastPoint) {
        // With lastPoint at 5000 m cumulative, the window covers the indices for 3000 m to 6999 m.
        // Near the route start the lower bound clamps to 0 m.
        final int NUM_METERS_AHEAD = 2000;
        double offsetDistance = route.getCumulativeDistance(lastPoint);

        // Arrow line segment covers
        // offsetDistance - 2000 to offsetDistance + 2000
        int startOffset = route.getIndexForDistance(Math.max(
                0, offsetDistance - NUM_METERS_AHEAD));
        int endOffset = route.getIndexForDistance(
                offsetDistance + NUM_METERS_AHEAD - 1);
        // Extends two points past endOffset, capped at the polyline size so the range never runs
        // past the end.
        int endOfRoute = Math.min(
                route.getPolyline().getPointCount(), endOffset + 2);

        return new RoutePath(route.getPolyline(),
            startOffset, endOfRoute).build();
    }

    @Override
    public int getLayerOrder() {
        return 205000;
    }

    @Override
    public void onContextChanged(GlRenderState glState) {
        // Dropping the sprite and paints and resetting lastHeading makes the next draw rebuild
        // both from scratch.
        releaseSprite();
        clearPaints();
        lastHeading = -1.0f;
    }

    /**
     * Does nothing when no sprite exists. Otherwise it also clears screenPoints, so a stale
     * projection cannot suppress the next redraw.
     */
    private void releaseSprite() {
        if (sprite != null) {
            sprite.release();
            sprite = null;
            screenPoints = null;
        }
    }

    private void clearPaints() {
        arrowPath = null;
        outlinePaint = null;
        fillPaint = null;
        borderPaint = null;
        linePaint = null;
    }

    /**
     * At zoom 1.5: the shaft is 6 px, the head length is round(28.5)=29, the half flare is 18, and
     * the border is 3, giving a border stroke of 12.
     */
    private void initPaints(float zoom) {
        final int ARROW_LINE_THICKNESS = Math.round(4 * zoom);
        final int ARROW_HEAD_LENGTH = Math.round(19 * zoom);
        final int ARROW_HEAD_HALF_FLARE = Math.round(24 * zoom * 0.5f);
        final int LINE_BORDER_THICKNESS = Math.round(2 * zoom);

        // The head starts and ends at the shaft half-width and sits 1 px down so it overlaps the
        // shaft end. The tip points toward negative y before rotation. The base between -dx and dx
        // is left open, so the outline draws no line across the shaft.
        final int dx = ARROW_LINE_THICKNESS / 2;
        final int dy = ARROW_HEAD_LENGTH;
        final int ddx = ARROW_HEAD_HALF_FLARE;
        final float ddy = 1.0f;

        arrowPath = new Path();
        arrowPath.moveTo(dx, ddy);
        arrowPath.lineTo(ddx, ddy);
        arrowPath.lineTo(0, -dy + ddy);
        arrowPath.lineTo(-ddx, ddy);
        arrowPath.lineTo(-dx, ddy);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Style.STROKE);
        outlinePaint.setStrokeJoin(Join.MITER);
        outlinePaint.setStrokeCap(Cap.BUTT);
        outlinePaint.setColor(0xFF444444);
        outlinePaint.setStrokeWidth(LINE_BORDER_THICKNESS);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        fillPaint.setColor(Color.WHITE);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setStrokeJoin(Join.ROUND);
        borderPaint.setStrokeCap(Cap.BUTT);
        borderPaint.setColor(0xFF444444);
        // The line width plus the border on each side. The white line drawn on top then leaves
        // LINE_BORDER_THICKNESS of border visible on both edges.
        borderPaint.setStrokeWidth(
            (LINE_BORDER_THICKNESS * 2) + ARROW_LINE_THICKNESS);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Style.STROKE);
        linePaint.setStrokeJoin(Join.ROUND);
        linePaint.setStrokeCap(Cap.BUTT);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(ARROW_LINE_THICKNESS);
        size = BitmapLoader.computeSize(Math.round(170 * zoom), 64);
    }

    @Override
    public void draw(GlRenderState glState,
                     MapCamera camera,
                     RenderContext context) {
        // Only render during pass 0.
        if (context.getDepth() > 0) {
            return;
        }

        // Off-screen anchors skip the sprite update too, so the sprite is only rebuilt once the
        // anchor is back in view.
        if (!camera.getViewBounds().contains(anchorPoint)) {
            return;
        }

        GL10 gl = glState.getGl();

        final float heading = camera.getBearing();

        GeoPoint anchorPoint;
        // The heading check, sprite rebuild and anchor read share the lock with updateRoute, so a
        // route change cannot interleave with a rebuild.
        synchronized (this) {
            // A bearing change over 0.1 degrees rebuilds the sprite. Smaller changes keep the
            // current texture.
            if (heading > lastHeading + 0.1f || heading < lastHeading - 0.1f) {
                lastHeading = heading;
                updateSprite(glState, camera);
            }

            anchorPoint = this.anchorPoint;
        }

        if (sprite != null) {
            // The push is paired with the pop below, so positionSprite's transform does not reach
            // later layers.
            gl.glPushMatrix();

            SpriteHelper.positionSprite(glState, camera, anchorPoint,
                size * 0.5f * camera.getScale());
            glState.enableTexture();
            // Alpha blending with the REPLACE texture env draws the bitmap's own colors and
            // transparency.
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
            glState.quadUvWest.bindVertexPointer(glState);
            glState.texCoordBuffer.bindTexCoordPointer(glState);
            sprite.bind(gl);
            // Four vertices as a triangle strip form the single quad bound above.
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

            gl.glPopMatrix();
        }
    }

    /**
     * Runs under the object lock. Rebuilds the texture only when the projected route changed, and
     * releases it when no segment lies near the anchor.
     */
    private void updateSprite(GlRenderState glState, MapCamera camera) {
        float zoom = camera.getZoom();

        // Operate in dip subpixels instead of pixels.
        float subpixelZoom = zoom * camera.getScale();

        if (outlinePaint == null) {
            initPaints(zoom);
        }

        // Show before and along the route.
        final int EXTENT = 2000;

        // Example: subpixelZoom 10 gives 320 behind, and 100 caps at 2000. Above about 166.7
        // (2000/12) no segment is searched and the sprite is released.
        final int NUM_SUBPIXELS = 12;
        final int NUM_METERS_BEHIND = Math.min(
            EXTENT, (int) (32 * subpixelZoom));

        Polyline route = null;
        if (EXTENT >= NUM_SUBPIXELS * subpixelZoom) {
            route = findRouteSegment(camera, this.route,
                anchorPoint, NUM_METERS_BEHIND);
        }

        if (route != null) {
            // First compute the size of the screen the sprite should take up
            // and see if it's different from the last time we created the
            // bitmap.  If it's not, we can skip all the bitmap steps.

            // screenCoordinates is computed relative to the bottom left corner
            // of the viewport.
            final int bitmapSize = size;
            int [] points =
                computeScreenPoints(camera, route, anchorPoint, bitmapSize);
            if (screenPoints == null || !Arrays.equals(screenPoints, points)) {
                // Turn the vector into arrow pixels.
                releaseSprite();
                screenPoints = points;

                // Reuse these to avoid garbage.
                final GeoPoint start = tmpStart;
                final GeoPoint end = tmpEnd;

                // findRouteSegment only returns pieces with at least two points, so size()-2 is a
                // valid index.
                route.getPoint(route.getPointCount()-2, start);
                route.getLastPoint(end);
                float bearing = (float) GeoPoint.bearing(start, end);

                Bitmap bitmap = obtainBitmap();
                drawArrow(new Canvas(bitmap), points, bearing);
                sprite = new BitmapLoader(glState);
                sprite.upload(bitmap);
            }
        } else {
            releaseSprite();
        }
    }

    private Bitmap obtainBitmap() {
        // Reuse the bitmap instead of allocating a new one each time.
        if (bitmap == null) {
            // ARGB_4444 keeps an alpha channel at two bytes per pixel.
            bitmap = Bitmap.createBitmap(size, size, Config.ARGB_4444);
        }
        // Clears the previous arrow so only the new one shows.
        bitmap.eraseColor(Color.TRANSPARENT);
        return bitmap;
    }

    /**
     * Find the portion of the current route that surrounds the last route step
     * estimate.
     *
     * @param camera The current map camera.
     * @param route The current route points.
     * @param lastRouteStep The last route step estimate that surrounds the
     *    current location.
     * @param numMetersBehind Half the size of the clipping box around the
     *    last route step estimate.
     *
     * @return a Polyline of the segment that should be highlighted, or null.
     */
    static Polyline findRouteSegment(MapCamera camera,
                                               Polyline route,
                                               GeoPoint lastRouteStep,
                                               int numMetersBehind) {
        // Returns null when the route misses the box, when several pieces exist but none has a
        // vertex equal to lastRouteStep, or when the chosen piece has under two points. For
        // example, 320 gives a box 640 units across centered on lastRouteStep.
        Polyline result = null;

        // Build a bounding box centered around the last route step estimate.
        GeoPoint margins =
            new GeoPoint(numMetersBehind, numMetersBehind);
        BoundingBox clippingWindow = new BoundingBox(
            lastRouteStep.plus(margins),
            lastRouteStep.minus(margins));

        Clipper clipper = new Clipper(clippingWindow);
        List<Polyline> clippedRoutes = new ArrayList<Polyline>();
        clipper.clip(route, clippedRoutes);

        if (clippedRoutes.size() != 0) {
            Polyline prevRoute = null;
            // A single piece is taken without checking that it contains lastRouteStep.
            if (clippedRoutes.size() == 1) {
                prevRoute = clippedRoutes.get(0);
            } else {
                // Search through to find the one with the same location as
                // the one we passed in.
                for (int i = 0; i < clippedRoutes.size(); i++) {
                    Polyline inspect = clippedRoutes.get(i);
                    for (int j = 0; j < inspect.getPointCount(); j++) {
                        // Exact vertex equality is required, and the first matching piece wins.
                        if (inspect.getPoint(j).equals(lastRouteStep)) {
                            prevRoute = inspect;
                            break;
                        }
                    }
                    if (prevRoute != null) break;
                }
            }

            if (prevRoute != null && prevRoute.getPointCount() >= 2) {
                result = prevRoute;
            }
        }
        return result;
    }

    /**
     * Project the current GeoPoint map coordinates of each point to the
     * resulting screen coordinates.
     *
     * @param camera The MapCamera currently in effect for the projection.
     * @param route The Polyline with the route to be converted to screen
     *    coordinates
     * @param lastRouteStep The last estimated routestep.  This will be used
     *    to come up with an anchor point when projecting the GeoPoints into
     *    screen coordinates.
     * @param size The size of the resulting sprite we intend to use to draw
     *    the arrows.
     *
     * @return An array of ints which with the x & y coordinates projected
     *   from the GeoPoint coordinates.
     */
    static int[] computeScreenPoints(MapCamera camera,
                                              Polyline route,
                                              GeoPoint lastRouteStep,
                                              int size) {
        // Requires at least one point. The output holds interleaved x,y pairs, two ints per point.
        // y is subtracted from size to flip it into the bitmap's rows.
        int [] screenCoordinates = new int[route.getPointCount()*2];

        // Move the bottom-left corner to be the origin point of the viewport.
        float scale = camera.getScale();
        GeoPoint anchorPoint = lastRouteStep.minus(
            new GeoPoint((int)(size*scale*0.5f), (int)(size*scale*0.5f)));

        // Used for projecting the GeoPoints into screen coordinates.
        // Multiplying will be faster than division.
        float oneOverScale = 1.0f / scale;

        GeoPoint p = route.getPoint(0);
        GeoPoint.subtract(p, anchorPoint, p);
        screenCoordinates[0] = Math.round(p.getX() * oneOverScale);
        screenCoordinates[1] = size - Math.round(p.getY() * oneOverScale);

        // p serves as scratch for every later point through getInto.
        for (int i = 1; i < route.getPointCount(); i++) {
            route.getPoint(i, p);
            GeoPoint.subtract(p, anchorPoint, p);
            screenCoordinates[i*2] = Math.round(p.getX() * oneOverScale);
            screenCoordinates[i*2+1] = size - Math.round(p.getY() * oneOverScale);
        }
        return screenCoordinates;
    }

    /**
     * The parameter arrowPath shadows the field, and the head uses this.arrowPath. The shaft's
     * border is drawn before its line so the white line sits on top. The head is then drawn at the
     * last point. Needs at least one x,y pair.
     */
    private void drawArrow(Canvas canvas, int[] arrowPath,
                           float headingAtEndPoint) {
        Path arrow = new Path();
        arrow.moveTo(arrowPath[0], arrowPath[1]);
        for (int i = 2; i < arrowPath.length; i+=2) {
            arrow.lineTo(arrowPath[i], arrowPath[i+1]);
        }

        canvas.drawPath(arrow, borderPaint);
        canvas.drawPath(arrow, linePaint);

        canvas.translate(
            arrowPath[arrowPath.length-2], arrowPath[arrowPath.length-1]);
        // Canvas.rotate takes degrees clockwise about the last point.
        canvas.rotate(headingAtEndPoint);
        canvas.drawPath(this.arrowPath, fillPaint);
        canvas.drawPath(this.arrowPath, outlinePaint);
    }
}
