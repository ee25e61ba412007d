/*
 * Posted by OfferDetailsCallback.onError, it passes the error code and message to the fragment's
 * reportError on the handler thread once verifyFragment passes, and drops them otherwise.
 */
package com.google.android.apps.common.offerslib;

class OnErrorTask
  implements Runnable
{
  final OfferDetailsCallback parent;
  final int errorCode;
  final String message;

  OnErrorTask(OfferDetailsCallback paramOfferDetailsCallback, int paramInt, String paramString)
  {
    this.parent = paramOfferDetailsCallback;
    this.errorCode = paramInt;
    this.message = paramString;
  }

  @Override
  public void run()
  {
    if (!this.parent.verifyFragment("onError"))
      return;
    this.parent.fragment.reportError(this.errorCode, this.message);
  }
}
