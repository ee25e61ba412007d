/*
 * Handles the audience screen's buttons by editing the shared FriendData. Done prunes the pending
 * list and advances. Edit goes back. The two picker buttons open a friend picker whose result
 * replaces either the available list or the suggestions, after which the screen refreshes.
 */
package app.circles.setup;

import app.ui.screens.AudienceScreen;
import app.ui.screens.AudienceScreenListener;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

class FriendPickerCallbacks implements AudienceScreenListener {
  private final WizardNavigator navigator;
  final FriendData friendData;

  public FriendPickerCallbacks(WizardNavigator navigator,
      FriendData friendData) {
    this.navigator = navigator;
    this.friendData = friendData;
  }

  @Override
  public void onDone() {
    // The set of suggestions and available friends is built in full before filtering, so each
    // pending check is a hash lookup.
    Set friends = Sets.newHashSet(friendData.getSuggestions());
    friends.addAll(friendData.getAvailableFriends());
    FriendFilter filter = new FriendFilter(this, friends);
    // Keeps only pending friends found in that set. For example, pending [A, B, C] with
    // suggestions [A] and available [C] becomes [A, C], and B is dropped.
    Collection orphaned =
        Collections2.filter(friendData.getPendingFriends(), filter);
    // Copy the filtered view into a plain list.
    friendData.setPendingFriends(Lists.newArrayList(orphaned));
    navigator.next();
  }

  @Override
  public void onEdit() {
    navigator.previous();
  }

  @Override
  public void onCirclesSelected(AudienceScreen picker) {
    // The picker starts from the available friends, and its result replaces them through
    // SaveAvailableListener.
    navigator.showFriendPicker(friendData.getAvailableFriends(), true,
        new SaveAvailableListener(this, picker));
  }

  @Override
  public void onAcquaintancesSelected(AudienceScreen picker) {
    // The picker starts from the suggestions, and its result replaces them through
    // SaveSelectionListener.
    navigator.showFriendPicker(friendData.getSuggestions(),
        true, new SaveSelectionListener(this, picker));
  }

  @Override
  public void onEditRequested(AudienceScreen picker) {
    // Resets the screen to the earlier choices: suggestions take the selected friends, available
    // takes the previous selection, and pending is emptied.
    friendData.setSuggestions(friendData.getSelectedFriends());
    friendData.setAvailableFriends(friendData.getPreviousSelection());
    friendData.setPendingFriends(Collections.emptyList());
    picker.refresh(true);
  }
}
