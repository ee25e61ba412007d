// Stand-in for the maker's payments web session library (com.google.commerce.wireless.topiary):
// a plain stand-in that lets the app run, with only what it calls. The framework's CookieManager
// holds the cookies; nothing signs in here, an account counts as signed in only while the web
// view already holds the cookies its pages set.
package com.google.commerce.wireless.topiary;

import android.accounts.Account;
import android.content.Context;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The process's web session: its cookies and the hidden web views that preload pages.
 */
public class SessionManager {
  private static SessionManager instance;

  private final Context context;
  private final List<HybridWebView> preloadViews = new ArrayList<HybridWebView>();

  private SessionManager(Context context) {
    this.context = context;
  }

  public static synchronized SessionManager getInstance(Context context) {
    if (instance == null) {
      instance = new SessionManager(context.getApplicationContext());
    }
    return instance;
  }

  public void clearCookies() {
    CookieManager.getInstance().removeAllCookies(null);
  }

  /**
   * Loads url in a hidden web view, so that the cookies its page sets are in place for later
   * loads. The web view lives until release.
   */
  public void preload(String url, CookieSpec cookieSpec, Account account,
      WebViewInitializer initializer) {
    HybridWebView webView = new HybridWebView(context);
    initializer.initialize(webView);
    preloadViews.add(webView);
    webView.setInternalLoad(true);
    webView.loadUrl(url);
  }

  /**
   * Frees the hidden web views of every preload.
   */
  public void release() {
    for (HybridWebView webView : preloadViews) {
      webView.destroy();
    }
    preloadViews.clear();
  }

  public AccountSession forAccount(Account account) {
    return new AccountSession(account, null);
  }

  /**
   * An account's view of the session, narrowed to one CookieSpec by forCookieSpec.
   */
  public static class AccountSession {
    private final Account account;
    private final CookieSpec cookieSpec;

    AccountSession(Account account, CookieSpec cookieSpec) {
      this.account = account;
      this.cookieSpec = cookieSpec;
    }

    public AccountSession forCookieSpec(CookieSpec cookieSpec) {
      return new AccountSession(account, cookieSpec);
    }

    /**
     * Authenticated when every required cookie of the spec is set for its URL.
     */
    public AuthState getAuthState() {
      if (account == null || cookieSpec == null) {
        return AuthState.NotAuthenticated;
      }
      CookieManager cookies = CookieManager.getInstance();
      for (RequiredCookie required : cookieSpec.requiredCookies) {
        String header = cookies.getCookie(required.url);
        if (header == null || !hasCookie(header, required.name)) {
          return AuthState.NotAuthenticated;
        }
      }
      return AuthState.Authenticated;
    }

    private static boolean hasCookie(String header, String name) {
      for (String part : header.split(";")) {
        if (part.trim().startsWith(name + "=")) {
          return true;
        }
      }
      return false;
    }
  }
}
