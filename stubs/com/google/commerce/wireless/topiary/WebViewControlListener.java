// Stand-in for the maker's payments web session library (com.google.commerce.wireless.topiary):
// a plain stand-in that lets the app run, with only what it calls.
package com.google.commerce.wireless.topiary;

/**
 * Told what happens in a HybridWebViewControl's web views. Every callback does nothing by default.
 */
public abstract class WebViewControlListener {
  public void onWebViewCreated(HybridWebView webView) {
  }

  /**
   * Told when the control starts (true) or stops (false) loading.
   */
  public void onStateChanged(HybridWebViewControl control, boolean loading) {
  }

  /**
   * Returning true keeps the web view from loading the URL.
   */
  public boolean shouldOverrideUrlLoading(HybridWebViewControl control, HybridWebView webView,
      String url) {
    return false;
  }

  /**
   * errorType is 0 here: the web view's own description is the message.
   */
  public void onReceivedError(HybridWebViewControl control, int errorType, String url,
      int statusCode, String errorLabel) {
  }

  public void onPageStarted(HybridWebViewControl control, HybridWebView webView, String url) {
  }

  public void onPageFinished(HybridWebViewControl control, HybridWebView webView, String url) {
  }

  public void onProgressChanged(HybridWebView webView, boolean loading, int progress,
      String url) {
  }
}
