// Stand-in for the maker's payments web session library (com.google.commerce.wireless.topiary):
// a plain stand-in that lets the app run, with only what it calls.
package com.google.commerce.wireless.topiary;

/**
 * How a CookieSpec's cookies are treated when the session is asked about them.
 */
public enum CheckMode {
  /** The required cookies are looked up to tell whether the account is signed in. */
  Check
}
