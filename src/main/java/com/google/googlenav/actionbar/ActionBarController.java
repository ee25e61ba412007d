/*
 * Abstract front for the platform ActionBar. Callers get one shared implementation through
 * getInstance and use the abstract methods to drive the bar's title, visibility, custom views,
 * search field and height. getInstance picks the implementation on its first call, from the
 * running platform version and the app config, and keeps it for every later call.
 */
package com.google.googlenav.actionbar;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.UiHost;

/**
 * Main controller of the {@link ActionBar}. This class abstracts the API calls
 * made to the {@link ActionBar}, and enables appropriate operation based on the
 * target API.
 */
public abstract class ActionBarController {

  /**
   * Only getInstance assigns this, and only while it is still null, so it is never replaced.
   */
  private static ActionBarController instance;

  protected ActionBarController() {
    // prevents instantiation.
  }

  /**
   * Ice Cream Sandwich or later without the dialog bar gets Sdk14. Any other Honeycomb-or-later
   * case, including Ice Cream Sandwich with the dialog bar, gets Sdk11, which runs the bar inside
   * a dialog. Older platforms get Sdk9, whose methods all do nothing.
   */
  public static ActionBarController getInstance() {
    if (instance == null) {
      if (AndroidVersions.isIceCreamSandwichOrLater()
          && !AppConfig.getInstance().useDialogActionBar()) {
        instance = new ActionBarControllerSdk14();
      } else if (AndroidVersions.isHoneycombOrLater()) {
        instance = new ActionBarControllerSdk11();
      } else {
        instance = new ActionBarControllerSdk9();
      }
    }

    return instance;
  }

  public abstract View findCustomView(int i);

  public abstract ActionBarSearchListener getSearchListener();

  public abstract void attach(MapsActivity activity, Dialog d, UiHost mapsUi);

  public abstract boolean isSearchReady();

  public abstract void updateTitle(int resourceId, CharSequence title,
      CharSequence subtitle, boolean hasArrow);

  public abstract void bindSearchView(View view, MenuItem menuItem, ActionBarSearchListener searchListener);

  public abstract void setQuery(String searchText);

  public abstract void setSearchListener(ActionBarSearchListener searchListener);

  public abstract boolean expandSearch();

  public abstract boolean isSearchExpanded();

  public abstract void addCustomView(View view, ActionBar.LayoutParams params);

  public abstract void setCustomView(View view, ActionBar.LayoutParams params);

  public abstract void showBar();

  public abstract void hideBar();

  public abstract boolean isBarShown();

  /**
   * Height in pixels the bar takes from the content; an implementation may cache it until
   * resetBarHeight is called.
   */
  public abstract int getBarHeight();

  public abstract Context getContext();

  public abstract void refreshBar();

  /** Opens the overflow menu of the bar. */
  public abstract void showOverflowMenu();

  public abstract void resetBarHeight();

  public abstract void clearCustomView();

  public abstract void setBackground(Drawable drawable);

  public abstract Context getThemedContext();
}
