/*
 * Drives transit navigation from the activity side through the OfflineMapController contract.
 * showMessage stores the route, and startUp either shows a disclaimer or goes to resumeNavigation,
 * which checks GPS, then starts and binds NavigationService. NavigationServiceConnection then
 * fills service, flow and audioManager. The confirmation callbacks and VoiceStateListener call
 * back into the package-private methods here. Many methods read service or flow, which stay null
 * until the binding connects, so those methods rely on refresh() having connected first; dismiss()
 * stops the service and clears the route state, and clearCache() unbinds.
 */
package com.google.android.maps.rideabout.app;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.wizard.WizardFeatureType;
import com.google.googlenav.ui.wizard.WizardManager;
import directions.PublicTransitRoute;
import location.Itinerary;
import log.Logger;
import log.UserEventReporter;
import offline.api.OfflineMapController;
import offline.api.OfflineState;
import offline.api.OfflineStateListener;
import settings.AppSettings;
import transit.ClientParams;
import transit.PrefsStorage;
import transit.ProtoFileIo;
import transit.route.RouteBuilder;
import transit.route.TransitRoute;

import java.util.EnumSet;

/**
 * Starts, binds and controls the {@link NavigationService}.
 */
public class NavigationServiceController extends OfflineMapController {
  /**
   * The route built from {@link #routeState}.
   */
  TransitRoute route;

  /**
   * The map route itself.
   */
  PublicTransitRoute routeState;

  /**
   * The event handler used to dismiss the view.
   */
  private EventHandler ui;
  
  /**
   * The reference to our service, may be null.
   */
  NavigationService service;

  /**
   * Toast text that resume() shows when the service is not bound or has not yet connected.
   */
  private static final CharSequence serviceNotReadyMessage = "Navigation service not ready";

  /**
   * {@link AudioManager} to control media volume.
   */
  AudioManager audioManager;

  /** whether our service is bound */
  private boolean bound;

  /**
   * The activity controlling this service. Bound on construction.
   */
  final MapsActivity activity;
  /**
   * Shows the confirmation dialogs and gives access to the panels that are checked before
   * prompting.
   */
  final WizardManager wizardManager;

  /**
   * {@link ServiceConnection} to bind/unbind to the {@link NavigationService}
   */
  private final ServiceConnection serviceConnection =
      new NavigationServiceConnection(this);

  /**
   * Dispatcher obtained from the service on connect. It is null until then, and getState() reports
   * that case as INITIAL.
   */
  NavigationFlow flow;
  /**
   * Set true on connect and false in dismiss(); isDownloading() returns it.
   */
  boolean serviceReady;

  public NavigationServiceController(MapsActivity activity,
      WizardManager wizardManager) {
    super();
    this.activity = activity;
    this.wizardManager = wizardManager;
  }

  /**
   * True only when bindService has been requested and the connection has also delivered a service,
   * because bound turns true before the connection arrives.
   */
  public boolean isServiceBound() {
    return bound && service != null;
  }

  public NavigationService getService() {
    return service;
  }

  /**
   * Removes the navigation notification by its fixed id. The method is static so it works with any
   * Context; cancelAll() calls it with the activity.
   */
  public static void cancelNotification(Context context) {
    ((NotificationManager)
        context.getSystemService(Context.NOTIFICATION_SERVICE))
        .cancel(3131);
  }

  @Override
  public void showMessage(PublicTransitRoute route, EventHandler ui) {
    routeState = route;
    // The built TransitRoute is what resume() simulates and what restart() logs.
    this.route = new RouteBuilder(route).build();
    this.ui = ui;
  }

  public void startService() {
      activity.startService(new Intent(activity, NavigationService.class));
  }

  @Override
  public void dismiss() {
    // Does nothing before the service connects, so route, routeState and ui are kept in that case.
    if (service != null) {
      service.clearSavedRoute();

      // Stopping the service does not unbind it; bound stays true until clearCache().
      activity.stopService(new Intent(activity, NavigationService.class));

      serviceReady = false;
      routeState = null;
      route = null;
      ui = null;

      flow.reset();
    }
  }

  @Override
  public void refresh() {
    // The bound flag makes repeated refresh calls bind only once. BIND_AUTO_CREATE creates the
    // service if startService has not already done so.
    if (!bound) {
      activity.bindService(new Intent(activity, NavigationService.class),
          serviceConnection, Context.BIND_AUTO_CREATE);
      bound = true;
    }
  }

  @Override
  public void clearCache() {
    // Unbinding only when bound avoids unbinding a connection that was never registered, which
    // Android rejects with an exception.
    if (bound) {
      activity.unbindService(serviceConnection);
      bound = false;
    }
  }

