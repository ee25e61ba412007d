package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * This chrome client shows progress in the progress bar.
 */
class ProgressChromeClient extends WebChromeClient {
  final WebPageDialog owner;

   ProgressChromeClient(WebPageDialog owner) {
     super();

       this.owner = owner;
   }

  @Override
  public void onProgressChanged(WebView view, int progress) {
    super.onProgressChanged(view, progress);
    // At 100 the load is done, so the bar is hidden and the page gets focus; below that the bar is
    // shown if hidden, then updated.
    if (progress == 100) {
      // Hide the progress and focus the web view
      owner.setProgressVisible(false);
      owner.webView.requestFocus();
    } else {
      if (owner.progressBar.getVisibility() != View.VISIBLE) {
        owner.setProgressVisible(true);
      }
      owner.progressBar.setProgress(progress);
    }
  }
}
