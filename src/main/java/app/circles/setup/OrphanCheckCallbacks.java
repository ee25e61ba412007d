/*
 * Handles the orphan-check screen. Continue either saves and advances or, while pending friends
 * remain, asks for confirmation through a dialog. Back returns to ACL_SETUP. A per-friend action
 * opens a circle picker whose result FriendSelectionListener sends to the service. The photo cache
 * used by the picker is created lazily and kept on the wizard.
 */
package app.circles.setup;

import app.photos.ImageCache;
import util.StringUtil;
import app.ui.screens.FriendListListener;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.ui.wizard.FriendPickerOptions;

import java.util.List;

final class OrphanCheckCallbacks implements FriendListListener {
  final AclWizard wizard;

  OrphanCheckCallbacks(AclWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onAddFriend() {
    // Reads the pending count again at click time, since per-friend actions may have changed the
    // list.
    int numOrphaned = wizard.friendData.getPendingFriends().size();
    if (numOrphaned != 0) {
      showOrphanDialog(numOrphaned);
    } else {
      // Saves suggestions as the current list and available friends as the pending list, matching
      // the order of the AclService.saveFriends parameters.
      wizard.service.saveFriends(
          wizard.friendData.getSuggestions(),
          wizard.friendData.getAvailableFriends());
      wizard.next();
    }
  }

  /**
   * OrphanCheckDialogListener handles the answer; its positive branch resets the data before
   * saving.
   */
  private void showOrphanDialog(int count) {
    String orphanDialogTitle = StringResources.getString(568);
    String deleteText = StringResources.getString(569);
    // The count fills the message's single placeholder as text, so 3 becomes "3".
    String confirmOrphanText = StringUtil.format(StringResources.getString(567), new String[]{"" + count});
    String title = StringResources.getString(570);
    wizard.host.showConfirmation(
        title, deleteText, confirmOrphanText, orphanDialogTitle, true,
        null, new OrphanCheckDialogListener(this));
  }

  @Override
  public void onBack() {
    wizard.previous();
  }
    
  @Override
  public void onFriendAction(PostTarget target, DoneCallback callback) {
    // The picker starts with nothing selected; each action builds a fresh list.
    List newSelection = Lists.newArrayList();
    // Created once per wizard session and reused across actions until onDismiss clears it.
    if (wizard.circleLoader == null) {
      wizard.circleLoader = new ImageCache(Integer.MAX_VALUE,
          wizard.host.getUiHandler());
    }
    // Only current circles are offered: extra entries are set from them, and the show-all and
    // circle options are off.
    FriendPickerOptions options = new FriendPickerOptions()
        .setExtraFriends(wizard.friendData.getCurrentCircles())
        .setShowAll(false)
        .setShowCircles(false)
        .setFriends(newSelection)
        .setIconId(R.drawable.circle_enabled)
        .setTitle(StringResources.getString(575))
        .setPostTarget(wizard.circleLoader)
        .setCallback(new FriendSelectionListener(this, target, callback));
    wizard.host.showFriendPickerOptions(options);
  }
}
