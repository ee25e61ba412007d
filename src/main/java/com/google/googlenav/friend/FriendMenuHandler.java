/*
 * Dispatches friend-layer menu actions by numeric code in onMenuAction, acting on the model's
 * selected friend and friend list. Most actions change the FriendListScreen model directly. Server
 * changes go out as requests queued on AppSettings (sync, status, opt-in, id loading), and the
 * local Friend is updated at once without waiting for the answer. Dialogs and pickers open through
 * WizardManager with small listener objects that hold this handler and call back into its
 * package-private fields and methods, such as removeFriend, updateFriend and refreshFriendView.
 */
package com.google.googlenav.friend;

import ui.menu.MenuActions;
import settings.AppSettings;
import log.UserEventReporter;
import directions.Waypoint;
import app.layer.ViewLogger;
import app.layer.FriendListScreen;
import location.LocationSettings;
import geo.LayerServices;
import util.StringUtil;

import android.view.MenuItem;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.settings.LatitudeSettingsActivity;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.StringResources;
import com.google.googlenav.Place;
import com.google.googlenav.PlacemarkFactory;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.LongList;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.friend.FriendSettings;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.WizardManager;
import com.google.googlenav.ui.wizard.WizardState;

import java.util.List;

/**
 * A class that handles menu items.
 */
public class FriendMenuHandler {

  final UiThreadHandler activity;
  final UiHost controller;
  final FriendListScreen friendModel;

  private final LayerServices userSettings;
  final FriendSettings friendStore;
  /**
   * Queue for server refreshes; requestRefresh takes an optional completion listener and a long
   * argument, which is 0L everywhere in this file.
   */
  final FriendsRefreshController actionQueue;
  private final WizardManager dialogs;
  /**
   * Receives name lookups from action 330; set to a DefaultFriendCallback in the constructor and
   * exposed by getCallback.
   */
  private FriendStateListener callback;

  public FriendMenuHandler(UiThreadHandler activity,
      UiHost controller, LayerServices userSettings,
      FriendSettings friendStore,
      FriendListScreen friendModel,
      FriendsRefreshController actionQueue,
      WizardManager dialogs) {
    this.activity = activity;
    this.controller = controller;
    this.userSettings = userSettings;
    this.friendStore = friendStore;
    this.friendModel = friendModel;
    this.actionQueue = actionQueue;
    this.dialogs = dialogs;
    callback = new DefaultFriendCallback(this);
  }

