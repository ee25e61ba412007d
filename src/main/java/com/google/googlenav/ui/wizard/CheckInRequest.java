/*
 * Runs the check-in once the friend session signs in and terms are accepted; if terms are still
 * not accepted after sign-in, it calls onShow on itself again. A change or sign-out shows a toast
 * and triggers the host's secondary action, which with WizardDialogCallbacks closes the wizard.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.AbstractFriendLoader;
import com.google.googlenav.friend.FriendsLoadListener;
import com.google.googlenav.friend.GooglePlusTermsSetting;
import com.google.googlenav.ui.TextFormatter;

class CheckInRequest extends FriendsLoadListener {

  final CheckInActions actions;

  CheckInRequest(CheckInActions actions, AbstractFriendLoader loader) {
    super(loader);
    this.actions = actions;
  }

  @Override
  public void onSignedIn() {
    super.onSignedIn();
    if (!GooglePlusTermsSetting.isTermsAccepted()) {
      onShow(actions.controller.activity);
    } else {
      actions.controller.checkIn();
    }
  }

  @Override
  public void onChanged() {
    super.onChanged();
    Toast.makeText(TextFormatter.getContext(),
        StringResources.getString(173), Toast.LENGTH_LONG).show();
    actions.controller.callbacks.onSecondary();
  }

  @Override
  public void onSignedOut() {
    super.onSignedOut();
    Toast.makeText(TextFormatter.getContext(),
        StringResources.getString(173), Toast.LENGTH_LONG).show();
    actions.controller.callbacks.onSecondary();
  }
}
