/*
 * Dialog that lists the pending friends from FriendData under two fixed headings, with an invite
 * button. refreshAudiences builds the card items, one FriendItem per pending friend, all sharing
 * one FriendActionCallback, and asks the MediaPhotoCache to load their photos with this screen as
 * listener. When photos change, onChanged forwards the change to the items and refreshes the
 * adapter. When a friend action completes, ActionCompleteCallback calls refreshAudiences again and
 * replaces the adapter items. Invite, back and home only notify the FriendListListener.
 */
package app.ui.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import app.cards.CardItem;
import app.cards.StyledTextItem;
import app.circles.setup.FriendData;
import app.photos.MediaPhotoCache;
import app.photos.PhotoKey;
import app.photos.PhotoListener;
import com.google.android.apps.mapt.R;
import friendlist.FriendItem;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import java.util.List;
import java.util.Vector;

/**
 * Dialog screen to manage choosing friends.
 */
public class FriendListScreen extends MapsDialogActivity implements PhotoListener {
  ListItemAdapter adapter;
  private ListView listView;
  final FriendListListener friendListListener;
  final MediaPhotoCache friendActions;
  private final FriendData friendSource;

  /**
   * All three arguments must be non-null; the title bar is set up here in the constructor, before
   * any content view is made.
   */
  public FriendListScreen(FriendListListener friendListListener, FriendData friendSource,
      MediaPhotoCache friendActions) {
    Preconditions.checkNotNull(friendListListener);
    Preconditions.checkNotNull(friendSource);
    Preconditions.checkNotNull(friendActions);

    this.friendListListener = friendListListener;
    this.friendSource = friendSource;
    this.friendActions = friendActions;

    super.setupTitleBar(StringResources.getString(574),
        R.id.menu_done, R.drawable.tick_menu_icon);
  }

  @Override
  protected View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    View content = inflater.inflate(R.layout.add_friends_dialog, null);

    // Show the done item when there is no action bar.
    if (!AppConfig.getInstance().hasActionBar()) {
      content.findViewById(R.id.menu_done).setVisibility(View.VISIBLE);
    }

    // Set up the friend list and adapter.
    listView = (ListView) content.findViewById(R.id.add_friends_listview);
    adapter = new ListItemAdapter(getContext(), listener, refreshAudiences(), 4);
    listView.setAdapter(adapter);
    // Lets focusable views inside rows take focus, rather than only the whole row.
    listView.setItemsCanFocus(true);

    // Set up invite button.
    Button button = (Button) content.findViewById(R.id.add_friends_dialog_invite_friends);
    button.setText(StringResources.getString(572));
    button.setOnClickListener(new AddFriendClickListener(this));

    return content;
  }

  /**
   * Returns a new list on every call; for example, two pending friends give four items: both
   * headings, then the two FriendItems in FriendData order.
   */
  final List refreshAudiences() {
    List items = Lists.newArrayList();
    items.add(new StyledTextItem(2,
        R.layout.add_friends_heading, (StringResources.getString(571))));

    items.add(
        new StyledTextItem(1,
            R.layout.friend_recommendation, StringResources.getString(573)));
    // Update the currently shown set of friends.
    FriendActionCallback actionCallback = new FriendActionCallback(this);
    Vector photoKeys = new Vector();
    for (PostTarget target : (List<PostTarget>) friendSource.getPendingFriends()) {
      FriendItem item =
          new FriendItem(
              target, friendSource.getFriendName(target), friendActions, actionCallback, 0);
      PhotoKey friendKey = item.getFriendKey();
      // A friend without a photo key is still listed, but adds no key to the photo request.
      if (friendKey != null) {
        photoKeys.add(friendKey);
      }
      items.add(item);
    }
    friendActions.loadPhotos(photoKeys, this);
    return items;
  }

 
  @Override
  protected boolean onHomePressed() {
    // Home and back only notify friendListListener, and super is not called, so closing the screen is left
    // to the listener.
    friendListListener.onBack();
    return true;
  }

  @Override
  public void onBackPressed() {
    friendListListener.onBack();
  }

  @Override
  public void onChanged() {
    // Every adapter item is cast to CardItem, and only items that are also PhotoListeners get the
    // change before the adapter redraws.
    for (int i = 0; i < adapter.getCount(); i++) {
      CardItem item = (CardItem) adapter.getItem(i);
      if (item instanceof PhotoListener) {
        ((PhotoListener) item).onChanged();
      }
    }
    adapter.refresh();
  }
}
