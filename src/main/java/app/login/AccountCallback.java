/*
 * Resumes the sign-in flow once the add-account prompt from AccountHelper.requestAuthToken
 * returns. It builds an Account from the result bundle and calls requestAuthToken again with the
 * same flags. A cancel, I/O or authenticator error instead reports the result through
 * AccountHelper.reportAuthResult.
 */
package app.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

final class AccountCallback implements AccountManagerCallback {

  final AccountManager accountManager;
  final boolean showPrompt;
  final boolean retryOnFail;
  final Activity activity;

  AccountCallback(AccountManager accountManager, boolean showPrompt, boolean retryOnFail, Activity activity) {
    this.accountManager = accountManager;
    this.showPrompt = showPrompt;
    this.retryOnFail = retryOnFail;
    this.activity = activity;
  }

  public void run(AccountManagerFuture future) {
    try {
      Bundle result = (Bundle) future.getResult();

      // The bundle keys name the new account and its type, so the next requestAuthToken call gets
      // a non-null account and fetches tokens in the background instead of prompting.
      Account account = new Account(result.getString("authAccount"), result.getString("accountType"));

      AccountHelper.requestAuthToken(accountManager, account, showPrompt, retryOnFail, activity);
    } catch (OperationCanceledException e) {
      AccountHelper.reportAuthResult(retryOnFail);
    } catch (IOException e) {
      AccountHelper.reportAuthResult(retryOnFail);
    } catch (AuthenticatorException e) {
      AccountHelper.reportAuthResult(retryOnFail);
    }
  }
}
