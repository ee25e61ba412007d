/*
 * Builds the BaseLayer that manages the layers. Each of its twelve arguments passes straight to
 * the BaseLayer constructor, in the same order. The factory holds no state of its own.
 */
package app.layer;

import location2.LocationProvider;
import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.friend.FriendLocationTracker;
import com.google.googlenav.friend.FriendManager;
import com.google.googlenav.friend.FriendsRefreshController;
import com.google.googlenav.layer.AttributeStack;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.WizardManager;

/**
 * Factory for layer managers.
 */
public class LayerManagerFactory {
  public BaseLayer createManager(UiHost host, LayerServices services, LayerContext context,
      LayerController layerController, LocationProvider location,
      FriendLocationTracker friendLocationTracker, FriendsRefreshController trustedCircles,
      FriendManager manager, UiThreadHandler uiThreadHandler, WizardManager taskManager, LayerOptions options, AttributeStack registry) {    
    // Each call returns a new manager; nothing is cached or shared between calls.
    return new BaseLayer(host, services, context, layerController, location, friendLocationTracker, 
        trustedCircles, manager, uiThreadHandler, taskManager, options, registry);
  }
}
