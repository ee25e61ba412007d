package app.layers;

import android.view.View;
import android.widget.AdapterView;

import app.layer.BaseLayer;
import app.layer.Layer;
import analytics.AnalyticsTracker;
import directions.SimpleRouteData;
import log.UserEventReporter;

import com.google.googlenav.AppConfig;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.WizardStepListener;

/**
 * <p>
 * Handles an item click for a layer popup listener.  If the operation-specific handler does not handle the item,
 * then it performs the standard layer operation on the user interface.</p>
 */
public class LayerItemClickHandler implements LayerItemClickListener {

    private final UiHost host;
    private final LayerClickHandler handler;

    /**
     * Generates a layer item click listener for a specific host and menu operation.  If the your
     * handler is null, then the listener will fall back on the standard click semantics.
     *
     * @param host    the UI host
     * @param handler the click handler, can be null
     */
    LayerItemClickHandler(UiHost host, LayerClickHandler handler) {
        this.host = host;
        this.handler = handler;
    }

    /**
     *
     * @param parent the adapter view holding the items
     * @param view - ignored
     * @param pos the position of the item clicked
     * @param id not used
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {

        // Clicks are logged and tracked before any dispatch, so they are recorded even when the
        // operation-specific handler takes the click.
        LayerItem item = (LayerItem) parent.getItemAtPosition(pos);
        int itemId = item.getItemId();

        UserEventReporter.logEventWithDetail(
                108, 
                "c", 
                item.getCode());
        
        if (AppConfig.isAnalyticsEnabled()) {
            AnalyticsTracker.trackFeature(item.getName());
        }

        // A true from handles() ends processing here. No standard action, completion callback or
        // onItemSelected runs for that click.
        if (handler != null && handler.handles(item)) {
            return;
        }

        // Every item except the map item clears the base layer's current selection before its
        // action runs.
        if (itemId != 3001) {
            BaseLayer baseLayer = host.getLayerManager();
            if (baseLayer.getSelectedItem() != null) {
                baseLayer.clearSelection(true);
            }
        }

        switch (itemId) {
            case 2509: {
                host.getFeature().launchUrl(AppConfig.getLaunchTarget());
                break;
            }
            case 2516: {
                host.getFeature().openSettingsScreen();
                break;
            }
            case 3001: {
                host.setTrafficShown(false, false);
                host.setRefreshMode(false);
                Layer realLayer = host.getLayerManager().getActiveLayer();
                if (host.getLayerManager().getActiveLayer() != null) {
                    realLayer.setState((byte) 0);
                }
                break;
            }
            case 3002: {
                host.showPanel(2);
                break;
            }
            case 3011: {

                boolean is_enabled = itemId != 3005;
                FriendSignIn.showLatitudeEntry(host, is_enabled);
                break;
            }
            case 3003: {
                host.getFeature().launchDalroRio();
                break;
            }
            case 3008: {
                host.showLayer((String) null);
                break;
            }
            case 3009: {
                host.showDirections(new SimpleRouteData());
                break;
            }
            case 3006:
            case 3005: {
                // True only for the 3005 item; the 3006 item passes false.
                boolean is_enabled = itemId == 3005;
                host.showLatitude(is_enabled, 316);
                break;
            }
            case 3007: {
                host.setRefreshMode(true);
                host.setTrafficShown(false, false);
                break;
            }
            case 3004: {
                host.setTrafficShown(true, true);
                host.setRefreshMode(false);
                break;
            }
            case 3012: {
                // The layer name must be chosen before the state reset below, since setState
                // returns the count to defaultState and also posts a menu refresh.
                String layerName = "f";
                if (LayerAdapter.offersLayer.getState() > 0) {
                    // has unread offers
                    layerName = "fn";
                }
                LayerAdapter.offersLayer.setState(LayerItem.defaultState);
                host.getOffersController().showOffer(false, layerName);
                break;
            }
            case 3010: {
                host.showCheckin((CheckinInfo) null, (WizardStepListener) null);
                break;
            }

        }

        // Ids matched by no case still reach this point. The completion callback runs before the
        // handler's own onItemSelected.
        if (handler != null) {
            CompletionListener callback = handler.getCallback();
            if (callback != null) {
                callback.onItemSelected(item);
            }
            handler.onItemSelected(item);
        }
    }
}
