package com.google.googlenav.appwidget.traffic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.IBinder;

import app.core.ProtoConverter;
import directions.SimpleRouteData;
import directions.Waypoint;
import geo.GeoPoint;
import settings.AppSettings;

import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;

import log.UserEventReporter;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TrafficAppWidgetUpdateService extends Service implements WidgetUpdateListener, Runnable {

  private final static String TAG = TrafficAppWidgetUpdateService.class.getSimpleName();

  private static final Criteria CRITERIA = new Criteria();
  static {
    CRITERIA.setAccuracy( Criteria.ACCURACY_FINE );
    CRITERIA.setAltitudeRequired( false );
    CRITERIA.setBearingRequired( false );
    CRITERIA.setCostAllowed( false );
    CRITERIA.setPowerRequirement( Criteria.POWER_LOW );
    CRITERIA.setSpeedRequired( false );
  }

  // update every traffic route at most this often
  private static final long UPDATE_ROUTE_INTERVAL_MS = 5 * 60 * 1000;
  // schedule a widget's next update this long after the current one
  private static final long LOGO_SWAP_TIME = 29 * 1000;
  // give up on traffic data once the last success is this old
  private static final long METHOD_REQUEST_EXPIRY_MS = 12 * 60 * 1000;
  // sleep a widget if its last request is older than this
  private static final long SLEEP_DELAY_MS = 30 * 60 * 1000;
  // don't update the user's location unless the old one is more than this old
  private static final long MAX_LOCATION_AGE_MS = 10 * 60 * 1000;
  // send location updates this often
  private static final long LOCATION_UPDATE_INTERVAL_MS = 120 * 1000;
  // send location updates if we've moved at least this far (in meters)
  private static final float LOCATION_UPDATE_MIN_METERS = 50;

  private WidgetViewUpdater widgetViews;

  private AlarmManager alarmManager;
  private LocationManager locationManager;
  private Clock config;
  private AppWidgetStore widgetStore;

  private PendingIntent locationIntent;
  private Intent selfIntent;
  private Intent configIntent;
  private Thread workerThread = null;

  private final BlockingQueue updateQueue = new LinkedBlockingQueue();
  private final Set queuedIds = Collections.synchronizedSet( new HashSet() );
  private final Set activeIds = Collections.synchronizedSet( new HashSet() );
  private final Map requestStates =  Collections.synchronizedMap( new HashMap() );
  private boolean stopped = false;
  private volatile Location lastLocation = null;

  @Override
  public synchronized void onCreate() {
    AndroidGmmApplicationDelegate.initializeLibraries( this );
    AndroidGmmApplicationDelegate.startDispatcher( this );
    initServices();
    if ( workerThread != null ) {
      throw new RuntimeException( getClass().getSimpleName() + ".onCreate() called while a thread is already running." );
    }
    workerThread = new Thread( this );
    workerThread.start();
  }

  private synchronized void initServices() {
    alarmManager = ( AlarmManager )getSystemService( Context.ALARM_SERVICE );
    config = Config.getInstance().getClock();
    locationManager = ( LocationManager )getSystemService( Context.LOCATION_SERVICE );
    selfIntent = new Intent( this, TrafficAppWidgetUpdateService.class );
    configIntent = new Intent( this, TrafficAppWidgetConfigureActivity.class )
                             .addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
    locationIntent = PendingIntent.getService( this, 0,
                                               new Intent( selfIntent ).setData( AppWidgetUris.getUpdateLocationUri() ),
                                               PendingIntent.FLAG_UPDATE_CURRENT );
    widgetViews = new WidgetViewUpdater( this );
    widgetStore = new AppWidgetStore( getContentResolver() );
  }

  @Override
  public void onStart( Intent intent, int startId ) {
    super.onStart( intent, startId );
    handleIntent( intent );
  }

  @Override
  public int onStartCommand( Intent intent, int flags, int startId ) {
    handleIntent( intent );
    return START_STICKY;
  }

  private void handleIntent( Intent intent ) {
    long currentTimeMs = config.currentTimeMillis();
    if ( intent != null ) {
      Uri uri = intent.getData();
      if ( AppWidgetUris.isUpdateUri( uri ) ) {
        enqueueUpdate( AppWidgetUris.getWidgetId( uri ) );
      } else if ( AppWidgetUris.isUpdateLocationUri( uri ) ) {
        // note if we already have a location update
        Location oldLocation = lastLocation;
        boolean hadRecentLocation = isFreshLocation( oldLocation, currentTimeMs );

        // update the current location
        if ( intent.hasExtra( LocationManager.KEY_LOCATION_CHANGED ) ) {
          // already holding a location - use it!
          lastLocation = ( Location )intent.getParcelableExtra( LocationManager.KEY_LOCATION_CHANGED );
        } else if ( intent.hasExtra( LocationManager.KEY_STATUS_CHANGED ) ) {
          int locStatus = intent.getIntExtra( LocationManager.KEY_STATUS_CHANGED, LocationProvider.TEMPORARILY_UNAVAILABLE );
          // an AVAILABLE provider keeps the last known location fresh
          if ( oldLocation != null && locStatus == LocationProvider.AVAILABLE ) {
            oldLocation.setTime( currentTimeMs );
          }
        }

        // If we don't have a reasonably fresh location, update all the widgets.
        if ( ! hadRecentLocation ) {
          synchronized ( activeIds ) {
            for( int id : (Set<Integer>)activeIds ) {
              enqueueUpdate( id );
            }
          }
        }
      } else if ( AppWidgetUris.isWakeupUri( uri ) ) {
        // wake the widget up: note the launch, stop sleeping and refresh
        int appWidgetId = AppWidgetUris.getWidgetId( uri );
        widgetStore.setLastLaunched( appWidgetId, currentTimeMs );
        widgetStore.setSleepTime( appWidgetId, -1L );
        enqueueUpdate( appWidgetId );
      } else if ( AppWidgetUris.isCancelUpdateUri( uri ) ) {
        int appWidgetId = AppWidgetUris.getWidgetId( uri );
        cancelAlarm( appWidgetId );
      }
    }
  }

  private void enqueueUpdate( int widgetId ) {
    try {
      if ( queuedIds.add( widgetId ) ) {
        updateQueue.put( widgetId );
      }
    } catch( InterruptedException e ) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Queues another update for the given widget.
   */
  @Override
  public void onWidgetUpdated( int widgetId ) {
    enqueueUpdate( widgetId );
  }

  @Override
  public void run() {
    try {
      while ( ! stopped ) {
        int widgetId = ( Integer )updateQueue.take();
        queuedIds.remove( widgetId );
        long currentTimeMs = config.currentTimeMillis();

        // if the widget doesn't exist, it must have been deleted already (but the data may be stale)
        WidgetInfo widgetInfo = widgetStore.getWidget( widgetId );
        if ( widgetInfo == null ) {
          showError( widgetId, StringResources.getString( 1563 ) );
          finishRequest(widgetId);
          continue;
        }

        // If the widget is inactive, just stop
        if ( ! widgetInfo.active ) {
          showError( widgetId, StringResources.getString( 1563 ) );
          finishRequest(widgetId);
          continue;
        }

        // If there's an error message, show it and stop
        if ( widgetInfo.errorMessage != null ) {
          showError( widgetId, widgetInfo.errorMessage );
          finishRequest(widgetId);
          continue;
        }

        // If the widget is "sleeping," show it that way, and stop
        if ( needsRefresh( widgetInfo, currentTimeMs ) ) {
          widgetViews.showSleeping( widgetId, getRefreshPendingIntent( widgetId ) );
          finishRequest(widgetId);
          continue;
        }

        // reschedule the next update in a bit
        scheduleUpdate( widgetId );

        // There wasn't an error.
        // Let's make a request (if we can).

        // store a copy of the location reference to avoid race conditions on our end.
        Location currentLocation = lastLocation;
        startRequest(widgetId);

        // do we have a location?
        if ( ! isFreshLocation( currentLocation, currentTimeMs ) ) {
          // need a location - show waiting view and continue
          widgetViews.showLoading( widgetId, getUpdatePendingIntent( widgetId ) );
          continue;
        }

        // Good to go. Build up the arguments for the traffic request:
        // the current location
        GeoPoint geoPoint = ProtoConverter.fromLocation( currentLocation );
        Waypoint from = Waypoint.fromPoint( geoPoint, null );
        // plus either a geopoint or a query
        GeoPoint endPoint;
        Waypoint to;
        if ( widgetInfo.latE6 != null && widgetInfo.lngE6 != null ) {
          // geopoint set directly from widget configuration
          endPoint = new GeoPoint( widgetInfo.latE6.intValue(), widgetInfo.lngE6.intValue() );
          to = Waypoint.fromPointAndQuery( endPoint, widgetInfo.query, null );
        } else {
          // no geopoint bundled with the query
          to = Waypoint.fromQuery( widgetInfo.query );
          endPoint = null;
        }

        // check that we haven't updated the traffic too recently.
        // if we're within the window, show the current route if possible,
        // otherwise refresh to keep the displayed data up-to-date.
        if ( widgetInfo.lastSuccessTime != -1L ) {
          long elapsedTimeMs = currentTimeMs - widgetInfo.lastSuccessTime;
          if ( elapsedTimeMs > METHOD_REQUEST_EXPIRY_MS ) { // give up
            widgetViews.showLoading( widgetId, ( PendingIntent )null );
          } else if ( endPoint != null ) { // rebuild route from the old data again
            widgetViews.updateRoute( widgetId, currentTimeMs, geoPoint, endPoint );
          } // else this is a search query with no fallback geopoint, so leave the current state.

          if ( elapsedTimeMs < UPDATE_ROUTE_INTERVAL_MS ) {
            continue;
          }
        } else {
          widgetViews.showLoading( widgetId, getUpdatePendingIntent( widgetId ) );
        }

        // send the traffic request
        sendTrafficRequest( widgetInfo, from, to );

      }
    } catch( InterruptedException ie ) {
      // abort
      Thread.currentThread().interrupt();
    }
    synchronized( this ) {
      workerThread = null;
      notifyAll();
    }
  }

  /*
   * Check whether the given widget should be shown as sleeping
   *
   * @param widgetInfo Data from {@link AppWidgetStore} about the powersave status of a widget.
   * @param currentTimeMs The current time, set here for consistency.
   * @return <code>true</code> if the widget has expired or its last request is too old.
   */
  private boolean needsRefresh( WidgetInfo widgetInfo, long currentTimeMs ) {
    return ( widgetInfo.expiryTime != -1L && currentTimeMs > widgetInfo.expiryTime )
           || ( widgetInfo.lastRequestTime != -1L
                && currentTimeMs - widgetInfo.lastRequestTime > SLEEP_DELAY_MS );
  }

  /*
   * Check whether the given location is at most 10 minutes old
   * @return <code>true</code> if the location is recent enough to use
   * @params location The location to check
   * @params currentTimeMs The system clock time in milliseconds
   */
  private boolean isFreshLocation( Location location, long currentTimeMs ) {
    return location != null && ( currentTimeMs - location.getTime() ) <= MAX_LOCATION_AGE_MS;
  }

  /**
   * Create a new traffic request and forward it to the server
   * @param widgetInfo The full configuration data for the relevant widget.
   * @param from The source waypoint, usually corresponding to the user's current location
   * @param to Either a geopoint corresponding to <code>widgetInfo.latE6, widgetInfo.lngE6</code>
   *           or a query from <code>widgetInfo.query</code>
   */
  private void sendTrafficRequest( WidgetInfo widgetInfo, Waypoint from, Waypoint to ) {
    SimpleRouteData routeData = new SimpleRouteData( from, to );
    TrafficUpdateTask updateTask = new TrafficUpdateTask( this, widgetInfo, routeData, widgetStore, config );
    new StringBuilder().append( "Sending traffic request for widget " ).append( widgetInfo.widgetId )
        .append( " (" ).append( widgetInfo.title ).append( ") [" ).append( from ).append( "] to [" )
        .append( to ).append( "]" );
    AppSettings.getInstance().addRequest( updateTask );
    UpdateTracker updateTracker = getRequestState( widgetInfo.widgetId );
    if ( updateTracker != null ) {
      updateTracker.incrementCounter();
    }
  }

  @Override
  public IBinder onBind( Intent intent ) {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    removeLocationUpdates();
    stopWorker();
    AndroidGmmApplicationDelegate.flushLogs();
  }

  private synchronized void stopWorker() {
    stopped = true;
    while ( workerThread != null ) {
      try {
        workerThread.interrupt();
        wait();
      } catch( InterruptedException ie ) {
        // try again...
      }
    }
  }

  private void requestLocationUpdates() {
    locationManager.requestLocationUpdates( "gps", LOCATION_UPDATE_INTERVAL_MS, LOCATION_UPDATE_MIN_METERS, locationIntent );
    locationManager.requestLocationUpdates( "network", LOCATION_UPDATE_INTERVAL_MS, LOCATION_UPDATE_MIN_METERS, locationIntent );
  }
  private void removeLocationUpdates() {
    locationManager.removeUpdates( locationIntent );
  }

  private void scheduleUpdate( int widgetId ) {
    setAlarm( widgetId, LOGO_SWAP_TIME );
  }

  private void setAlarm( int widgetId, long delayMs ) {
    PendingIntent nextUpdate = getUpdatePendingIntent( widgetId );
    alarmManager.set( AlarmManager.RTC, config.currentTimeMillis() + delayMs, nextUpdate );
  }

  private void cancelAlarm( int widgetId ) {
    PendingIntent nextUpdate = getUpdatePendingIntent( widgetId );
    alarmManager.cancel( nextUpdate );
    finishRequest( widgetId );
  }

  private UpdateTracker getRequestState( int widgetId ) {
    synchronized ( activeIds ) {
      return ( UpdateTracker )requestStates.get( widgetId );
    }
  }

  private void startRequest( int widgetId ) {
    synchronized ( activeIds ) {
      int currentCount = activeIds.size();
      if ( activeIds.add( widgetId ) ) {
        currentCount++;
        // newly active widget, so start tracking it
        UpdateTracker updateTracker = new UpdateTracker( widgetId, config.currentTimeMillis(), currentCount );
        requestStates.put( widgetId, updateTracker );
      }
      if ( ! activeIds.isEmpty() ) {
        requestLocationUpdates();
      }
    }
  }

  private void finishRequest( int widgetId ) {
    UpdateTracker updateTracker = null;
    synchronized ( activeIds ) {
      if ( activeIds.remove( widgetId ) ) {
        updateTracker = getRequestState( widgetId );
        requestStates.remove( widgetId );
      }
      if ( activeIds.isEmpty() ) {
        removeLocationUpdates();
      }
    }
    if ( updateTracker != null ) {
      synchronized ( updateTracker ) {
        updateTracker.setTiming( config.currentTimeMillis(), activeIds.size() );
        logRequestStats( updateTracker );
        updateTracker = null;
      }
    }
  }

  private void logRequestStats( UpdateTracker tracker ) {
    StringBuilder sb = new StringBuilder();
    UserEventReporter.appendIntField( "id", tracker.widgetId, sb );
    Set widgetIds = widgetStore.getWidgetIds();
    int widgetCount = widgetIds == null ? 0 : widgetIds.size();
    UserEventReporter.appendIntField( "c", widgetCount, sb );
    UserEventReporter.appendLongField( "lcs", tracker.startTime, sb );
    UserEventReporter.appendLongField( "lce", tracker.getTimestamp(), sb );
    UserEventReporter.appendLongField( "lcd", tracker.getElapsedTime(), sb );
    UserEventReporter.appendIntField( "acs", tracker.retryLimit, sb );
    UserEventReporter.appendIntField( "ace", tracker.getDelayRatio(), sb );
    UserEventReporter.appendIntField( "ts", tracker.getCounter(), sb );
    UserEventReporter.logEventWithDetail( 72, "wlc", sb.toString() );
  }

  private void showError( int widgetId, String errorMessage ) {
    PendingIntent errorIntent = getErrorPendingIntent( widgetId, errorMessage );
    widgetViews.showError( widgetId, errorIntent );
  }

  private PendingIntent getUpdatePendingIntent( int widgetId ) {
    return PendingIntent.getService( this, 0,
                                     new Intent( selfIntent ).setData( AppWidgetUris.getUpdateUri( widgetId ) ),
                                     0 );
  }
  private PendingIntent getRefreshPendingIntent( int widgetId ) {
    return PendingIntent.getService( this, 0,
                                     new Intent( selfIntent ).setData( AppWidgetUris.getWakeupUri( widgetId ) ),
                                     0 );
  }
  private PendingIntent getErrorPendingIntent( int widgetId, String errorMessage ) {
    Intent i = new Intent( configIntent ).putExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId );
    if ( errorMessage != null ) {
      i.putExtra( "errorMsg", errorMessage );
    }
    return PendingIntent.getActivity( this, widgetId, i, PendingIntent.FLAG_UPDATE_CURRENT );
  }

}
