/*
 * Switches the signed-in account when the account list preference changes. The chosen name is
 * mapped to its position in the list, and that position selects the matching Account from
 * AccountHelper. The current auth session is then suspended and renamed, and a new auth token is
 * requested with the settings activity as context. Finally a toast names the new account and the
 * preference summary shows it.
 */
package com.google.googlenav.settings;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.Toast;

import com.google.googlenav.StringResources;

import log.UserEventReporter;
import app.login.AccountHelper;
import app.login.AuthSession;
import util.StringUtil;

class AccountPreferenceChangeListener
    implements Preference.OnPreferenceChangeListener {
  final SettingsPreferenceActivity settingsActivity;

  AccountPreferenceChangeListener(SettingsPreferenceActivity settingsActivity) {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    String newAccountName = (String) newValue;
    // The account is picked by the entry's position in the list, so the list order must match
    // AccountHelper's account order.
    int accountIndex = ((ListPreference) preference).findIndexOfValue(newAccountName);
    Account account = AccountHelper.getInstance().getAccount(accountIndex);
    UserEventReporter.logEventWithDetail(80, "s", String.valueOf(accountIndex));
    AuthSession.getInstance().suspend();
    AuthSession.getInstance().setAccountName(newAccountName);
    AccountHelper.requestAuthToken(AccountManager.get(settingsActivity),
        account, true, false, settingsActivity);
    String accountChanged = StringUtil.format(
        StringResources.getString(1464), new String[] {newAccountName});
    Toast.makeText(settingsActivity, accountChanged, Toast.LENGTH_LONG).show();
    preference.setSummary(newAccountName);
    // Returning true lets the ListPreference store the new value.
    return true;
  }
}
