// Stand-in for the maker's payments web session library (com.google.commerce.wireless.topiary):
// a plain stand-in that lets the app run, with only what it calls.
package com.google.commerce.wireless.topiary;

/**
 * A cookie that must be set for a URL before the session counts as signed in.
 */
public class RequiredCookie {
  final String url;
  final String name;
  final int maxAgeSeconds;

  public RequiredCookie(String url, String name, int maxAgeSeconds) {
    this.url = url;
    this.name = name;
    this.maxAgeSeconds = maxAgeSeconds;
  }
}