  /**
   * Returns true when the action was consumed here. It returns false for the default case and for
   * chat, email, contact and help, which hand off to the feature. friend is read once before the
   * switch, so the branches that dereference it (pin, visibility, remove, chat, email, contact,
   * 342, 2107) need a selected friend; 603 is the only branch that checks it for null.
   */
  public boolean onMenuAction(int action, int menuIndex, Object menuData) {
    final Friend friend = friendModel.getSelectedFriend();
    FriendList friendList = friendModel.getFeatureList();
    boolean handled = true;
    Friend newFriend;
    switch (action) {
      case 1:
        // On a tablet layout, action 1 clears the selection; otherwise it opens the selected
        // friend's details.
        if (AppConfig.getInstance().isTabletLayout()) {
          friendModel.setSelectedFriend(null);
        } else {
          acceptFriendRequest(friend);
        }
        break;

      case 300:
        showFriendPicker();
        break;

      case 301:
        if (AppConfig.isLatitudePlus()) {
          showDialogForId(1);
        } else {
          showFriendsPage();
        }
        break;

      case 302:
        FriendStats.logFriendPicked();
        // menuIndex is an index into the feature list; the chosen friend's id is also written to
        // friendStore as the selected id.
        newFriend = friendModel.getFeatureList().getFriend(menuIndex);
        updateFriend(newFriend);
        friendStore.setSelectedFriendId(newFriend.getId().longValue());
        break;

      case 305:
        friendModel.refresh();
        break;

      case 306:
        friendModel.refresh();
        break;

      case 308:
        setFriendPinned(friend, false);
        break;

      case 309:
        setFriendPinned(friend, true);
        break;

      case 310:
        setFriendVisibility(friend, true);
        break;

      case 311:
        setFriendVisibility(friend, false);
        break;

      case 314:
        confirmRemoveFriend(friend);
        break;

      case 315:
        friendModel.refresh();
        break;

      case 316:
        FriendStats.logLv();
        friendModel.setState((byte) 3);
        break;

      case 317:
        // With an action bar, the menu item gets an action view, and MenuCompletionListener posts
        // MenuItemRunnable to clear it when the refresh calls back; without one, the refresh is
        // queued with no listener.
        if (menuData instanceof MenuItem
            && AppConfig.getInstance().hasActionBar()) {
          MenuItem menuItem = (MenuItem) menuData;
          MenuActions.setActionView(menuItem);
          Runnable runnable = new MenuItemRunnable(this, menuItem);
          actionQueue.requestRefresh(new MenuCompletionListener(this, runnable), 0L);
        } else {
          actionQueue.requestRefresh(null, 0L);
        }
        break;

      case 322:
        FriendStats.logChat();
        controller.getFeature().startChat(friend.getRawName());
        handled = false;
        break;

      case 323:
        FriendStats.logEmail();
        controller.getFeature().sendEmail(new String[] { friend.getRawName() }, null, null);
        handled = false;
        break;

      case 324:
        refreshFriendView();
        break;

      case 330:
        newFriend = friendList.findByName((String) menuData);
        // A null result from findByName is passed on, and DefaultFriendCallback then moves the
        // model to state 3 instead of selecting anyone.
        callback.onFriendUpdated(newFriend);
        break;

      case 331:
        newFriend = friendList.findByName((String) menuData);
        if (newFriend != null) {
          acceptFriendRequest(newFriend);
        }
        break;

      case 334:
        friendModel.setSelectionEnabled(true);
        break;

      case 335:
        friendModel.setSelectionEnabled(false);
        break;

      case 336:
        controller.getFeature().showOrCreateContact(friend.getRawName());
        handled = false;
        break;

      case 338:
        showConfirmation();
        break;

      case 341:
        // checkState throws IllegalStateException in isLatitudePlus mode; startHistory repeats the
        // same check.
        com.google.common.base.Preconditions.checkState(!AppConfig.isLatitudePlus(),
          "This action should only be called if in non-lplus mode.");
        startHistory();
        break;

      case 342:
        sendFriendRequest(friend);
        break;

      case 344:
        loadFriendsFromServer();
        break;

      case 345:
        friendModel.refresh();
        break;

      case 346:
        showDialogForId(1);
        break;

      case 603:
        FriendStats.logMv();
        friendModel.setState((byte) 1);
        // State 1 is set in every case, but only a friend with a location pushes a BackState (25
        // with the raw name) and centers the map on the friend's waypoint at the current request's
        // zoom.
        if (friend != null && friend.hasLocation()) {
          BackState backState = new BackState(25, friend.getRawName());
          controller.getBackStack().push(backState);
          controller.getLayerContext().centerOn(Waypoint.forFriend(friend).getPoint(),
              userSettings.getRequest().getZoom());
        }
        break;

      case 2100: {
        // menuData that is not a Place gives a null check-in context for the picker.
        Place mapContext =
            menuData instanceof Place ?
                (Place) menuData : null;
        controller.getWizardManager().showFriendsPicker(controller,
            mapContext != null ? new CheckinInfo(mapContext) : null, "cm", false, true, true, null);
        break;
      }

      case 2107: {
        LeaderboardEntryData location = friend.getVerifiedEntry();
        // Nothing happens without a verified entry. The invite wizard is used only for the user's
        // own entry at a shareable place; any other entry goes to sendLocation.
        if (location != null) {
          Place mapContext
              = new Place(location.getData());
          if (friend.isSelf() && mapContext.isShareable()) {
            showInviteWizard(mapContext);
          } else {
            sendLocation(location);
          }
        }
        break;
      }

      case 2115: {
        // Same wizard setup as showInviteWizard, but the context comes from menuData and is null
        // when that is not a Place, and the wizard is shown through the controller's
        // WizardManager.
        WizardState wizardState = new WizardState();
        wizardState.mapContext =
            menuData instanceof Place ? new CheckinInfo((Place) menuData) : null;
        wizardState.finished = true;
        wizardState.request = controller.getCurrentRequest();
        controller.getWizardManager().showWizard(wizardState);
        break;
      }

      case 2700:
        controller.getFeature().launchUrl(
            AppConfig.getHelpUrl());
        handled = false;
        break;

      default:
        handled = false;
        break;
    }
    return handled;
  }

