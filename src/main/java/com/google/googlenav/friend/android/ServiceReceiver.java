/*
 * On every broadcast it receives, it initializes the app libraries, then refreshes either the
 * friends widget or the location reporting schedule, and schedules prefetching when that is
 * enabled. After boot or package replacement it also starts the network location service for users
 * who opted in. Finally it matches component states to configuration: the Destination activity
 * follows the navigation flag, and the friends widget components are disabled when Latitude is
 * off. Component changes pass DONT_KILL_APP so the running process is kept.
 */
package com.google.googlenav.friend.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import com.google.android.location.clientlib.NetworkLocationUtil;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.appwidget.friends.FriendsAppWidgetProvider;
import com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService;
import com.google.googlenav.friend.reporting.ReportingScheduler;
import com.google.googlenav.prefetch.android.PrefetcherService;

/**
 * Handles boot, package replacement and location restart broadcasts.
 */
public class ServiceReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (AndroidVersions.isGingerbreadOrLater()) {
      // Permits disk writes on the receiver's thread, where the library set-up and component
      // changes below run.
      StrictMode.allowThreadDiskWrites();
    }

    AndroidGmmApplicationDelegate.initializeLibraries(context);

    String action = intent.getAction();
    // True only for boot completion and package replacement; the location restart action counts
    // only for the reporting refresh.
    boolean serviceStart =
        Intent.ACTION_BOOT_COMPLETED.equals(action) ||
        Intent.ACTION_PACKAGE_REPLACED.equals(action);

    // While the friends widget is enabled, the widget refresh takes precedence and the reporting
    // schedule is not refreshed here, whatever the action.
    if (AppConfig.shouldShowFriendsWidget()) {
      FriendsAppWidgetProvider.refresh(context);
    } else if (serviceStart
        || "com.google.android.location.internal.server.ACTION_RESTARTED".equals(action)) {
      ReportingScheduler.refresh(context);
    }

    // Check if prefetching is enabled
    if (AppConfig.getInstance().isPrefetchEnabled()) {
      PrefetcherService.scheduleDefault(context);
    }

    // On startup, start the NetworkLocationProvider
    // if the user has previously opted in.
    if (serviceStart) {
      // Requires both that network location is available and that the user opted in earlier.
      if (NetworkLocationUtil.isNetworkLocationAvailable(context)
          && NetworkLocationUtil.isNetworkLocationOptedIn(context)) {
        context.startService(new Intent("com.google.android.location.internal.GMM_NLP"));
      }
    }

    // Check if destination is enabled
    setDestinationEnabled(context, AppConfig.getInstance().isNavigationEnabled());

    // Disable the Latitude widgets
    if (AppConfig.isLatitudeDisabled()) {
      disableFriendsWidgets(context);
    }
  }

  /**
   * Enables/Disables the Destination activity.
   */
  private void setDestinationEnabled(Context context, boolean navigationEnabled) {
    // Runs on every broadcast, so a change to the navigation flag takes effect on the next one.
    PackageManager p = context.getPackageManager();
    p.setComponentEnabledSetting(new ComponentName(context,
                  "com.google.android.maps.dalrorio.app.DestinationActivity"),
        navigationEnabled
            ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP);
  }

  /**
   * Disables the Latitude home screen widget, and the Latitude widget update service.
   */
  private void disableFriendsWidgets(Context context) {
    PackageManager pm = context.getPackageManager();
    // Disables both the widget provider and its update service without killing the app.
    pm.setComponentEnabledSetting(new ComponentName(context, FriendsAppWidgetProvider.class),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    pm.setComponentEnabledSetting(
        new ComponentName(context, FriendsAppWidgetUpdateService.class),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
  }
}
