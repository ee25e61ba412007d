/*
 * Builds a dialog that lists the user and their friends from the feature host, with a button bar
 * as the list header and an options menu. createContentView inflates the layout, wires the header
 * and buttons, fills a ListItemAdapter from addFriendItems and then chooses between the list and
 * an empty hint. After that, reloadFriends rebuilds the adapter items when the host is ready,
 * while refreshAudiences and onChanged only refresh the existing items. All three end in
 * refreshAll, which reads the host state again to update the buttons, header, visibility and menu
 * items. createContentView must run first, because those paths use friendAdapter and the button
 * fields without null checks.
 */
package com.google.googlenav.ui.friend;

import app.cards.CardItem;
import app.cards.StyledTextItem;
import friendlist.DetailedFriendItem;
import app.layer.LocalFeatureHost;
import app.photos.PhotoListener;
import util.StringUtil;
import app.wifi.WifiAccessPoint;

import android.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.friend.FriendStateListener;
import com.google.googlenav.friend.FriendsRefreshController;
import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.RendererFactory;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import java.util.List;

public class FriendListView extends MapsDialogActivity
    implements PhotoListener {

  /**
   * Supplies the friend list, the ready flag and the item count, and is read again on every
   * refresh rather than cached.
   */
  private final LocalFeatureHost featureHost;
  /**
   * Wraps this view and the UI event handler, and is handed to every DetailedFriendItem as its
   * FriendStateListener.
   */
  private final FriendLoadListener itemHandler;
  private final FriendSettings settings;
  private final RendererFactory rendererFactory;

  /**
   * These views are assigned in createContentView and createButtonBar and stay null before that.
   */
  private ListView listView;
  private ListItemAdapter friendAdapter;
  private View emptyView;
  private CircleViewHolder headerHolder;
  private Button inviteButton;
  private Button nearbyButton;
  private Button shareButton;
  private Button locateButton;

  /**
   * The map and list items are set in onCreateOptionsMenu and the toggle in hasVisibleMenu, so
   * each can still be null when updateMenuItems runs.
   */
  private MenuItem mapMenuItem;
  private MenuItem listMenuItem;
  private MenuItem toggleMenuItem;

  public FriendListView(LocalFeatureHost featureHost,
      EventHandler uiEventHandler, FriendSettings settings,
      RendererFactory rendererFactory) {
    super(uiEventHandler, MapsDialogActivity.defaultTheme());
    this.featureHost = featureHost;
    this.settings = settings;
    this.rendererFactory = rendererFactory;
    itemHandler = new FriendLoadListener(this, uiEventHandler);
  }

  @Override
  public String getTitleText() {
    return StringResources.getString(415);
  }

  @Override
  protected boolean shouldUseTabletDialog() {
    return true;
  }

  @Override
  public View createContentView() {
    // FriendListViewListener reports a title bar selection through this view's listener as event
    // 345.
    setupTitleBar(true, 2130838032,
        new FriendListViewListener(this), 3006,
        3005);

    LayoutInflater inflater = getLayoutInflater();
    View layout = inflater.inflate(2130968707, null);
    // On Ice Cream Sandwich and later this does nothing, and headerHolder stays null.
    setupHeader(inflater, layout);

    emptyView = layout.findViewById(R.id.no_friends_hint);
    TextView hintMessage = (TextView) emptyView.findViewById(R.id.message);
    hintMessage.setText(StringResources.getString(636));

    listView = (ListView) layout.findViewById(R.id.friend_list);
    // The button bar must exist before updateButtons, which dereferences the four button fields
    // set in createButtonBar.
    listView.addHeaderView(createButtonBar(inflater));
    updateButtons();
    // The adapter is filled once here; reloadFriends later swaps in rebuilt items.
    friendAdapter = new ListItemAdapter(getContext(), listener,
        buildFriendItems(), 3);
    listView.setAdapter(friendAdapter);
    listView.setItemsCanFocus(true);

    // Runs last because it needs both emptyView and listView assigned.
    disableFirstAudience();

    return layout;
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    actionBar.setIcon(2130838139);
    actionBar.setTitle(StringResources.getString(542));
  }

  private void disableFirstAudience() {
    // The hint appears only when the host is ready and the list is empty, so a host that is still
    // loading keeps the list visible instead of showing the hint.
    if (featureHost.getFeatureList().size() == 0 && featureHost.isReady()) {
      emptyView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    } else {
      listView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    }
  }

  private View createButtonBar(LayoutInflater inflater) {
    View buttons = inflater.inflate(2130968706, null);

    inviteButton = (Button) buttons.findViewById(R.id.invite_button);
    inviteButton.setOnClickListener(new AddFriendClickListener(this));

    nearbyButton = (Button) buttons.findViewById(R.id.nearby_button);
    nearbyButton.setText(StringResources.getString(403));
    nearbyButton.setOnClickListener(new ShareLocationClickListener(this));

    shareButton = (Button) buttons.findViewById(R.id.share_button);
    shareButton.setOnClickListener(new ContactsClickListener(this));

    locateButton = (Button) buttons.findViewById(R.id.locate_button);
    locateButton.setText(StringResources.getString(422));
    locateButton.setOnClickListener(new MessageClickListener(this));

    return buttons;
  }

  private void setupHeader(LayoutInflater inflater, View layout) {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      View avatarView = layout.findViewById(R.id.friend_circle_avatar);

      // The title text is set here only when the friend title option is off.
      if (!AppConfig.getInstance().isFriendTitleEnabled()) {
        TextView titleView = (TextView) avatarView.findViewById(R.id.title);
        titleView.setText(StringResources.getString(542));
      }

      headerHolder = new CircleViewHolder(this);
      headerHolder.avatarView = avatarView;

      View inviteButton = avatarView.findViewById(R.id.invite_friends);
      inviteButton.setOnClickListener(new InviteClickListener(this));
      // The invite view keeps its click listener but is hidden when location sharing is disabled.
      if (!AppConfig.getInstance().isLocationSharingEnabled()) {
        inviteButton.setVisibility(View.GONE);
      }

      View optionsButton = avatarView.findViewById(R.id.friend_options);
      optionsButton.setOnClickListener(new SettingsClickListener(this));

      headerHolder.titleView = avatarView.findViewById(R.id.friend_title);
      headerHolder.subtitleView = avatarView.findViewById(R.id.friend_subtitle);

      headerHolder.titleView.setOnClickListener(
          new RefreshClickListener(this));

      // Syncs the title and subtitle with the current refresh state right away.
      enableFirstAudience();
    }
  }

  final void enableFirstAudience() {
    if (headerHolder != null) {
      // While a refresh runs, the subtitle replaces the title; refreshAll checks this again after
      // each update.
      if (FriendsRefreshController.isRefreshing()) {
        headerHolder.subtitleView.setVisibility(View.VISIBLE);
        headerHolder.titleView.setVisibility(View.GONE);
      } else {
        headerHolder.subtitleView.setVisibility(View.GONE);
        headerHolder.titleView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * This and the next two methods compare the host item count with 0, 1 and 2; updateInviteButton
   * uses them to choose its label.
   */
  private boolean disableSecondAudience() {
    return featureHost.getItemCount() == 0;
  }

  private boolean enableSecondAudience() {
    return featureHost.getItemCount() == 1;
  }

  private boolean showContent() {
    return featureHost.getItemCount() == 2;
  }

  private void updateButtons() {
    updateInviteButton();
    updateNearbyButton();
    updateShareButton();
    updateLocateButton();
  }

  /**
   * Without location reporting, string 357 is shown. With reporting, count 1 gives 354 and count 2
   * gives 352, while count 0 or 3 leaves text null and hides the button.
   */
  private void updateInviteButton() {
    String text = null;
    boolean hasLocationReporting = LocationReportingManager.isReportingEnabled();
    if (!hasLocationReporting || !disableSecondAudience()) {
      if (!hasLocationReporting) {
        text = StringResources.getString(357);
      } else if (enableSecondAudience()) {
        text = StringResources.getString(354);
      } else if (showContent()) {
        text = StringResources.getString(352);
      }
    }
    if (text != null) {
      inviteButton.setVisibility(View.VISIBLE);
      inviteButton.setText(text);
    } else {
      inviteButton.setVisibility(View.GONE);
    }
  }

  private void updateNearbyButton() {
    // Visible only while the host is not ready.
    if (!featureHost.isReady()) {
      nearbyButton.setVisibility(View.VISIBLE);
    } else {
      nearbyButton.setVisibility(View.GONE);
    }
  }

  private void updateShareButton() {
    // When the host is not ready, the share button keeps whatever state it had. When it is ready,
    // size 1 shows string 366, size 4 formats string 363 with "4", and size 0 hides the button.
    if (featureHost.isReady()) {
      int size = featureHost.getFeatureList().size();
      String text = null;
      if (size == 1) {
        text = StringResources.getString(366);
      } else if (size > 1) {
        text = StringUtil.format(
            StringResources.getString(363),
            new String[] { "" + size });
      }
      if (text != null) {
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setText(text);
      } else {
        shareButton.setVisibility(View.GONE);
      }
    }
  }

  private void updateLocateButton() {
    // A null setting is treated like false. The button shows only when wifi is allowed, an access
    // point is configured and wifi is currently off.
    Boolean connectionOn = settings.getWifiAllowed();
    if (connectionOn != null && connectionOn
        && WifiAccessPoint.isConfigured()
        && !WifiAccessPoint.isWifiEnabled()) {
      locateButton.setVisibility(View.VISIBLE);
    } else {
      locateButton.setVisibility(View.GONE);
    }
  }

  private List buildFriendItems() {
    featureHost.getFeatureList();
    // A new list is built on each call, so the adapter never shares it with an earlier build.
    List items = Lists.newArrayList();
    addFriendItems(featureHost, rendererFactory, itemHandler, settings,
        items);
    return items;
  }

  private static void addFriendItems(LocalFeatureHost feature,
      RendererFactory rendererFactory, FriendStateListener listener,
      FriendSettings settings, List items) {
    FriendList featureList = feature.getFeatureList();
    int count = featureList.size();
    // Sharing needs friends in the list and the self entry sharing its location; with no friends,
    // getSelf is not consulted here.
    boolean sharing = featureList.hasFriends() && featureList.getSelf().isSharingLocation();

    // Self is added first whenever the list is not empty; friends are then read from index 1 on.
    if (featureList.size() > 0) {
      items.add(new DetailedFriendItem(
          featureList.getSelf(), rendererFactory, feature, listener, 0));
    }

    // Friends are listed only when there is at least one besides self and the host is ready.
    if (count > 1 && feature.isReady()) {
      Friend nextFriend = featureList.getFriend(1);
      // The heading with string 221 is added only when the friend at index 1 is not pending an
      // update.
      if (!nextFriend.isPendingUpdate()) {
        items.add(new StyledTextItem(1,
            2130968800, StringResources.getString(221)));
      }
      boolean pending = false;
      for (int i = 1; i < count; i++) {
        Friend friend = featureList.getFriend(i);
        if (friend.shouldShow()) {
          // A friend is dropped only when location is disabled, the friend is pending an update
          // and self is sharing. For example, with location disabled and sharing on, a pending
          // friend is skipped and a non-pending one is kept.
          if (settings.isLocationEnabled() || !friend.isPendingUpdate() || !sharing) {
            // The heading with string 1424 is inserted once, before the first pending friend that
            // is shown; every later friend follows it, pending or not.
            if (!pending && friend.isPendingUpdate()) {
              items.add(new StyledTextItem(1,
                  2130968800,
                  StringResources.getString(1424)));
              pending = true;
            }
            items.add(new DetailedFriendItem(friend, rendererFactory, feature,
                listener, 0));
          }
        }
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    mapsActivity.getMenuInflater().inflate(2131820552, menu);

    MenuItem receiveUpdatesItem = menu.findItem(
        R.id.menu_disable_location);
    // The disable-location and refresh items may be missing from the inflated menu, so only they
    // are null-checked.
    if (receiveUpdatesItem != null) {
      receiveUpdatesItem.setTitle(
          StringResources.getString(1309));
    }

    mapMenuItem = menu.findItem(R.id.menu_friends_viewons);
    mapMenuItem.setTitle(StringResources.getString(424));
    listMenuItem = menu.findItem(R.id.menu_friends_viewas);
    listMenuItem.setTitle(
        StringResources.getString(397));

    MenuItem settingsMenuItem = menu.findItem(R.id.menu_friends_settings);
    settingsMenuItem.setTitle(StringResources.getString(114));
    // Settings is visible only when location sharing is enabled.
    settingsMenuItem.setVisible(
        AppConfig.getInstance().isLocationSharingEnabled());

    MenuItem inviteMenuItem = menu.findItem(R.id.menu_friends_invite);
    inviteMenuItem.setTitle(StringResources.getString(698));

    MenuItem refreshMenuItem = menu.findItem(R.id.menu_friends_refresh);
    if (refreshMenuItem != null) {
      refreshMenuItem.setTitle(
          StringResources.getString(483));
    }

    // Applies the ready flag now that the map and list items are set; the toggle is still null
    // until hasVisibleMenu runs.
    updateMenuItems();

    return true;
  }

  @Override
  public boolean hasVisibleMenu(Menu menu) {
    // The label reflects the current location setting, and handleMenuItem reads it back.
    toggleMenuItem = menu.findItem(R.id.menu_friends_disable);
    String label = settings.isLocationEnabled()
        ? StringResources.getString(410)
        : StringResources.getString(408);
    toggleMenuItem.setTitle(label);
    return true;
  }

  @Override
  protected boolean handleMenuItem(int itemId, MenuItem menuItem) {
    int event;
    // Maps each menu id to an event code for the listener; an unknown id sends -1.
    switch (menuItem.getItemId()) {
      case R.id.menu_disable_location:
        event = 1;
        break;
      case R.id.menu_friends_viewons:
        event = 301;
        break;
      case R.id.menu_friends_viewas:
        event = 317;
        break;
      case R.id.menu_friends_disable:
        // With location disabled, hasVisibleMenu sets the title to string 408, so this sends 334;
        // any other title sends 335.
        event = menuItem.getTitle().equals(StringResources.getString(408))
            ? 334
            : 335;
        break;
      case R.id.menu_friends_invite:
        event = 315;
        break;
      case R.id.menu_friends_settings:
        event = 2100;
        break;
      case R.id.menu_friends_refresh:
        event = 2700;
        break;
      default:
        event = -1;
    }
    return listener.handle(event, -1, menuItem);
  }

  @Override
  public void onChanged() {
    // Passes the photo change on to each adapter item that is a PhotoListener, then refreshes the
    // view.
    for (int i = 0; i < friendAdapter.getCount(); i++) {
      CardItem item = (CardItem) friendAdapter.getItem(i);
      if (item instanceof PhotoListener) {
        ((PhotoListener) item).onChanged();
      }
    }
    refreshAudiences();
  }

  /**
   * Completely refresh list and buttons.
   */
  public void reloadFriends() {
    // When the host is not ready, the old items stay, but buttons, header and menu are still
    // refreshed.
    if (featureHost.isReady()) {
      friendAdapter.setItems(buildFriendItems());
    }
    refreshAll();
  }

  public void refreshAudiences() {
    // Redraws the existing items without rebuilding them.
    friendAdapter.refresh();
    refreshAll();
  }

  private void refreshAll() {
    // Buttons come first, then the header refresh state, then list or hint visibility, then the
    // menu.
    updateButtons();
    enableFirstAudience();
    disableFirstAudience();
    updateMenuItems();
  }

  private void updateMenuItems() {
    // Map, list and toggle are shown and enabled only when the host is ready.
    boolean show = featureHost.isReady();

    if (mapMenuItem != null) {
      mapMenuItem.setVisible(show);
      mapMenuItem.setEnabled(show);
    }
    if (listMenuItem != null) {
      listMenuItem.setVisible(show);
      listMenuItem.setEnabled(show);
    }
    if (toggleMenuItem != null) {
      toggleMenuItem.setVisible(show);
      toggleMenuItem.setEnabled(show);
    }
  }
}
