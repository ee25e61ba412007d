package com.google.googlenav.appwidget.traffic;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import java.util.Collection;

import log.UserEventReporter;

/////////////////////////////////////////////////////////////////////
// TrafficAppWidget                                                //
/////////////////////////////////////////////////////////////////////
public class TrafficAppWidget extends AppWidgetProvider {

  private final static String TAG = TrafficAppWidget.class.getSimpleName();

  @Override
  public void onUpdate( Context context, AppWidgetManager appWidgetManager,
                        int[] appWidgetIds ) {
    // called in response to ACTION_APPWIDGET_UPDATE.
    // This is how we nudge our widgets to refresh.
    for ( int id : appWidgetIds ) {
      context.startService( new Intent( context, TrafficAppWidgetUpdateService.class )
          .setData( AppWidgetUris.getUpdateUri( id ) ) );
    }
  }

  @Override
  public void onDeleted( Context context, int[] appWidgetIds ) {
    // called in response to ACTION_APPWIDGET_DELETED

    // flush any data we may have for the deleted widgets
    AppWidgetStore widgetStore = new AppWidgetStore( context.getContentResolver() );
    String stats = buildStatsMessage( widgetStore, appWidgetIds );
    UserEventReporter.logEventWithDetail( 72, "wd", stats );
    for ( int id : appWidgetIds ) {
      context.startService( new Intent( context, TrafficAppWidgetUpdateService.class )
          .setData( AppWidgetUris.getCancelUpdateUri( id ) ) );
      widgetStore.deleteWidget( id );
    }
  }
  
  /**
   * Build a string for the logs that contains info about the status of the widgets being deleted.
   * 
   * @param store A reference to the App Widget data store
   * @param appWidgetIds the ids of widgets being deleted
   */
  private String buildStatsMessage( AppWidgetStore store, int[] appWidgetIds ) {
    Collection<?> widgetIds = store.getWidgetIds();
    int widgetCount = widgetIds == null ? 0 : widgetIds.size();
    int deletedCount = appWidgetIds.length;
    StringBuilder sb = new StringBuilder();
    UserEventReporter.appendIntField( "c", widgetCount, sb );
    UserEventReporter.appendIntField( "dc", deletedCount, sb );
    for ( int id : appWidgetIds ) {
      UserEventReporter.appendIntField( "id", id, sb );
    }
    return sb.toString();
  }

  @Override
  public void onDisabled( Context context ) {
    // called in response to ACTION_APPWIDGET_DISABLED
    // we've deleted our last widget, so we don't need the service anymore
    context.stopService( new Intent( context, TrafficAppWidgetUpdateService.class ) );
  }

}
