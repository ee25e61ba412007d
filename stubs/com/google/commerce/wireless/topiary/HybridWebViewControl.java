// Stand-in for the maker's payments web session library (com.google.commerce.wireless.topiary):
// a plain stand-in that lets the app run, with only what it calls. The framework's WebView,
// WebViewClient and WebChromeClient do the work.
package com.google.commerce.wireless.topiary;

import android.accounts.Account;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one HybridWebView for an account's web session and reports its events to a listener.
 */
public class HybridWebViewControl extends FrameLayout {
  private final List<HybridWebView> webViews = new ArrayList<HybridWebView>();
  private final Account account;
  private final SessionManager sessionManager;
  private final WebViewControlListener listener;

  public HybridWebViewControl(Context context, Account account, SessionManager sessionManager,
      WebViewControlListener listener) {
    super(context);
    this.account = account;
    this.sessionManager = sessionManager;
    this.listener = listener;
    final HybridWebView webView = new HybridWebView(context);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return HybridWebViewControl.this.listener.shouldOverrideUrlLoading(
            HybridWebViewControl.this, webView, url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        HybridWebViewControl.this.listener.onStateChanged(HybridWebViewControl.this, true);
        HybridWebViewControl.this.listener.onPageStarted(HybridWebViewControl.this, webView, url);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        webView.setInternalLoad(false);
        HybridWebViewControl.this.listener.onPageFinished(HybridWebViewControl.this, webView, url);
        HybridWebViewControl.this.listener.onStateChanged(HybridWebViewControl.this, false);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
          String failingUrl) {
        HybridWebViewControl.this.listener.onReceivedError(HybridWebViewControl.this, 0,
            failingUrl, errorCode, description);
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        HybridWebViewControl.this.listener.onProgressChanged(webView, newProgress < 100,
            newProgress, view.getUrl());
      }
    });
    webViews.add(webView);
    addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    listener.onWebViewCreated(webView);
  }

  public List<HybridWebView> getWebViews() {
    return webViews;
  }

  /**
   * Loads url in webView as the app's own load. Which cookies the page needs is the session's
   * business; the web view sends whatever cookies it holds.
   */
  public void loadUrl(String url, CookieSpec cookieSpec, HybridWebView webView) {
    webView.setInternalLoad(true);
    webView.loadUrl(url);
  }

  public boolean canGoBack() {
    return webViews.get(0).canGoBack();
  }

  public void goBack() {
    webViews.get(0).goBack();
  }

  public void destroy() {
    for (HybridWebView webView : webViews) {
      removeView(webView);
      webView.destroy();
    }
    webViews.clear();
  }
}
