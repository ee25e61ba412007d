/*
 * Posted by showSpinner, it shows or hides the fragment's progress indicator on the handler
 * thread.
 */
package com.google.android.apps.common.offerslib;

class ShowSpinnerTask
  implements Runnable
{
  final OfferDetailsCallback parent;
  final boolean visible;

  ShowSpinnerTask(OfferDetailsCallback paramOfferDetailsCallback, boolean paramBoolean)
  {
    this.parent = paramOfferDetailsCallback;
    this.visible = paramBoolean;
  }

  @Override
  public void run()
  {
    if (!this.parent.verifyFragment("showSpinner"))
      return;
    this.parent.fragment.showProgress(this.visible);
    // Only hiding notifies the host, through onNavigate with the fragment's offerType, and only
    // after the progress change.
    if (!this.visible)
      this.parent.fragment.callbacks.onNavigate(this.parent.fragment, this.parent.fragment.offerType);
  }
}
