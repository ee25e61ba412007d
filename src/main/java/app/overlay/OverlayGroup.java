/*
 * Composite overlay that passes render, input and lifecycle calls to its child overlays in
 * insertion order. draw first runs the selectable children under the map's projection, then sets
 * up a screen-space orthographic projection for the rest. Input calls stop at the first child that
 * returns true, and onTouchDown remembers that child for releaseActive. Adding or removing a
 * child, or changing the showing or active flags, calls onLayoutChanged on every child so it can
 * reposition. draw, onViewChanged, needsRedraw, add, remove, release and onStateChanged all lock
 * on the child Vector.
 */
package app.overlay;

import app.cache.BuildingManager;
import geometry.Bounds;
import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.RenderOptions;
import com.google.android.maps.dalrorio.vector.VectorOverlay;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import mapmodel.GeoPoint;

public class OverlayGroup extends VectorOverlay implements render.ViewModel {
    /**
     * Children in insertion order. This order sets draw order and which child gets input first.
     */
    private final Vector<Overlay> overlays;
    /**
     * The child that accepted the last touch-down, or null. It is cleared by releaseActive.
     */
    private Overlay activeOverlay;
    /**
     * Read by children during onLayoutChanged, such as ScaleBarOverlay through
     * getContainer().isShowing().
     */
    private volatile boolean showing;
    private volatile boolean active;

    public OverlayGroup() {
        this.overlays = new Vector<>();
    }

    /**
     * Overlays reporting isSelectable() draw with the current map projection;
     * all others draw afterwards in a screen-space orthographic projection.
     */
    @Override
    public void draw(final GlRenderState state, final MapCamera camera, final RenderContext context) {
        // With no children, the projection is never touched.
        if (!this.overlays.isEmpty()) {
            synchronized (this.overlays) {
                for (Overlay overlay : this.overlays) {
                    if (overlay.isSelectable()) {
                        overlay.draw(state, camera, context);
                    }
                }
                // Pushes both matrices, so the non-selectable children start with identity
                // modelview in pixel coordinates.
                this.setupOrthoProjection(state, camera);
                try {
                    for (Overlay overlay : this.overlays) {
                        if (!overlay.isSelectable()) {
                            overlay.draw(state, camera, context);
                        }
                    }
                } finally {
                    // In finally so that an exception from a child still pops both pushed matrices
                    // and leaves the GL matrix stacks balanced.
                    this.restoreProjection(state);
                }
            }
        }
    }

    private void setupOrthoProjection(final GlRenderState state, final MapCamera camera) {
        final GL10 gl = state.getGl();
        // Pushes whichever matrix mode is current. restoreProjection pops it as the modelview, so
        // draw must be entered in modelview mode.
        gl.glPushMatrix();

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPushMatrix();

        gl.glLoadIdentity();
        // Maps x 0..camera.getWidth() and y 0..camera.getHeight() onto the viewport, with depth -1..1 and the
        // origin at the bottom-left.
        gl.glOrthof(0.0f, camera.getWidth(), 0.0f, camera.getHeight(), -1.0f, 1.0f);
        // Ends in modelview with identity, so each child's translations start from the screen's
        // bottom-left.
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    private void restoreProjection(final GlRenderState state) {
        final GL10 gl = state.getGl();
        // Pops in the reverse order of setupOrthoProjection and leaves the GL in modelview mode.
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPopMatrix();

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPopMatrix();
    }

    @Override
    public boolean onViewChanged(final MapCamera camera, final GlRenderState state) {
        synchronized (this.overlays) {
            for (Overlay overlay : this.overlays) {
                // The children's return values are ignored. Only the base class result is
                // returned.
                overlay.onViewChanged(camera, state);
            }
        }
        return super.onViewChanged(camera, state);
    }

    @Override
    public boolean onTap(final float screenX, final float screenY, final GeoPoint geoPoint, final MapCamera mapCamera) {
        // The first child to return true consumes the tap, and later children never see it.
        for (Overlay overlay : this.overlays) {
            if (overlay.onTap(screenX, screenY, geoPoint, mapCamera)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchDown(final float screenX, final float screenY, final MapCamera mapCamera) {
        for (Overlay overlay : this.overlays) {
            // Same first-wins rule as onTap.
            if (overlay.onTouchDown(screenX, screenY, mapCamera)) {
                // Remembered so that releaseActive() is forwarded only to the overlay that returned
                // true here. releaseActive() then clears it.
                this.activeOverlay = overlay;
                return true;
            }
        }
        return false;
    }

    @Override
    public void releaseActive() {
        // A second call without a new touch-down does nothing, because the field is null by then.
        if (this.activeOverlay != null) {
            this.activeOverlay.releaseActive();
            this.activeOverlay = null;
        }
    }

    @Override
    public boolean hitTest(final float screenX, final float screenY, final MapCamera mapCamera) {
        for (Overlay overlay : this.overlays) {
            if (overlay.hitTest(screenX, screenY, mapCamera)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayerOrder() {
        return 900000;
    }

    /**
     * True if any child needs a redraw. It stops at the first one.
     */
    @Override
    public boolean needsRedraw() {
        synchronized (this.overlays) {
            for (Overlay overlay : this.overlays) {
                if (overlay.needsRedraw()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTapConfirmed(final float screenX, final float screenY, final GeoPoint geoPoint, final MapCamera mapCamera) {
        for (Overlay overlay : this.overlays) {
            if (overlay.onTapConfirmed(screenX, screenY, geoPoint, mapCamera)) {
                return true;
            }
        }
        return false;
    }

    public void addOverlay(final Overlay overlay) {
        synchronized (this.overlays) {
            // The container is set before the add and before the layout pass, because
            // ScaleBarOverlay.onLayoutChanged reads getContainer().
            overlay.setContainer(this);
            this.overlays.add(overlay);
        }
        // Runs outside the lock and reaches every child, not just the new one.
        this.notifyLayoutChanged();
    }

    public void removeOverlay(final Overlay overlay) {
        synchronized (this.overlays) {
            // The removed overlay keeps its container reference and its GL resources. Only the
            // list changes.
            this.overlays.remove(overlay);
        }
        this.notifyLayoutChanged();
    }

    @Override
    public void release(final GlRenderState state) {
        synchronized (this.overlays) {
            // Children are released but stay in the list, so a later draw can rebuild their
            // resources.
            for (Overlay overlay : this.overlays) {
                overlay.release(state);
            }
        }
    }

    @Override
    public void onStateChanged(final GlRenderState state, final RenderOptions options) {
        synchronized (this.overlays) {
            for (Overlay overlay : this.overlays) {
                overlay.onStateChanged(state, options);
            }
        }
    }

    public void setState(final boolean showing, final boolean active) {
        // Notifies only on a real change. For example, setState(true, false) while already showing
        // and not active does nothing.
        boolean changed = false;
        if (showing != this.showing) {
            this.showing = showing;
            changed = true;
        }
        if (active != this.active) {
            this.active = active;
            changed = true;
        }
        if (changed) {
            this.notifyLayoutChanged();
        }
    }

    public boolean isShowing() {
        return this.showing;
    }

    public void notifyLayoutChanged() {
        for (Overlay overlay : this.overlays) {
            overlay.onLayoutChanged();
        }
    }

    /**
     * Has the building manager load the level of the layer in front, as the level likely selected
     * next. No flag changes that yet.
     */
    @Override
    public void setupOrthoProjection(final Bounds level, final int flags) {
        // A null level is ignored. Otherwise the level is passed to the BuildingManager singleton.
        if (level != null) {
            BuildingManager.getInstance().setNextResult(level);
        }
    }
}
