/*
 * Map layer that can be switched on and off, with a fixed title, the tab icon and type 7. Its
 * overlays are the controller's enabled state: attachOverlays enables the controller and
 * detachOverlays disables it. When the spec has no name, the base start and stop are skipped and
 * no placemarks are found, but the controller is still switched.
 */
package app.layer;

import graphics.Glyph;
import util.StringUtil;
import com.google.googlenav.StringResources;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;

public class ToggleScreen extends MapLayerBase {

    protected ToggleScreen(UiHost uihost, LayerServices layerservices, LayerContext layercontext, LayerController controller, LayerSpec layerspec, LayerOptions layeroptions) {
        super(uihost, layerservices, layercontext, controller, layerspec, layeroptions);
    }

    @Override
    public int getLayerType() {
        return 7;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(608);
    }

    @Override
    public Glyph getIcon() {
        return TextFormatter.getInstance().getBitmap(TextFormatter.GLYPH_TAB);
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    protected boolean isToggleable() {
        return true;
    }

    @Override
    public int findPlacemarkIndex(GeoPoint geopoint) {
        // An unnamed spec gives -1, no placemark, for any point.
        return StringUtil.isEmpty(getLayer().getName()) ? -1 : super.findPlacemarkIndex(geopoint);
    }

    @Override
    protected void clearSelection() {
    }

    @Override
    public void attachOverlays() {
        controller.setEnabled(true);
    }

    @Override
    public void detachOverlays() {
        controller.setEnabled(false);
    }

    @Override
    public boolean activate() {
        // Base start runs only when the spec has a name, but the overlay is always attached and
        // true is always returned.
        if(!StringUtil.isEmpty(getLayer().getName()))
            super.activate();
        attachOverlays();
        return true;
    }

    @Override
    public void onStop() {
        // Base stop runs only when the spec has a name, matching onStart; the overlay is always
        // detached.
        if(!StringUtil.isEmpty(getLayer().getName()))
            super.onStop();
        detachOverlays();
    }
}
