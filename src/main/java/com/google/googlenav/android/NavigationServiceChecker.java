package com.google.googlenav.android;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

import log.Logger;

public class NavigationServiceChecker {
    /** Returns {@code true} if the {@link #NAVIGATION_SERVICE_CLASS} is running in the foreground. */
    public static boolean isNavigationServiceForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
          // Integer.MAX_VALUE asks for every running service, so no limit can cut the list off
          // before the match.
          for (RunningServiceInfo service :
              manager.getRunningServices(Integer.MAX_VALUE /* maxNum */)) {
            if (NAVIGATION_SERVICE_CLASS.equals(service.service.getClassName())) {
              // Only the first matching service is checked.
              return service.foreground;
            }
          }
        } catch (SecurityException e) {
          // Without permission to list services the answer is false, the same as when the service
          // is not running.
          Logger.logException("PERM", e);
        }
        return false;
      }

    private static final String NAVIGATION_SERVICE_CLASS =
        "com.google.android.maps.dalrorio.app.NavigationService";
}