  /**
   * Refreshes the friend layer and, with an action bar, the action bar.
   */
  final void refreshFriendView() {
    // resetView followed by setDirty(true) marks the layer for redraw;
    // DefaultFriendCallback.onStatusChanged also calls this.
    friendModel.resetView();
    friendModel.setDirty(true);
    if (AppConfig.getInstance().hasActionBar()) {
      controller.getActionBarController().refreshBar();
    }
  }

  /**
   * Requests the friend ids from the server.
   */
  private void loadFriendsFromServer() {
    // Starts with an empty id list; FriendsLoadCallback applies the returned protos on the UI
    // thread.
    AppSettings.getInstance().addRequest(new FriendIdsLoader(
        new LongList(), new FriendsLoadCallback(this)));
  }

  /** Opens the Latitude settings, as the friends layer's own settings action does. */
  public void showDialogForId(int id) {
    // The id argument is not read, so the settings activity starts for any value.
    ActivityResultDispatcher.getInstance().startActivityOfClass(LatitudeSettingsActivity.class);
  }

  /**
   * Shows the location consent dialog if it can be shown.
   */
  private void showConfirmation() {
    ViewLogger.logSubmitted();
    // The submit is logged before the check, so it is recorded even when no prompt can be shown;
    // FriendWizardListener handles the answer.
    if (LocationSettings.canPrompt()) {
      dialogs.showConfirmation(StringResources.getString(423),
          StringResources.getString(420),
          StringResources.getString(421),
          StringResources.getString(247), true,
          null, new FriendWizardListener(this));
    }
  }

  private void sendLocation(LeaderboardEntryData location) {
    // If PlacemarkFactory throws IllegalArgumentException for the entry, the currently selected
    // friend's details open instead; the share is logged in both cases.
    try {
      Place request = PlacemarkFactory.fromLocation(location);
      controller.showPlace(request, 0);
    } catch (IllegalArgumentException iae) {
      acceptFriendRequest(friendModel.getSelectedFriend());
    }
    FriendStats.logShare("cp");
  }

  /**
   * Show an invitation wizard.
   *
   * @param mapContext The place to share.
   */
  private void showInviteWizard(Place mapContext) {
    WizardState wizardState = new WizardState();
    wizardState.request = controller.getCurrentRequest();
    wizardState.mapContext = new CheckinInfo(mapContext);
    wizardState.finished = true;
    dialogs.showWizard(wizardState);
  }

  /**
   * Sends an opt-in request for the given friend.
   */
  private void sendFriendRequest(Friend friend) {
    Long userId = friend.getId();
    String name = friend.getName();
    // The pending message is shown at once, and InviteResultListener shows the success or failure
    // message for the same name when the opt-in request answers.
    InviteResultListener listener = new InviteResultListener(this, name);

    controller.showMessage(StringUtil.format(StringResources
        .getString(377), new String[] {name}));
    AppSettings.getInstance().addRequest(new OptInRequest(
        userId.longValue(), listener));
    UserEventReporter.logEventWithTag(61, "pa");
  }

  /**
   * Selects the given friend and shows the friend's details.
   *
   * @param friend The friend to select.
   */
  private void acceptFriendRequest(Friend friend) {
    // Mode 2 logs the details as opened from the map; any other mode logs them as opened from the
    // list.
    if (friendStore.getMode() == 2) {
      FriendStats.logFriendDetailsFromMap();
    } else {
      FriendStats.logFriendDetailsFromList();
    }
    friendModel.setSelectedFriend(friend);
    friendModel.showFriendDetails();
    friendModel.setState((byte) 1);

    if (AppConfig.getInstance().hasActionBar()) {
      controller.getActionBarController().refreshBar();
    }
  }

