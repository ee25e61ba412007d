/*
 * Drives an ActionBar and listens to its SearchView. attach takes the bar from the activity and
 * calls setup, which records the activity, the UiHost and the SearchManager. bindSearchView needs
 * those first, then routes the field's click, text, focus and suggestion callbacks back to this
 * object. Submitted text or a clicked suggestion goes through performSearch, which asks the
 * current ActionBarSearchListener for a Request and passes it to the UiHost. queryText holds the
 * field's text between callbacks, and the bar height stays cached until resetBarHeight.
 */
package com.google.googlenav.actionbar;

import app.layers.LayerClickHandler;
import app.layers.LayerMenuController;

import com.google.android.apps.mapt.R;
import geo.GeoPoint;
import geo.RouteRequest;

import suggest.SuggestManager;
import suggest.Suggestion;

import util.StringUtil;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.PlaceKind;
import com.google.googlenav.Request;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.provider.SearchHistoryProvider;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.android.AndroidUi;

/**
 * Main controller of the {@link ActionBar}. This class abstracts the API calls
 * made to the {@link ActionBar}, and enables appropriate operation based on the
 * target API.
 */
public class ActionBarControllerSdk14 extends ActionBarController implements View.OnClickListener, 
        View.OnFocusChangeListener, SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {

  /**
   * Scrim color used for the {@link ActionBar}.
   */
  public static final ColorDrawable scrimDrawable =
      new ColorDrawable(0x99000000);

  /**
   * Segmented {@link ActionBar} scrim color.
   */
  public static final ColorDrawable splitScrimDrawable =
      new ColorDrawable(0x99000000);

  /**
   * Translucent black scrim color.
   */
  public static final ColorDrawable searchScrim =
      new ColorDrawable(0xcc000000);

  /**
   * Opaque dark gray scrim color.
   */
  public static final ColorDrawable darkScrim =
      new ColorDrawable(0xff292929);

  /**
   * Null until attach finds a bar; most methods test it and do nothing while it is null.
   */
  protected ActionBar actionBar;
  private MapsActivity activity;

  private MenuItem searchMenuItem;

  /**
   * Set by setup; both isSearchReady and performSearch need it to be non-null.
   */
  UiHost mapsUi;

  /**
   * Decides what a query searches for. bindSearchView and setSearchListener replace it, and
   * performSearch does nothing while it is null.
   */
  ActionBarSearchListener searchListener;

  /**
   * Assigned by bindSearchView; the methods that touch the field test it for null first.
   */
  SearchView searchView;
  /**
   * setup resets this to empty, onQueryTextChange and performSearch update it, and onClick writes
   * it back into the field.
   */
  private String queryText;
  private SearchManager searchManager;
  private LayerClickHandler styleHelper;
  
  /**
   * -1 means not yet measured; getBarHeight fills it in and resetBarHeight sets it back to -1.
   */
  private int cachedBarHeight = -1;
  /**
   * isBarShown returns this flag instead of asking the bar, so it reflects the last showBar or
   * hideBar call.
   */
  private boolean barShown;
  
  private static final int[] actionBarSizeAttr =
      new int[] { android.R.attr.actionBarSize };
  
  @Override
  public ActionBarSearchListener getSearchListener() {
    return searchListener;
  }

  /**
   * The dialog argument is unused here, and nothing happens when the activity has no bar. With
   * layers in the bar, LayerMenuController attaches its menu; otherwise only the title display is
   * turned on.
   */
  @Override
  public void attach(MapsActivity activity, Dialog dialog, UiHost mapsUi) {
    actionBar = activity.getActionBar();
    if (actionBar != null) {
      setup(activity, mapsUi);

      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setTitle(StringResources.getString(721));
      if (AppConfig.getInstance().showLayersInActionBar()) {
        LayerMenuController.getInstance().attachToActionBar(
            actionBar, getBackgroundStyle());
      } else {
        actionBar.setDisplayShowTitleEnabled(true);
      }
      actionBar.setBackgroundDrawable(scrimDrawable);
      actionBar.setSplitBackgroundDrawable(splitScrimDrawable);
      actionBar.setDisplayUseLogoEnabled(true);
      barShown = true;
    }
  }

  /**
   * Whether the search manager has been set up.
   */
  @Override
  public boolean isSearchReady() {
    return mapsUi != null && searchManager != null;
  }

  /**
   * A null title or subtitle leaves the current one unchanged, while the icon and the home-as-up
   * arrow are set on every call. With layers shown, the new title is also copied into the custom
   * view's gloss_title text so both show the same text.
   */
  @Override
  public void updateTitle(int resourceId, CharSequence title,
      CharSequence subtitle, boolean hasArrow) {
    if (actionBar != null) {
      actionBar.setIcon(resourceId);
      if (title != null) {
        actionBar.setTitle(title);
        // Keep the title in the custom view in sync.
        if (actionBar.getCustomView() != null
            && AppConfig.getInstance().showLayersInActionBar()) {
          TextView preV4TitleView =
              (TextView) actionBar.getCustomView().findViewById(R.id.gloss_title);
          if (preV4TitleView != null) {
            preV4TitleView.setText(title);
          }
        }
      }
      if (subtitle != null) {
        actionBar.setSubtitle(subtitle);
      }
      actionBar.setDisplayHomeAsUpEnabled(hasArrow);
      actionBar.setHomeButtonEnabled(hasArrow);
    }
  }

  /**
   * Common initialization actions for supported versions.
   */
  protected void setup(MapsActivity activity, UiHost mapsUi) {
    // Must run before bindSearchView, which ignores every call until both mapsUi and searchManager
    // are set.
    this.activity = activity;
    this.mapsUi = mapsUi;
    searchManager = (SearchManager) activity.getSystemService(
        Context.SEARCH_SERVICE);
    queryText = "";
  }

  @Override
  public void bindSearchView(View view, MenuItem menuItem, ActionBarSearchListener searchListener) {
    // Before setup the call is ignored, so the previous view, menu item and listener stay bound.
    if (isSearchReady()) {
    assert (view != null);
    assert (searchListener != null);

    this.searchListener = searchListener;
    this.searchView = (SearchView) view;
    this.searchMenuItem = menuItem;

    // Defines the callback behavior for the search view.
    searchView.setOnClickListener(this);
    searchView.setOnQueryTextListener(this);
    searchView.setOnQueryTextFocusChangeListener(this);
    searchView.setOnSuggestionListener(this);

    searchView.setQueryHint(StringResources.getString(1294));
    searchView.setQueryRefinementEnabled(false);
    searchView.setSubmitButtonEnabled(false);
    ComponentName cn =
        new ComponentName(
            searchView.getContext(),
            "com.google.android.maps.MapsActivity");
    // The field takes the searchable configuration declared for the MapsActivity component.
    searchView.setSearchableInfo(searchManager.getSearchableInfo(cn));

    // Adds the handlers for callbacks when the search view is
    // expanded or collapsed.
    if (AndroidVersions.isIceCreamSandwichOrLater() && menuItem != null) {
      // Only a field that lives in a menu item gets the expand and collapse listener; a field
      // bound with a null menuItem gets none.
      menuItem.setOnActionExpandListener(
          new Labelable(this));
    }
    }
  }

  @Override
  public void setQuery(String searchText) {
    // The text is shown without being submitted, and focus is cleared so the keyboard does not
    // stay up.
    if (searchView != null && searchText != null) {
      searchView.setQuery(searchText, false);
      searchView.clearFocus();
    }
  }

  @Override
  public void setSearchListener(ActionBarSearchListener searchListener) {
    // Before any field is bound the new listener is dropped.
    if (searchView != null) {
      this.searchListener = searchListener;
    }
  }

  @Override
  public boolean expandSearch() {
    if (searchView != null) {
      // The menu item's action view is expanded first so the field is on screen before it asks for
      // focus.
      if (searchMenuItem != null && !searchMenuItem.isActionViewExpanded()) {
        searchMenuItem.expandActionView();
      }

      // Returns true only when this call asked for focus; a field that already has focus, or no
      // field at all, gives false.
      if (!searchView.hasFocus()) {
        // Results in onFocusChange being called.
        searchView.requestFocus();
        return true;
      }
    }

    return false;
  }

  /** Closes the search field of the bar, if it is open. */
  void collapseSearch() {
    if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
      searchMenuItem.collapseActionView();
    }
  }

  @Override
  public boolean isSearchExpanded() {
    // A bound field that is not iconified counts as expanded.
    return searchView != null && !searchView.isIconified();
  }

  // * * * View.OnClickListener interface implementation

  @Override
  public void onClick(View view) {
    if (searchView != null) {
      // Puts the last known text back without submitting it, then focuses the field.
      searchView.setQuery(queryText, false);
      searchView.requestFocus();
    }
  }

  // * * * SearchView.OnQueryTextListener interface implementation

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Returning true tells the SearchView the query is handled, so it starts no search of its own.
    SuggestManager sm = SuggestManager.getInstance();
    sm.updateLogQuery();
    performSearch(query, null);
    return true;
  }

  /**
   * center is null for typed queries and holds the suggestion's location for clicked ones. Nothing
   * happens unless a listener, the UiHost and the AndroidUi instance all exist.
   */
  private void performSearch(String query, GeoPoint center) {
    if (searchListener != null && mapsUi != null && AndroidUi.getInstance() != null) {

      queryText = query;
      RouteRequest locationSuggestionSort = null;

      // For location-biased searches, move the center to the given location.
      if (center != null) {
        // Keeps the layer context's current request before moving its center; that request becomes
        // the new request's sort-order fallback.
        locationSuggestionSort = mapsUi.getLayerContext().getRequest();
        mapsUi.getLayerContext().setCenter(center);
      }

      if (searchListener.hasMoreSuggestions()) {
        SearchHistoryProvider.addSuggestion(searchView.getContext(),
            query, query, center);
      }
      // When the listener already has a result for the query no request is sent, but the field
      // still gives up focus below.
      if (!searchListener.hasResult(query)) {
        Request request = searchListener.getSuggestion(query);

        // Set only when a center was given, so typed queries keep their request unchanged.
        if (locationSuggestionSort != null) {
          request = new RequestBuilder(request)
              .setSortOrderFallback(locationSuggestionSort).build();
        }

        mapsUi.submitSearch(request);
      }

      if (searchView != null) {
        searchView.clearFocus();
        // In touch mode no view takes the focus that the field gives up; the map takes the keys.
        activity.getBaseAndroidView().requestFocus();
      }
    }
  }

  @Override
  public boolean onQueryTextChange(String newQuery) {
    // Returning false lets the SearchView go on with its default handling of the change.
    queryText = newQuery;
    return false;
  }

  // * * * * OnFocusChangeListener implementation 
  
  @Override
  public void onFocusChange(View view, boolean gainFocus) {
    SuggestManager sm = SuggestManager.getInstance();
    // Suggestion logging runs only while the field has focus.
    if (gainFocus) {
      sm.startLogging();
      if (searchView != null && TextUtils.isEmpty(queryText)) {
        searchView.setQuery(queryText, false);
      }
    } else {
      sm.stopLogging();
    }
  }

  // * * * * OnSuggestionListener implementation

  @Override
  public boolean onSuggestionClick(int position) {
    Suggestion suggestion;
    SuggestManager sm = SuggestManager.getInstance();
    try {
      // A position outside the manager's current list returns false, which leaves the click to the
      // SearchView.
      suggestion = sm.getSuggestion(position);
    } catch (IndexOutOfBoundsException e) {
      return false;
    }
    String query = suggestion.getQuery();
    sm.updateLogQuery();
    sm.logSuggestionDisplay(
        StringUtil.toIndex(query), position, 0);
    sm.logSuggestionClickWithSource(query, "s",
        PlaceKind.DETAIL);

    // Type 7 shows the layer named stars instead of searching. Type 5 stops here when the listener
    // says it can select it. Every other suggestion is searched with its own location as the
    // center.
    if (suggestion.getType() == 7) {
      this.mapsUi.showLayer("stars");
    } else if (suggestion.getType() == 5
        && searchListener.isSuggestionSelectable(suggestion)) {
      // Do nothing more, as all actions are handled by the search listener.
    } else {
      // Default, for all other suggestions.
      performSearch(query, suggestion.getLocation());
    }
    return true;
  }

  @Override
  public boolean onSuggestionSelect(int position) {
    SuggestManager.getInstance().logSuggestionDisplay(
        StringUtil.toIndex(queryText), position, 1);
    // Logs the highlighted position against the current text, then returns false so the SearchView
    // keeps its default handling.
    return false;
  }

  @Override
  public void hideBar() {
    if (actionBar != null) {
      actionBar.hide();
      barShown = false;
    }
  }

  @Override
  public void showBar() {
    if (actionBar != null) {
      actionBar.show();
      barShown = true;
    }
  }

  @Override
  public boolean isBarShown() {
    return barShown;
  }

  @Override
  public void setCustomView(View view, ActionBar.LayoutParams params) {
    if (actionBar != null) {
      actionBar.setCustomView(view, params);
      actionBar.setDisplayShowCustomEnabled(true);
    }
  }
  
  @Override
  public void addCustomView(View view, ActionBar.LayoutParams params) {
    if (actionBar != null) {
      LayerMenuController.getInstance().attachToActionBar(
          actionBar, view, params, getBackgroundStyle(), getThemedContext());
      actionBar.setDisplayShowCustomEnabled(true);
    }
  }

  /**
   * Built on first use and then reused, so every attach to LayerMenuController gets the same
   * handler.
   */
  private LayerClickHandler getBackgroundStyle() {
    if (styleHelper == null) {
      styleHelper = new LayerSelectionHandler(this);
    }
    return styleHelper;
  }

  /** The overflow of the bar holds the activity's options menu. */
  @Override
  public void showOverflowMenu() {
    // Does nothing until setup has recorded the activity.
    if (activity != null) {
      activity.openOptionsMenu();
    }
  }

  @Override
  public void refreshBar() {
    // With layers in the bar the layer menu is attached again; otherwise the custom view is
    // hidden.
    if (actionBar != null) {
      if (AppConfig.getInstance().showLayersInActionBar()) {
        LayerMenuController.getInstance().attachToActionBar(
            actionBar, getBackgroundStyle());
      } else {
        actionBar.setDisplayShowCustomEnabled(false);
      }
    }
  }

  @Override
  public void setBackground(Drawable drawable) {
    if (actionBar != null) {
      actionBar.setBackgroundDrawable(drawable);
    }
  }

  @Override
  public Context getContext() {
    // The activity recorded by setup, or null before setup runs; getBarHeight reads the theme
    // through it.
    return activity;
  }

  @Override
  public Context getThemedContext() {
    return (actionBar != null) ? actionBar.getThemedContext() : null;
  }

  /**
   * Reads the theme's actionBarSize once and caches it. A hidden bar reports 0 and leaves the
   * cache alone. For example, with the bar shown and the cache at -1, a size of 56dp at density 2
   * gives 112, and later calls return 112 until resetBarHeight.
   */
  @Override
  public int getBarHeight() {
    int contentTop = cachedBarHeight;
    if (isBarShown()) {
      if (contentTop == -1) {
        contentTop = 0;
        Context context = getContext();
        TypedArray attrs = context.getTheme().obtainStyledAttributes(actionBarSizeAttr);
        if (BuildInfo.isDebugBuild() || attrs != null) {
          contentTop = (int) attrs.getDimension(0, 0);
          attrs.recycle();
        }
        cachedBarHeight = contentTop;
      }
    } else {
      contentTop = 0;
    }
    return contentTop;
  }

  @Override
  public void resetBarHeight() {
    // The next getBarHeight made while the bar is shown reads the theme again.
    cachedBarHeight = -1;
  }

  @Override
  public void clearCustomView() {
    // Expects the bar to hold a custom view, since its context and the view itself are passed to
    // showPopup.
    if (actionBar != null) {
      LayerMenuController.getInstance()
          .showPopup(actionBar.getCustomView().getContext(),
              actionBar.getCustomView(), null);
    }
  }

  @Override
  public View findCustomView(int viewId) {
    // Null when attach found no bar; otherwise the lookup runs in the bar's custom view, which
    // must be present.
    return (actionBar != null)
        ? actionBar.getCustomView().findViewById(viewId) : null;
  }
}
