/*
 * Watches the signup web view's navigation. Two gmm sentinel URLs report confirmation or
 * cancellation to the callback. Signup URLs, and loads made before the first page finishes or
 * during a redirect, stay inside the web view. Links followed from a loaded page open through an
 * external view intent. onPageStarted and onPageFinished keep the redirect and loaded flags that
 * decide this, and the first completed load calls showNextPage once.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.googlenav.android.ActivityResultDispatcher;

public class SignupWebViewClient extends WebViewClient {
  private final String logTag = "G+WEBVIEW";
  private final SignupCallback callback;
  /**
   * redirected marks a start that followed an earlier start. pageLoaded is true only between a
   * finished load and the next start.
   */
  private boolean redirected, pageLoaded;
  private boolean firstLoadSeen;
  private boolean signupTriggered;
  private String lastStartedUrl;

  public SignupWebViewClient(SignupCallback controller) {
    this.callback = controller;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    if (url.compareTo("gmm://googleplussignup?state=confirmed") == 0) {
      callback.onConfirmed();
      webView.stopLoading();
    } else if (url.compareTo("gmm://googleplussignup?state=cancelled") == 0) {
      callback.onCancelled();
      webView.stopLoading();
    } else if (isSignupUrl(url) || !pageLoaded || redirected) {
      if (!pageLoaded) {
        redirected = true;
      }
      return false;
    } else {
      // Links followed from a loaded page open outside the dialog.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      ActivityResultDispatcher.getInstance().startActivity(intent);
    }
    return true;
  }

  @Override
  public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    // Every start after the first is treated as a redirect.
    if (firstLoadSeen) {
      redirected = true;
    } else {
      firstLoadSeen = true;
    }
    lastStartedUrl = url;
    pageLoaded = false;
    if (url.compareTo("gmm://googleplussignup?state=confirmed") == 0) {
      callback.onConfirmed();
      webView.stopLoading();
    } else if (url.compareTo("gmm://googleplussignup?state=cancelled") == 0) {
      callback.onCancelled();
      webView.stopLoading();
    }
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    // A finish for the most recently started URL marks the page loaded; any other finish that
    // follows a redirect only clears the redirect flag. showNextPage fires at most once.
    if (url != null && url.equals(lastStartedUrl)) {
      redirected = false;
    }
    if (!redirected) {
      pageLoaded = true;
    }

    if (pageLoaded && !redirected) {
      if (!signupTriggered) {
        callback.showNextPage();
        signupTriggered = true;
      }
    } else {
      // Example: start A, then start B (a redirect). Finishing A leaves pageLoaded false and
      // clears redirected here. Finishing B then matches lastStartedUrl and shows the next page.
      redirected = false;
    }
  }

  /**
   * All three substrings must appear somewhere in the URL, matched case-sensitively.
   */
  boolean isSignupUrl(String url) {
    return url.contains("gmm") && url.contains("continue")
        && url.contains("googleplussignup");
  }
}
