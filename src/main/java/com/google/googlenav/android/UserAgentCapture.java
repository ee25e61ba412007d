/*
 * Deferred task that reads the platform WebView's default user agent, sets it on the shared
 * network client and stores it in preferences under UserAgentPref.
 */
package com.google.googlenav.android;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.googlenav.DeferredTask;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;

class UserAgentCapture extends DeferredTask {
  final AndroidState outer;

  UserAgentCapture(AndroidState outer, boolean requires, boolean pausable) {
    super(requires, pausable);
    this.outer = outer;
  }

  @Override
  public void execute() {
    WebView tempView = new WebView(outer.application);
    WebSettings settings = tempView.getSettings();
    String ua = settings.getUserAgentString();
    Config.getInstance().getNetworkClient().setUserAgent(ua);
    PreferenceReader.put("UserAgentPref", ua);
    // The WebView exists only so its settings can be read, so it is destroyed once the string has
    // been stored.
    tempView.destroy();
  }
}
