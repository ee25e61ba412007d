/*
 * Full-screen dialog that takes over the activity's launcher content view and hosts whichever
 * inner dialog is current. setDialog records that inner dialog, its optional custom view, its
 * controller and its title, collects the inner dialog's menu entries and marks the menu dirty. The
 * options menu callbacks then merge those entries into the main menu as one group. Menu
 * selections, key presses and back presses go to the inner dialog when one is set, and a menu
 * provider, when set, replaces all of this menu handling. A NavigationDialog gets a separate
 * fallback menu instead.
 */
package com.google.googlenav.ui.view.android;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.android.BaseMapsActivity;
import com.google.googlenav.android.MenuRefreshable;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.MenuCallbacks;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.android.PlaceClickListener;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.wizard.BaseWizard;
import menus.DialogMenuItems;
import ui.menu.MenuActions;
import menus.MenuEntry;
import navigation.ui.NavigationDialog;

/**
 * A {@link Dialog} that shows the content view of the maps activity and
 * its options menu, and forwards menu and key events to the dialog that
 * is currently shown.
 */
public class MapsMenuDialog extends Dialog implements MenuRefreshable {

  private final BaseMapsActivity activity;

  /**
   * The current dialog being shown to the user. Menu and key events are
   * passed on to it.
   */
  Dialog currentDialog;
  
  private CharSequence title;

  private DialogMenuItems menuItems;

  /**
   * Set when menuItems changed after they were last added to the real menu; addDialogMenuItems
   * clears it.
   */
  private boolean menuDirty;

  /**
   * Controller of the current dialog; the header back button compares it with the no-op listener
   * to choose between dismissing the dialog and passing the back event to the controller.
   */
  EventHandler controller;
  
  private MenuCallbacks menuProvider;

  public MapsMenuDialog(BaseMapsActivity activity) {
    super(activity, 2131689493);

    this.activity = activity;
    menuItems = new DialogMenuItems();
  }
  
  /**
   * Clears the collected entries and marks them dirty, so the next onPrepareOptionsMenu asks the
   * current dialog to create them again.
   */
  public void resetMenu() {
    closeOptionsMenu();
    menuItems.clear();
    menuDirty = true;
  }
  
  /**
   * A non-null provider takes over creating, preparing and selecting menu items; invalidating
   * rebuilds the menu through it.
   */
  public void setMenuProvider(MenuCallbacks provider) {
    menuProvider = provider;
    invalidateOptionsMenu();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The content view is moved, not copied: it is detached from its parent in the activity so it
    // can become this dialog's content, because a view can have only one parent.
    View content = activity.findViewById(R.id.launcher_content_view);
    ViewGroup parent = (ViewGroup) content.getParent();
    parent.removeView(content);
    setContentView(content);
    
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (menuProvider != null) {
      return menuProvider.onCreateOptionsMenu(menu, activity.getMenuInflater());
    }
    
    UiHost host = activity.getState().getMapState();
    if (!ActionBarController.getInstance().isSearchReady()) {
      ActionBarController.getInstance().attach(
          (MapsActivity) activity, this, host);
    }
    
    // NavigationDialog gets only the fallback menu. Every other case gets the main menu plus
    // the current dialog's items.
    if (currentDialog instanceof NavigationDialog) {
      return inflateFallbackMenu(menu);
    } else {
      activity.getMenuInflater().inflate(2131820573, menu);
      MenuActions.setMenuTitles(menu);
      addDialogMenuItems(menu);
      return true;
    }
  }

