/*
 * Receives calls from the offer page's JavaScript and forwards them to the fragment's host
 * callbacks. onError, finishedLoading, onEvent, showExternalUrl, purchaseOffer and showSpinner do
 * not act on the calling thread. Each wraps its arguments in a Runnable and posts it to the
 * fragment's handler, where the task runs verifyFragment again before acting.
 * updateSharingContent, trackEvent and trackPageView call the host directly after verifyFragment
 * passes, while enableNfc and isNfcEnabledForOffer call it with no check. A missing handler or
 * fragment part is logged through logDebug and the call is dropped.
 */
package com.google.android.apps.common.offerslib;

class OfferDetailsCallback
  implements JavascriptCallbackInterface
{
  final OfferDetailsFragment fragment;

  OfferDetailsCallback(OfferDetailsFragment paramOfferDetailsFragment)
  {
    this.fragment = paramOfferDetailsFragment;
  }

  /**
   * Builds the message as "X is null in Y." followed by the current thread, which records which
   * thread the page called from.
   */
  private void logUnexpectedNullComponentError(String paramString1, String paramString2)
  {
    this.fragment.logDebug(paramString1 + " is null in " + paramString2 + ". " + Thread.currentThread());
  }

  public void updateSharingContent(String paramString1, String paramString2)
  {
    if (!verifyFragment("updateSharingContent"))
    {
      logUnexpectedNullComponentError("onLoadShare", "offerDetailsClient");
      return;
    }
    this.fragment.callbacks.onPayment(this.fragment, paramString1, paramString2);
  }

  public void onError(int paramInt1, String paramString, int paramInt2)
  {
    if (this.fragment.handler == null)
    {
      logUnexpectedNullComponentError("handler", "onError");
      return;
    }
    // The third argument is not carried into OnErrorTask; only the code and message reach
    // reportError.
    this.fragment.handler.post(new OnErrorTask(this, paramInt1, paramString));
  }

  public void trackEvent(String paramString1, String paramString2, String paramString3, int paramInt)
  {
    if (!verifyFragment("trackEvent"))
      return;
    this.fragment.callbacks.onRequestComplete(this.fragment, paramString1, paramString2, paramString3, paramInt);
  }

  public void trackPageView(String paramString)
  {
    if (!verifyFragment("trackPageView"))
      return;
    this.fragment.callbacks.onLinkClicked(this.fragment, paramString);
  }

  public void finishedLoading(String paramString)
  {
    this.fragment.logDebug("finishedLoading " + paramString);
    // The whitelist takes the pattern the page reports straight away on the calling thread.
    // Clearing the web view waits for the handler.
    if (verifyFragment("finishedLoading"))
      this.fragment.urlWhitelist.setPattern(paramString);
    // The handler check comes after the whitelist update, so a missing handler still leaves the
    // new pattern set and only skips clearing the view.
    if (this.fragment.handler == null)
    {
      logUnexpectedNullComponentError("handler", "finishedLoading");
      return;
    }
    this.fragment.handler.post(new FinishedLoadingTask(this));
  }

  public void enableNfc(String paramString1, String paramString2, boolean paramBoolean, String paramString3)
  {
    this.fragment.callbacks.onDialogRequested(this.fragment, paramString1, paramString2, Boolean.valueOf(paramBoolean), new NfcEnableCallback(this, paramString3));
  }

  public void isNfcEnabledForOffer(String paramString1, String paramString2, String paramString3)
  {
    // The host's answer goes back to the page through dispatchJsEvent, keyed by the third
    // argument, as the string true or false.
    boolean bool = this.fragment.callbacks.canHandle(paramString1, paramString2);
    this.fragment.dispatchJsEvent(paramString3, Boolean.toString(bool));
  }

  public void onEvent(String paramString1, String paramString2)
  {
    this.fragment.logDebug("onEvent " + paramString1);
    if (this.fragment.handler == null)
    {
      logUnexpectedNullComponentError("handler", "onEvent");
      return;
    }
    // OnEventTask matches the event name on the handler's thread, so no branch of the event
    // handling runs on the page's calling thread.
    this.fragment.handler.post(new OnEventTask(this, paramString1, paramString2));
  }

  public void showExternalUrl(String paramString)
  {
    this.fragment.logDebug("showExternalUrl " + paramString);
    if (this.fragment.handler == null)
    {
      logUnexpectedNullComponentError("handler", "showExternalUrl");
      return;
    }
    this.fragment.handler.post(new ShowExternalUrlTask(this, paramString));
  }

  public void purchaseOffer(String paramString)
  {
    this.fragment.logDebug("purchaseOffer " + paramString);
    if (this.fragment.handler == null)
    {
      logUnexpectedNullComponentError("handler", "purchaseOffer");
      return;
    }
    // The string reaches the fragment's loadRelativeUrl unchanged once PurchaseOfferTask runs and
    // passes its own check.
    this.fragment.handler.post(new PurchaseOfferTask(this, paramString));
  }

  public void showSpinner(boolean paramBoolean)
  {
    this.fragment.logDebug("showSpinner " + paramBoolean);
    if (this.fragment.handler == null)
    {
      logUnexpectedNullComponentError("handler", "showSpinner");
      return;
    }
    // Both showing and hiding are deferred; hiding also notifies the host when ShowSpinnerTask
    // runs.
    this.fragment.handler.post(new ShowSpinnerTask(this, paramBoolean));
  }

  /**
   * Checks, in this order, the fragment, its callbacks, the URL whitelist, the web view and the
   * activity, and logs the first missing one under the caller's name before returning false.
   * Posted tasks call this again when they run, so the result reflects the state at run time
   * rather than at posting time.
   */
  final boolean verifyFragment(String paramString)
  {
    if (this.fragment == null)
    {
      logUnexpectedNullComponentError("OfferDetailsFragment.this", paramString);
      return false;
    }
    if (this.fragment.callbacks == null)
    {
      logUnexpectedNullComponentError("offerDetailsClient", paramString);
      return false;
    }
    if (this.fragment.urlWhitelist == null)
    {
      logUnexpectedNullComponentError("externalUrlDetector", paramString);
      return false;
    }
    if (this.fragment.webView == null)
    {
      logUnexpectedNullComponentError("webView", paramString);
      return false;
    }
    // getActivity() returns null when the fragment is not attached to an activity.
    if (this.fragment.getActivity() == null)
    {
      logUnexpectedNullComponentError("OfferDetailsFragment.this.getActivity()", paramString);
      return false;
    }
    return true;
  }
}
