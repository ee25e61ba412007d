/*
 * Runs on the fragment's handler after the page reports that it has loaded, and clears the web
 * view only if verifyFragment confirms the fragment's parts are still present.
 */
package com.google.android.apps.common.offerslib;

class FinishedLoadingTask
  implements Runnable
{
  final OfferDetailsCallback parent;

  FinishedLoadingTask(OfferDetailsCallback paramOfferDetailsCallback)
  {
    this.parent = paramOfferDetailsCallback;
  }

  @Override
  public void run()
  {
    if (!this.parent.verifyFragment("finishedLoading"))
      return;
    this.parent.fragment.webView.clearView();
  }
}
