/*
 * Keeps the current account's auth, SID and LSID tokens in memory and persists them encrypted in
 * the shared preference store, moving any tokens found in two older SharedPreferences files into
 * the store during construction. load installs either this class or a no-op session as the
 * AuthSession singleton, depending on configuration. Sign-in and token refresh go through the
 * platform AccountManager: fetchAccount picks an account and asks AccountHelper for a token, and
 * tokens come back through setTokens. The refreshing flag and retryPending together decide whether
 * an onAuthFinished call triggers a token refresh.
 */
package app.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.util.BytesCodec;
import com.google.googlenav.common.util.DebugLog;
import com.google.googlenav.common.util.UtilException;

import log.CredentialCipher;
import log.Logger;

import settings.AppSettings;

import util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Android account based {@link AuthSession} that keeps the auth, SID and
 * LSID tokens encrypted in the preference store.
 */
public class LoginHelper extends AuthSession {

  /**
   * Clear-text copies of the stored tokens; storeTokens always updates these fields and the
   * encrypted preferences together.
   */
  private String authToken = null;
  private String sidToken = null;
  private String lsidToken = null;
  /**
   * Set by onAuthFinished and cleared by loadTokens, applyTokensAndSync and signInWithAccount;
   * while it is set, onAuthFinished does nothing.
   */
  private AtomicBoolean refreshing = new AtomicBoolean(false);

  private final Context context;
  private final CredentialCipher cipher;
  private UiThreadHandler callback;
  /**
   * Flipped by each onAuthFinished call that finds refreshing clear, so such calls alternate
   * between retrying and not retrying.
   */
  private boolean retryPending;  

  private LoginHelper(Context context, UiThreadHandler callback,
      CredentialCipher cipher) {
    this.context = context;
    this.callback = callback;
    this.cipher = cipher;
    // Migration runs before loadTokens so that tokens moved out of the old files are already in
    // the store when they are read back; initialize runs last, once the tokens are in place.
    loadFromPreferences();
    loadTokens();
    initialize();
  }
  
  public static AuthSession load(Context context, UiThreadHandler callback) {
    DebugLog.logMessage("AndroidLoginHelper.load");
    if (AppConfig.getInstance().isLoginEnabled()) {
      CredentialCipher cipher = CredentialCipher.create(context);
      AuthSession.setInstance(new LoginHelper(context, callback, cipher));
    } else {
      AuthSession.setInstance(new NoOpLoginHelper());
    }
    DebugLog.logWarning("AndroidLoginHelper.load");

    return AuthSession.getInstance();
  }
  
  /**
   * A missing, empty or undecodable preference leaves that token null.
   */
  private void loadTokens() {
    refreshing.set(false);
    authToken = decryptToken(getEncryptedAuthToken());
    sidToken = decryptToken(getEncryptedSidToken());
    lsidToken = decryptToken(getEncryptedLsidToken());   
  }
  
  private void loadFromPreferences() {
    // The first file holds clear-text tokens and the second holds encrypted ones, hence the false
    // and true flags; mode 0 is the private mode.
    readPreferences(context.getSharedPreferences("login_helper", 0), false);
    readPreferences(context.getSharedPreferences("ids", 0), true);
  }
  
  // Moves tokens from the old preferences into the preference store.
  private void readPreferences(SharedPreferences prefs, boolean encrypted) {
    // A file without an auth token counts as having nothing to move, even if it holds the other
    // two keys.
    if (prefs == null || prefs.getString("auth_token", null) == null) {
      return;
    }
    String authToken = prefs.getString("auth_token", null);
    String sidToken = prefs.getString("sid_token", null);
    String lsidToken = prefs.getString("lsid_token", null);
    if (encrypted) {
      authToken = decryptToken(authToken);
      sidToken = decryptToken(sidToken);
      lsidToken = decryptToken(lsidToken);
    }
    storeTokens(authToken, sidToken, lsidToken);
    // Clearing after the tokens are stored means later constructions find nothing here and cannot
    // overwrite newer tokens in the store.
    prefs.edit().clear().commit();
  }
  
  @Override
  public void reset() {
    // Tokens are reloaded from the store before the base class resets.
    loadTokens();
    super.reset();
  }
  
  private String getEncryptedAuthToken() {
    return PreferenceReader.readString("auth_token_encrypted");
  }
  
  private String getEncryptedSidToken() {
    return PreferenceReader.readString("sid_token_encrypted");
  }
  
