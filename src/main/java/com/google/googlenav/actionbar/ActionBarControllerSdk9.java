/*
 * No-op ActionBarController that getInstance picks below Honeycomb, where the platform has no
 * ActionBar. Every method does nothing, and every query reports a bar that is absent, empty or not
 * ready.
 */
package com.google.googlenav.actionbar;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.ui.UiHost;

/**
 * Controller of the {@link ActionBar} whose methods all do nothing.
 */
public class ActionBarControllerSdk9 extends ActionBarController {
  @Override public void attach(MapsActivity activity, Dialog d, UiHost ui) {}
  /**
   * Returning false keeps callers from treating search as available.
   */
  @Override public boolean isSearchReady() { return false; }
  @Override public void updateTitle(int resourceId, CharSequence title,
      CharSequence subtitle, boolean hasArrow) {}
  @Override public void bindSearchView(View view, MenuItem menuItem, ActionBarSearchListener searchListener) { }
  @Override public void setQuery(String searchText) {}
  @Override public void setSearchListener(ActionBarSearchListener searchListener) {}
  /**
   * No field exists to expand, so the answer is false.
   */
  @Override public boolean expandSearch() { return false; }
  @Override public boolean isSearchExpanded() { return false; }
  @Override public void hideBar() {}
  @Override public void showBar() {}
  /**
   * A bar that is never shown fits with getBarHeight returning 0.
   */
  @Override public boolean isBarShown() { return false;}
  @Override public void setCustomView(View view, ActionBar.LayoutParams params) {}
  /**
   * Callers get null here and from the other context and view getters, so they must handle a
   * missing bar.
   */
  @Override public Context getContext() { return null; }
  @Override public int getBarHeight() { return 0; }
  @Override public void resetBarHeight() { }
  @Override public void refreshBar() { }
  @Override public void showOverflowMenu() { }
  @Override public void clearCustomView() { }
  @Override public View findCustomView(int viewId) { return null; }
  @Override public ActionBarSearchListener getSearchListener() { return null; }
  @Override public void addCustomView(View view, ActionBar.LayoutParams params) {}
  @Override public void setBackground(Drawable drawable) {}
  @Override public Context getThemedContext() { return null; }
}
