package com.google.googlenav.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.AndroidVersions;

import app.layer.MenuController;

/**
 * Controller for the options menu.
 */
public class OptionsMenuController {
  private final MapsActivity activity;
  private MenuCallbacks callbacks;

  /**
   * Before Honeycomb, invalidation only sets this flag. onPrepareOptionsMenu rebuilds the menu and
   * clears it.
   */
  private volatile boolean needsRebuild = false;
  /**
   * Set while an expanded action bar defers an invalidation. A later immediate invalidation clears
   * it.
   */
  private volatile boolean invalidatePending = false;

  /**
   * Creates a new OptionsMenuController using the supplied MapsActivity.
   * Starts with callbacks that do nothing.
   *
   * @param context Android activity
   */
  public OptionsMenuController(MapsActivity context) {
    this.activity = context;
    // The default callbacks report every call as handled and add no items.
    this.callbacks = new DefaultMenuCallbacks(this);
  }

  /**
   * Returns the callbacks.
   *
   * @return callbacks currently being used
   */
  public MenuCallbacks getCallbacks() {
    return callbacks;
  }

  /**
   * Sets the callbacks to be used.
   *
   * @param callbacks callbacks to use
   */
  public void setCallbacks(MenuCallbacks callbacks) {
    this.callbacks = callbacks;
    // Invalidated so that the new callbacks build the menu.
    invalidate();
  }

  /**
   * Called during onCreateOptionsMenu.
   *
   * @param menu Menu object to manipulate
   * @param inflater Inflater to create the menu
   * @return whether processing has finished
   */
  public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    return callbacks.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Called during onPrepareOptionsMenu.
   *
   * @param menu Menu object to manipulate
   * @return whether processing has finished
   */
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Rebuild the menu if it was invalidated.
    if (needsRebuild) {
      // Cleared before the rebuild, so an invalidate during onCreateOptionsMenu still causes
      // another rebuild.
      needsRebuild = false;
      // Emptied first so the callbacks add items to a clean menu.
      menu.clear();
      onCreateOptionsMenu(menu, activity.getMenuInflater());
    }
    return this.callbacks.onPrepareOptionsMenu(menu);
  }

  /**
   * Called during onMenuItemSelected.
   *
   * @param item Menu item that was selected
   * @return whether processing has finished
   */
  public boolean onOptionsItemSelected(MenuItem item) {
    return callbacks.onOptionsItemSelected(item);
  }

  /**
   * Marks this menu as invalidated.
   */
  public void invalidate() {
    invalidateMenu(false);
  }

  /**
   * Marks this menu as invalidated. Without force, the invalidation is
   * deferred while the action bar reports so.
   *
   * @param actionBarActionsInvalidated Whether the menu is invalidated at once
   */
  public void invalidateMenu(boolean actionBarActionsInvalidated) {
    // Branches are checked in order, and only the last one invalidates the activity's menu now.
    if (!AndroidVersions.isHoneycombOrLater()) {
      // Just set the flag so the menu is rebuilt when it is next prepared.
      needsRebuild = true;
    } else if (activity == null) {
      // Do nothing!
    } else if (AppConfig.getInstance().isTabletLayout()
        && activity.getTabletDialog() != null) {
      // Tablet dialogs get the invalidation instead, and invalidatePending is left unchanged.
      activity.getTabletDialog().invalidateOptionsMenu();
    } else if (ActionBarController.getInstance().isSearchExpanded()
        && !actionBarActionsInvalidated) {
      // Defer the invalidation.
      invalidatePending = true;
    } else {
      invalidatePending = false;
      activity.invalidateOptionsMenu();
    }
  }

  public boolean isMenuInvalidated() {
    return invalidatePending;
  }

  /**
   * Updates the action bar state to reflect the menu.
   */
  public void updateActionBar() {
    // Only MenuController callbacks supply actions; other callbacks leave the action bar as it is.
    if (AppConfig.getInstance().isActionBarEnabled()
        && callbacks instanceof MenuController) {
      ActionBarController.getInstance().setSearchListener(
          ((MenuController) callbacks).getActionBarCallback());
    }
  }
}
