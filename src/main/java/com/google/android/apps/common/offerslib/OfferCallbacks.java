/*
 * Base hooks that the offer fragment calls for page events, navigation, dialogs, payments and
 * errors; the host overrides the ones it needs. Most hooks do nothing. The ones with behaviour
 * open a URI in a viewing activity, open the location settings screen, start a QR scan through the
 * fragment, or hide the web view and show an error toast.
 */
package com.google.android.apps.common.offerslib;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Callbacks from OfferDetailsFragment. Most default implementations do nothing.
 */
public class OfferCallbacks {
  public void onOpened(OfferDetailsFragment offerDetailsFragment) {
  }

  public void onClosed(OfferDetailsFragment offerDetailsFragment) {
  }

  public void onRefresh(OfferDetailsFragment offerDetailsFragment) {
  }

  public void onReset(OfferDetailsFragment offerDetailsFragment) {
  }

  public void onMessage(OfferDetailsFragment offerDetailsFragment, String message) {
  }

  /**
   * Requires the fragment to be attached, and throws ActivityNotFoundException if no activity can
   * view the URI.
   */
  public void openUri(OfferDetailsFragment offerDetailsFragment, Uri uri) {
    offerDetailsFragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
  }

  /**
   * Defaults to false, so requestLocationSettings opens the settings screen unless this method is
   * overridden.
   */
  public boolean isLocationEnabled(OfferDetailsFragment offerDetailsFragment) {
    return false;
  }

  public boolean isPermissionGranted(OfferDetailsFragment offerDetailsFragment) {
    return false;
  }

  public void requestLocationSettings(OfferDetailsFragment offerDetailsFragment) {
    if (!this.isLocationEnabled(offerDetailsFragment)) {
      offerDetailsFragment.startActivity(new Intent(
          Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
  }

  /**
   * No service or action type is claimed by default.
   */
  public boolean canHandle(String service, String actionType) {
    return false;
  }

  public void onDialogRequested(OfferDetailsFragment offerDetailsFragment, String title,
      String message, Boolean dismissOnTouch, OfferChoice choice) {
  }

  public void onActionRequested(OfferDetailsFragment offerDetailsFragment, OfferAction action) {
  }

  public void requestQrScan(OfferDetailsFragment offerDetailsFragment) {
    offerDetailsFragment.startQrScan();
  }

  public void onLinkClicked(OfferDetailsFragment offerDetailsFragment, String url) {
  }

  public void onPayment(OfferDetailsFragment offerDetailsFragment, String currencySymbol,
      String amountMicros) {
  }

  public void onStringEvent(OfferDetailsFragment offerDetailsFragment, String msg) {
  }

  public void onNavigate(OfferDetailsFragment offerDetailsFragment, String msg) {
  }

  public void onRequestComplete(OfferDetailsFragment offerDetailsFragment, String serviceName,
      String methodName, String status, int errorCode) {
  }

  /**
   * The int argument is not read here; the message comes from reportError, which has already
   * chosen a fallback text.
   */
  public void showError(OfferDetailsFragment offerDetailsFragment, int i, String message) {
    offerDetailsFragment.setWebViewVisible(false);
    Toast.makeText(offerDetailsFragment.getActivity(), message, Toast.LENGTH_LONG).show();
  }
}
