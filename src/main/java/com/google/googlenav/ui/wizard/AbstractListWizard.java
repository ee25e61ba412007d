package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.dialog.OfflineStorageDialog;

import app.places.MyPlacesContext;
import app.places.SyncedDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * Superclass for wizards that pick from a list.
 */
public abstract class AbstractListWizard extends BaseWizard implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

  /** The synced places data. */
  protected SyncedDataView dataCache;

  /** The parent component of this wizard. */
  protected UiHost panel;

  /** A key that, when set, selects the initial tab. */
  String selectedKey;

  /** The current offline panel, if this instance is showing one. */
  private OfflineStorageDialog offlinePanel;

  protected AbstractListWizard(WizardManager manager) {
    super(manager);
    // Read once here. onShowStep refreshes the source each time the wizard is shown.
    dataCache = MyPlacesContext.getInstance().getPlacesSource();
  }


  /**
   * panel is always replaced. The key and show only take effect when not already showing, so a
   * second call while showing keeps the first key.
   */
  public void start(UiHost parent, String key) {
    panel = parent;
    if (!isShowing()) {
      selectedKey = key;
      show();
      parent.setVisible(true);
    }
  }


  /**
   * Show the places menu, with the appropriate tabs.
   *
   * @param showMoreTabs When true, the My Maps and offline tabs are left out.
   */
  protected void showMenu(boolean showMoreTabs) {
    MyPlacesContext context = MyPlacesContext.getInstance();
    ItemListSource starredList = new TabItemListSource(context.getHomeStore());
    DatedItemListSource addressStore = new DatedItemListSource(context.getWorkStore());
    DatedItemListSource parking = new DatedItemListSource(context.getParkingStore());
    DatedItemListSource stars = AppConfig.getInstance().isCheckinEnabled() ? new DatedItemListSource(
        context.getStarStore())
        : null;
    DatedItemListSource favorites = new DatedItemListSource(context.getFavoriteStore());
    PlaceItemsSource recent = showMoreTabs ? null : new PlaceItemsSource(context.getRecentStore());

    // List.remove(Object) drops one null per call and returns true, so this loop strips the
    // placeholder and any absent sources before merging.
    List<ItemListSource> all = Lists.newArrayList(addressStore, parking, null, stars, recent, favorites);
    while (all.remove(null)) {
    }
    ListMerger recentList = new ListMerger(all);
    // addressStore feeds both merged lists, so its items appear under both the stars and recent
    // tabs.
    ArrayList<ItemListSource> starred = Lists.newArrayList(starredList, addressStore);
    ListMerger starredPlusHome = new ListMerger(starred);
    TabbedWizardView tabSet = new TabbedWizardView(this, host);
    // When allowed, the offline tab is added before all others.
    if (!showMoreTabs && AppConfig.isOfflineSupported()) {
      offlinePanel = new OfflineStorageDialog(host);
      tabSet.addDialogTab(StringResources.getString(891), "offline",
          offlinePanel);
    }
    tabSet.addTab(StringResources.getString(1425), "stars",
        starredPlusHome);
    tabSet.addTab(StringResources.getString(1098), "recent",
        recentList);
    if (false) {
      tabSet.addTab(StringResources.getString(246),
          "directions", (ItemListSource) null);
    }
    if (recent != null) {
      tabSet.addTab(StringResources.getString(768), "mymaps", recent);
    }
    if (stars != null) {
      tabSet.addTab(StringResources.getString(113), "checked-in", stars);
    }
    tabSet.addTab(StringResources.getString(1029), "rated", favorites);

    // Falls back to the "stars" tab when no key was given.
    if (selectedKey != null) {
      tabSet.setInitialTab(selectedKey);
    } else {
      tabSet.setInitialTab("stars");
    }

    // The previous dialog is hidden, not dismissed, before being replaced.
    if (currentDialog != null) {
      currentDialog.hide();
    }
    currentDialog = tabSet;
    currentDialog.show();
  }


  @Override
  protected void onShowStep() {
    showMenu(false);
    // Runs after the menu is built, so the tabs already hold their sources.
    dataCache.refresh(false);
  }


  @Override
  protected void onDismiss() {
    super.onDismiss();
  }

  @Override
  public void reset() {
    // Closes outright instead of dispatching an event through the host as BaseWizard does.
    closeWizard();
  }


  // BEGIN MENU SELECTION //

  /**
   * Called when an item on the list is selected.
   */
  protected void handleItemClick(AdapterView parent, View view, int position, long rowId) {
  }


  /**
   * Called when a list item is long pressed.
   *
   * @return Whether the long click has been handled.
   */
  protected boolean handleItemLongClick(AdapterView parent, View view, int position, long id) {
    return false;
  }


  @Override
  final public void onItemClick(AdapterView parent, View view, int position, long rowId) {
    // Clicks that arrive after the wizard closed are ignored.
    if (isShowing()) {
      handleItemClick(parent, view, position, rowId);
    }
  }


  @Override
  final public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    if (!isShowing()) {
      // Long clicks are reported as unhandled while not showing.
      return false;
    }
    return handleItemLongClick(parent, view, position, id);
  }

}
