package com.google.googlenav.appwidget.friends;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The friends widget. Every broadcast for it (enabled, update, deleted, disabled) goes on to the
 * update service, which handles each action.
 */
public class FriendsAppWidgetProvider extends AppWidgetProvider {

  /**
   * Ask the update service to bring the widget up to date.
   */
  public static void refresh(Context context) {
    Intent service = new Intent(context, FriendsAppWidgetUpdateService.class);
    service.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
    context.startService(service);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Intent service = new Intent(context, FriendsAppWidgetUpdateService.class);
    service.setAction(intent.getAction());
    context.startService(service);
  }
}
