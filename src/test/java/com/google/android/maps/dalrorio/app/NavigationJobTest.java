package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import app.navstate.StateMachine;
import com.google.android.apps.mapt.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandInServer;

/**
 * The navigation app as a user runs it: a destination typed on the first screen, the route that
 * the stand-in server gives, and guidance as the fixes come along it.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final LocationManager locationManager =
      (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

  @After
  public void endTheServicesStateMachine() {
    StateMachine.destroy();
  }

  @Test
  public void aDestinationFromTheFirstScreenIsGuidedStepByStep() throws Exception {
    StandInServer.startHere();
    // The device: GPS on (read under its old Settings.System name, which the platform answers
    // from Settings.Secure), sound up, the user at Central Station.
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Settings.System.putString(app.getContentResolver(), "location_providers_allowed", "gps");
    ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
        .setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

    DestinationActivity picker = Robolectric.buildActivity(DestinationActivity.class).setup().get();
    acceptDisclaimer();
    fix(37.7790, -122.4190);
    picker.onNewIntent(
        new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "City Museum"));
    Intent link = shadowOf(picker).getNextStartedActivity();
    assertEquals(NavigationActivity.class.getName(),
        app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

    // The navigation screen, with the service that the device creates and binds for it.
    ServiceController<NavigationService> service = Robolectric.buildService(NavigationService.class);
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, NavigationService.class), service.get().onBind(null));
    ActivityController<NavigationActivity> screen =
        Robolectric.buildActivity(NavigationActivity.class, link).create();
    service.create();
    screen.start().resume().visible();
    acceptDisclaimer();
    for (Intent start; (start = shadowOf(screen.get()).getNextStartedService()) != null; ) {
      if (Intent.ACTION_VIEW.equals(start.getAction())) {
        service.withIntent(start).startCommand(0, 1);
      }
    }
    NavigationService navigation = service.get();

    // North to the museum's street, then east along it.
    fix(37.7790, -122.4190);
    waitFor(() -> navigation.navigator.getCurrentStep() != null);
    fix(37.7850, -122.4190);
    waitFor(() -> navigation.chimeController.getCurrentAlert() != null);
    TextView step = (TextView) screen.get().findViewById(R.id.primary_step_label);
    assertEquals("Head east", step.getText().toString());
    assertTrue(navigation.chimeController.getCurrentAlert().getText().toString()
        .endsWith("Head east"));

    fix(37.7860, -122.4030);
    waitFor(() -> navigation.getNavigationState().controller.getState().getIndex() == 2);
    waitFor(() -> navigation.chimeController.getCurrentAlert().getText().toString()
        .endsWith(app.getString(R.string.tts_direction_arrive_at_dest)));
  }

  @Test
  public void aLinkNotInTheFormTheAppWritesStartsNoRoute() {
    ServiceController<NavigationService> service =
        Robolectric.buildService(NavigationService.class).create();
    service.withIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:?q=Museum")))
        .startCommand(0, 1);
    assertNull(service.get().getCurrentRoute());
  }

  private void acceptDisclaimer() {
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A GPS fix at the point. */
  private void fix(double latitude, double longitude) throws Exception {
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setAccuracy(5);
    fix.setTime(System.currentTimeMillis());
    shadowOf(locationManager).simulateLocation(fix);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until the condition holds; answers come on the dispatcher's thread. */
  private static void waitFor(BooleanSupplier condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(50);
    }
  }
}
