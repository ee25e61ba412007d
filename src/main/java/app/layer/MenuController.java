/*
 * Routes the activity's options-menu callbacks to the UI host and its layers. onCreateOptionsMenu
 * picks the menu resource from the overlay layer, else the active layer, else the main menu, and
 * records a MenuMode from that resource id. onPrepareOptionsMenu then sets the action-bar title,
 * icons and item states for the current layer and connection. onOptionsItemSelected maps item ids
 * to host, wizard or layer actions, using the mode to choose which layer gets layer-specific keys.
 * The mode is also read by ActionBarCallback when search is cleared, so both depend on a menu
 * having been created first.
 */
package app.layer;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SearchView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StartupStage;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.actionbar.ActionBarSearchListener;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.MenuCallbacks;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.WizardManager;
import input.TouchEvent;
import geo.LayerContext;
import app.login.AuthSession;
import app.prefetch2.OfflineAreaManager;
import directions.SimpleRouteData;
import ui.menu.MenuActions;

/**
 * Adapts from MapsActivity to whoever is currently handling the callbacks.
 */
public class MenuController implements MenuCallbacks {

  /**
   * Stays DEFAULT until the first menu is created. It is written only by setModeFromMenuId, and it
   * is package-visible so ActionBarCallback can read it.
   */
  MenuMode mode = MenuMode.DEFAULT;
  final BaseLayer state;
  final UiHost view;  
  private final LayerContext modelHolder;
  private final MapsActivity mapsActivity;
  private final WizardManager wizard;
  private final LocationTracker overlayToggle;

  /**
   * One callback, created in the constructor, is bound to every search view this controller sets
   * up.
   */
  private final ActionBarSearchListener actionBarCallback;

  /**
   * All collaborators are fetched from the host once and cached in final fields.
   */
  public MenuController(UiHost uiHost, MapsActivity mapsActivity) {
    view = uiHost;
    wizard = view.getWizardManager();
    state = view.getLayerManager();
    modelHolder = view.getLayerContext();
    overlayToggle = view.getLocationTracker();
    this.mapsActivity = mapsActivity;
    actionBarCallback = new ActionBarCallback(this);
  }

  public ActionBarSearchListener getActionBarCallback() {
    return actionBarCallback;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Without an active layer the main menu is used; an overlay layer's menu replaces either
    // choice.
    Layer source = state.getActiveLayer();
    int menuResId = source != null ? source.getMenuResId() : R.menu.main;

    if (null != state.getOverlayLayer()) {
      menuResId = state.getOverlayLayer().getMenuResId();
    }
    // The mode follows the resource actually inflated. For example, an overlay using R.menu.search
    // gives SEARCH even when the active layer is a directions layer.
    setModeFromMenuId(menuResId);
    inflater.inflate(menuResId, menu);
    MenuActions.setMenuTitles(menu);

    // The connection is read once here. The online item shows only when offline is supported and
    // connected, and the offline item only when supported and disconnected, so at most one of them
    // is visible.
    boolean isConnected = mapsActivity.hasDataConnnection();

    MenuItem onlineMenuItem = menu.findItem(R.id.menu_online);
    if (onlineMenuItem != null) {
      onlineMenuItem.setVisible(AppConfig.isOfflineSupported() && isConnected);
    }
    
    MenuItem offlineMenuItem = menu.findItem(R.id.menu_offline);
    if (offlineMenuItem != null) {
      offlineMenuItem.setVisible(AppConfig.isOfflineSupported() && !isConnected);
    }

    MenuItem layerTitle = menu.findItem(R.id.menu_layertitle);
    // The layer title is set only when there is an active layer; otherwise the inflated title
    // stays.
    if (layerTitle != null && source != null) {
      layerTitle.setTitle(source.getMenuTitle());
    }

    MenuActions.resetMenu(menu);
    // The search view is bound on every menu creation, so a re-inflated menu gets a fresh binding.
    MenuItem searchMenuItem = menu.findItem(R.id.search);
    if (searchMenuItem != null) {
      updateSearchItem(searchMenuItem);
    }

    return true;
  }

