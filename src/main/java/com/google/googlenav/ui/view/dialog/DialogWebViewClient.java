package com.google.googlenav.ui.view.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Handler for web view callbacks.
 */
class DialogWebViewClient extends WebViewClient {
  final WebPageDialog dialog;

  DialogWebViewClient(WebPageDialog webpagedialog) {
    dialog = webpagedialog;
  }

  /**
   * Every link is loaded in this same web view, and the progress indicator is turned on.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    dialog.setProgressVisible(true);
    return true;
  }

  /**
   * Content height is in unscaled units, so the new pixel height is height times scale. For
   * example, 1000 at scale 1.5 gives 1500.
   */
  @Override
  public void onScaleChanged(WebView view, float oldScale, float newScale) {
    /*
     * First we resize the WebView vertically so that the ScrollView
     * will know the full height of what it contains.
     */
    view.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        (int) (view.getContentHeight() * newScale)));

    /*
     * Then we scroll to the position adjusted for the new scale.
     */
    dialog.scrollView.scrollTo(
        0, dialog.scaleScrollY(
            view, dialog.scrollView.getScrollY(), dialog.header.getHeight(),
            dialog.scrollView.getHeight(), oldScale, newScale));

  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // After the page loads we need to tell the scroll view to get a new size.
    dialog.scrollView.requestLayout();

    // The title shows the loaded URL, not the page's title.
    dialog.titleView.setText(url);

    // Posted rather than run now, so it runs after this callback returns and after the layout
    // request above.
    dialog.scrollView.post(new ScrollToBottomRunnable(this));
  }
}
