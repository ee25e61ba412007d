// Stand-in for the maker's payments web session library (com.google.commerce.wireless.topiary):
// a plain stand-in that lets the app run, with only what it calls.
package com.google.commerce.wireless.topiary;

/**
 * Prepares a web view the session creates before anything loads in it.
 */
public interface WebViewInitializer {
  void initialize(HybridWebView webView);
}
