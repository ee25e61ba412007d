package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import app.core.Preferences;

/**
 * The navigation screen. Navigation itself runs in NavigationService, which
 * goes on while no activity shows it; the activity binds to the service, puts
 * its view on screen and hands user actions to it.
 */
public class NavigationActivity extends Activity {

  /** Time spent reading the disclaimer, summed over every disclaimer the process showed. */
  static long totalDisclaimerTime;

  /** Null until the service is connected, and again after it disconnects. */
  NavigationService navigationService;

  /** Set when navigation is to end before the service is connected; it ends on connection. */
  boolean exitPending;

  boolean destroyed;

  /** The view on screen; null until the screen layout is built. */
  View currentScreen;
  ViewGroup screenLayout;
  ViewGroup firstScreenLayout;

  /** The navigation view, put beneath the screen layout's other children. */
  NavigationView mainView;

  DialogManager dialogHelper;

  /** True while the disclaimer has to be accepted before a route starts. */
  boolean showDisclaimer;

  /** The route the launching intent asks for, until it is handed to the service. */
  Uri pendingRoute;

  private final Handler handler = new Handler();
  private final ServiceConnection connection = new NavigationServiceConnection(this);
  private boolean bound;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DalroRioApp.initialize(getApplication());
    DalroRioApp.getInstance().setActivity(this);
    dialogHelper = new DialogManager(this);
    mainView = new NavigationView(this);

    // Without GPS there is nothing to navigate by; the dialog finishes the activity.
    if (!DalroRioApp.hasGpsProvider(this)) {
      handler.post(new ShowDialogTask(this));
      return;
    }

    // Bound here; the route's start also starts it, so navigation outlives the activity.
    bound = bindService(new Intent(this, NavigationService.class), connection, BIND_AUTO_CREATE);

    showDisclaimer = Preferences.getBoolean(this, "Show Disclaimer", true);
    if (showDisclaimer) {
      dialogHelper.showHint(new DisclaimerClickListener(this, SystemClock.elapsedRealtime()),
          new CancelDialogListener(this));
    }
    handleIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    new ActivityReloadCallback(this).invoke();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (navigationService != null) {
      navigationService.onActivityResumed();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (navigationService != null) {
      navigationService.onActivityPaused();
    }
  }

  @Override
  protected void onDestroy() {
    destroyed = true;
    dialogHelper.dismissAll();
    handler.removeCallbacksAndMessages(null);
    if (navigationService != null) {
      navigationService.detachActivity();
      navigationService.getNavigationState().detach();
    }
    if (DalroRioApp.getInstance().getActivity() == this) {
      DalroRioApp.getInstance().setActivity(null);
    }
    if (bound) {
      unbindService(connection);
    }
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    if (navigationService != null) {
      navigationService.getNavigationState().onBackButton();
    } else {
      finishActivity();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Code 1 is the voice input started from the navigation screen.
    if (requestCode == 1) {
      VoiceInput.handleResult(this, resultCode, data, dialogHelper,
          new NavigationEventForwarder(this));
    }
  }

  /**
   * Puts the navigation view on screen, once the screen layout is built.
   */
  void setUpScreen() {
    currentScreen = mainView;
    navigationService.attachActivity();
  }

  public NavigationView getView() {
    return mainView;
  }

  public DialogManager getDialogManager() {
    return dialogHelper;
  }

  /**
   * Takes the route the intent asks for; it starts at once unless the
   * disclaimer is still to be accepted.
   */
  void handleIntent(Intent intent) {
    pendingRoute = intent.getData();
    if (!showDisclaimer) {
      startRoute();
    }
  }

  /**
   * Hands the pending route to the service, which navigates it.
   */
  void startRoute() {
    if (pendingRoute != null) {
      Intent route = new Intent(Intent.ACTION_VIEW, pendingRoute, this, NavigationService.class);
      pendingRoute = null;
      startService(route);
    }
  }

  /**
   * Shows the route being navigated again.
   */
  void refreshRoute() {
    if (navigationService != null) {
      navigationService.getNavigationState().showRouteIfNeeded();
    }
  }

  /**
   * Starts the route of the launching intent again.
   */
  void reloadRoute() {
    handleIntent(getIntent());
  }

  void resumeAfterDisclaimer() {
    startRoute();
  }

  /**
   * Goes on navigating, from the route overview or after speech data was installed.
   */
  public void continueNavigation() {
    if (navigationService != null) {
      navigationService.getNavigationState().resume();
    }
  }

  /**
   * Ends navigation: the service stops and the screen closes.
   */
  public void finishNavigation() {
    stopService(new Intent(this, NavigationService.class));
    finish();
  }

  /**
   * Ends navigation once the service is connected.
   */
  public void exitNavigation() {
    if (navigationService == null) {
      exitPending = true;
    } else {
      exit();
    }
  }

  void exit() {
    exitPending = false;
    finishNavigation();
  }

  /**
   * Closes the screen; navigation goes on in the service.
   */
  public void finishActivity() {
    finish();
  }

  public void postDelayed(Runnable runnable, long delayMillis) {
    handler.postDelayed(runnable, delayMillis);
  }

  public void removeCallbacks(Runnable runnable) {
    handler.removeCallbacks(runnable);
  }
}
