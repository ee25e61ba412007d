/*
 * Layer manager factory hook that passes all twelve services, unchanged and in the same order, to
 * the VectorMapLayer constructor. The layer manager system uses the returned BaseLayer.
 */
package map.overlay;

import app.layer.BaseLayer;
import app.layer.LayerManagerFactory;

import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;

import location2.LocationProvider;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.friend.FriendLocationTracker;
import com.google.googlenav.friend.FriendManager;
import com.google.googlenav.friend.FriendsRefreshController;
import com.google.googlenav.layer.AttributeStack;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.WizardManager;

/**
 * Vector based Maps implementation of {@link LayerManagerFactory}
 * that creates instances of {@link VectorMapLayer}.
 */
public class VectorLayerFactory extends LayerManagerFactory {
  /**
   * Each call builds a new manager. Its constructor also registers with the building manager when
   * feature flags are on, and queues the compactor thread to start at the STARTUP_GMM stage.
   */
  @Override
  public BaseLayer createManager(
      UiHost host,
      LayerServices navigation,
      LayerContext tileManager,
      LayerController carets,
      LocationProvider locationProvider,
      FriendLocationTracker friendLocationTracker,
      FriendsRefreshController friendsRefreshController,
      FriendManager friendManager,
      UiThreadHandler uiThreadHandler,
      WizardManager wizardHandler,
      LayerOptions options,
      AttributeStack layers) {
    return new VectorMapLayer(host, navigation, tileManager,
        carets, locationProvider, friendLocationTracker,
        friendsRefreshController, friendManager, uiThreadHandler,
        wizardHandler, options, layers);
  }
}
