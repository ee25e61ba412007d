/*
 * Builds the permission name a package needs to receive responses.
 */
package com.google.googlenav.api;

public final class PermissionUtil {
  public static String getReceivePermission(String packageName) {
    return packageName + ".permission.MAPS_RECEIVE";
  }
}
