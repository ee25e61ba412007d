package app.overlay;

import com.google.android.maps.dalrorio.vector.E_2;
import com.google.android.maps.dalrorio.vector.aD_2;
import com.google.android.maps.dalrorio.vector.aU_2;
import com.google.android.maps.dalrorio.vector.cG;
import com.google.android.maps.dalrorio.vector.k_2;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import geo.GeoPoint;

/**
 * Passes each map callback to its overlays in insertion order. Input callbacks stop at the first
 * overlay that returns true.
 */
public class OverlayGroup extends aD_2 {
    private final Vector<Overlay> overlays;
    private Overlay activeOverlay;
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
    public void a(final aU_2 state, final k_2 camera, final E_2 context) {
        if (!this.overlays.isEmpty()) {
            // Held across both passes so addOverlay and removeOverlay cannot change the list
            // during a draw.
            synchronized (this.overlays) {
                for (Overlay overlay : this.overlays) {
                    if (overlay.isSelectable()) {
                        overlay.a(state, camera, context);
                    }
                }
                this.setupOrthoProjection(state, camera);
                // The finally block pops both matrices even if an overlay throws, which keeps the
                // GL matrix stacks balanced.
                try {
                    for (Overlay overlay : this.overlays) {
                        if (!overlay.isSelectable()) {
                            overlay.a(state, camera, context);
                        }
                    }
                } finally {
                    this.restoreProjection(state);
                }
            }
        }
    }

    private void setupOrthoProjection(final aU_2 state, final k_2 camera) {
        final GL10 gl = state.x();
        // Pushes the modelview matrix before switching to the projection matrix. restoreProjection
        // pops the projection first and the modelview last, so the two methods must mirror each
        // other.
        gl.glPushMatrix();

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPushMatrix();

        gl.glLoadIdentity();
        // Maps x 0..camera.e() and y 0..camera.f() onto the viewport, with depth -1..1 and the
        // origin at the bottom-left.
        gl.glOrthof(0.0f, camera.e(), 0.0f, camera.f(), -1.0f, 1.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    private void restoreProjection(final aU_2 state) {
        final GL10 gl = state.x();
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPopMatrix();

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPopMatrix();
    }

    @Override
    public boolean a(final k_2 camera, final aU_2 state) {
        for (Overlay overlay : this.overlays) {
            overlay.a(camera, state);
        }
        return super.a(camera, state);
    }

    @Override
    public boolean a_(final float n, final float n2, final GeoPoint geoPoint, final k_2 mapCamera) {
        for (Overlay overlay : this.overlays) {
            if (overlay.a_(n, n2, geoPoint, mapCamera)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean a(final float n, final float n2, final k_2 mapCamera) {
        for (Overlay overlay : this.overlays) {
            if (overlay.a(n, n2, mapCamera)) {
                // Remembered so that t_() is forwarded only to the overlay that returned true
                // here. t_() then clears it.
                this.activeOverlay = overlay;
                return true;
            }
        }
        return false;
    }

    @Override
    public void t_() {
        if (this.activeOverlay != null) {
            this.activeOverlay.t_();
            this.activeOverlay = null;
        }
    }

    @Override
    public boolean b(final float n, final float n2, final k_2 mapCamera) {
        for (Overlay overlay : this.overlays) {
            if (overlay.b(n, n2, mapCamera)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int u_() {
        return 900000;
    }

    @Override
    public boolean q_() {
        for (Overlay overlay : this.overlays) {
            if (overlay.q_()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean d(final float n, final float n2, final GeoPoint geoPoint, final k_2 mapCamera) {
        for (Overlay overlay : this.overlays) {
            if (overlay.d(n, n2, geoPoint, mapCamera)) {
                return true;
            }
        }
        return false;
    }

    public void addOverlay(final Overlay overlay) {
        synchronized (this.overlays) {
            // The container is set before the overlay is listed and notified, because
            // onLayoutChanged may call getContainer().
            overlay.setContainer(this);
            this.overlays.add(overlay);
        }
        // Runs outside the lock, and every overlay, including the new one, recomputes its layout.
        this.notifyLayoutChanged();
    }

    public void removeOverlay(final Overlay overlay) {
        synchronized (this.overlays) {
            // The removed overlay keeps its container reference.
            this.overlays.remove(overlay);
        }
        this.notifyLayoutChanged();
    }

    @Override
    public void a_(final aU_2 state) {
        for (Overlay overlay : this.overlays) {
            overlay.a_(state);
        }
    }

    @Override
    public void a(final aU_2 state, final cG d) {
        for (Overlay overlay : this.overlays) {
            overlay.a(state, d);
        }
    }

    public void setState(final boolean showing, final boolean n) {
        // Overlays are notified only when a flag actually changes, so repeating the same values
        // does nothing.
        boolean b = false;
        if (showing != this.showing) {
            this.showing = showing;
            b = true;
        }
        if (n != this.active) {
            this.active = n;
            b = true;
        }
        if (b) {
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
}
