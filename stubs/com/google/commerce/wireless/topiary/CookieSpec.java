// Stand-in for the maker's payments web session library (com.google.commerce.wireless.topiary):
// a plain stand-in that lets the app run, with only what it calls.
package com.google.commerce.wireless.topiary;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The cookies a service's pages need: the service's name and URL, and the cookies that show the
 * account is signed in.
 */
public class CookieSpec {
  final String serviceName;
  final String serviceUrl;
  final boolean secure;
  final boolean httpOnly;
  final CheckMode checkMode;
  final List<RequiredCookie> requiredCookies;

  public CookieSpec(String serviceName, String serviceUrl, boolean secure, boolean httpOnly,
      CheckMode checkMode, ArrayList<RequiredCookie> requiredCookies) {
    this.serviceName = serviceName;
    this.serviceUrl = serviceUrl;
    this.secure = secure;
    this.httpOnly = httpOnly;
    this.checkMode = checkMode;
    this.requiredCookies = new ArrayList<RequiredCookie>(requiredCookies);
  }

  /**
   * True when both URLs name the same page: same scheme, host, path (a trailing slash aside) and
   * query. The fragment is ignored; a null URL matches nothing.
   */
  public static boolean urlsMatch(String first, String second) {
    if (first == null || second == null) {
      return false;
    }
    Uri a = Uri.parse(first);
    Uri b = Uri.parse(second);
    return equal(a.getScheme(), b.getScheme()) && equal(a.getAuthority(), b.getAuthority())
        && equal(trimSlash(a.getPath()), trimSlash(b.getPath()))
        && equal(a.getQuery(), b.getQuery());
  }

  private static String trimSlash(String path) {
    return (path != null && path.endsWith("/")) ? path.substring(0, path.length() - 1) : path;
  }

  /** A missing part and an empty one are the same. */
  private static boolean equal(String a, String b) {
    return (a == null ? "" : a).equals(b == null ? "" : b);
  }
}
