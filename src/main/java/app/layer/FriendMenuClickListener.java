/*
 * Handles a tap in the own-entry menu that FriendViewFactory.showFriendMenu builds. The tapped
 * index is compared with the three indices fixed at construction, the matching action runs, and
 * the dialog is dismissed whichever item was picked.
 */
package app.layer;

import android.content.DialogInterface;

import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.settings.LatitudeSettingsActivity;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.WizardManager;

class FriendMenuClickListener implements DialogInterface.OnClickListener {
  final FriendViewFactory owner;
  final int primaryIndex;
  final WizardManager wizard;
  final int settingsIndex;
  final int profileIndex;
  final UiHost view;
  
  FriendMenuClickListener(FriendViewFactory owner, int primaryIndex, 
      WizardManager wizard, int settingsIndex, int profileIndex, UiHost view) {
    this.owner = owner;
    this.primaryIndex = primaryIndex;
    this.wizard = wizard;
    this.settingsIndex = settingsIndex;
    this.profileIndex = profileIndex;
    this.view = view;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int item) {
    // When add-friends is off, the factory passes -1 as the profile index. Dialog list indices
    // start at 0, so that branch is then skipped.
    if (item == primaryIndex) {
      wizard.showSearchPanelIfEnabled();
    } else if (item == settingsIndex) {
      ActivityResultDispatcher
          .getInstance()
          .startActivityOfClass(LatitudeSettingsActivity.class);
    } else if (item == profileIndex) {
      wizard.showFriendsPicker(view, null, "profile", false, false, true, null);
    }
    dialog.dismiss();
  }
}
