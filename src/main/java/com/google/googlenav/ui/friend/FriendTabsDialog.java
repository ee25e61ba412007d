/*
 * Hosts the friend lists as a tabbed dialog: a header of shortcut rows above a ViewSwitcher whose
 * second child is a ViewPager filled by FriendCirclePagerAdapter. createContentView builds the
 * header, switcher and adapter; onShown, refreshTabs and refreshAudiences then flip the switcher
 * to the pager once the feature host has content. Header taps, menu items and the title-bar action
 * become numeric commands for the EventHandler listener, and page selections reach pageListener
 * through TabPageChangeListener.
 */
package com.google.googlenav.ui.friend;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.layer.LocalFeatureHost;
import app.photos.PhotoListener;

import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.FriendStateListener;
import com.google.googlenav.friend.FriendsRefreshController;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.RendererFactory;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

public class FriendTabsDialog extends MapsDialogActivity implements PhotoListener {
  private final TabPageChangeListener pageChangeListener = new TabPageChangeListener(this);
  /**
   * Shared settings handed to the adapter; its location flag drives one menu item's title and
   * command.
   */
  private final FriendSettings dataProvider;
  private final RendererFactory friendCache;
  private final LocalFeatureHost friendData;

  private ViewSwitcher viewSwitcher;
  private ViewPager viewPager;

  /**
   * Stays null when the header is disabled in config; disableFirstAudience checks for that.
   */
  private LatitudeViews latitudeViews;
  private FriendCirclePagerAdapter tabsAdapter;
  
  /**
   * Makes the switch to the pager one-way, since ViewSwitcher.showNext wraps back to the first
   * child on a second call.
   */
  private boolean pagerShown = false;
  /**
   * Read by TabPageChangeListener on each page selection and also passed to the adapter.
   */
  final FriendStateListener pageListener;
  
  public FriendTabsDialog(LocalFeatureHost friendData,
        EventHandler listener,
        FriendSettings dataProvider,
        RendererFactory friendCache,
        FriendStateListener pageListener) { 
    super(listener, defaultTheme());
    this.friendData = friendData;
    this.dataProvider = dataProvider;
    this.friendCache = friendCache;
    this.pageListener = pageListener;
    // Title bars are set in the constructor, before createContentView; the action item sends a
    // refresh command through TabsRefreshListener.
    setupTitleBar(
        true, 2130838032,
        new TabsRefreshListener(this, listener), 3006, 3005);
    setupTitleBar(StringResources.getString(415),
        2131755038, 2130838139);
  }

  @Override
  protected boolean shouldUseTabletDialog() {
    return true;
  }

  @Override
  public View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    View contentView = inflater.inflate(2130968705, null);
    
    ((TextView)contentView.findViewById(2131755482)).setText(
        StringResources.getString(636));

    setupLatitudeViews(inflater, contentView);

    viewSwitcher = (ViewSwitcher) contentView.findViewById(2131755480);
    
    viewPager  = (ViewPager) contentView.findViewById(2131755484);
    viewPager.setOnPageChangeListener(pageChangeListener);

    // Receives the same host, settings, cache and listeners as the dialog; onChanged, refreshTabs
    // and refreshAudiences forward to it, so they require this build to have run.
    tabsAdapter = new FriendCirclePagerAdapter(
        getContext(),
        inflater, 
        friendData, 
        listener, 
        friendCache,
        dataProvider,
        pageListener);
    viewPager.setAdapter(tabsAdapter);
    