  /**
   * Does nothing unless action-bar search is enabled. The action-bar controller is attached only
   * when its search is not ready yet, then the item's SearchView is bound with the shared
   * callback.
   */
  private void updateSearchItem(MenuItem searchMenuItem) {
    if (AppConfig.getInstance().isActionBarSearchEnabled()) {
      if (!ActionBarController.getInstance().isSearchReady() ) {
        ActionBarController.getInstance().attach(mapsActivity, null, view);
      }
      SearchView searchView = (SearchView) searchMenuItem.getActionView();
      ActionBarController.getInstance().bindSearchView(
          searchView, searchMenuItem, actionBarCallback);
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    Layer source = state.getActiveLayer();

    // The title is left alone while the navigation drawer owns it. Without an active layer the
    // home icon and string 721 are shown, with no subtitle.
    if(!view.getNavigationDrawer().ownsTitle()) {
      int icon = source != null ? source.getIconResId() : R.drawable.ic_home_maps;
      CharSequence title = source != null ? source.getTitle()
          : StringResources.getString(721);
      CharSequence subtitle = source != null ? source.getSubtitle() : null;

      // True whenever a non-default menu is showing or the layer manager can go back; it is passed
      // as updateTitle's last argument.
      boolean canUpdate = this.mode != MenuMode.DEFAULT || state.canGoBack();
      ActionBarController.getInstance().updateTitle(icon, title, subtitle,
          canUpdate);
    }

    MenuItem itemMyLocation = menu.findItem(R.id.menu_lock);
    if (itemMyLocation != null) {
      // My-location stays enabled only while the tracker reports a location.
      itemMyLocation.setEnabled(overlayToggle.isLocationAvailable());
    }

    MenuItem itemTraffic = menu.findItem(R.id.menu_traffic);
    if (itemTraffic != null && source != null) {
      itemTraffic.setEnabled(source.isTrafficAvailable());
    }

    MenuItem itemPrev = menu.findItem(R.id.menu_next_prev_bc);
    if (itemPrev != null && source != null) {
      itemPrev.setEnabled(source.canPage());
    }

    MenuItem itemMapIt = menu.findItem(R.id.menu_directions_map_it);
    // Map-it is only ever hidden here, for a directions layer that does not support the current
    // case; otherwise it keeps its inflated visibility.
    if (itemMapIt != null && source instanceof DirectionsLayer) {
      DirectionsLayer request = (DirectionsLayer) source;
      if (!request.isCurrentSupported()) {
        itemMapIt.setVisible(false);
      }
    }

    boolean isConnected = mapsActivity.hasDataConnnection();

    MenuItem searchMenuItem = menu.findItem(R.id.search);
    if (searchMenuItem != null) {
      // When disconnected the icon switches to its disabled form and updateSearchActionView
      // removes the action view.
      searchMenuItem.setIcon(isConnected ? R.drawable.ic_search
          : R.drawable.ic_action_search_disabled);
      updateSearchActionView(searchMenuItem, isConnected);
    }

    MenuItem layersMenuItem = menu.findItem(R.id.layers);
    // Items without an icon are skipped, so they never gain one here.
    if (layersMenuItem != null && layersMenuItem.getIcon() != null) {
      layersMenuItem
          .setIcon(isConnected ? R.drawable.ic_map_layers
              : R.drawable.ic_menu_map_layers_disabled);
    }

    MenuItem downloadMapItem = menu.findItem(R.id.download_map);
    if (downloadMapItem != null) {
      // Offline areas keep the vector map's tiles, so only the vector map offers them.
      downloadMapItem.setVisible(AppConfig.getInstance().isVectorMapEnabled());
    }
    if (downloadMapItem != null && downloadMapItem.getIcon() != null) {
      downloadMapItem.setIcon(isConnected ? R.drawable.ic_action_map
          : R.drawable.ic_action_map_disabled);
    }

    MenuItem maptypeMenuItem = menu.findItem(R.id.menu_maptypes);
    if (maptypeMenuItem != null && maptypeMenuItem.getIcon() != null) {
      maptypeMenuItem
          .setIcon(isConnected ? R.drawable.ic_menu_globe
              : R.drawable.ic_menu_globe_disabled);
    }

    // Recomputed on each prepare, so the pair follows connection changes between menu creation and
    // display.
    MenuItem onlineMenuItem = menu.findItem(R.id.menu_online);
    if (onlineMenuItem != null) {
      onlineMenuItem.setVisible(AppConfig.isOfflineSupported() && isConnected);
    }

    MenuItem offlineMenuItem = menu.findItem(R.id.menu_offline);
    if (offlineMenuItem != null) {
      offlineMenuItem.setVisible(AppConfig.isOfflineSupported() && !isConnected);
    }

    return true;
  }

  /**
   * Does nothing unless action-bar search is enabled. Disconnected, the action view is removed.
   * Connected, SEARCH mode expands the view and fills it with the search layer's normalized query,
   * while any other mode collapses an expanded view; either way focus then leaves the search
   * field.
   */
  private void updateSearchActionView(MenuItem searchMenuItem,
      boolean isConnected) {
    if (AppConfig.getInstance().isActionBarSearchEnabled()) {
      if (!isConnected) {
        searchMenuItem.setActionView(null);
      } else {
        if (mode == MenuMode.SEARCH) {
          searchMenuItem.expandActionView();
          SearchLayer currentLayer = state.getSearchLayer();
          if (currentLayer != null) {
            ActionBarController.getInstance().setQuery(
                SearchResult.normalizeQuery(currentLayer.getResult().getQuery()));
          }
        } else {
          if (searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
          }
        }

        SearchView searchView = (SearchView) searchMenuItem
            .getActionView();
        if (searchView != null) {
          searchView.clearFocus();
          // In touch mode no view takes the focus that the field gives up; the map takes the keys.
          mapsActivity.getBaseAndroidView().requestFocus();
        }
      }
    }
  }

  /**
   * Returns the active layer unless the mode expects a different layer type, in which case the
   * mode's own layer from the manager is returned. For example, in TRANSIT mode an active
   * TransitListController (type 24, not 23) is replaced by the transit layer. The result is null
   * when there is no active layer, and it may be null if the mode's layer is absent.
   */
  private Layer resolveActiveSource() {
    Layer source = state.getActiveLayer();
    if (source == null) {
      return null;
    }

    int mainSourceType = source.getLayerType();

    switch (mode) {
      case SEARCH:
        if (mainSourceType != 0) {
          source = state.getSearchLayer();
        }
        break;
      case DIRECTIONS:
        if (mainSourceType != 1) {
          source = state.getDirectionsLayer();
        }
        break;
      case LATITUDE:
        if (mainSourceType != 3) {
          source = state.getLatitudeLayer();
        }
        break;
      case TRANSIT:
        if (mainSourceType != 23) {
          source = state.getTransitLayer();
        }
        break;
      default:
        break;
    }

    return source;
  }

  /**
   * Search and localsearch give SEARCH, and planner and topiaryresult give TRANSIT; any other id,
   * including the main menu, falls back to DEFAULT.
   */
  private void setModeFromMenuId(int menuId) {
    switch (menuId) {
      case R.menu.search:
      case R.menu.localsearch:
        this.mode = MenuMode.SEARCH;
        break;
      case R.menu.directions:
        this.mode = MenuMode.DIRECTIONS;
        break;
      case R.menu.latitude:
        this.mode = MenuMode.LATITUDE;
        break;
      case R.menu.planner:
      case R.menu.topiaryresult:
        this.mode = MenuMode.TRANSIT;
        break;
      default:
        this.mode = MenuMode.DEFAULT;
        break;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int menuItemId = item.getItemId();
    // Home is handled before logging and the startup check: it closes an open drawer, otherwise it
    // goes back.
    if (menuItemId == android.R.id.home) {
      if (view.getNavigationDrawer().isOpen()) {
        view.getNavigationDrawer().close();
      } else {
        state.goBack(true);
      }
      return true;
    }

    MenuActions.logItemClick(item, "m");

    // If the startup task is not finished, do not respond.
    boolean processed = true;
    // While the startup queue exists no item is acted on and false is returned.
    if (DeferredTaskQueue.hasQueue(StartupStage.STARTUP_GMM)) {
      processed = false;
    } else if (mapsActivity != null && !mapsActivity.hasDataConnnection()
        && (menuItemId == R.id.search
        || menuItemId == R.id.layers
        || menuItemId == R.id.download_map
        || menuItemId == R.id.menu_maptypes)) {
      view.showMessage(StringResources.getString(845));
      processed = false;
    } else {

      // Resolve the active source.
      Layer source = resolveActiveSource();

      switch(menuItemId) {
      // Item 102 is consumed with no action, so true is returned.
      case 102:
        break;
      case R.id.menu_offline:
        view.showHelp("offline");
        break;
      case R.id.menu_online:
        OfflineAreaManager.logEvent("m", "");
        view.setOfflineMode(false);
        break;
      case R.id.menu_signin:
        AuthSession.getInstance().signInWithPrompt(null);
        break;
      case R.id.menu_camera:
        view.openCamera();
        break;
      case R.id.menu_lock:
          // Goes back without the flag used by the home button, then starts tracking with false.
          state.goBack(false);
          overlayToggle.startTracking(false);
          break;
      case R.id.settings:
        view.getFeature().openSettingsScreen();
        break;
      case R.id.help:
        view.showHelp((String) null);
        break;
      case R.id.menu_rate:
        view.openRating();
        break;
      case R.id.menu_hideus:
        view.showLatitude(false, 316);
        break;
      case R.id.mylocation:
        overlayToggle.startTracking(true);
        break;
      case R.id.directions:
        view.showDirections(new SimpleRouteData());
        break;
      case R.id.navigation:
        view.getFeature().launchDalroRio();
        break;
      case R.id.menu_traffic:
        // Traffic and paging reach the resolved layer as synthetic key events.
        // TransitListController.onKeyDown treats code 54 as the next stop and 52 as the previous
        // one.
        if (source != null) {
          source.onKeyDown(
              new TouchEvent(
                  54,
                  54,
                  0,
                  false));
        } else {
          processed = false;
        }
        break;
      case R.id.menu_next_prev_bc:
        if (source != null) {
          source.onKeyDown(
              new TouchEvent(
                  52,
                  52,
                  0,
                  false));
        } else {
          processed = false;
        }
        break;
      case R.id.menu_directions_map_it:
        // Map-it acts only on a layer of type 1; any other layer, or none, reports false.
        if (source != null && source.getLayerType() == 1) {
          source.handleAction(236, -1, null);
        } else {
          processed = false;
        }
        break;
      case R.id.menu_layertitle:
        if (source != null) {
          source.onTitleSelected();
        } else {
          processed = false;
        }
        break;
      case R.id.search:
        // Opens the activity's search only when inline search is off, and false is returned in
        // every case.
        if (mapsActivity != null && !AppConfig.getInstance().usesInlineSearch()) {
          mapsActivity.onSearchRequested();
        }
        processed = false;
        break;
      case R.id.layers:
      case R.id.menu_next_prev:
        // The wizard's back stack is cleared and BackState 1 pushed before the layers wizard
        // shows. Map types shows the same wizard without touching the stack.
        wizard.getState().clear();
        wizard.getState().push(new BackState(1, null));
        wizard.showLayer(state, true);
        break;
      case R.id.download_map:
        view.showLayer("offline");
        break;
      case R.id.menu_maptypes:
        wizard.showLayer(state, true);
        break;
      default:
        processed = false;
      }
    }

    return processed;
  }
}
