/*
 * Posted by purchaseOffer, it loads the string from the page as a relative URL in the fragment on
 * the handler thread, once verifyFragment has confirmed the fragment's parts.
 */
package com.google.android.apps.common.offerslib;

class PurchaseOfferTask
  implements Runnable
{
  final OfferDetailsCallback parent;
  final String offerId;

  PurchaseOfferTask(OfferDetailsCallback paramOfferDetailsCallback, String paramString)
  {
    this.parent = paramOfferDetailsCallback;
    this.offerId = paramString;
  }

  @Override
  public void run()
  {
    if (!this.parent.verifyFragment("purchaseOffer"))
      return;
    this.parent.fragment.loadRelativeUrl(this.offerId);
  }
}
