/*
 * Map layer for stars that selects the placemark at the map centre once the map settles.
 * onStateChanged only sets a flag when a transition finishes. The next processPending call looks
 * up the placemark at the viewport centre, selects it and pushes the layer, then clears the flag
 * whether or not one was found. activate registers this layer for preferences and map state, and
 * onStop undoes both and releases the data model.
 */
package app.layer;

import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.UiHost;
import geo.LayerContext;
import geo.LayerServices;
import map.MapStateListener;

public class StarsMapScreen extends MapLayerBase implements MapStateListener {

    private boolean pendingSelect = false;

    public StarsMapScreen(UiHost uihost, LayerServices layerservices, LayerContext layercontext, LayerController controller) {
        // Uses a fixed spec named "s" and the services' layer options.
        super(uihost, layerservices, layercontext, controller, new LayerSpec("s"), layerservices.getLayerOptions());
        // Makes the layer manager visible as soon as the layer is built.
        uihost.getLayerManager().setVisible(true);
    }

    public void refreshOnResume() {
        getDataModel().reload();
    }

    @Override
    protected boolean processPending() {
        // The base result is ignored; this layer always reports false.
        super.processPending();
        if(pendingSelect)
        {
            int i = findPlacemarkIndex(viewport.getCenter());
            if(i != -1)
            {
                // Sets state 1 before selecting index i, pushing the layer and updating the view.
                setState((byte)1);
                getDataModel().setSelectedIndex(i);
                host.getLayerManager().pushLayer(this);
                updateView();
            }
            pendingSelect = false;
        }
        return false;
    }

    /** Once the map has settled, the star at its center is selected on the next pass. */
    @Override
    public void onStateChanged(boolean forSearch, boolean noTransition, boolean finished, int tx,
            int ty) {
        if (finished) {
            pendingSelect = true;
        }
    }

    @Override
    public void onMapReady() {
    }

    @Override
    public int getLayerType() {
        return 16;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    protected void clearSelection() {
    }

    @Override
    public boolean activate() {
        PreferenceReader.register(this);
        viewport.setListener((MapStateListener) this);
        return true;
    }

    @Override
    public void onStop() {
        PreferenceReader.unregister(this);
        getDataModel().release();
        viewport.setListener((MapStateListener) null);
    }

    @Override
    public boolean isCommandEnabled(int i) {
        switch(i) {
        default:
            return super.isCommandEnabled(i);

        case 1: // '\001'
        case 2: // '\002'
            return false;
        }
    }
}
