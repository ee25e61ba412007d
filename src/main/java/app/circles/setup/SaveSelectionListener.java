/*
 * Stores a picker result as the shared suggestions list and refreshes the audience screen.
 * Cancelling leaves both the data and the screen as they were.
 */
package app.circles.setup;

import app.ui.screens.AudienceScreen;

import com.google.googlenav.ui.wizard.PickerResultListener;

import java.util.List;

class SaveSelectionListener implements PickerResultListener {
  final FriendPickerCallbacks owner;
  final AudienceScreen screen;

  SaveSelectionListener(FriendPickerCallbacks owner,
      AudienceScreen picker) {
    this.owner = owner;
    this.screen = picker;
  }

  @Override
  public void onSelected(List selected) {
    // The picked list replaces the old suggestions whole; nothing is merged.
    owner.friendData.setSuggestions(selected);
    screen.refresh(true);
  }

  @Override
  public void onCancelled() {
  }
}
