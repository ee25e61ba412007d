/*
 * Checks once, on first class load, whether a com.google authenticator is registered;
 * AccountHelper.hasGoogleAccount reads the result.
 */
package app.login;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;

import com.google.googlenav.common.Config;

class GoogleAccountCheck {

  public static boolean hasGoogleAccount = false;

  static {
    Config config = Config.getInstance();
    AccountManager am = AccountManager.get(config.getContext());
    AuthenticatorDescription[] authenticatorTypes = am.getAuthenticatorTypes();
    // The loop stops at the first match, and the flag stays false if none matches.
    for (AuthenticatorDescription desc : authenticatorTypes) {
      if ("com.google".equals(desc.type)) {
        hasGoogleAccount = true;
        break;
      }
    }
  }
}
