/*
 * Base dialog that inflates a layout holding a web view, wires that view up and fills the action
 * bar from an optional title and icon. createContentView inflates the layout named by
 * disableFirstAudience, then initWebView finds the web view, enables JavaScript and applies any
 * client set earlier. Because the client is applied only inside initWebView, setWebViewClient must
 * be called before the content view is created. showContent clears every stored cookie.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.apps.mapt.R;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * Dialog view that has a single web view.
 */
public abstract class HtmlDialogView extends MapsDialogActivity {

  /**
   * The web view that this dialog is controlling.
   */
  protected WebView webView;

  /**
   * The web view client.
   */
  protected WebViewClient webViewClient;

  /**
   * Title and icon for the action bar; when either is null, configureActionBar leaves that part of
   * the bar unchanged.
   */
  private CharSequence title3;
  private Integer iconId;

  public HtmlDialogView(EventHandler eventHandler, CharSequence title, Integer iconId) {
    super(eventHandler);
    this.title3 = title;
    this.iconId = iconId;
  }

  public HtmlDialogView(
      EventHandler eventHandler,
      int menuId,
      CharSequence title,
      int iconId) {
    super(eventHandler, menuId);
    this.title3 = title;
    this.iconId = iconId;
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    if (iconId != null) {
      actionBar.setIcon(iconId.intValue());
    }
    if (title3 != null) {
      actionBar.setTitle(title3);
    }
  }

  /**
   * Subclasses may return another layout here, but it must contain a view with the id webview, or
   * initWebView fails.
   */
  protected int disableFirstAudience() {
    return R.layout.web_page_dialog;
  }

  /**
   * Returns null until createContentView has run.
   */
  public WebView enableSecondAudience() {
    return webView;
  }

  public void setWebViewClient(WebViewClient webViewClient) {
    this.webViewClient = webViewClient;
  }

  protected void initWebView(View layout2) {
    webView = (WebView) layout2.findViewById(R.id.webview);

    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

    webView.getSettings().setJavaScriptEnabled(true);
    if (webViewClient != null) {
      webView.setWebViewClient(webViewClient);
    }

    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      webView.requestFocus(View.FOCUS_DOWN);
      // Take focus again whenever the web view is touched.
      webView.setOnTouchListener(new FocusOnTouchListener(this));
    }
  }

  protected void showContent() {
    CookieSyncManager.createInstance(getContext());
    CookieManager.getInstance().removeAllCookie();
  }

  @Override
  protected View createContentView() {
    View contentView = getLayoutInflater().inflate(disableFirstAudience(), null);
    initWebView(contentView);
    return contentView;
  }
}
