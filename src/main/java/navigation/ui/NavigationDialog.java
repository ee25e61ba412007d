/*
 * Hosts the navigation view in a dialog-style activity, choosing layout, title bar and action bar
 * by the new-UI flag. createContentView reuses the view RideaboutManager already holds, detaching
 * it from its old parent. Otherwise it builds a new one from the offline controller's route data
 * and registers it. Key and menu events go first to the controller or event listener, and back
 * presses and two of the handled menu actions are logged. The current configuration is passed on
 * to the content view when the dialog is shown.
 */
package navigation.ui;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ViewSwitcher;

import com.google.android.apps.mapt.R;
import com.google.android.maps.rideabout.view.NavigationView;
import com.google.android.maps.rideabout.view.NavigationViewController;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.RideaboutManager;
import directions.PublicTransitRoute;
import log.UserEventReporter;
import offline.api.OfflineMapController;
import transit.route.TransitRoute;

/**
 * Navigation Activity.
 */
public class NavigationDialog extends MapsDialogActivity {

  private final OfflineMapController controller;
  private final PublicTransitRoute routeData;
  private final TransitRoute dialog;

  public NavigationDialog(EventHandler listener) {
    super(listener, getLayoutId());
    controller = OfflineMapController.getInstance();
    routeData = controller.getStatusView();
    dialog = controller.getDialog();
  }

  @Override
  protected void configureWindow() {
    // The title bar is hidden unless the action bar is used and the new UI is on.
    if (!usesActionBar() || !AppConfig.getInstance().useNewUi()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  /**
   * This is static so the constructor can pass it to super before any field is set. It uses the
   * same new-UI check as configureWindow and configureActionBar.
   */
  public static int getLayoutId() {
    return AppConfig.getInstance().useNewUi()
        ? R.layout.navigation_activity2_actionbar
        : R.layout.navigation_activity_custom;
  }

  @Override
  protected View createContentView() {
    View result;
    RideaboutManager rideaboutManager = RideaboutManager.getInstance();
    NavigationViewController view = rideaboutManager
        .getMainLayer();

    if (view instanceof NavigationView) {
      result = (View) view;
      // A view can have only one parent, so a reused view is detached before the dialog adds it as
      // content.
      if (result.getParent() != null) {
        ((ViewGroup) result.getParent()).removeView(result);
      }

    } else {
      NavigationView navView =
          new NavigationView(getContext(), routeData, dialog, listener, TextFormatter.getInstance()
              .getIconCache());
      result = navView;
      // Registered as the main layer, which is where the branch above looks for a view to reuse.
      rideaboutManager.setMainLayer(navView);
      rideaboutManager.stopOverlay();
    }
    return result;
  }

  @Override
  protected void configureActionBar(ActionBar abs) {
    if (AppConfig.getInstance().useNewUi()) {
      // Since DISPLAY_SHOW_CUSTOM is the only option set, the custom tabs header replaces the
      // standard title and home items.
      abs.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
      onTabSelected(R.layout.navigation_actionbar_custom_tabs);
    }
  }

  /**
   * Inflates the custom action bar header and hands it to the navigation view.
   */
  private void onTabSelected(int layoutId) {
    LayoutInflater inflater = getLayoutInflater();
    // Inflated with no parent, so the full-width, full-height layout params come from
    // setCustomView below.
    ViewSwitcher customView = (ViewSwitcher) inflater.inflate(layoutId, null);
    customView.setVisibility(View.VISIBLE);
    getActionBar().setCustomView(customView,
        new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT));
    // The main layer gets the header and a listener that swaps the action bar background when the
    // view asks.
    RideaboutManager.getInstance().getMainLayer().setActionBarCustomHeader(
        customView, new ActionBarBackgroundListener(this));
  }

  @Override
  protected void onShown() {
    super.onShown();
    // Applies the current configuration when shown, not only on later changes.
    applyConfiguration(getContext().getResources().getConfiguration());
  }

  @Override
  protected boolean shouldUseTabletDialog() {
    return true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result;
    // When the controller claims the key it is consumed, and nothing else runs, including back
    // logging.
    if (OfflineMapController.getInstance().isFeatureEnabled(keyCode)) {
      result = true;
    } else {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        // Back is logged and then still passed to the superclass.
        UserEventReporter.logEventWithDetail(97, "e", "b");
      }
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean result;
    if (!AppConfig.getInstance().isMenuSuppressed()) {
      mapsActivity.getMenuInflater().inflate(R.menu.navigation_view_menu, menu);
      // Titles come from StringResources by numeric id and replace those set in the menu resource.
      menu.findItem(R.id.menu_navigation_alternate_route).setTitle(
          StringResources.getString(1204));
      menu.findItem(R.id.menu_navigation_end).setTitle(
          StringResources.getString(1226));
      result = true;
    } else {
      result = false;
    }
    return result;
  }

  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    int action;
    switch (item.getItemId()) {
      case R.id.menu_navigation_alternate_route:
        action = 2901;
        break;
      case R.id.menu_navigation_end:
        action = 2904;
        break;
      case R.id.menu_navigation_satellite:
        action = 2902;
        break;
      case R.id.menu_navigation_traffic:
        action = 2903;
        break;
      default:
        // Unknown items map to -1, which is still handed to the listener.
        action = -1;
        break;
    }
    boolean result = listener.handle(action, -1, null);
    // Logging happens only after the listener reports the action handled, and satellite and
    // traffic actions are never logged.
    if (result) {
      switch (action) {
        case 2901:
          UserEventReporter.logEventWithDetail(97, "e", "m");
          break;
        case 2904:
          UserEventReporter.logEventWithDetail(97, "f", "m");
          break;
        default:
          break;
      }
    }
    return result;
  }

  /**
   * Called from onShown with the current configuration; contentView must be a NavigationView for
   * the cast to succeed.
   */
  public void applyConfiguration(Configuration configuration) {
    ((NavigationView) contentView).applyConfiguration(configuration);
  }
}
