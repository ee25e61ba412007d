/*
 * Applies a reverse-geocode reply to the invite session, but only while the wizard is showing. The
 * first result becomes the selected location, relabelled with the picked place's names when it has
 * any, and the open dialog is then refreshed.
 */
package com.google.googlenav.ui.wizard;

import android.text.TextUtils;

import com.google.googlenav.Place;
import com.google.googlenav.GeocodeListener;
import com.google.googlenav.GeocodeRequest;
import com.google.googlenav.GeocodeResult;

class LocationResultListener implements GeocodeListener {
  final InviteWizardController owner;
  final Place request;
  LocationResultListener(InviteWizardController owner, Place clientPlace) {
    super();
    this.owner = owner;
    this.request = clientPlace;
  }

  @Override
  public void onComplete(GeocodeRequest r) {
    if (owner.isShowing()) {
      // Cleared first so a reply with no results leaves no stale location, and submitInvite then
      // sends null address and source.
      owner.inviteData.selectedLocation = null;
      if (r.getResultCount() > 0) {
        owner.inviteData.selectedLocation = r.getResult(0);
        if (this.request != null) {
          if (!TextUtils.isEmpty(this.request.getName()) ||
              !TextUtils.isEmpty(this.request.getSecondaryName())) {
            // Keeps the geocoded id and source but takes the names from the place, even when one
            // of the two names is empty.
            String[] names = {
                this.request.getName(), this.request.getSecondaryName()};
            owner.inviteData.selectedLocation = new GeocodeResult(
                owner.inviteData.selectedLocation.getId(),
                names,
                owner.inviteData.selectedLocation.getSource());
          }
        }
      }
      if (owner.inviteDialog != null) {
        owner.inviteDialog.updateView();
      }
    }
  }
}
