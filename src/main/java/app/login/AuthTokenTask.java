/*
 * Carries the arguments of AccountHelper.requestAuthToken to an executor thread, where run calls
 * fetchAuthToken. Its blocking token requests and any prompt retry then stay off the calling
 * thread.
 */
package app.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

final class AuthTokenTask implements Runnable {

  final AccountManager accountManager;
  final Account account;
  final boolean showPrompt;
  final boolean retryOnFail;
  final Activity activity;

  AuthTokenTask(AccountManager accountManager, Account account, boolean showPrompt,
      boolean retryOnFail, Activity activity) {
    this.accountManager = accountManager;
    this.account = account;
    this.showPrompt = showPrompt;
    this.retryOnFail = retryOnFail;
    this.activity = activity;
  }

  public void run() {
    AccountHelper.fetchAuthToken(accountManager, account, showPrompt, retryOnFail, activity);
  }
}
