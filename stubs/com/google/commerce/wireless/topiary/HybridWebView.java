// Stand-in for the maker's payments web session library (com.google.commerce.wireless.topiary):
// a plain stand-in that lets the app run, with only what it calls. The framework's WebView does
// the work.
package com.google.commerce.wireless.topiary;

import android.content.Context;
import android.webkit.WebView;

/**
 * A web view that knows whether the page it is loading was asked for by the app itself.
 */
public class HybridWebView extends WebView {
  private boolean internalLoad;

  public HybridWebView(Context context) {
    super(context);
    getSettings().setJavaScriptEnabled(true);
  }

  /**
   * True from a load the app started through HybridWebViewControl until that page has finished.
   */
  public boolean isInternalLoad() {
    return internalLoad;
  }

  void setInternalLoad(boolean internalLoad) {
    this.internalLoad = internalLoad;
  }
}
