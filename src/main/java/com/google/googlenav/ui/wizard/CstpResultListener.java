/*
 * Wraps a chosen Place in a CheckinInfo and opens the host's friends picker with it, tagged
 * "cstp".
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.Place;
import com.google.googlenav.ui.UiHost;

class CstpResultListener implements PhotoChoiceListener {
  final LocationWizardPage owner;

  CstpResultListener(LocationWizardPage owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Place selection) {
    CheckinInfo info = new CheckinInfo(selection);
    // placesController is cast to UiHost, so the page must supply one that implements it.
    owner.host.showFriendsPicker((UiHost) owner.placesController, info, "cstp", false, true,
        true, null);
  }
}
