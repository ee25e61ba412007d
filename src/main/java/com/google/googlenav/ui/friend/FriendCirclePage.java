/*
 * Builds one pager page for a single friend group: a list with one detailed friend row per member,
 * under a header holding an invite button and a request button. createView must run first, because
 * it creates the header buttons and the adapter that refresh, clear and onChanged depend on. The
 * invite button doubles as a location reporting and privacy message and is shown only when there
 * is a message. The request button is shown only when wifi use is allowed and configured but wifi
 * is off. The header click listeners send their events through the listener field.
 */
package com.google.googlenav.ui.friend;

import app.cards.CardItem;
import com.google.android.apps.mapt.R;
import friendlist.DetailedFriendItem;
import app.layer.LocalFeatureHost;
import app.photos.PhotoListener;
import app.wifi.WifiAccessPoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendGroup;
import com.google.googlenav.friend.FriendStateListener;
import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.friend.LocationSharing;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.RendererFactory;
import com.google.googlenav.ui.view.android.ListItemAdapter;

import java.util.List;

/**
 * A friend circle tab page that displays friends in one circle.
 */
public class FriendCirclePage implements PhotoListener {

  /** Data source of this tab. */
  private final LocalFeatureHost stringSource;

  /** Receives the UI events of this page. */
  final EventHandler listener;
  private final RendererFactory itemFactory;
  /**
   * Created in createView; it is null until then.
   */
  private ListItemAdapter adapter;
  private final FriendSettings settings;
  private final FriendGroup friendData;
  /**
   * Set by createView; the pager adapter matches pages to views through it.
   */
  private View rootView;
  private final FriendStateListener callback;
  private Button inviteButton;
  private Button requestButton;

  public FriendCirclePage(FriendGroup friendData, LocalFeatureHost stringSource,
                          EventHandler listener, RendererFactory itemFactory,
                          FriendSettings settings, FriendStateListener callback) {
    this.stringSource = stringSource;
    this.listener = listener;
    this.itemFactory = itemFactory;
    this.settings = settings;
    this.friendData = friendData;
    this.callback = callback;
  }

  /**
   * Creates page view for this tab.
   */
  public View createView(ViewGroup parent, Context context, LayoutInflater inflater) {
    // attachToRoot is false because the pager adapter adds the page to its container itself.
    View page = inflater.inflate(R.layout.android_friend_circle_page, parent, false);
    ListView list = (ListView) page.findViewById(R.id.list);
    // The header is added before the adapter is set, as older ListView versions require.
    // refreshHeader runs once the buttons exist, so their visibility is correct from the start.
    list.addHeaderView(createHeader(inflater));
    refreshHeader();
    adapter = new ListItemAdapter(context, listener, buildItems(), 1);
    list.setAdapter(adapter);
    // Lets focusable widgets inside the rows receive focus.
    list.setItemsCanFocus(true);
    rootView = page;
    return page;
  }

  /**
   * Returns a new list on each call, so refresh replaces the rows instead of appending to them.
   */
  private List buildItems() {
    stringSource.getFeatureList();
    List items = Lists.newArrayList();
    addItems(stringSource, itemFactory, listener, items);
    return items;
  }

  private void addItems(LocalFeatureHost amet, RendererFactory itemFactory, EventHandler eventHandler,
                        List items) {
    List friends = friendData.getMembers();
    int friendCount = friends.size();
    for (Object friendObj : friends) {
      Friend friend = (Friend) friendObj;
      // An empty group gives an empty list, leaving only the header visible.
      items.add(new DetailedFriendItem(friend, itemFactory, amet, callback, 0));
    }
  }

  private View createHeader(LayoutInflater inflater) {
    // Inflated with no parent because the ListView attaches it as a header.
    View header = inflater.inflate(R.layout.android_friend_header, null);
    inviteButton = (Button) header.findViewById(R.id.friend_header_invite);
    inviteButton.setOnClickListener(new InviteHeaderClickListener(this));
    requestButton = (Button) header.findViewById(R.id.friend_header_request);
    // Only the request button gets fixed text here; the invite button's text is set on each
    // refresh from the status message.
    requestButton.setText(StringResources.getString(422));
    requestButton.setOnClickListener(new RequestHeaderClickListener(this));
    return header;
  }

  private void refreshHeader() {
    updateErrorMessage();
    updateRequestButton();
  }

  private void updateRequestButton() {
    // A null setting counts as not allowed.
    Boolean wifiAllowed = settings.getWifiAllowed();
    if (wifiAllowed != null && wifiAllowed && WifiAccessPoint.isConfigured()
        && !WifiAccessPoint.isWifiEnabled()) {
      requestButton.setVisibility(View.VISIBLE);
    } else {
      requestButton.setVisibility(View.GONE);
    }
  }

  private void updateErrorMessage() {
    String message = null;
    boolean reporting = LocationReportingManager.isReportingEnabled();
    // A message is chosen only when reporting is off or privacy is not "all". Reporting off is
    // checked first, then circles, then none. For example, reporting on with circles privacy gives
    // string 354. Any other case leaves the message null and hides the button.
    if (!reporting || !LocationSharing.isPrivacyAll()) {
      if (!reporting) {
        // Location is not being reported.
        message = StringResources.getString(357);
      } else if (LocationSharing.isPrivacyCircles()) {
        message = StringResources.getString(354);
      } else if (LocationSharing.isPrivacyNone()) {
        message = StringResources.getString(352);
      }
    }
    if (message != null) {
      inviteButton.setVisibility(View.VISIBLE);
      inviteButton.setText(message);
    } else {
      inviteButton.setVisibility(View.GONE);
    }
  }

  /**
   * Rebuilds the items of this tab and refreshes the header.
   */
  public void refresh() {
    // Rebuilds the rows from the group, so changes in membership appear.
    adapter.setItems(buildItems());
    refreshHeader();
  }

  /**
   * Refreshes the adapter and the header.
   */
  public void clear() {
    // Unlike refresh, keeps the current row list and only asks the adapter to refresh.
    adapter.refresh();
    refreshHeader();
  }

  @Override
  public void onChanged() {
    // First forwards the photo change to each row that listens for it, then refreshes the page.
    for (int i = 0; i < adapter.getCount(); i++) {
      CardItem item = (CardItem) adapter.getItem(i);
      if (item instanceof PhotoListener) {
        ((PhotoListener) item).onChanged();
      }
    }
    clear();
  }

  /**
   * @return the root view of this page.
   */
  public View getView() {
    return rootView;
  }
}
