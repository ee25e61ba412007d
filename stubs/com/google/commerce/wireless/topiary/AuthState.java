// Stand-in for the maker's payments web session library (com.google.commerce.wireless.topiary):
// a plain stand-in that lets the app run, with only what it calls.
package com.google.commerce.wireless.topiary;

/**
 * Whether a web session holds the cookies of a signed-in account.
 */
public enum AuthState {
  NotAuthenticated,
  Authenticated
}
