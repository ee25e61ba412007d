/*
 * Adds a PreloadCallback under the script name Android to the hidden web view that
 * OfferDetailsFragment.preload loads.
 */
package com.google.android.apps.common.offerslib;

import com.google.commerce.wireless.topiary.HybridWebView;
import com.google.commerce.wireless.topiary.WebViewInitializer;

final class JsBridgeInstaller implements WebViewInitializer {
    @Override
    public void initialize(HybridWebView webView) {
        webView.addJavascriptInterface(new PreloadCallback(), "Android");
    }
}
