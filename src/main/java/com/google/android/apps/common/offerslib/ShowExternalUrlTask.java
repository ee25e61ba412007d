/*
 * Posted by showExternalUrl, it parses the string from the page into a Uri and passes it to the
 * host's openUri on the handler thread, after verifyFragment passes.
 */
package com.google.android.apps.common.offerslib;

import android.net.Uri;

class ShowExternalUrlTask
  implements Runnable
{
  final OfferDetailsCallback parent;
  final String url;

  ShowExternalUrlTask(OfferDetailsCallback paramOfferDetailsCallback, String paramString)
  {
    this.parent = paramOfferDetailsCallback;
    this.url = paramString;
  }

  @Override
  public void run()
  {
    if (!this.parent.verifyFragment("showExternalUrl"))
      return;
    Uri localUri = Uri.parse(this.url);
    this.parent.fragment.callbacks.openUri(this.parent.fragment, localUri);
  }
}
