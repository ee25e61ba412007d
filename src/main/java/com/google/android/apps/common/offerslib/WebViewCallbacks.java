/*
 * Relays web view events from the hybrid control to its OfferDetailsFragment. It installs the
 * script interface, decides which links leave the web view, forwards errors and debug logs, and
 * schedules spinner updates through the fragment's handler.
 */
package com.google.android.apps.common.offerslib;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.commerce.wireless.topiary.CookieSpec;
import com.google.commerce.wireless.topiary.HybridWebView;
import com.google.commerce.wireless.topiary.HybridWebViewControl;
import com.google.commerce.wireless.topiary.WebViewControlListener;

class WebViewCallbacks extends WebViewControlListener {
    final OfferDetailsFragment fragment;

    WebViewCallbacks(OfferDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWebViewCreated(HybridWebView webView) {
        webView.addJavascriptInterface(fragment.jsInterface, "Android");
        // Web databases go to the app's private "database" directory, which requires the fragment
        // to be attached to an activity.
        webView.getSettings().setDatabasePath(fragment.getActivity().getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath());
    }

    @Override
    public void onStateChanged(HybridWebViewControl webViewControl, boolean state) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(HybridWebViewControl webViewControl, HybridWebView webView,
            String url) {
        // Only loads not marked internal are checked. A URL the whitelist blocks goes to
        // callbacks.openUri, and returning true stops the web view from loading it.
        if (!webView.isInternalLoad() && fragment.urlWhitelist.isBlocked(url)) {
            fragment.callbacks.openUri(fragment, Uri.parse(url));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onReceivedError(HybridWebViewControl webViewControl, int errorType, String url,
            int statusCode, String errorLabel) {
        Log.v("OfferDetailsFragment", "Received Error: " + errorType + " "
                + errorLabel + " " + statusCode + " " + url);
        // The error label is passed on as the message; reportError may replace it with client
        // info.
        fragment.reportError(errorType, errorLabel);
    }

    @Override
    public void onPageStarted(HybridWebViewControl webViewControl, HybridWebView webView,
            String url) {
        fragment.logDebug("Start loading in MobileWebView: " + url);
    }

    @Override
    public void onPageFinished(HybridWebViewControl webViewControl, HybridWebView webView,
            String url) {
        fragment.logDebug("Finished loading in MobileWebView: " + url);
    }

    @Override
    public void onProgressChanged(HybridWebView webView, boolean loading, int progress,
            String url) {
        // The branch runs only when the spinner's visibility equals the loading flag. Loading with
        // the spinner shown sets 2 (hide), and idle with the spinner hidden sets 1 (show).
        if (!(fragment.isProgressVisible() ^ loading)) {
            fragment.loadState = loading ? 2 : 1;

            // A pending hide for the requested URL itself is cancelled, which leaves the spinner
            // as it is.
            if (fragment.loadState == 2 && CookieSpec.urlsMatch(url, fragment.requestedUrl)) {
                fragment.loadState = 0;
            }

            if (fragment.loadState != 0) {
                // RefreshTask applies the change 200 ms later, using whatever loadState holds at
                // that time.
                fragment.handler.postDelayed(new RefreshTask(this), 200);
            }
        }
    }
}