  /**
   * Does the same as acceptFriendRequest without the logging or the action bar refresh; used by
   * action 302 and DefaultFriendCallback.
   */
  final void updateFriend(Friend friend) {
    friendModel.setSelectedFriend(friend);
    friendModel.showFriendDetails();
    friendModel.setState((byte) 1);
  }

  private void confirmRemoveFriend(Friend friend) {
    FriendStats.logRm();
    String title = StringUtil.format(
        StringResources.getString(399), new String[]{ friend.getName() });
    String message = StringResources.getString(398);
    dialogs.showConfirmation(title, message, null, null, true, null,
        new DeleteConfirmListener(this, friend));
  }

  final void removeFriend(Friend friend) {
    // Queues a sync request whose only non-null list holds the friend's id, then marks the local
    // friend removed without waiting for the answer.
    LongList friendIds = new LongList();
    friendIds.add(friend.getId().longValue());
    AppSettings.getInstance().addRequest(
        new FriendSyncRequest(null, null, null, null, friendIds,
            null, null, null));
    markRemoved(friend);
  }

  private void markRemoved(Friend friend) {
    // Same reset as FriendListSelectionListener.resetFriend (state -1, no place data), followed by
    // an alerts refresh and model state 3.
    friend.setState(-1);
    friend.setPlaceData(null);
    friendModel.refreshAlerts();
    friendModel.setState((byte) 3);
  }

  /**
   * Sets the friend to be hidden or shown.
   */
  private void setFriendVisibility(
      Friend friend, boolean shown) {
    // Only one of the two lists is built, holding the friend's id, and the other is sent as null;
    // muted is set locally to !shown right away.
    LongList hidden = null;
    LongList shown2 = null;
    if (shown) {
      shown2 = new LongList();
      shown2.add(friend.getId().longValue());
    } else {
      hidden = new LongList();
      hidden.add(friend.getId().longValue());
    }
    AppSettings.getInstance().addRequest(
        new FriendStatusRequest(hidden, shown2));
    friend.setMuted(!shown);
  }

  /**
   * Sets the friend to be pinned or unpinned.
   */
  private void setFriendPinned(
      Friend friend, boolean pinned) {

    // A friend that is not muted is hidden first, so after pinning or unpinning the friend is
    // muted in every case.
    if (!friend.isMuted()) {
      LongList hidden = new LongList();
      hidden.add(friend.getId().longValue());
      AppSettings.getInstance().addRequest(
          new FriendStatusRequest(hidden, null));
      friend.setMuted(true);
    }

    LongList pin = null;
    LongList unpin = null;
    if (pinned) {
      pin = new LongList();
      pin.add(friend.getId().longValue());
    } else {
      unpin = new LongList();
      unpin.add(friend.getId().longValue());
    }
    // pin and unpin fill the last two slots of FriendSyncRequest and the other six stay null; the
    // flag is set locally to match.
    AppSettings.getInstance().addRequest(new FriendSyncRequest(
      null, null, null, null, null, null, pin, unpin));
    friend.setFlagged(pinned);
  }

  private void showFriendPicker() {
    // The same list object goes to the listener, which removes each chosen friend from it.
    List friendList = friendModel.getFeatureList().getActiveFriends();
    dialogs.showFriendInvite(friendList,
        new FriendListSelectionListener(this, friendList));
  }

  private void startHistory() {
    com.google.common.base.Preconditions.checkState(!AppConfig.isLatitudePlus(),
        "History should not be started this way if running in " +
        "Latitude Plus");
    FriendStats.logVhs();
    dialogs.startHistory();
  }

  /**
   * Show latitude friend page.
   */
  public void showFriendsPage() {
    FriendStats.logFriendsPageShown();
    // SignInListener queues a refresh only when the page reports hits or fails.
    dialogs.showFriendsPage(new SignInListener(this));
  }

  public FriendStateListener getCallback() {
    return callback;
  }
}
