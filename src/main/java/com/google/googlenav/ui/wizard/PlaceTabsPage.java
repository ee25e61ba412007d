package com.google.googlenav.ui.wizard;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.TabPagerAdapter;
import com.google.googlenav.ui.view.dialog.OfflineStorageDialog;
import com.google.googlenav.ui.view.dialog.RecentSearchesDialog;
import com.google.googlenav.ui.view.dialog.SearchResultsView;
import app.layer.StarListScreen;
import app.places.MyPlacesContext;
import app.places.SyncHost;
import app.places.SyncSource;
import app.places.SyncedDataView;
import app.prefetch2.OfflineAreaManager;

import java.util.Map;

/**
 * Builds a list of all the lists that the user can select a place from.
 */
public class PlaceTabsPage extends BaseWizard {

  /**
   * It is cleared on dismiss, and onBack only fires action 812 while it is set.
   */
  WizardDataSource listener;
  final SyncHost source;
  RecentSearchesDialog recentView;
  SearchResultsView starsView;
  OfflineStorageDialog offlineView;
  String defaultTab = "recent";
  Map tabPositions;
  ViewPager pager;
  TabPagerAdapter tabManager;
  SyncedDataView state;

  protected PlaceTabsPage(WizardManager mapView, SyncHost component) {
    super(mapView);
    this.source = component;
    MyPlacesContext context = MyPlacesContext.getInstance();
    state = context.getPlacesSource();
  }

  /**
   * Show recent places, starred places, and (optionally) offline areas.
   */
  @Override
  protected void onShowStep() {
    // All tab views are created before TabHostPage, because its createContentView calls getTabView
    // for each key.
    recentView = new RecentSearchesDialog(source, host, host.getMapController(), listener,
    		new TabItemClickListener(this));

    StarListScreen screen = host.getMapController().getStarListScreen();
    screen.setWizard(listener);
    
    starsView = new SearchResultsView(screen);

    // offlineView exists only when offline is enabled, and getTabView("offline") depends on that.
    if (AppConfig.isOfflineEnabled()) {
      offlineView = new OfflineStorageDialog(host);
    }

    // Hides any earlier dialog before replacing it.
    if (currentDialog != null) {
      currentDialog.hide();
    }

    currentDialog = new TabHostPage(this);
    currentDialog.show();
    
    if (AppConfig.isOfflineEnabled()) {
      OfflineAreaManager.getInstance().addListener(offlineView);
    }
    // The refresh runs with false here, while the menu's refresh item passes true.
    state.refresh(false);
  }

  /**
   * Clears the listener, unregisters the tab views and dismisses them.
   */
  @Override
  protected void onDismiss() {
    super.onDismiss();
    listener = null;
    MyPlacesContext context = MyPlacesContext.getInstance();
    SyncSource t = context.getPlaces();
    // Both listeners are removed before the views are cleared, so removal uses the current
    // instances.
    t.removeListener(recentView);
    t.removeListener(starsView);
    if (recentView != null) {
      recentView.dismiss();
      recentView = null;
    }
    if (starsView != null) {
      starsView.dismiss();
      starsView = null;
    }
    if (offlineView != null) {
      offlineView.dismiss();
      OfflineAreaManager.getInstance().removeListener(offlineView);
      offlineView = null;
    }
  }

  @Override
  public void reset() {
    if (listener != null) {
      host.getPanels().getFriendRequest().handle(
          812,
          -1,
          null);
    }
    BackActionStack backStack = host.getState();
    int cat = backStack.peek().getState();
    // Back-stack type 16 on top is popped, and the places page comes back as it was (4).
    if (cat == 16) {
      backStack.pop();
      host.getMapController().showPanel(4);
    }
    closeWizard();
  }

  /**
   * Shows the page at the tab of that tag ("stars", "recent", "offline"); null or an unknown tag
   * keeps the tab it would show anyway.
   */
  public void showTab(String tag) {
    if (tag != null) {
      defaultTab = tag;
    }
    show();
  }

  /**
   * Shows the lists for a waiting wizard: the place picked in them goes to the receiver, and
   * leaving them tells the location wizard to go back (812).
   */
  public void start(WizardDataSource receiver) {
    listener = receiver;
    show();
  }

  public void refreshStars() {
    if (starsView != null && starsView.isShowing()) {
      starsView.refreshAudiences();
    }
  }

  /**
   * The key maps to the table size before insertion. Registration order therefore fixes positions:
   * stars 0, recent 1, offline 2.
   */
  protected void registerTab(int label, View panel, String key, Map table) {
    tabManager.addTab(label, panel);
    table.put(key, table.size());
  }

  /**
   * An unknown key returns null. "offline" needs offlineView, which exists only when offline is
   * enabled.
   */
  protected View getTabView(String key) {
    View child = null;
    if (key.equals("stars")) {
      child = starsView.createContentView();
    } else if (key.equals("recent")) {
      child = recentView.createContentView();
    } else if (key.equals("offline")) {
      child = offlineView.createContentView();
    }
    return child;
  }

  /**
   * Returns null once the stars view has been cleared on dismiss.
   */
  public String getStarId(int i) {
    return starsView == null ? null : starsView.getPlaceIdAt(i);
  }
}
