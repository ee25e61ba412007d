/*
 * Serves as the JavaScript callback object for a page loaded ahead of time. When that page reports
 * it has finished loading, a FreePreloadTask is scheduled on this object's handler to release the
 * shared session manager half a second later.
 */
package com.google.android.apps.common.offerslib;

import android.os.Handler;

/**
 * Callbacks of the preloading web view; only finishedLoading does any work.
 */
class PreloadCallback
  implements JavascriptCallbackInterface
{
  /**
   * The no-argument Handler constructor binds to the looper of the thread that creates this
   * object, so that thread must have one.
   */
  Handler handler = new Handler();

  public void updateSharingContent(String paramString1, String paramString2)
  {
  }

  public void onError(int paramInt, String paramString, int paramInt1)
  {
  }

  public void trackEvent(String paramString1, String paramString2, String paramString3, int paramInt)
  {
  }

  public void trackPageView(String paramString)
  {
  }

  public void finishedLoading(String paramString)
  {
    if (this.handler == null)
      return;
    // The loaded string is ignored, and each finishedLoading call schedules its own release after
    // 500 milliseconds.
    this.handler.postDelayed(new FreePreloadTask(this), 500L);
  }

  public void enableNfc(String paramString1, String paramString2, boolean paramBoolean, String paramString3)
  {
  }

  public void isNfcEnabledForOffer(String paramString1, String paramString2, String paramString3)
  {
  }

  public void onEvent(String paramString1, String paramString2)
  {
  }

  public void showExternalUrl(String paramString)
  {
  }

  public void purchaseOffer(String paramString)
  {
  }

  public void showSpinner(boolean paramBoolean)
  {
  }
}
