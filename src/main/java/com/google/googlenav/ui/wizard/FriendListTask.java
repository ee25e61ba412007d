/*
 * PersonIdsRequest that, when it completes with success, loads terms from the response into a
 * SpicyBowlSetting. It then passes that setting to the page's wizard dialog as both place status
 * and promo.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.SpicyBowlSetting;
import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.friend.PersonIdsRequest;
import com.google.googlenav.friend.ReportingResponseHandler;
import java.util.List;

class FriendListTask extends PersonIdsRequest {
  final LocationWizardPage owner;

  FriendListTask(LocationWizardPage owner, List personIds, ReportingResponseHandler handler, boolean useOffline) {
    super(personIds, handler, useOffline);
    this.owner = owner;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    if (success) {
      SpicyBowlSetting setting = SpicyTermsManager.getInstance().loadTerms(this.response);
      // The dialog may be gone by the time this completes; in that case the loaded setting is
      // dropped.
      if (owner.wizardDialog != null) {
        owner.wizardDialog.setPlaceStatus(setting);
        owner.wizardDialog.setPromo(setting);
      }
    }
  }
}