  public static boolean isNavigationServiceRunning(Context context) {
    // Scans the running services for NavigationService by class name. A SecurityException from the
    // query is logged and treated as not running.
    ActivityManager manager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    try {
      for (ActivityManager.RunningServiceInfo service
          : manager.getRunningServices(Integer.MAX_VALUE)) {
        if (NavigationService.class.getName().equals(
            service.service.getClassName())) {
          return true;
        }
      }
    } catch (SecurityException securityException) {
      Logger.logException("PERM", securityException);
    }
    return false;
  }

  void showVoicePrompt() {
    // Starts the voice flow only when the saved notification settings include VOICE.
    // getSelectedFlags reads those settings through service, so this call must come after connect.
    if (WizardFeatureType.VOICE.isIn(getSelectedFlags())) {
      flow.start(activity, new VoiceStateListener(this));
    }
  }

  @Override
  public boolean isDownloading() {
    return serviceReady;
  }

  @Override
  public void cancelAll() {
    cancelNotification(activity);
  }

  @Override
  public boolean isOfflineAvailable() {
    // Availability here means only that a NavigationService is currently running.
    return isNavigationServiceRunning(activity);
  }

  @Override
  public void reset() {
    startUp();
  }

  @Override
  public void startUp() {
    // Example: on first launch flow is null, so getState() gives INITIAL, and the unset preference
    // defaults to true, so the disclaimer shows. Once the user accepts with the box checked,
    // DisclaimerCallback stores true and the disclaimer keeps showing; an unchecked acceptance
    // stores false and later calls go straight to resumeNavigation.
    if ((getState() == OfflineState.INITIAL) &&
        PrefsStorage.getBoolean(activity,
            "ShowTransitNavDisclaimer", true)) {
      showDisclaimer();
    } else {
      resumeNavigation();
    }
  }

  private void showDisclaimer() {
    logDisclaimer("s");
    // DisclaimerCallback receives the answer and either resumes or pauses.
    wizardManager.showConfirmation(
        StringResources.getString(1216),
        StringResources.getString(1201),
        StringResources.getString(1180),
        StringResources.getString(1203),
        true,
        StringResources.getString(1202),
        new DisclaimerCallback(this));
  }

  /**
   * Logs a {@code type} event on the disclaimer dialog.
   */
  void logDisclaimer(String type) {
    // All the log methods share this event id; the detail key "d" marks disclaimer events.
    UserEventReporter.logEventWithDetail(97,
        "d", type);
  }

  final void resumeNavigation() {
    // Proceeds only when GPS is allowed (ensureLocationEnabled returns true after it shows the
    // settings prompt) and the service is not already running. Example: with GPS on, the service
    // stopped and the last run marked safe, it loads the client params, starts the service and
    // then binds. If the last run was not marked safe, it pauses the view and sets the flag back
    // to true, so the next attempt goes ahead.
    if (!ensureLocationEnabled() && !isNavigationServiceRunning(activity)) {
      if (wasServiceTerminatedSafely()) {
        launchServiceIntent();
        startService();
        refresh();
      } else {
        pause();
        setEnabled(true);
      }
    }
  }

  @Override
  public void stop() {
    // Only the MISSING_DATA state prompts; every other state does nothing.
    if (getState() == OfflineState.MISSING_DATA) {
      logMissingData("s");
      wizardManager.showPrompt(new MissingDataCallback(this));
    }
  }

  final void finishSetup() {
    // Unchecks the voice box of the open sound settings panel.
    wizardManager.getPanels().getContactPanel().setRingtoneChecked(false);
    flow.dismiss();
  }

  /**
   * Logs a {@code type} event on the missing data alert.
   */
  void logMissingData(String type) {
    // The detail key "td" marks missing-data events.
    UserEventReporter.logEventWithDetail(97,
        "td", type);
  }

  private boolean ensureLocationEnabled() {
    // Returns true when the settings prompt was shown, which tells resumeNavigation to stop;
    // LocationSettingsCallback handles the user's answer.
    boolean locationEnabled = false;
    if (!isGpsAllowed()) {
      showLocationSettingsPrompt();
      locationEnabled = true;
    }
    return locationEnabled;
  }