  private String getEncryptedLsidToken() {
    return PreferenceReader.readString("lsid_token_encrypted");
  }
    
  @Override
  protected boolean isLoggedIn() {
    // Logged-in state depends only on the account name, not on whether a token is held.
    return getAccountName() != null;
  }
  
  @Override
  protected String getAuthToken() {
    return authToken;
  }
  
  @Override
  public String getAuthority() {
    return sidToken;
  }
  
  @Override
  public String getAuthType() {
    return lsidToken;
  }

  @Override
  protected void signOut() {
    // The token is invalidated with AccountManager while it is still known, and only then are both
    // account names cleared.
    invalidateAuthToken();
    AppSettings.getInstance().setLastAccountName((String) null);
    setAccountName((String) null);
  }

  private void invalidateAuthToken() {
    // With no auth token nothing is invalidated and the stored tokens are left as they are.
    if (authToken != null) {
      AccountManager am = AccountManager.get(context);
      am.invalidateAuthToken("com.google", authToken);
      storeTokens(null, null, null);
    }
  }

  @Override
  public void requestAuth() {
    // Background request: no prompt and no token refresh.
    fetchAccount(false, false);
  }
  
  @Override
  protected void performSignIn(AuthCallback request, boolean fromUserAction) {
    setBusy(true);
    recordCredentials(request);
    // Both signIn and signInWithPrompt serve a step that the user started, so the account fetch
    // may prompt and reports a missing account.
    fetchAccount(true, false);
  }
  
  /**
   * fromUserAction lets the request prompt and report a missing account; refreshToken first
   * invalidates the current token so AccountManager hands out a fresh one, and that invalidated
   * token is kept so WebView cookies can be cleared.
   */
  private void fetchAccount(boolean fromUserAction, boolean refreshToken) {
    String failedAuthToken = null;
    if (refreshToken && authToken != null) {
      failedAuthToken = authToken;
    }
    AccountManager am = AccountManager.get(context);
    if (refreshToken && failedAuthToken != null) {
      am.invalidateAuthToken("com.google", failedAuthToken);
    }
    Account account = AccountHelper.pickAccount(am.getAccountsByType("com.google"));
    // A missing account is reported only for user-started requests; the token request below still
    // runs with a null account.
    if (account == null && fromUserAction) {
      AccountHelper.reportAuthResult(refreshToken);
    }
    AndroidGmmApplication gmmApp = (AndroidGmmApplication) context.getApplicationContext();

    // Without an activity the token request gets null and cookies are left alone; cookies are
    // cleared only on the activity path.
    if (gmmApp.getController() == null || gmmApp.getController().getActivity() == null) {
      AccountHelper.requestAuthToken(am, account, fromUserAction, refreshToken, null);
    } else {
      clearCookies(refreshToken, failedAuthToken);
      AccountHelper.requestAuthToken(am, account, fromUserAction, refreshToken,
        gmmApp.getController().getActivity());
    }
  }

  private void clearCookies(boolean refreshToken, String failedAuthToken) {
    // Once a failed auth token was invalidated, all WebView cookies are erased.
    if (refreshToken && failedAuthToken != null) {
      // CookieSyncManager.getInstance throws IllegalStateException when createInstance was never
      // called; in that case the cookies are left untouched.
      try {
        CookieSyncManager.getInstance();
      } catch (IllegalStateException e) {
        return;
      }

      CookieManager.getInstance().removeAllCookie();
    }

  }

  /**
   * Entry point for fetched tokens: an account switch stores them, clears refreshing and notifies
   * listeners, while any other result stores them and calls refresh.
   */
  public void setTokens(String authToken, String sidToken,
      String lsidToken, boolean fromAccountSwitch) {
    applyTokens(authToken, sidToken, lsidToken, fromAccountSwitch);
  }
  
  private void applyTokens(String authToken, String sidToken,
      String lsidToken, boolean fromAccountSwitch) {
    if (fromAccountSwitch) {
      applyTokensAndSync(authToken, sidToken, lsidToken);
    } else {
      applyTokensLocally(authToken, sidToken, lsidToken);
    }
  }

  private void applyTokensAndSync(String authToken, String sidToken,
      String lsidToken) {
    // Reset the refresh flag.
    refreshing.set(false);
    storeTokens(authToken, sidToken, lsidToken);
    broadcastServiceChange();
    notifyStarted();
  }

  private void applyTokensLocally(String authToken, String sidToken, String lsidToken) {
    storeTokens(authToken, sidToken, lsidToken);
    refresh();
  }
  
