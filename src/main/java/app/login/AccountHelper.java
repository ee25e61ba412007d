package app.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.StringResources;

import task.TaskRunner;

import java.io.IOException;

/**
 * Helper for handling of Google accounts.
 */
public class AccountHelper {
  /**
   * Eager singleton. accounts stays null until init runs.
   */
  private static AccountHelper instance = new AccountHelper();

  Account[] accounts;
  AccountManager accountManager;

  private AccountHelper() {
  }

  public static AccountHelper getInstance() {
    return instance;
  }

  public void init(Context context) {
    accountManager = AccountManager.get(context);
    // An empty array lets getAccountNames and getAccount work before the background load finishes.
    // A repeated init keeps the earlier list.
    if (accounts == null) {
      accounts = new Account[0];
    }
    // Accounts load on the executor, so the list stays empty until that task finishes.
    new TaskRunner(ExecutorProvider.getExecutor(), new AccountLoader(this))
      .start();
  }

  public boolean isAvailable() {
    return hasGoogleAccount();
  }

  public boolean hasMultipleAccounts() {
    // True only for more than one account.
    return hasGoogleAccount() && accounts != null && accounts.length > 1;
  }

  /**
   * Fetches the auth tokens for the given account in the background. If no
   * account is given and {@code showPrompt} is true, the user is asked to
   * add a Google account.
   *
   * @param accountManager the google accountManager
   * @param account the google Account
   * @param showPrompt whether the user may be prompted
   * @param retryOnFail the parameter passed directly through
   */
  public static
      void requestAuthToken(AccountManager accountManager, Account account,
        boolean showPrompt, boolean retryOnFail, Activity context) {
    // A null account with no prompt or no activity does nothing, and the session gets no result.
    if (account == null) {
      if (showPrompt && context != null) {
        Bundle options = new Bundle();
        options.putCharSequence("introMessage",
            StringResources.getString(36));
        options.putBoolean("allowSkip", false);
        // Shows the add-account UI. AccountCallback then requests tokens for the new account.
        accountManager.addAccount("com.google", "local", null, options,
            context, new AccountCallback(accountManager,
                showPrompt, retryOnFail, context), null);
      }
    } else {
      new TaskRunner(ExecutorProvider.getExecutor(),
          new AuthTokenTask(accountManager, account, showPrompt,
              retryOnFail, context)).start();
    }
  }

  public static
      void fetchAuthToken(AccountManager accountManager, Account account,
        boolean forcePrompt, boolean retryOnFail, Activity context) {
    try {
      LoginHelper authentication =
          (LoginHelper) AuthSession.getInstance();
      // Three blocking token calls, so this must run off the main thread. Only SID decides
      // success.
      String SID = accountManager.blockingGetAuthToken(
          account, "local", forcePrompt);
      String SIDR = accountManager.blockingGetAuthToken(
          account, "SID", forcePrompt);
      String LSID = accountManager.blockingGetAuthToken(
          account, "LSID", forcePrompt);

      if (SID != null) {
        // The name goes first: setting the tokens tells the listeners whether a user is signed
        // in, which they read from the account name.
        authentication.setAccountName(account.name);
        authentication.setTokens(SID, SIDR, LSID, retryOnFail);
      } else {
        // The retry with a null account prompts only when context is non-null. Otherwise nothing
        // is reported.
        if (forcePrompt && account != null) {
          // retry, this time with a null account to trigger the prompt
          requestAuthToken(accountManager, null,  forcePrompt,
              retryOnFail, context );
        } else {
          reportAuthResult( retryOnFail );
        }
      }
    } catch (OperationCanceledException e) {
      reportAuthResult(retryOnFail);
    } catch (IOException e) {
      reportAuthResult(retryOnFail);
    } catch (AuthenticatorException e) {
      reportAuthResult(retryOnFail);
    }
  }

  /**
   * Reports the authentication result to the current session.
   */
  public static void reportAuthResult(boolean retry) {
    ((LoginHelper) AuthSession.getInstance())
        .requestSignIn(retry);
  }

  public static Account pickAccount(Account[] accounts) {
    // An empty array yields null.
    if (accounts.length == 0)
      return null;

    Account account = findPreferredAccount(accounts);

    if (account != null) {
      return account;
    } else {
      // Retorna el primer account
      return accounts[0];
    }
  }

  public String[] getAccountNames() {
    String[] names = new String[accounts.length];
    for (int i = 0; i < accounts.length; i++) {
      names[i] = accounts[i].name;
    }
    return names;
  }

  public Account getAccount(int idx) {
    // An out-of-range index yields null instead of throwing.
    if (idx < 0 || idx >= accounts.length)
      return null;
    return accounts[idx];
  }

  static Account findPreferredAccount(Account[] accounts) {
    int idx = indexOfPreferredAccount(accounts);
    // An index of -1 maps to null.
    return (idx >= 0 && idx < accounts.length) ? accounts[idx] : null;
  }

  private static int indexOfPreferredAccount(Account[] accounts) {
    String preferName = AuthSession.getInstance().getAccountName();
    // If the stored name is not in the list, the session is suspended as a side effect, so this
    // lookup can start a login.
    if (preferName != null) {
      for (int i = 0; i < accounts.length; i++) {
        if (preferName.equals(accounts[i].name)) {
          return i;
        }
      }
      // The preferred account was not found; suspend the session.
      AuthSession.getInstance().suspend();
    }

    return -1;
  }

  /**
   * @return {@code true} if a Google account authenticator is available
   */
  public boolean hasGoogleAccount() {
    // Computed once when GoogleAccountCheck is first used. Authenticators added later are not
    // seen.
    return GoogleAccountCheck.hasGoogleAccount;
  }

}
