/*
 * Builds the terms content: inflates the layout, lets the wizard bind its accept and decline
 * buttons in a disabled state, and loads the wizard's fetched HTML into a WebView as a data URL. A
 * TermsWebViewClient enables the buttons once the page finishes loading.
 */
package com.google.googlenav.ui.wizard;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;

import java.io.UnsupportedEncodingException;

/**
 * Dialog used to display and accept the Terms of Service.
 */
public class TermsDialog extends BaseTitledDialog {

  final TermsWizard wizard;

  public TermsDialog(final TermsWizard wizard) {
    super(wizard);
    this.wizard = wizard;
  }

  @Override
  protected View createContentView() {
    View view = getLayoutInflater().inflate(2130969012, null);
    wizard.bindButtons(view);
    view.findViewById(2131755890); // R.id.BottomView
    WebView web = (WebView) view.findViewById(2131755028); // R.id.WebView
    web.setWebViewClient(new TermsWebViewClient(this));
    if (AppConfig.getInstance().shouldScaleWebView()) {
      web.setInitialScale(100);
    }
    web.getSettings().setJavaScriptEnabled(true);

    String text;
    try {
      // Decodes as UTF-8 to match the charset named in the data URL; the fallback uses the
      // platform default charset.
      text = new String(wizard.htmlData, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      text = new String(wizard.htmlData);
    }
    // Uri.encode percent-escapes the text, so characters such as # or % in the HTML cannot cut the
    // data URL short.
    web.loadUrl("data:text/html;charset=utf-8," + Uri.encode(text));
    return view;
  }

  @Override
  public String getTitleText() {
    return StringResources.getString(1468);
  }
}
