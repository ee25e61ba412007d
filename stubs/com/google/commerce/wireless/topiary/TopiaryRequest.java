// Stand-in for the maker's payments web session library (com.google.commerce.wireless.topiary):
// a plain stand-in that lets the app run, with only what it calls.
package com.google.commerce.wireless.topiary;

import android.accounts.Account;

/**
 * Per-call settings of an RPC: the account it is sent for.
 */
public class TopiaryRequest {
  private Account account;

  public void setAccount(Account account) {
    this.account = account;
  }
}
