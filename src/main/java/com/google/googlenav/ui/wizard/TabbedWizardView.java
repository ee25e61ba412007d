/*
 * A swipeable tab dialog for a list wizard. Callers add sections with addTab or addDialogTab, and
 * may set an initial tab, before the content is built. createContentView then turns each section
 * into a pager page and records its position by key. When a place sync finishes, a posted
 * TabRefreshRunnable marks every section and reloads the visible one; other sections reload when
 * their page is selected. Back, home and menu actions go to the navigator wizard, and the sync
 * listener added in the constructor is removed in onDismissing.
 */
package com.google.googlenav.ui.wizard;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.dialog.OfflineStorageDialog;
import log.UserEventReporter;
import app.places.MyPlacesContext;
import app.places.SyncRequest;
import app.places.SyncRequestCallback;
import app.places.SyncSource;
import app.places.SyncedDataView;
import app.prefetch2.OfflineAreaManager;

import java.util.List;
import java.util.Map;

/**
 * A dialog with swipeable tabs, each listing places to select from.
 * An optional tab hosts the offline storage dialog.
 */
public class TabbedWizardView extends MapsDialogActivity implements ViewPager.OnPageChangeListener,
    SyncRequestCallback {

  AbstractListWizard navigator;
  private SyncedDataView state;
  private WizardManager host;
  ViewPager pager;
  TabPagerAdapter adapter;
  private View prevButton;
  private View nextButton;

  /** Current position in tabs.* */
  int currentPosition = -1;

  /** Key of the tab to select when the view is created. */
  private String initialTab;

  /** Selectable tabs.* */
  List tabs = com.google.common.collect.Lists.newArrayList();

  /** Page positions of tabs by key.* */
  private Map tabPositions = com.google.common.collect.Maps.newHashMap();

  /** Dialog tab index */
  private int dialogTabIndex = -1;

  /** Current dialog */
  private OfflineStorageDialog currentDialog;

  /** Dialog tab key */
  private String currentTitle;

  /** Registers for place sync updates. */
  TabbedWizardView(AbstractListWizard panel, WizardManager parent) {
    // The theme resource depends on the alternate theme flag.
    super(AppConfig.getInstance().useAlternateTheme() ?
        2131689499 : 2131689496);
    this.navigator = panel;
    this.host = parent;

    MyPlacesContext context = MyPlacesContext.getInstance();
    state = context.getPlacesSource();
    SyncSource t = context.getPlaces();
    // Removed again in onDismissing; of the sync callbacks, only onDone has an effect.
    t.addListener(this);
  }

  /**
   * Centres every title in the strip and gives the child at index 1 its own background and a
   * minimum width of 200.
   */
  public static void styleTabStrip(PagerTitleStrip strip) {
    int count = strip.getChildCount();
    for (int i = 0; i < count; i++) {
      TextView child = (TextView) strip.getChildAt(i);
      child.setGravity(Gravity.CENTER);
      if (i == 1) {
        child.setBackgroundResource(2130838209);
        child.setMinimumWidth(200);
      } else {
        child.setBackgroundResource(2130838208);
      }
    }
  }

  private void bindNavButtons(View parent) {
    prevButton = parent.findViewById(2131755135);
    nextButton = parent.findViewById(2131755136);
    // Steps of -1 and +1; PageStepClickListener ignores steps past either end.
    prevButton.setOnClickListener(new PageStepClickListener(this, -1));
    nextButton.setOnClickListener(new PageStepClickListener(this, 1));
  }

  @Override
  protected void onDismissing() {
    MyPlacesContext context = MyPlacesContext.getInstance();
    SyncSource t = context.getPlaces();
    t.removeListener(this);
    
    // Drops the offline listener that addDialogTab registered, if a dialog tab was added.
    if (currentDialog != null) {
      OfflineAreaManager.getInstance().removeListener(currentDialog);
    }
  }

  @Override
  protected View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    View v = inflater.inflate(2130968843, null, false);
    View topbar = v.findViewById(2131755505);
    setupTab(topbar);
    pager = (ViewPager) v.findViewById(2131755705);
    adapter = new TabPagerAdapter();
    PagerTitleStrip tabStrip = (PagerTitleStrip) pager.findViewById(2131755224);
    styleTabStrip(tabStrip);
    bindNavButtons(v);
    // Sections added after this loop get no page. Each key maps to the page count before its page
    // is added, so the first section is 0 and the second is 1.
    for (int i = 0; i < tabs.size(); i++) {
      TabSection section = (TabSection) tabs.get(i);
      tabPositions.put(section.key, adapter.getCount());
      adapter.addPage(section.title, section.createView());
    }
    pager.setAdapter(adapter);
    // Attached before the initial tab is chosen, so a move to a tab other than the first goes
    // through onPageSelected.
    pager.setOnPageChangeListener(this);
    if (initialTab != null) {
      selectTab(initialTab);
    }
    return v;
  }

  public void addTab(String name, String key, ItemListSource provider) {
    tabs.add(new TabSection(this, name, key, provider));
  }

  public void addDialogTab(String title, String key, OfflineStorageDialog dialog) {
    // Taken before the add, so it equals the page position createContentView gives this section;
    // onPageSelected uses it to tell this page apart.
    dialogTabIndex = tabs.size();
    tabs.add(new DialogTabSection(this, title, key, dialog));
    currentDialog = dialog;
    currentTitle = key;
    OfflineAreaManager.getInstance().addListener(dialog);
  }

  @Override
  public void onBackPressed() {
    navigator.reset();
  }

  private void setupTab(View tab) {

    final int icon = 2130838035;
    String titleText =
        com.google.googlenav.StringResources.getString(773);
    setupTitleBar(titleText, 2131755038, icon);

    // Show the title bar only when there is no action bar
    if (!AppConfig.getInstance().hasActionBar()) {
      tab.setVisibility(View.VISIBLE);
    }

    // Any layer item chosen through PageDismissListener closes the wizard.
    setupTitleBar(true, icon, new PageDismissListener(this),
        3008);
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
    TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
    CharSequence tabName = adapter.getPageTitle(pager.getCurrentItem());
    // TabPagerAdapter stores page titles upper-cased, so string 891 is upper-cased before
    // comparing; a match hides the refresh item.
    if (StringResources.getString(
        891).toUpperCase().equals(tabName)) {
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
        // Home is handled only when dialogs use an action bar.
        if (AppConfig.getInstance().usesActionBarInDialogs()) {
          processed = true;
          this.navigator.reset();
        }
        break;
      case 2131755476:
        processed = true;
        showRefresh();
        break;
      case 2131756243:
        processed = true;
        this.host.getSettingsStore().launchUrl(AppConfig.getHelpPage());
        this.navigator.closeWizard();
        this.host.getState().push(new BackState(28));
        break;
      case 2131756233:
        processed = true;
        // The bug report service gathers the report itself.
        this.host.getSettingsStore().bindBugReportService();
        break;
    }
    return processed;
  }

  @Override
  protected boolean onHomePressed() {
    this.navigator.reset();
    return true;
  }

  private void showRefresh() {
    // Forces a sync; the lists update later through onDone and refreshTabs, not here.
    state.refresh(true);
    TextFormatter.showToast(
        StringResources.getString(787),
        Toast.LENGTH_LONG);
  }

  /**
   * Marks all tabs as dirty. It will cause list view updates if the tab is
   * currently selected; otherwise, updates are postponed.
   */
  public void refreshTabs() {
    // Posted through the host's UI handler rather than run directly.
    host.getUiHandler().postRunnable(new TabRefreshRunnable(this), false);
  }

  @Override
  public void onRequest(SyncRequest request) {
  }

  @Override
  public void onDone() {
    refreshTabs();
  }

  @Override
  public void onSnapshot(ProtoBuf state) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float option, int offset) {
  }

  @Override
  public void onPageSelected(int position) {
    invalidateOptionsMenu();
    // Kept for TabRefreshRunnable, which reloads only this page right away.
    currentPosition = position;
    // The dialog page has no list to reload, so it only logs a view event; every selection then
    // logs the page index.
    if (position == dialogTabIndex) {
      OfflineAreaManager.logEvent("v", "");
    } else {
      TabSection visibleTab = (TabSection) tabs.get(position);
      visibleTab.refreshIfDirty();
    }
    UserEventReporter.logEventWithDetail(123,
        "t",
            "ti=" + position);
  }

  @Override
  public boolean shouldUseTabletDialog() {
    return true;
  }

  /**
   * Falls back to page 0 for a null or unknown key; for example, "recent" added second gives 1.
   */
  private int getTabPosition(String key) {
    int selectable = 0;
    if (key != null) {
      Integer pos = (Integer) tabPositions.get(key);
      if (pos != null) {
        selectable = pos.intValue();
      }
    }
    return selectable;
  }

  private void selectTab(String key) {
    pager.setCurrentItem(getTabPosition(key));
  }

  /**
   * Returns the pager's current page; StarsListPage logs it when a row is selected.
   */
  public int disableFirstAudience() {
    return pager.getCurrentItem();
  }

  public void setInitialTab(String tabKey) {
    initialTab = tabKey;
  }

  private ListView getTabListView(int position) {
    return (ListView) ((TabPagerAdapter) pager.getAdapter()).getPageView(position)
        .findViewById(2131755046);
  }

  /**
   * Expects the current page to hold the list view, as TabSection pages do.
   */
  public TabViewState enableFirstAudience() {
    TabViewState state = new TabViewState();
    state.tabIndex = pager.getCurrentItem();
    state.scrollPosition = getTabListView(state.tabIndex).getFirstVisiblePosition();
    return state;
  }

  public void restoreState(TabViewState state) {
    pager.setCurrentItem(state.tabIndex);
    // The tab is set before the row, because the row is found in that tab's page.
    getTabListView(state.tabIndex).setSelection(state.scrollPosition);
  }

  
}
