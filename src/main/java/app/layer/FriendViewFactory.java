package app.layer;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import geo.LayerContext;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.friend.FriendMenuHandler;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.friend.FriendMapListener;
import com.google.googlenav.ui.friend.FriendPermissions;
import com.google.googlenav.ui.friend.FriendProfileDialog;
import com.google.googlenav.ui.friend.FriendSettings;
import com.google.googlenav.ui.friend.ProfileDataSource;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.WizardManager;

/**
 * Creates the friend views of a page.
 */
public class FriendViewFactory extends PageFactory {

  /** The viewer settings. */
  LayerContext settings;

  /**
   * Constructs a page view factory.
   * 
   * @param page The page.
   * @param settings The viewer settings.
   */
  public FriendViewFactory(DetailsLayer page,
      LayerContext settings) {
    super(page);
    this.settings = settings;
  }

  /**
   * Creates a dialog displaying friend details, or shows the menu for the
   * user's own entry and returns null.
   */
  @Override
  public MapsDialogActivity createListPage(Place value) {
    FriendListScreen page = getPage();
    MapsDialogActivity result = null;

    FriendSettings friendSettings = page.getSelection();
    Friend friend = getPage().getSelectedFriend();
    if (friend == null) {
      // 1. Get last focused friend from settings.
      long id = friendSettings.getSelectedFriendId();
      FriendList list = page.getFeatureList();
      // The id is boxed to match findById. When no friend has it, the first visible friend is used
      // and becomes the stored focus.
      friend = list.getFriendById(new Long(id));
      if (friend == null) {
        // 2. Get first visible friend in the friend list.
        friend = list.getFirstVisible();
        // Store its id in the settings.
        friendSettings.setSelectedFriendId(friend.getId().longValue());
      }
    } else {
      // 3. Or get friend set earlier by some other way (i.e. map marker).
      if (page.getSelectedFriend() == friend &&
          friendSettings.getSelectedFriendId() != friend.getId().longValue()) {
        // Update settings.
        friendSettings.setSelectedFriendId(friend.getId().longValue());
      }
    }

    // The user's own entry opens a menu instead of a dialog, so this method returns null in that
    // case.
    if (friend.isSelf()) {
      showFriendMenu(friend);
    } else {
      result =
        new FriendProfileDialog(friend, createFriendListener(), createMapListener(),
            createPermissions());
    }
    return result;
  }
  
  private void showFriendMenu(Friend friend) {
    WizardManager manager = getPage().getUiHost().getWizardManager();
    UiHost view = getPage().getUiHost();
    Activity activity = AndroidGmmApplicationDelegate.getInstance().getActivity();

    AlertDialog.Builder alert = new AlertDialog.Builder(activity);

    alert.setTitle(friend.getName());

    CharSequence[] items;
    // With add-friends enabled the menu is [profile, search, settings] at 0, 1, 2. Otherwise it is
    // [search, settings] at 0, 1, and meLoc is -1 so no click can match it.
    int searchLoc = 0;
    int settingsLoc = 2;
    int meLoc;
    if (AppConfig.getInstance().isAddFriendsEnabled()) {
      items = new CharSequence[3];
      items[0] = StringResources.getString(154);
      meLoc = 0;
      searchLoc++;
    } else {
      items = new CharSequence[2];
      meLoc = -1;
      settingsLoc = 1;
    }
    items[searchLoc] =
        StringResources.getString(346);
    items[settingsLoc] =
        StringResources.getString(698);
    // The listener receives these same positions, so the array layout and the click handling must
    // change together.
    alert.setItems(
        items,
        new FriendMenuClickListener(
            this,
            searchLoc,
            manager,
            settingsLoc,
            meLoc,
            view));
    alert.create().show();
  }

  /**
   * Gets a permissions object for the friend dialog.
   */
  private FriendPermissions createPermissions() {
    return new FriendPermissionsImpl(this);
  }

  /**
   * Gets a map listener for the friend dialog.
   */
  private FriendMapListener createMapListener() {
    FriendMenuHandler listener = getPage().getInputHandler();
    return new EventListener(this, listener);
  }

  /**
   * Gets a friend stub builder.
   * 
   * @return friend stub builder
   */
  private ProfileDataSource createFriendListener() {
    return new StubBuilder(this);
  }
  
  /**
   * Assumes the page given to the constructor is a FriendListScreen; the cast fails otherwise.
   */
  final FriendListScreen getPage() {
    return (FriendListScreen) layer;
  }

}
