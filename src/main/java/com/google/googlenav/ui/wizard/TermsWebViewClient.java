/*
 * Enables the terms buttons once the page finishes loading, and only while the dialog is showing,
 * so the user cannot respond before the text appears.
 */
package com.google.googlenav.ui.wizard;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient {
  final TermsDialog dialog;

  TermsWebViewClient(final TermsDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Called when a page is completely loaded
   */
  @Override
  public void onPageFinished(WebView view, String url) {
    if (dialog.isShowing()) {
      dialog.wizard.enableButtons();
    }
  }
}