    return contentView;
  }
  
  @Override
  protected void onShown() {
    // The switcher flips before the pager position is set, so existing content is showing when the
    // page is chosen.
    enableFirstAudience();
    viewPager.setCurrentItem(friendData.getFeatureInfo().getVisibleCount());
  }
  
  private void setupLatitudeViews(LayoutInflater inflater, View contentView) {
    // Without the header, latitudeViews stays null and the check-in, nearby and sharing rows are
    // never wired.
    if (!AppConfig.getInstance().isLatitudeHeaderDisabled()) {
      View latitudeHeader = contentView.findViewById(2131755592);
      if (!AppConfig.getInstance().hasLatitudeHeaderTitle()) {
        ((TextView) latitudeHeader.findViewById(2131755038)).setText(
            StringResources.getString(542));
      }
      latitudeViews = new LatitudeViews(this);
      View checkinButton = latitudeHeader.findViewById(2131755410);
      checkinButton.setOnClickListener(new CheckinButtonClickListener(this));
      // The button keeps its listener but is hidden when check-ins are off in config.
      if (!AppConfig.getInstance().isCheckinEnabled()) {
        checkinButton.setVisibility(View.GONE);
      }
      
      latitudeHeader.findViewById(2131755412)
        .setOnClickListener(new NearbyClickListener(this));
      
      latitudeViews.sharingRow = latitudeHeader.findViewById(2131755414);
      latitudeViews.statusRow = latitudeHeader.findViewById(2131755478);
      latitudeViews.sharingRow.setOnClickListener(new LatitudeRefreshClickListener(this));
      // Sets the starting state of the status and sharing rows from the refresh controller.
      disableFirstAudience();
    }
  }
  
  /**
   * Shows the status row while FriendsRefreshController reports a refresh and the sharing row
   * otherwise; does nothing without the header. Package-visible so LatitudeRefreshClickListener
   * can update the rows right after requesting a refresh.
   */
  final void disableFirstAudience() {
    if (latitudeViews != null) {
      if (FriendsRefreshController.isRefreshing()) {
        latitudeViews.statusRow.setVisibility(View.VISIBLE);
        latitudeViews.sharingRow.setVisibility(View.GONE);
      } else {
        latitudeViews.statusRow.setVisibility(View.GONE);
        latitudeViews.sharingRow.setVisibility(View.VISIBLE);
      }
    }
  }
  
  private void enableFirstAudience() {
    if (!pagerShown) {
      // With either the feature list or feature info empty, the first child stays shown and a
      // later call may try again.
      if (friendData.getFeatureList().size() != 0
          && friendData.getFeatureInfo().size() != 0) {
        // Show the pager only if there's some content to display.
        viewSwitcher.showNext();
        pagerShown = true;
      }
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    mapsActivity.getMenuInflater().inflate(2131820552, menu);
    MenuItem showFriendsItem = menu.findItem(2131756230);
    // This item and the last one are the only lookups with a null check before setTitle.
    if (showFriendsItem != null) {
      showFriendsItem.setTitle(StringResources.getString(1309));
    }
    menu.findItem(2131755553).setTitle(
        StringResources.getString(424));
    menu.findItem(2131755474).setTitle(
        StringResources.getString(114));
    menu.findItem(2131755476).setTitle(
        StringResources.getString(397));
    menu.findItem(2131756232).setTitle(
        StringResources.getString(698));
    
    MenuItem item = menu.findItem(2131756233);
    if (item != null) {
      item.setTitle(StringResources.getString(483));
    }
    return true;
  }
  
  @Override
  public boolean hasVisibleMenu(Menu menu) {
    // The title follows the location state. handleMenuItem picks 334 or 335 from the same flag.
    menu.findItem(2131756231).setTitle(
        dataProvider.isLocationEnabled()
            ? StringResources.getString(410)
            : StringResources.getString(408));
    return true;
  }
  
  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    // Each item id maps to one command; an unknown id still reaches the listener with -1, and the
    // listener's result decides whether the item counts as handled.
    int command;
    switch (item.getItemId()) {
    case 2131756231:
      command = dataProvider.isLocationEnabled()
        ? 334 
            : 335;
      break;
    case 2131756230:
      command = 1;
      break;
    case 2131755553:
      command = 301;
      break;
    case 2131755474:
      command = 2100;
      break;
    case 2131755476:
      command = 317;
      break;
    case 2131756232:
      command = 315;
      break;
    default:
      command = -1;
      break;
    }
    return listener.handle(command, -1, item);
  }

  @Override
  public void onChanged() {
    // tabsAdapter is null until createContentView has run.
    tabsAdapter.onChanged();
  }

  public void refreshTabs() {
    // The reload may have supplied content, so the switch to the pager is tried again.
    tabsAdapter.refresh();
    enableFirstAudience();
  }
  
  public void refreshAudiences() {
    // Clears the adapter, then retries the switch; a pager already shown stays shown even if now
    // empty.
    tabsAdapter.clear();
    enableFirstAudience();
  }
}