  private boolean isGpsAllowed() {
    // Reads the list of allowed location providers and checks whether the GPS provider's name
    // appears in it.
    String allowedProviders = Settings.System.getString(
        activity.getContentResolver(),
        Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
    return allowedProviders.contains(LocationManager.GPS_PROVIDER);
  }

  private void showLocationSettingsPrompt() {
    // Close the open directions wizard (the route source) before prompting.
    if ( wizardManager.getPanels().getNotesPanel().isShowing())
      wizardManager.getPanels().getNotesPanel().closeWizard();
    // LocationSettingsCallback receives the answer.
    logLocationPrompt("s");
    wizardManager.showConfirmation(
        StringResources.getString(1211),
        StringResources.getString(1270),
        StringResources.getString(892),
        null,
        true,
        null,
        new LocationSettingsCallback(this));
  }

  /**
   * Logs a {@code type} interaction with the GPS dialog.
   */
  final void logLocationPrompt(String type) {
    // The detail key "gd" marks GPS dialog events.
    UserEventReporter.logEventWithDetail(97,
        "gd", type);
  }

  @Override
  public void pause() {
    // Sends a fixed event to the EventHandler given in showMessage. It needs ui to be set;
    // dismiss() clears ui.
    ui.handle(2900, 0, null);
  }

  /**
   * Opens the location services settings page. 
   */
  final void openLocationSettings() {
    activity.startActivity(
        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }

  private void launchServiceIntent() {
    // Loads the client parameters into the app settings before the service is started.
    ClientParams.load(activity, AppSettings.getInstance(), null);
  }

  @Override
  public void addStateListener(OfflineStateListener listener) {
    // Starts the flow with the caller's listener instead of a VoiceStateListener.
    flow.start(activity, listener);
  }

  @Override
  public PublicTransitRoute getStatusView() {
    return routeState;
  }

  /**
   * Returns the route built in {@link #showMessage}.
   */
  @Override
  public TransitRoute getDialog() {
    return route;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Stores the flag that resumeNavigation reads through wasServiceTerminatedSafely.
    PrefsStorage.putBoolean(activity,
        "ServiceTerminatedSafely",
        enabled);
  }

  public boolean wasServiceTerminatedSafely() {
    // Defaults to true when the flag was never stored, so the first launch starts the service.
    return PrefsStorage.getBoolean(activity, "ServiceTerminatedSafely", true);
  }

  /**
   * Resumes the navigation simulation.
   */
  @Override
  public void resume() {
    // Returns early after the toast because getService() could be null at this point.
    if (!isServiceBound()) {
      Toast.makeText(activity, serviceNotReadyMessage, Toast.LENGTH_LONG)
          .show();
      return;
    }

    getService().startConstantSimulation(route);
  }

  @Override
  public void hide() {
    // Refresh the tablet dialog's options menu.
    if (AppConfig.getInstance().isTabletUi()
        && activity.getTabletDialog() != null) {
      activity.getTabletDialog().invalidateOptionsMenu();
    }
  }

  @Override
  public EnumSet getDownloadFlags() {
    // This method and the two after it delegate to service, so they need a connected service.
    return service.buildNotificationSet();
  }

  @Override
  public EnumSet getSelectedFlags() {
    return service.loadNotificationSettings(activity);
  }

  @Override
  public void setDownloadFlags(EnumSet flags) {
    service.saveNotificationSettings(activity, flags);
  }
  
  /**
   * Adjusts the volume when the user presses the volume buttons during
   * TTS voice guidance.
   */
  @Override
  public boolean isFeatureEnabled(int keyCode) {
    // Returns true only when a volume key was consumed. That requires audioManager from the
    // connection, ui from showMessage, and VOICE in the saved settings. It adjusts STREAM_MUSIC,
    // shows the volume UI and plays a feedback sound; any other key returns false.
    boolean volumeAdjusted = false;
    if (audioManager != null) {
      if (hasUi() && WizardFeatureType.VOICE.isIn(
          service.loadNotificationSettings(activity))) { // Check if voice guidance is on
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_DOWN:
          audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
              AudioManager.ADJUST_LOWER,
              AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
          volumeAdjusted = true;
          break;
        case KeyEvent.KEYCODE_VOLUME_UP:
          audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
              AudioManager.ADJUST_RAISE,
              AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
          volumeAdjusted = true;
          break;
        }
      }
    }
    return volumeAdjusted;
  }

  private boolean hasUi() {
    return ui != null;
  }
  
  public void startFlow() {
    flow.start(activity);
  }

  /**
   * The state of the navigation flow.
   */
  @Override
  public OfflineState getState() {
    // Before the connection sets flow, this reports INITIAL, which is what lets startUp show the
    // disclaimer.
    return (flow == null) ? OfflineState.INITIAL : flow.getState();
  }

  @Override
  public void setVisible(boolean visible) {
    flow.setVisible(visible);
  }
  
  /**
   * Logs a navigation event with the route and the current itinerary.
   */
  @Override
  public void restart() {
    if (service != null) {
      // Builds a route code from the route and the overlay's latest itinerary, formats the route's
      // total weight with ProtoFileIo, and logs both as the m= and d= fields. It needs route to be
      // set by showMessage.
      Itinerary itinerary = service.getOverlay().getLocationUpdate();
      String modifiedRoute = ProtoFileIo.routeEventCode(route, itinerary);
      String totalWeight = ProtoFileIo.formatFloat(route.totalWeight());
      UserEventReporter.logEventWithDetail(97,
          "el", UserEventReporter.joinFields(new String[] {
              "m=" + modifiedRoute,
              "d=" + totalWeight}));
    }
  }
  
  /**
   * Finishes the navigation flow if the service is connected.
   */
  @Override
  public void finish() {
    if (service != null) {
      flow.finish();
    }
  }
}
