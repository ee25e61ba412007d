package com.google.googlenav.actionbar;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.widget.SearchView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.UiHost;

/**
 * Main controller of the {@link ActionBar}. This class abstracts the API calls
 * made to the {@link ActionBar}, and enables appropriate operation based on the
 * target API.
 */
public class ActionBarControllerSdk11 extends ActionBarControllerSdk14 {
  private Dialog dialog;
  /** The search field that attach puts into the dialog's bar. */
  private SearchView searchField;
  /** Set while expandSearch puts the search field in place of the bar's custom view. */
  private boolean swapping;

  /**
   * Uses the dialog's action bar instead of the activity's, and dialog must not be null. Without
   * an action bar nothing is set up, so searchManager stays null and bindSearchView does nothing.
   */
  @Override
  public void attach(MapsActivity activity, Dialog dialog, UiHost mapsUi) {
    assert (dialog != null);
    this.dialog = dialog;
    actionBar = dialog.getActionBar();
    if (actionBar != null) {
      setup(activity, mapsUi);

      SearchView sv =
          (SearchView) dialog.getLayoutInflater().inflate(
              R.layout.action_bar_search_container,
              null);
      // The search field is shown open, not collapsed to an icon.
      sv.setIconifiedByDefault(false);
      AnimationController animator = new AnimationController(this);
      bindSearchView(sv, null, animator);
      searchField = sv;

      actionBar.setCustomView(sv);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
    }
  }

  @Override
  public void updateTitle(int resourceId, CharSequence title,
      CharSequence subtitle, boolean hasArrow) {
    // Requires attach to have run with a dialog that has an action bar.
    ActionBar bar = dialog.getActionBar();
    if (swapping) {
      return;
    }
    // A null title leaves the bar's custom view (a card's header) in place, as it does in Sdk14.
    if (title != null) {
      bar.setDisplayShowCustomEnabled(false);
      bar.setDisplayShowTitleEnabled(true);
    }
    // The up arrow and icon are applied only from Ice Cream Sandwich on.
    bar.setDisplayHomeAsUpEnabled(AndroidVersions.isIceCreamSandwichOrLater()
        ? hasArrow : false);
    if (AndroidVersions.isIceCreamSandwichOrLater()) {
      bar.setIcon(resourceId);
    }
    bar.setTitle(title);
  }

  @Override
  public boolean expandSearch() {
    ActionBar bar = dialog.getActionBar();
    bar.setDisplayShowCustomEnabled(true);
    bar.setDisplayHomeAsUpEnabled(false);
    bar.setDisplayShowTitleEnabled(false);

    // The bar's search opens the dialog's own field, in place of a card's header, and binds it
    // back after a results list bound its own; a listener set on it (a card's search) stays.
    if (searchField != null) {
      // The header's going hides its card, which leaves the bar alone meanwhile.
      swapping = true;
      bar.setCustomView(searchField);
      swapping = false;
      if (searchView != searchField) {
        bindSearchView(searchField, null, new AnimationController(this));
      }
    }
    return super.expandSearch();
  }

  /** The dialog's bar comes back to the search field that attach put in it, without its focus. */
  @Override
  public void refreshBar() {
    if (searchField != null && !swapping) {
      actionBar.setCustomView(searchField);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowTitleEnabled(false);
    }
  }

  @Override
  public void hideBar() {
  }

  @Override
  public void showBar() {
  }

  @Override
  public boolean isBarShown() {
    return true;
  }

  @Override
  public Context getContext() {
    return dialog.getContext();
  }

  @Override
  public Context getThemedContext() {
    return null;
  }
}