  /**
   * Null or empty tokens are written as null keys; the store is flushed once after all three
   * writes.
   */
  private void storeTokens(String authToken, String sidToken,
      String lsidToken) {
    this.authToken = authToken;
    this.sidToken = sidToken;
    this.lsidToken = lsidToken;
    
    PreferenceStore prefs = Config.getInstance().getPreferenceStore();
    storeToken("auth_token_encrypted", encryptToken(this.authToken), prefs);
    storeToken("sid_token_encrypted", encryptToken(this.sidToken), prefs);
    storeToken("lsid_token_encrypted", encryptToken(this.lsidToken), prefs);
    prefs.flush();
  }

  /**
   * writeUTF stores a two-byte length followed by modified UTF-8, so a 10-character ASCII string
   * becomes 12 bytes; input over 65535 encoded bytes throws an IOException, which is logged and
   * leaves that key unwritten.
   */
  private void storeToken(String key, String encryptedToken, PreferenceStore prefs) {
    if (encryptedToken == null) {
      prefs.writePreference(key, null);
    } else {
      try {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);
        dataOut.writeUTF(encryptedToken);
        prefs.writePreference(key, byteOut.toByteArray());
      } catch (IOException ioe) {
        Logger.logException("LoginHelper - setting " + key + " failed.", ioe);
      }
    }
  }
  
  /**
   * True goes through signInWithAccount, false through beginLogin and refresh.
   */
  public void requestSignIn(boolean showLoginUi) {
    handleSignIn(showLoginUi);
  }
  
  private void handleSignIn(boolean showLoginUi) {
    if (showLoginUi) {
      signInWithAccount();
    } else {
      signInFallback();
    }
  }

  private void signInWithAccount() {
    // Reset the refresh flag.
    refreshing.set(false);
    // suspend is handed to the callback's postRunnable when there is a callback and runs inline
    // otherwise; notifyFinished is called right after in both cases.
    if (callback != null) {
      callback.postRunnable(new DelayedLoginTask(this), false);        
    } else {
      suspend();
    }
    notifyFinished();
  }

  private void signInFallback() {
    beginLogin();
    refresh();
  }  
  
  @Override
  public void setMode(int state) {
    // Negative values return at once; 4 ends auth and every other value except 0 and 5 leads to
    // suspend.
    if (state < 0) {
      return;
    }
    switch (state) {
      // Case 5 has no break and falls into case 0.
      case 5:
        // These states are ignored:
      case 0:
        break;
      case 4:
        onAuthFinished();
        break;
      default:
        if (callback != null) {
          callback.postRunnable(new DelayedSignOutTask(this), false);
        } else {
          suspend();
        }
        break;
    }
  }
  
  @Override
  public void onAuthFinished() {
    // First call with refreshing clear: retryPending becomes true and a background refresh fetch
    // starts. Further calls do nothing until something clears refreshing; the next call after that
    // only sets retryPending back to false.
    if (!refreshing.getAndSet(true)) {
      if (!retryPending) {
        // First call: fetch the account again with a refreshed token.
        retryPending = true;
        fetchAccount(false, true);
      } else {
        // Second call: clear the pending retry.
        retryPending = false;
      }
    }
  }

  /**
   * Null or empty tokens encrypt to null; other tokens are encrypted from their default-charset
   * bytes and encoded with BytesCodec.
   */
  private String encryptToken(String token) {
    return StringUtil.isEmpty(token) ? null : BytesCodec.encode(
        cipher.encrypt(token.getBytes()));
  }

  /**
   * Returns null for empty input, for a decode or decrypt that yields nothing, and when
   * UtilException is thrown; the decrypted bytes are read with the default charset, matching
   * encryptToken.
   */
  private String decryptToken(String encodedToken) {
    String token = null;
    try {
      if (StringUtil.isEmpty(encodedToken)) {
        return null;
      }
      byte[] tokenBytes = encodedToken.getBytes();
      if (tokenBytes == null) {
        return null;
      }
      byte[] gzippedToken = BytesCodec.decode(encodedToken.getBytes());
      if (gzippedToken != null && gzippedToken.length > 0) {
        byte[] clearTokenBytes = cipher.decrypt(gzippedToken);
        if (clearTokenBytes != null && clearTokenBytes.length > 0) {
          token = new String(clearTokenBytes);
        }
      }
    } catch (UtilException e) {
      // Implicitly return null
    }
    return token;
  }
}
