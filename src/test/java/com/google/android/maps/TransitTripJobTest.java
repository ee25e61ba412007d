package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.layer.Layer;
import app.layer.MainPage;

import com.google.android.apps.mapt.R;
import com.google.android.maps.rideabout.app.NavigationService;
import com.google.googlenav.ui.UiHost;

import location.GpsLocationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A transit trip as a user takes it: transit directions from the map menu's form, the route put
 * on the map (the map menu's map-it) opens its trip page, the disclaimer accepted, and the transit
 * navigation service's guidance as fixes come along the route; the transit link then shows the
 * trip's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitTripJobTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final LocationManager locationManager =
      (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

  @Test
  public void aTransitRouteFromDirectionsIsGuidedAlongItsFixes() throws Exception {
    // The device: GPS on (read under its old Settings.System name), the service bindable.
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Settings.System.putString(app.getContentResolver(), "location_providers_allowed", "gps");
    NavigationService service = AppStart.bindable(NavigationService.class);
    ActivityController<MapsActivity> maps = AppStart.openMaps(null);
    MapsActivity activity = maps.get();
    UiHost host = activity.getController();

    shadowOf(activity).clickMenuItem(R.id.directions);
    Dialog form = ShadowDialog.getLatestDialog();
    ((TextView) form.findViewById(R.id.start_input)).setText("Central Station");
    ((TextView) form.findViewById(R.id.end_input)).setText("City Museum");
    form.findViewById(R.id.distance).performClick();
    form.findViewById(R.id.end_input).dispatchKeyEvent(
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    assertTrue(AppStart.idleUntil(() -> host.getActiveRoute() != null
        && host.getActiveRoute().getStepCount() > 0));
    assertEquals(1, host.getActiveRoute().getTravelMode());

    // The trip page starts the service's guidance once the disclaimer is accepted.
    shadowOf(activity).clickMenuItem(R.id.menu_directions_map_it);
    assertTrue(host.getLayerManager().getCurrentLayer() instanceof MainPage);
    ShadowDialog.getLatestDialog().findViewById(R.id.maps_button_positive).performClick();
    assertTrue(AppStart.idleUntil(service::isNavigating));

    // At the start, the walk to the stop; at the stop, the ride from it to where to get off.
    fix(37.7790, -122.4190);
    assertTrue(AppStart.idleUntil(() -> "Head northeast".equals(primaryText(activity))));
    fix(37.7796, -122.4182);
    assertTrue(AppStart.idleUntil(() -> "Station Square".equals(primaryText(activity))));
    assertEquals("Gallery Road", stepText(activity, R.id.transitStepDescriptionSecondaryText));
    AppStart.writePng(AppStart.draw(activity), "target/transit-trip.png");

    // The transit link, sent from outside while the trip runs, brings up the trip's page from
    // under the fix's bubble: the same page, however often the link comes, with nothing over it.
    Layer page = host.getLayerManager().findLayer(MainPage.class);
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rideabout://navigation"));
    assertEquals(MapsActivity.class.getName(),
        app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    for (int i = 0; i < 2; i++) {
      maps.newIntent(link);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertSame(page, host.getLayerManager().getCurrentLayer());
    assertNull(host.getLayerManager().getDirectionsLayer());
    AppStart.writePng(AppStart.draw(activity), "target/transit-trip-link.png");

    // A driving route asked for then: the link brings the trip page up over it, its list closed.
    DirectionsJobTest.askTheForm(activity, R.id.relevance);
    maps.newIntent(link);
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(page, host.getLayerManager().getCurrentLayer());
    assertNull(DirectionsJobTest.shownList());

    // GPS turned off in the system's settings, then the service ends: it listens to GPS no more.
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf(Looper.getMainLooper()).idle();
    service.onDestroy();
    assertFalse(shadowOf(locationManager).getLocationUpdateListeners().stream()
        .anyMatch(GpsLocationProvider.class::isInstance));
  }

  private static String primaryText(MapsActivity activity) {
    return stepText(activity, R.id.transitStepDescriptionPrimaryText);
  }

  /** A text of the step card that the trip page shows over the map. */
  private static String stepText(MapsActivity activity, int id) {
    View card = ((ViewSwitcher) activity.findViewById(R.id.transitStepDescriptionSwitcher))
        .getCurrentView();
    return ((TextView) card.findViewById(id)).getText().toString();
  }

  /** A GPS fix at the point. */
  private void fix(double latitude, double longitude) {
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setAccuracy(5);
    fix.setTime(System.currentTimeMillis());
    shadowOf(locationManager).simulateLocation(fix);
  }
}
