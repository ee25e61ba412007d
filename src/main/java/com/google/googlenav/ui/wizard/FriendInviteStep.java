package com.google.googlenav.ui.wizard;

import android.app.Activity;

import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.LongList;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.friend.FriendImageFactory;
import com.google.googlenav.ui.view.dialog.FriendOptionsDialog;
import input.TouchEvent;
import app.photos.PhotoCache;
import settings.AppSettings;
import util.StringUtil;

import java.io.IOException;
import java.util.List;

/**
 * Invites friends from a specified source. Implementation note: this implementation shows a dialog
 * per friend.
 */
public class FriendInviteStep extends BaseWizard {

  /**
   * The friends being invited.
   */
  private List friends;

  /**
   * The index of the friend we are currently inviting.
   */
  private int index;

  /**
   * The choices made for the friends so far.
   */
  private List pendingActions; // <FriendChoice>

  /**
   * The IDs of rejected friends, kept in the settings store.
   */
  private LongList rejectedStore;

  /**
   * The object to notify with results after we are done going through the list.
   */
  private FriendInviteResultListener listener;

  private PhotoCache friendSource;

  private FriendImageFactory friendListModel;

  private Activity activity;

  /**
   * The activity stays null when no application delegate exists, and the dialogs then receive
   * null.
   */
  protected FriendInviteStep(WizardManager host, PhotoCache source) {
    super(host);
    AndroidGmmApplicationDelegate app = AndroidGmmApplicationDelegate.getInstance();
    if (app != null) {
      activity = app.getActivity();
    }
    friendSource = source;
    // One image factory is built per step and shared by every friend dialog.
    friendListModel = new FriendImageFactory(source, null, TextFormatter.FRIEND_NAME_STYLE);
  }


  /**
   * Shows the given friends and prompts the user to accept them.
   * @param friendList The list of friends to accept.
   * @param listener The listener to notify when we are done checking friends.
   */
  public void start(List friendList, FriendInviteResultListener listener) {
    friends = friendList;
    this.listener = listener;
    // Every start begins at the first friend with no choices recorded.
    index = 0;
    pendingActions = Lists.newArrayList();
    show();
  }

  @Override
  protected void onShowStep() {
    // The rejected IDs are reloaded on each show. Missing or unreadable data starts an empty list.
    byte[] data = Config.getInstance().getStore().read("FRIENDS_INVITE_REJECTED");
    if (data != null) {
      try {
        rejectedStore = LongList.fromBytes(data);
      }
      catch (IOException e) {
        rejectedStore = new LongList();
      }
    }
    else {
      rejectedStore = new LongList();
    }

    showCurrentFriend();
    currentDialog.show();
  }

  @Override
  protected void onDismiss() {
    // super.onDismiss runs first. Then the rejected list is saved before the state is cleared.
    super.onDismiss();
    pendingActions = null;
    index = 0;
    // If rejectedStore was never loaded, the NullPointerException makes this skip saving.
    try {
      byte[] bytes = rejectedStore.toBytes();
      Config.getInstance().getStore().write("FRIENDS_INVITE_REJECTED", bytes);
    }
    catch (NullPointerException e) {
      // The rejected list is not saved.
    }
    catch (IOException e) {
      // The rejected list is not saved.
    }
    rejectedStore = null;
    listener = null;
    friends = null;
  }

  @Override
  public void reopen() {
    // Choices, listener and index are kept across closeWizard, so the user resumes at the same
    // friend.
    List a = pendingActions;
    FriendInviteResultListener l = listener;
    int in = index;
    List fr = friends;
    closeWizard();
    pendingActions = a;
    listener = l;
    index = in;
    friends = fr;
    show();
  }

  private void showCurrentFriend() {
    // index must be below friends.size().
    Friend friend = (Friend) friends.get(index);
    // The message gets the name, the 1-based position and the total. For example, index 0 of 3
    // friends gives "1" and "3".
    String message = StringUtil.format(StringResources.getString(364),
        new String[] {friend.getName(), index + 1 + "", friends.size() + ""});
    boolean rejected = rejectedStore.contains(friend.getId().longValue());

    currentDialog =
        new FriendOptionsDialog(activity, message, friend, rejected,
            friendSource, friendListModel, new FriendInviteListener(this));
  }

  private void refreshDialog() {
    if (currentDialog != null) {
      currentDialog.dismiss();
    }
    // This calls super.onDismiss rather than this class's onDismiss, so choices, index and the
    // rejected list survive between friends.
    super.onDismiss();

    showCurrentFriend();
    currentDialog.show();
  }

  // Send out the invites, and call the listener.
  private void submitResults() {
    List chosen = Lists.newArrayList();

    LongList accepted = new LongList();
    LongList removed = new LongList();
    LongList rejected = new LongList();
    LongList pending = new LongList();
    boolean modified = false;

    // All choices are sent in one task. Going back never removes a choice, so a re-answered friend
    // appears twice, and the entries apply in order.
    int choices = pendingActions.size();

    // Set up the parameters for the invite task.
    for (int i = 0; i < choices; i++) {
      FriendChoice choice = (FriendChoice)pendingActions.get(i);
      long id = choice.friend.getId();

      // Codes: 0 adds to accepted, 1 to removed, 2 to rejected, 3 to pending. Any other code is
      // ignored.
      switch (choice.action) {
        case 0:
          accepted.add(id);
          chosen.add(choice.friend);
          // An accepted or removed friend leaves the stored rejected list.
          rejectedStore.remove(id);
          modified = true;
          break;

        case 1:
          removed.add(id);
          chosen.add(choice.friend);
          rejectedStore.remove(id);
          modified = true;
          break;

        case 2:
          rejected.add(id);
          chosen.add(choice.friend);
          // The stored rejected list keeps each ID once.
          if (!rejectedStore.contains(id)) {
            rejectedStore.add(id);
          }
          modified = true;
          break;

        case 3:
          pending.add(id);
          chosen.add(choice.friend);
          modified = true;
          break;
      }
    }

    // With no choices recorded, onDone is called and no request is sent.
    if (modified) {
      // A local copy is taken because the field is cleared below, before the task completes.
      FriendInviteResultListener listener = this.listener;
      AppSettings.getInstance().addRequest(new FriendInviteTask(this,
          accepted, null, null, removed, rejected, pending, null, null, listener, chosen));
    } else {
      listener.onDone();
    }

    // Clean up.
    friends = Lists.newArrayList();
    index = 0;
    listener = null;
  }

  /**
   * Records the user's feedback and invites a new friend.
   *
   * @param currentFriend The friend the above choice is associated with
   * @param choice The choice code for this friend.
   */
  void recordChoice(Friend currentFriend, int choice) {
    // The choice is appended before advancing. After the last friend, results are submitted and
    // dispatch(1) runs.
    pendingActions.add(new FriendChoice(currentFriend, choice));
    index++;
    if (index >= friends.size()) {
      submitResults();
      host.showRouteFromPanel(1, (TouchEvent) null);
    } else {
      refreshDialog();
    }
  }

  /**
   * Go back and reprompt the user.
   * @return the new wizard mode
   */
  final int goBack() {
    // Go back and reprompt the user.
    if (index > 0) {
      // From a later friend, this reopens the previous friend's dialog. From the first friend, it
      // leaves the step.
      index--;
      refreshDialog();
      return 3;
    } else {
      host.showRouteFromPanel(1, (TouchEvent) null);
      return 1;
    }
  }
}
