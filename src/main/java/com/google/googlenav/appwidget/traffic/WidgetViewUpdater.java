/*
 * Draws app widget states as RemoteViews and pushes them to the AppWidgetManager. The loading,
 * error and sleeping states each pair a traffic-light icon with the title read from the store and
 * an optional click intent. The route state rereads the stored widget, estimates a duration from
 * the distance between two points, picks a light from the congestion level and links the widget to
 * a Maps traffic view covering both points.
 */
package com.google.googlenav.appwidget.traffic;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.apps.mapt.R;
import geo.GeoPoint;
import geo.PointCodec;
import util.StringUtil;

import com.google.googlenav.StringResources;

/////////////////////////////////////////////////////////////////////
// WidgetViewUpdater                                               //
/////////////////////////////////////////////////////////////////////
/**
 * A collection of simple utility functions for updating the appearance of
 * app widgets.
 */
/*package*/ class WidgetViewUpdater {

  private final Context context;
  private final String packageName;
  private final AppWidgetManager appWidgetManager;
  private final AppWidgetStore widgetStore;

  WidgetViewUpdater( Context context ) {
    this.context = context;
    this.packageName = context.getPackageName();
    this.appWidgetManager = AppWidgetManager.getInstance( context );
    this.widgetStore = new AppWidgetStore( context.getContentResolver() );
  }

  /**
   * buildRouteViews returns null when the widget is gone or has no title; in that case the widget
   * is left as it is.
   */
  void updateViews( int widgetId, RemoteViews views ) {
    if ( views != null ) {
      appWidgetManager.updateAppWidget( widgetId, views );
    }
  }

  void updateRoute( int widgetId, long currentTimeMs, GeoPoint from, GeoPoint to ) {
    RemoteViews views = buildRouteViews( widgetId, currentTimeMs, from, to );
    updateViews( widgetId, views );
  }

  /**
   * The status views show no duration, so buildViews hides that field.
   */
  void showLoading( int widgetId, PendingIntent intent ) {
    String title = widgetStore.getTitle( widgetId );
    RemoteViews views = buildViews( TrafficLight.LOADING, title, null, intent );
    updateViews( widgetId, views );
  }
  void showError( int widgetId, PendingIntent intent ) {
    String title = widgetStore.getTitle( widgetId );
    RemoteViews views = buildViews( TrafficLight.ERROR, title, null, intent );
    updateViews( widgetId, views );
  }
  void showSleeping( int widgetId, PendingIntent intent ) {
    String title = widgetStore.getTitle( widgetId );
    RemoteViews views = buildViews( TrafficLight.SLEEPING, title, null, intent );
    updateViews( widgetId, views );
  }

  RemoteViews buildRouteViews( int widgetId, long currentTimeMs, GeoPoint from, GeoPoint to ) {
    WidgetInfo widgetInfo = widgetStore.getWidget( widgetId );
    RemoteViews views = null;
    if ( widgetInfo != null && widgetInfo.title != null ) {
      // update the route view
      double distance = Math.sqrt( from.distanceSquared( to ) );
      // If speedFactor is 0, calibratedDistance falls back to 1.0, so the duration becomes just
      // the time window in seconds.
      double speedFactor = widgetInfo.speedFactor != 0 ? 1.0 / widgetInfo.speedFactor : 1.0;
      double calibratedDistance = widgetInfo.speedFactor != 0 ? speedFactor * distance : 1.0;
      double deltaTimeMs = widgetInfo.windowEnd - widgetInfo.lastSuccessTime;
      // Worked example: speedFactor 4 and distance 1000 give 0.25 * 1000 = 250; with windowEnd -
      // lastSuccessTime = 60000 ms, the result is round(250 * 60000 / 1000) = 15000 s.
      int durationSec = ( int )Math.round( calibratedDistance * deltaTimeMs / 1000 );
      String durationText = formatDuration( durationSec );
      TrafficLight light = TrafficLight.GREEN;
      // A zero or negative duration stays GREEN. Otherwise congestion above 40 gives RED, 21 to 40
      // gives YELLOW, and 20 or less stays GREEN.
      if ( durationSec > 0 ) {
        // decide the color of the icon
        if ( widgetInfo.congestionLevel > 40 ) {
          light = TrafficLight.RED;
        } else if ( widgetInfo.congestionLevel > 20 ) {
          light = TrafficLight.YELLOW;
        }
      }
      PendingIntent mapsIntent = PendingIntent.getActivity( context, 0, buildMapsIntent( from, to, widgetInfo.title ), 0 );
      views = buildViews( light, widgetInfo.title, durationText, mapsIntent );
    }
    return views;
  }

  RemoteViews buildViews( TrafficLight icon, String title, String duration, PendingIntent pendingIntent ) {
    int layout = R.layout.appwidget_traffic;
    RemoteViews updateViews = new RemoteViews( packageName, layout );
    updateViews.setImageViewResource( R.id.icon, icon.getIconId() );
    updateViews.setTextViewText( R.id.title, title );
    // StringUtil.isEmpty covers the null duration passed by the status views; the view is then
    // blanked and made INVISIBLE.
    if ( StringUtil.isEmpty( duration ) ) {
      updateViews.setTextViewText( R.id.duration, "" );
      updateViews.setViewVisibility( R.id.duration, View.INVISIBLE );
    } else {
      updateViews.setTextViewText( R.id.duration, duration );
      updateViews.setViewVisibility( R.id.duration, View.VISIBLE );
    }
    // With a null intent these views get no click action.
    if ( pendingIntent != null ) {
      updateViews.setOnClickPendingIntent( R.id.title_duration, pendingIntent );
    }
    return updateViews;
  }

  // build a Maps intent showing the traffic layer over the span of both points
  private static Intent buildMapsIntent( GeoPoint from, GeoPoint to, String title ) {
    int midLatE6 = ( from.getLatitudeE6() + to.getLatitudeE6() ) / 2;
    int midLngE6 = PointCodec.averageLongitude( from.getLongitudeE6(), to.getLongitudeE6() );
    int dLatE6 = Math.abs( from.getLatitudeE6() - to.getLatitudeE6() );
    // The latitude span is the full gap between the points, padded by 20%; e.g. 37000000 and
    // 37100000 give a gap of 100000, which becomes 120000.
    dLatE6 = Math.round( dLatE6 * 1.2f );
    int dLngE6 = Math.abs( PointCodec.normalizeLongitude( from.getLongitudeE6() - midLngE6 ) );
    // The longitude gap is measured from the midpoint to one end, so it is padded by 20% and then
    // doubled to cover both ends; a half-gap of 100000 becomes 120000 * 2 = 240000.
    dLngE6 = Math.round( dLngE6 * 1.2f ) * 2;
    Uri.Builder mapBuilder = Uri.parse( "http://maps.google.com/maps" ).buildUpon();
    mapBuilder.appendQueryParameter( "ll", GeoPoint.formatLatLng( midLatE6, midLngE6 ));
    mapBuilder.appendQueryParameter( "spn", GeoPoint.formatLatLng( dLatE6, dLngE6 ));
    mapBuilder.appendQueryParameter( "layer", "t" );
    Uri mapUri = mapBuilder.build();
    Intent mapsIntent = new Intent( Intent.ACTION_VIEW, mapUri );
    // An explicit class name sends the intent to that one activity rather than letting the system
    // choose an app for the URI.
    mapsIntent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.MapsActivity" );
    return mapsIntent;
  }

  // turn a duration from seconds into a human-readable string
  private static String formatDuration( int durationSec ) {
    int days, hours, minutes;
    String summary;
    // Negative durations are shown as zero minutes.
    if ( durationSec < 0 ) {
      durationSec = 0;
    }
    // At least one day shows whole days only; for example, 90000 s is shown as 1 day, and the
    // leftover hours are dropped.
    days = durationSec / ( 60 * 60 * 24 );
    if ( days > 0 ) {
      summary = StringUtil.format( StringResources.getString( 214 ),
                                   new String[] { Integer.toString( days ) } );
    } else {
      durationSec = durationSec % ( 60 * 60 * 24 );
      hours = durationSec / ( 60 * 60 );
      durationSec = durationSec % ( 60 * 60 );
      // Seconds are cut off. For example, 3725 s gives 1 hour and 125 s left over, which is 2
      // minutes, shown with the minutes padded to two digits as "02". Anything under 60 s shows as
      // 0 minutes.
      minutes = durationSec / 60;
      if ( hours > 0 ) {
        summary = StringUtil.format( StringResources.getString( 215 ),
            new String[] { Integer.toString( hours ), String.format( "%02d", Integer.valueOf( minutes ) ) } );
      } else {
        summary = StringUtil.format( StringResources.getString( 216 ),
                                     new String[] { Integer.toString( minutes ) } );
      }
    }
    return summary;
  }
}