  private boolean inflateFallbackMenu(Menu menu) {
    MenuInflater menuInflater = activity.getMenuInflater();
    menuInflater.inflate(2131820574, menu);
    MenuActions.setMenuTitles(menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    if (menuProvider != null) {
      return menuProvider.onPrepareOptionsMenu(menu);
    }
    
    // For NavigationDialog the fallback menu is left as created, and none of the updates below
    // run.
    if (currentDialog instanceof NavigationDialog) {
      return true;
    }

    // Only refresh menu items if the menu has changed
    if (menuDirty) {
      // Rebuilds the entries from the current dialog and removes the previous dialog group first,
      // so entries are never added twice.
      menuItems.clear();
      if (currentDialog != null) {
        currentDialog.onCreateOptionsMenu(menuItems);
      }
      
      menu.removeGroup(R.id.group_dialog_menu_items);
      addDialogMenuItems(menu);
    }

    // The current dialog adjusts the full menu only when at least one of its entries is visible.
    if (currentDialog != null && menuItems.hasVisibleItems()) {
      currentDialog.onPrepareOptionsMenu(menu);
    }

    MenuItem layers = menu.findItem(R.id.menu_layer);
    if (layers != null) {
      layers.setEnabled(((MapsActivity) activity).hasDataConnnection());
    }

    MenuItem locationAction = menu.findItem(R.id.menu_location_action);
    if (locationAction != null && AndroidFeatures.current.isEnabled()) {
      locationAction.setIcon(MenuActions.getActionIcon(activity,
          AndroidFeatures.current.getState()));
    }
    
    // Online is shown when offline mode is enabled and a data connection exists, and offline is
    // shown when it is enabled and there is no connection; with offline mode disabled both are
    // hidden.
    boolean needNetwork = ((MapsActivity)activity).hasDataConnnection();

    MenuItem online = menu.findItem(R.id.menu_online);
    if (online != null) {
      online.setVisible(AppConfig.isOfflineModeEnabled() && needNetwork);
    }
    MenuItem offline = menu.findItem(R.id.menu_offline);
    if (offline != null) {
      offline.setVisible(AppConfig.isOfflineModeEnabled() && !needNetwork);
    }
    
    return true;
  }

  private void addDialogMenuItems(Menu menu) {
    for (MenuEntry entry : menuItems.getItems()) {
      menu.add(R.id.group_dialog_menu_items, entry.getItemId(), 0, entry.getTitle())
          .setVisible(entry.isVisible());
    }
    // Clears the dirty flag after every add, including the add made from onCreateOptionsMenu.
    menuDirty = false;
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    if (menuProvider != null) {
      return menuProvider.onOptionsItemSelected(item);
    }
    
    boolean handled = true;
    
    // Items in the dialog group go to the current dialog, whose result is returned; every other
    // item is handled here and reported as handled.
    if (currentDialog != null && item.getGroupId() == R.id.group_dialog_menu_items) {
      handled = currentDialog.onMenuItemSelected(featureId, item);
    } else {
      UiHost host = activity.getState().getMapState();

      int id = item.getItemId();
      if (id == android.R.id.home) {
        host.getLayerManager().goBack(true);
        
      } else if (id == R.id.menu_location_action) {
        host.getLocationTracker().updateLocation();
        if (AndroidVersions.isHoneycombOrLater()) {
          // allows the location button to refresh appropriately
          invalidateOptionsMenu();
        }
        
      } else if (id == R.id.menu_quit) {
        host.getFeature().exitApp();
        
      } else {
        // All other items except these two first hide a showing wizard.
        if (id != 2131756233 && id != 2131756243) {
          BaseWizard wizard = host.getWizardManager().currentStep();
          if (wizard != null && wizard.isShowing()) {
            wizard.closeWizard();
          }
        }

        ((MapsActivity) activity).getMapViewMenuController().onOptionsItemSelected(item);
      }
    }
    return handled;
  }
  
  /**
   * Clears out the dialog state only if it's the dialog requested,
   * if not, then leave it alone
   */
  public void clearDialogIfCurrent(Dialog dialog) {
    // Compares by identity; a null argument also clears the state when no dialog is current.
    if (dialog == this.currentDialog) {
      setDialog(null, null, null, "");
    }
  }
  
  /**
   * Replaces all four pieces of state and the collected entries. It then shows the custom view
   * under a header built from the title, or hides the bottom area when there is no custom view. It
   * must run after onCreate, because it looks up views in the content set there.
   */
  public void setDialog(Dialog dialog, View customView, EventHandler controller, CharSequence title) {
    this.currentDialog = dialog;
    this.customView = customView;
    this.controller = controller;
    this.title = title;
    this.menuItems.clear();
    
    if (currentDialog != null) {
      // Either fallback to menu, or display a custom menu,
      // but not both
      if (currentDialog instanceof NavigationDialog) {
        // NavigationDialog contributes no items. Invalidating makes the fallback menu get
        // built.
        invalidateOptionsMenu();
      } else {
        currentDialog.onCreateOptionsMenu(menuItems);
      }
    }
    // Marked dirty even for a NavigationDialog, although onPrepareOptionsMenu returns before it
    // checks the flag in that case.
    menuDirty = true;
    
    View dialogBottom = findViewById(R.id.dialog_bottom);
    LinearLayout customViewHolder = (LinearLayout) findViewById(R.id.custom_holder);
    if (customView == null) {
      dialogBottom.setVisibility(View.GONE);
      customViewHolder.removeAllViews();
    } else {
      // Old views are removed first, so the holder contains exactly the new header followed by the
      // custom view.
      customViewHolder.removeAllViews();
      customViewHolder.addView(createHeader());
      customViewHolder.addView(customView);
      dialogBottom.setVisibility(View.VISIBLE);
    }
    
  }
  
  /**
   * The back button, if the layout has one, gets a DialogBackListener bound to this dialog. The
   * whole header gets a listener that consumes every selection.
   */
  private LinearLayout createHeader() {
    LinearLayout header = (LinearLayout) getLayoutInflater().inflate(
        2130969067, null);
    TextView titleView = (TextView) header.findViewById(2131755966);
    titleView.setText(TextFormatter.format(title));
    
    ImageView button = (ImageView) header.findViewById(R.id.back_button);
    if (button != null) {
      button.setVisibility(View.VISIBLE);
      PlaceClickListener.bind(button, new DialogBackListener(this), new ValueItem(-1, -1));
    }
    // Eat touch presses
    PlaceClickListener.bind(header, new NoOpTouchListener(this), 
        new ValueItem(-1, -1));
    
    return header;
  }

  private View customView;
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // With a custom view the event is first dispatched to this dialog's own onKeyDown and onKeyUp;
    // the normal window dispatch runs only if those return false.
    if (hasCustomView()) {
      boolean handled = event.dispatch(this, null, this);
      if (!handled) {
        handled = super.dispatchKeyEvent(event);
      }
      return handled;
    } else {
      return super.dispatchKeyEvent(event);
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return (currentDialog != null) 
      ? currentDialog.onKeyDown(keyCode, event)
      : super.onKeyDown(keyCode, event);
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (currentDialog != null) {
      // A back key-up that was not canceled becomes a back press on the current dialog and is
      // consumed; other key-ups are forwarded unchanged.
      if (keyCode == KeyEvent.KEYCODE_BACK && !event.isCanceled()) {
        currentDialog.onBackPressed();
        return true;
      } else {
        return currentDialog.onKeyUp(keyCode, event);
      }
    } else {
      return super.onKeyUp(keyCode, event);
    }
  }

  /**
   * Return true if this dialog was created using the "custom view" API.
   */
  public boolean hasCustomView() {
    return customView != null;
  }

  @Override
  public void refreshMenu() {
    invalidateOptionsMenu();
  }

  @Override
  public void dismiss() {
    // Dismissal is routed through the UI host instead of closing the window; dismissDirectly
    // closes the window itself.
    UiHost uiHost = activity.getState().getMapState();
    uiHost.dismissMenuDialog();
  }
  
  /**
   * Immediately dismiss this window.
   */
  public void dismissDirectly() {
    super.dismiss();
  }
  
}
