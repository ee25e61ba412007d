package app.overlay;

import com.google.android.maps.dalrorio.vector.aD_2;

public abstract class Overlay extends aD_2 {
    private OverlayGroup container;

    @Override
    public int u_() {
        return 900000;
    }

    /**
     * OverlayGroup draws overlays returning true under the map projection, and all others later in
     * screen space.
     */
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
