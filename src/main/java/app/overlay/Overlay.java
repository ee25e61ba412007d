/*
 * Base for the overlays an OverlayGroup holds. It records the owning group, reports itself
 * non-selectable so it draws in screen space, and has an empty layout hook.
 */
package app.overlay;

import com.google.android.maps.dalrorio.vector.VectorOverlay;

public abstract class Overlay extends VectorOverlay {
    private OverlayGroup container;

    @Override
    public int getLayerOrder() {
        return 900000;
    }

    public boolean isSelectable() {
        return false;
    }

    public void setContainer(final OverlayGroup container) {
        this.container = container;
    }

    public OverlayGroup getContainer() {
        return this.container;
    }

    public void onLayoutChanged() {
    }
}
