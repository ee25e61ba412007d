/*
 * A tabbed dialog for PlaceTabsPage. Building the content fills the page's pager, tab adapter and
 * tabPositions map with a stars tab and a recent tab, plus an offline tab when offline storage is
 * on. It then opens the page's defaultTab. Menu and back actions go to the page, which resets or
 * closes the wizard. The refresh item is hidden on the offline tab, and each tab change redraws
 * the menu.
 */
package com.google.googlenav.ui.wizard;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TabPagerAdapter;
import com.google.googlenav.ui.TabSelectionListener;
import com.google.googlenav.ui.view.android.InstrumentableTabHost;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import app.layers.LayerMenuController;
import app.prefetch2.OfflineAreaManager;

import java.util.HashMap;

public class TabHostPage extends MapsDialogActivity implements
    TabSelectionListener {
  public TabHostPage(PlaceTabsPage tabs) {
    super();
    this.parent = tabs;
  }

  private InstrumentableTabHost tabHost;
  final PlaceTabsPage parent;

  @Override
  public boolean shouldUseTabletDialog() {
    return true;
  }

  @Override
  public String getTitleText() {
    return com.google.googlenav.StringResources.getString(773);
  }

  @Override
  protected View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    View v = inflater.inflate(2130968849, null, false);
    View topbar = v.findViewById(2131755505);
    // With an action bar, the title goes there and the top bar in the layout is hidden. Otherwise
    // the top bar shows the icon, the title and a layer menu bound to TabHostResultListener.
    if (AppConfig.getInstance().hasActionBar()) {
      // Let the action-bar display the icon and title
      setTitle(StringResources.getString(
          773));
      topbar.setVisibility(View.GONE);
    } else {
      View layerMenuView = topbar.findViewById(2131755422);
      ImageView icon = (ImageView) layerMenuView.findViewById(2131755423);
      icon.setImageResource(2130838035);
      LayerMenuController layerMenu = LayerMenuController.getInstance();
      layerMenu.bindView(layerMenuView, new TabHostResultListener(this));
      TextView titleText = (TextView) topbar.findViewById(2131755038);
      titleText.setText(StringResources.getString(
          773));
      topbar.setVisibility(View.VISIBLE);
    }
    // A fresh map on each build, so the positions match only the tabs registered just now.
    parent.tabPositions = new HashMap<>();

    tabHost = (InstrumentableTabHost) v.findViewById(2131755769);
    // TabHost needs setup() before tabs are added when it is not hosted in a TabActivity.
    tabHost.setup();
    parent.pager = (ViewPager) tabHost.findViewById(2131755705);
    parent.tabManager = new TabPagerAdapter(getContext(),
        tabHost,
        parent.pager,
        getLayoutInflater(),
        this);
    // registerTab stores the map size before insertion as the position, so stars is 0, recent is 1
    // and offline is 2.
    parent.registerTab(
        1425,
        parent.getTabView("stars"),
        "stars",
        parent.tabPositions
        );
    parent.registerTab(
        1098,
        parent.getTabView(
            "recent"),
        "recent",
        parent.tabPositions
    );
    // Same flag PlaceTabsPage.onShowStep checks before it creates offlineView;
    // getTabView("offline") needs that view.
    if (AppConfig.isOfflineEnabled()) {
      parent.registerTab(
          891,
          parent.getTabView(
              "offline"),
          "offline",
          parent.tabPositions
      );
    }
    // An unknown defaultTab finds no position, and the tab host keeps the tab it already shows.
    selectTab(parent.defaultTab);
    return v;
  }

  private void selectTab(String panelTag) {
    Integer position = (Integer) parent.tabPositions.get(panelTag);
    if (tabHost != null && position != null) {
      tabHost.setCurrentTab(position.intValue());
    }
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    actionBar.setIcon(2130838035);
    LayerMenuController layerMenu = LayerMenuController.getInstance();
    layerMenu.attachToActionBar(actionBar, new StateChangeListener(this));
  }

  @Override
  protected void configureWindow() {
    if (!AppConfig.getInstance().usesActionBarInDialogs()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    mapsActivity.getMenuInflater().inflate(
        2131820562, menu);
    MenuItem item = menu.findItem(
        2131755476);
    item.setTitle(StringResources.getString(
        1429));
    MenuItem upcoming = menu.findItem(
        2131756243);
    // The upcoming and send items are null-checked because the menu may lack them; the refresh
    // item is assumed present.
    if (upcoming != null) {
      upcoming.setTitle(StringResources.getString(
          1340));
    }
    MenuItem send = menu.findItem(2131756233);
    if (send != null) {
      send.setTitle(StringResources.getString(
          483));
    }
    return true;
  }
  
  @Override
  public boolean hasVisibleMenu(Menu menu) {
    // Compares the current tab tag with string 891, the label the offline tab is registered with,
    // to hide the refresh item on that tab.
    String currentTab = ((TabHost) getContentView().findViewById(2131755769)).getCurrentTabTag();
    if (currentTab.equals(StringResources.getString(891))) {
      menu.findItem(2131755476).setVisible(false);
    } else {
      menu.findItem(2131755476).setVisible(true);
    }
    return true;
  }

  @Override
  public boolean handleMenuItem(int featureId, MenuItem item) {
    boolean processed = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home is handled only when dialogs use an action bar; otherwise it falls through
        // unprocessed.
        if (AppConfig.getInstance().usesActionBarInDialogs()) {
          processed = true;
          parent.reset();
        }
        break;
      case 2131755476:
        processed = true;
        // Forces a places refresh and tells the user it has started.
        parent.state.refresh(true);
        parent.host.getMapController().showMessage(
            StringResources.getString(787));
        break;
      case 2131756243:
        processed = true;
        parent.host.getSettingsStore().launchUrl(AppConfig.getHelpPage());
        parent.closeWizard();
        parent.host.getState().push(new BackState(28));
        break;
      case 2131756233:
        processed = true;
        // The bug report service gathers the report itself.
        parent.host.getSettingsStore().bindBugReportService();
        break;
    }
    return processed;
  }

  @Override
  public void onBackPressed() {
    parent.reset();
  }

  @Override
  protected boolean onHomePressed() {
    parent.reset();
    return true;
  }

  @Override
  public void onTabSelected(int pos) {
    // Redrawing the menu makes hasVisibleMenu run again for the new tab; only the offline tab's
    // position logs a view event.
    invalidateOptionsMenu();
    if (parent.tabPositions.containsKey("offline")
        && pos == ((Integer) parent.tabPositions.get("offline"))
        .intValue()) {
      // opened the offline storage.
      OfflineAreaManager.logEvent("v", "");
    }
  }
}
