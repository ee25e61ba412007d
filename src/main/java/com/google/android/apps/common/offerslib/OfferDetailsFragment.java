/*
 * Hosts an offers page in a hybrid web view and manages the cookie-based sign-in state the page
 * relies on. The host sets the app settings, account and callbacks, then calls handleIntent, which
 * maps an intent action to a URL and loads it. onActivityCreated must run first, because it builds
 * the web view, the preference committer and the URL filter. WebViewCallbacks feeds page events
 * back through reportError, logDebug and the loadState field, and a delayed RefreshTask later
 * applies loadState to the spinner. A static SessionManager is created on first use and shared by
 * the static preload path and every instance.
 */
package com.google.android.apps.common.offerslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.commerce.wireless.topiary.AuthState;
import com.google.commerce.wireless.topiary.CheckMode;
import com.google.commerce.wireless.topiary.CookieSpec;
import com.google.commerce.wireless.topiary.HybridWebView;
import com.google.commerce.wireless.topiary.HybridWebViewControl;
import com.google.commerce.wireless.topiary.RequiredCookie;
import com.google.commerce.wireless.topiary.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class OfferDetailsFragment extends Fragment {

  /**
   * preload and loadRelativeUrl use this FSS spec; handleIntent and its authentication check use
   * the SSID spec below.
   */
  private static final CookieSpec fssCookieSpec = new CookieSpec("Google Checkout",
      "https://checkout.google.com", true, true, CheckMode.Check,
      new ArrayList<RequiredCookie>(Arrays.asList(new RequiredCookie(
          "https://checkout.google.com/", "FSS", 1200))));

  private static final CookieSpec ssidCookieSpec = new CookieSpec("Google Checkout",
      "https://checkout.google.com", true, true, CheckMode.Check,
      new ArrayList<RequiredCookie>(Arrays.asList(new RequiredCookie(
          "https://checkout.google.com/", "SSID", 1209600))));

  /**
   * Shared across instances and the static preload. Every user checks it for null and fills it
   * from SessionManager.getInstance before use.
   */
  static SessionManager sessionManager;

  protected OfferCallbacks callbacks;
  protected HybridWebViewControl webViewControl;
  HybridWebView webView;

  UrlFilter urlWhitelist;
  private EditorCommitter prefsCommitter;

  String requestedUrl;
  private AppSettings appSettings;
  private android.accounts.Account account;
  private RelativeLayout webContainer;
  private View progressBar;

  String offerType;
  /**
   * Maps callback names to page event names; onActivityResult reads the "scan_qr" entry. It is
   * replaced with an empty map in every onActivityCreated.
   */
  HashMap callbackUrls;
  final OfferDetailsCallback jsInterface =
      new OfferDetailsCallback(this);

  Handler handler = new Handler();
  /**
   * Pending spinner change: 0 means none, 1 means show and 2 means hide. onProgressChanged writes
   * it, updateProgress applies it and showProgress resets it to 0.
   */
  int loadState = 0;

  public void setAppSettings(AppSettings appSettings) {
    this.appSettings = appSettings;
  }

  /**
   * Before onActivityCreated, webViewControl is null, so only the field changes. After that, the
   * old control is destroyed and a new one is built for the new account.
   */
  public void setAccount(android.accounts.Account account) {
    this.account = account;
    if (this.webViewControl != null) {
      this.webViewControl.destroy();
      this.createWebView();
    }
  }

  /**
   * Pre-loads the offer page so that the cookies required for authentication are in place.
   * Unless the account is already authenticated, cookies are cleared and the offer page is
   * loaded in a hidden web view.
   *
   * @param context Context
   */
  public static void preload(Context context, AppSettings appSettings,
      android.accounts.Account account) {
    // Throws IllegalStateException before any session work if appId or appVersion is missing.
    appSettings.validate();
    if (sessionManager == null) {
      sessionManager = SessionManager.getInstance(context);
    }

    // Preloading runs only when the account lacks FSS authentication. A null account always counts
    // as unauthenticated, so it always triggers a preload.
    if (!isAuthenticated(context, account, fssCookieSpec)) {
      Log.d("OfferDetailsFragment", "Clearing cookies and preloading offer details.");

      sessionManager.clearCookies();
      sessionManager.preload(
          appSettings.getOfferUrl(), fssCookieSpec, account, new JsBridgeInstaller());
    }
  }

  /**
   * Records the account last used and clears all cookies when the account is not
   * authenticated (including when nobody is signed in).
   */
  private void clearCookiesIfUnauthenticated() {
    // Returns early, leaving cookies untouched, while getActivity() is null.
    if (getActivity() == null) {
      return;
    }
    Context context = getActivity().getApplicationContext();

    // Stores the current account name in default preferences whenever it differs from the stored
    // one.
    hasAccountChanged(account, context);

    // This check uses the SSID spec, not the FSS spec that preload checks.
    boolean isAuthenticated = isAuthenticated(context, account, ssidCookieSpec);

    if (!isAuthenticated) {
      if (sessionManager == null) {
        sessionManager = SessionManager.getInstance(context);
      }
      Log.d("OfferDetailsFragment", "Account not authenticated, clearing all cookies.");
      sessionManager.clearCookies();
    }
  }

  private static boolean isAuthenticated(
      Context context, android.accounts.Account account, CookieSpec cookieSpec) {
    if (sessionManager == null) {
      sessionManager = SessionManager.getInstance(context);
    }
    // A null account is never authenticated; otherwise any state other than NotAuthenticated
    // counts as authenticated.
    return account != null && sessionManager.forAccount(account).forCookieSpec(cookieSpec)
        .getAuthState() != AuthState.NotAuthenticated;
  }


  private boolean hasAccountChanged(
      android.accounts.Account account, Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    final String key =
        "preferences_last_account_used_to_display_offer_details";
    String userName = preferences.getString(key, null);

    Log.d("OfferDetailsFragment", "Comparing current account :" + account + " to last used account :"
        + userName);

    // True when exactly one of the stored name and the account is null, or when both exist with
    // different names. For example, a null stored name with a present account counts as changed.
    boolean accountChanged = (userName == null && account != null)
        || (userName != null && account == null)
        || (userName != null && account != null && !userName.equals(account.name));

    if (accountChanged) {
      // A null account removes the key instead of storing null, so the next comparison reads null
      // again.
      SharedPreferences.Editor editor = account != null
        ? preferences.edit().putString(key, account.name)
        : preferences.edit().remove(key);
      // prefsCommitter is set in onActivityCreated, so handleIntent must not run before it.
      prefsCommitter.apply(editor);
    }
    return accountChanged;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
    Context context =  getActivity();

    // The view tree is built in code: a root frame holding the web container and, added after it
    // and so drawn on top, a centred spinner.
    FrameLayout rootView = new FrameLayout(context);
    rootView.setLayoutParams(new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    RelativeLayout webContainer = new RelativeLayout(context);
    webContainer.setLayoutParams(new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    rootView.addView(webContainer);
    this.webContainer = webContainer;

    ProgressBar loadingSpinner = new ProgressBar(context);
    FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    loadingSpinner.setLayoutParams(params);
    // The spinner starts hidden; showProgress and updateProgress toggle it later.
    loadingSpinner.setVisibility(View.GONE);
    loadingSpinner.setIndeterminate(true);
    rootView.addView(loadingSpinner);
    this.progressBar = loadingSpinner;

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    // Each value is restored only if present, so values set through setters before creation
    // survive a bundle that lacks them.
    if (bundle != null) {
      if (bundle.getSerializable("param_app_settings") != null) {
        appSettings = (AppSettings) bundle.getSerializable("param_app_settings");
      }

      if (bundle.getParcelable("param_account") != null) {
        account = bundle.getParcelable("param_account");
      }

      if (bundle.getString("param_requested_url") != null) {
        requestedUrl = bundle.getString("param_requested_url");
      }

      if (bundle.getString("param_offer_type") != null) {
        offerType = bundle.getString("param_offer_type");
      }
    }

    if (sessionManager == null) {
      sessionManager =
          SessionManager.getInstance(getActivity().getApplicationContext());
    }

    // Must exist before handleIntent runs, since hasAccountChanged commits preferences through it.
    prefsCommitter = new EditorCommitter(this);

    // Needs webContainer from onCreateView and the sessionManager set just above.
    this.createWebView();
    // Falls back to the base OfferCallbacks only when the host has not set its own.
    if (this.callbacks == null) {
      this.setCallbacks(new OfferCallbacks());
    }

    // A filter set earlier is kept. A new filter takes the saved pattern, and a null pattern
    // blocks nothing.
    if (this.urlWhitelist == null) {
      this.urlWhitelist = new UrlFilter();
      if (bundle != null) {
        this.urlWhitelist.setPattern(bundle.getString("param_internal_url_whitelist"));
      }
    }

    this.callbackUrls = new HashMap();
    if (bundle != null) {
      // Restores the saved page and history into the new web view and adds the script interface
      // under the name Android.
      this.webView.restoreState(bundle);
      this.webView.addJavascriptInterface(jsInterface, "Android");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    // Validation throws before anything is written if the settings lack appId or appVersion.
    if (appSettings != null) {
      appSettings.validate();
    }
    super.onSaveInstanceState(bundle);
    bundle.putSerializable("param_app_settings", appSettings);
    bundle.putParcelable("param_account", account);
    bundle.putString("param_requested_url", requestedUrl);
    // urlWhitelist is created in onActivityCreated, which must run before state is saved.
    bundle.putString("param_internal_url_whitelist", this.urlWhitelist.getPattern());
    bundle.putString("param_offer_type", offerType);
    // Web view state goes into the same bundle that onActivityCreated later restores from.
    this.webView.saveState(bundle);
  }

  @Override
  public void onDestroy() {
    handler = null;
    this.webViewControl.destroy();
    this.webViewControl = null;
    super.onDestroy();
  }

  public void setCallbacks(OfferCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  public void handleIntent(Intent intent) {
    // appSettings must be non-null here and must hold appId and appVersion, or this call throws.
    appSettings.validate();

    // The cookie check runs before the URL is built and loaded, so an unauthenticated account
    // loads the page with its cookies already cleared.
    clearCookiesIfUnauthenticated();

    String action = intent.getAction();
    String offerUrl = appSettings.getOfferUrl();

    // Each recognised action checks its required extras, throwing IllegalArgumentException named
    // after the missing one, then builds requestedUrl from the offer URL.
    if ("com.google.android.apps.offers.VIEW_OFFER_DETAILS".equals(action)) {
      logDebug("processIntent ACTION_SHOW_OFFER");
      offerType = intent.getStringExtra("offer_type");  // keep this for later.
      checkNotNull(intent.getStringExtra("offer_id"), "offer_id");
      checkNotNull(intent.getStringExtra("offer_namespace"), "offer_namespace");
      // isOfferPage tells the helper whether the web view currently shows a page under the offer
      // URL.
      requestedUrl = OffersWebHelper.buildOfferUrl(intent, offerUrl, isOfferPage());
    } else if ("com.google.android.apps.offers.VIEW_MY_OFFERS".equals(action)) {
      logDebug("processIntent ACTION_SHOW_MY_OFFERS");
      requestedUrl = OffersWebHelper.buildMyOffersUrl(offerUrl);
    } else  if ("com.google.android.apps.offers.VIEW_CUSTOM".equals(action)) {
      logDebug("processIntent ACTION_SHOW_CUSTOM_VIEW");
      checkNotNull(intent.getStringExtra("page_name"), "page_name");
      requestedUrl = OffersWebHelper.buildPageUrl(intent, offerUrl);
    } else if ("com.google.android.apps.offers.PROCESS_QR".equals(action)) {
      logDebug("processIntent ACTION_PROCESS_QR - got qr: "
          + intent.getStringExtra("SCAN_RESULT"));
      checkNotNull(intent.getStringExtra("SCAN_RESULT"), "SCAN_RESULT");
      requestedUrl = OffersWebHelper.buildScanResultUrl(intent, offerUrl);
    } else {
      logDebug("processIntent action not recognized");
      // An unknown action throws, leaving requestedUrl unchanged and loading nothing.
      throw new IllegalArgumentException("action not recognized.");
    }

    // The page loads with the SSID spec, the same spec that clearCookiesIfUnauthenticated checked.
    loadWithCookieSpec(requestedUrl, ssidCookieSpec);
  }

  private boolean isOfferPage() {
    // A prefix match: true only if the current URL starts with the offer URL, and false before any
    // page has loaded.
    return this.webView.getUrl() != null
        && this.webView.getUrl().indexOf(appSettings.getOfferUrl()) == 0;
  }

  public boolean handleBackPress() {
    // Returns true when web history consumed the press, so the host should skip its own back
    // handling.
    if (this.webViewControl.canGoBack()) {
      this.webViewControl.goBack();
      return true;
    }
    return false;
  }

  private static void checkNotNull(Object object, String argName) {
    if (object == null) {
      throw new IllegalArgumentException(argName);
    }
  }

  protected void logDebug(String message) {
    // appSettings must be set, since it is read whenever getActivity() is non-null.
    if (getActivity() != null && appSettings.isDebugEnabled()) {
      Log.d("OfferDetailsFragment", message);
    }
  }

  protected android.accounts.Account getAccount() {
    return account;
  }

  void showProgress(boolean visible) {
    // Resetting loadState makes any queued RefreshTask do nothing until onProgressChanged sets it
    // again.
    loadState = 0;
    progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  void setWebViewVisible(boolean visible) {
    // Hides the web view's parent view rather than the web view itself. Does nothing before a web
    // view exists or while it is detached.
    if (webView != null && webView.getParent() !=  null) {
      ((View) webView.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  final boolean isProgressVisible() {
    return progressBar.getVisibility() == View.VISIBLE;
  }

  void loadRelativeUrl(String url) {
    Uri offerUri = Uri.parse(appSettings.getOfferUrl());
    // Any URL not starting with "http" gets the offer URL's scheme and authority put in front. For
    // example, "/x" becomes the offer scheme, "://", the offer host, then "/x".
    if (url.indexOf("http") != 0) {
      url = offerUri.getScheme() + "://" + offerUri.getAuthority() + url;
    }
    // Relative loads use the FSS spec, unlike handleIntent.
    loadWithCookieSpec(url, fssCookieSpec);
  }

  private void createWebView() {
    webViewControl = new HybridWebViewControl(getActivity(), getAccount(),
        sessionManager, new WebViewCallbacks(this));
    webView = webViewControl.getWebViews().get(0);
    webContainer.removeAllViews();
    webContainer.addView(webViewControl);
    webViewControl.setVisibility(View.VISIBLE);
    webContainer.setVisibility(View.VISIBLE);
  }

  private void loadWithCookieSpec(String url, CookieSpec cookieSpec) {
    // History is cleared first, so back navigation cannot return to pages from before this load.
    webView.clearHistory();
    webView.requestFocus(View.FOCUS_DOWN);

    webViewControl.loadUrl(url, cookieSpec, webView);
  }

  void dispatchJsEvent(String event, String arg) {
    logDebug("dispatchEvent: " + event + ", " + arg);

    // Events are sent only while an offer page is showing; otherwise they are dropped.
    if (isOfferPage()) {
      // The event name and argument become a script call string, which runs when loaded as a URL.
      String script = JavascriptInvoker.buildJavascriptCall("dispatchEvent",
          new String[] { event, arg });
      webView.loadUrl(script);
    }
  }

  void startQrScan() {
    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
    intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
    // onActivityResult matches request code 77 to route the scan result back to the page.
    startActivityForResult(intent, 77);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Cancelled scans and other request codes are ignored. A successful scan is dispatched under
    // the event name stored for "scan_qr".
    if (requestCode == 77
        && resultCode == Activity.RESULT_OK) {
      dispatchJsEvent((String) callbackUrls.get("scan_qr"),
          intent.getStringExtra("SCAN_RESULT"));
    }
  }

  void reportError(int errorType, String message) {
    // Types 1, 2 and 3 replace the message with the client label, name and URL; other types keep
    // the error label. An empty result falls back to the client URL, so type 5 with an empty label
    // shows the client URL. clientInfo must be non-null.
    switch (errorType) {
      case 1:
        message = appSettings.getClientInfo().label;
        break;
      case 2:
        message = appSettings.getClientInfo().name;
        break;
      case 3:
        message = appSettings.getClientInfo().url;
        break;
      default:
        break;
    }
    if (TextUtils.isEmpty(message)) {
      message = appSettings.getClientInfo().url;
    }
    this.callbacks.showError(this, errorType, message);
  }

  void updateProgress() {
    // RefreshTask calls this after a delay: state 1 shows the spinner, 2 hides it and 0 leaves it
    // as it is.
    if (loadState != 0) {
      this.showProgress(loadState == 1);
    }
  }
}
