/*
 * Tracks the WebView's load outcome for an HtmlSection. An error hides the loading placeholder and
 * shows the error text, while a clean finish hides the placeholder and shows the WebView. Link
 * clicks are handed to the app's map state instead of loading in place.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;

class HtmlSectionWebClient extends WebViewClient {
  final HtmlSection section;

  final View placeholder;
  final TextView errorText;
  final Context context;
  /**
   * Set on error so that the later onPageFinished call, which the WebView still makes, does not
   * reveal the WebView.
   */
  private boolean failed;

  HtmlSectionWebClient(HtmlSection section, View placeholder, TextView errorText,
      Context context) {
    this.section = section;
    this.placeholder = placeholder;
    this.errorText = errorText;
    this.context = context;
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String error,
      String failingUrl) {
    placeholder.setVisibility(View.GONE);
    errorText.setVisibility(View.VISIBLE);
    failed = true;
  }

  @Override
  public void onPageFinished(final WebView view, String url) {
    if (!failed) {
      placeholder.setVisibility(View.GONE);
      view.setVisibility(View.VISIBLE);
    }
  }

  protected AndroidGmmApplicationDelegate getDelegate() {
    // The application context must be an AndroidGmmApplication, or the cast throws.
    AndroidGmmApplication gmmApplication =
        (AndroidGmmApplication) (context.getApplicationContext());
    return (AndroidGmmApplicationDelegate) gmmApplication.getDelegate();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    getDelegate().getAppController().getMapState().openUrl(url, null);
    // the app handles the link, so the WebView does not load it
    return true;
  }
}
