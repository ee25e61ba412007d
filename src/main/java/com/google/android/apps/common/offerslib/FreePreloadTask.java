/*
 * Posted with a delay after the preloading page finishes, it releases OfferDetailsFragment's
 * shared static session manager, and does nothing if none is set.
 */
package com.google.android.apps.common.offerslib;

import android.util.Log;

class FreePreloadTask
  implements Runnable
{
  final PreloadCallback owner;

  FreePreloadTask(PreloadCallback paramPreloadCallback)
  {
    this.owner = paramPreloadCallback;
  }

  @Override
  public void run()
  {
    if (OfferDetailsFragment.sessionManager == null)
      return;
    Log.d("OfferDetailsFragment", "finished preloading and free preloading webviews!");
    OfferDetailsFragment.sessionManager.release();
  }
}
