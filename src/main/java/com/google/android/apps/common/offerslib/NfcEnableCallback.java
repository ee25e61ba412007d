/*
 * Carries the last string from the page's enableNfc call, along with the callback that created it,
 * as an OfferChoice for the host's dialog.
 */
package com.google.android.apps.common.offerslib;

class NfcEnableCallback
  implements OfferChoice
{
  final OfferDetailsCallback parent;
  final String name;

  NfcEnableCallback(OfferDetailsCallback paramOfferDetailsCallback, String paramString)
  {
    this.parent = paramOfferDetailsCallback;
    this.name = paramString;
  }
}
