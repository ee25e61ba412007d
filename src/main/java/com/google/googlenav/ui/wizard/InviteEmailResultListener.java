package com.google.googlenav.ui.wizard;

import android.app.Activity;
import android.content.Intent;

import com.google.googlenav.android.ActivityResultCallback;

import java.util.Vector;

import settings.AppSettings;

/**
 * Result listener for email sharing dialog.
 *
 */

 class InviteEmailResultListener implements ActivityResultCallback {
  final InviteWizard owner;
  final InviteWizardListener callback;

  InviteEmailResultListener(InviteWizard owner, InviteWizardListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any nonzero result code counts as accepted; data and its INVITE_EMAILS extra must then be
    // present.
    if (resultCode != Activity.RESULT_CANCELED) {
      String[] invites = data.getStringArrayExtra("INVITE_EMAILS");
      Vector ids = new Vector();
      for (String id : invites) {
        ids.add(id);
      }
      // The same email list is passed as the addresses and as the labels reported back on
      // completion.
      InviteFriendsRequest request = new InviteFriendsRequest(this, null, null, ids, null, null, null, null, null, ids);
      AppSettings.getInstance().addRequest(request);
      owner.reopen();
    }
  }

  @Override
  public int getRequestCode() {
    return 4;
  }
}
