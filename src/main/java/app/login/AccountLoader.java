package app.login;

import android.accounts.Account;

class AccountLoader implements Runnable {

  final AccountHelper accountHelper;

  AccountLoader(AccountHelper accountHelper) {
    this.accountHelper = accountHelper;
  }

  public void run() {
    accountHelper.accounts = accountHelper.accountManager.getAccountsByType("com.google");

    // The session signs in (requestAuth picks the same account) only when no stored name matches,
    // so its listeners hear of the sign-in. The lookup may also suspend the session.
    if (AccountHelper.findPreferredAccount(accountHelper.accounts) == null) {
      Account account = AccountHelper.pickAccount(accountHelper.accounts);
      if (account != null) {
        AuthSession.getInstance().requestAuth();
      }
    }
  }
}
