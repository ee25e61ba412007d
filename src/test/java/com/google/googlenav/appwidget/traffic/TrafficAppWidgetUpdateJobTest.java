package com.google.googlenav.appwidget.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.AppStart;
import com.google.googlenav.suggest.android.SuggestView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * A traffic widget configured with an address: its update service asks the server for the trip
 * from the device's location to the address, and the widget shows the trip's traffic light.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficAppWidgetUpdateJobTest {

  @Test
  public void theConfiguredWidgetShowsTheTripFromHere() throws Exception {
    AppStart.startProcess();
    Application app = RuntimeEnvironment.getApplication();
    AppWidgetManager widgets = AppWidgetManager.getInstance(app);
    int widgetId =
        shadowOf(widgets).createWidget(TrafficAppWidget.class, R.layout.appwidget_traffic);

    // The home screen opens the widget's configuration; the user names the trip, types the
    // address (the suggestions are asked for as it is typed) and saves.
    TrafficAppWidgetConfigureActivity configure = Robolectric.buildActivity(
        TrafficAppWidgetConfigureActivity.class,
        new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
    ((TextView) configure.findViewById(R.id.appwidget_config_title)).setText("Museum");
    SuggestView address = (SuggestView) configure.findViewById(R.id.suggestView);
    address.requestFocus();
    address.setText("20 Gallery Road, Riverton");
    configure.saveButton.performClick();

    // The service runs each intent that is sent to it while the device is at home, near Central
    // Station.
    TrafficAppWidgetUpdateService service = Robolectric.buildService(
        TrafficAppWidgetUpdateService.class, shadowOf(app).getNextStartedService()).create().get();
    ShadowLocationManager locations =
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location home = new Location(LocationManager.GPS_PROVIDER);
    home.setLatitude(37.7790);
    home.setLongitude(-122.4190);
    assertTrue(AppStart.idleUntil(() -> {
      for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) {
        service.onStartCommand(sent, 0, 1);
      }
      home.setTime(System.currentTimeMillis());
      locations.simulateLocation(home);
      return new AppWidgetStore(app.getContentResolver()).getWidget(widgetId).lastSuccessTime != -1L
          && lightOf(shadowOf(widgets).getViewFor(widgetId)) == R.drawable.widget_stoplight_green;
    }));

    View widget = shadowOf(widgets).getViewFor(widgetId);
    assertEquals("Museum", ((TextView) widget.findViewById(R.id.title)).getText().toString());
    // The trip ends at the address's place, City Museum, and takes the time the server gave.
    WidgetInfo trip = new AppWidgetStore(app.getContentResolver()).getWidget(widgetId);
    assertEquals(37786000, trip.latE6.intValue());
    assertEquals(-122401000, trip.lngE6.intValue());
    assertTrue(trip.windowEnd > trip.lastSuccessTime);
    service.onDestroy();
  }

  /** The light's drawable, or 0 while the widget shows none yet. */
  private static int lightOf(View widget) {
    Drawable light = ((ImageView) widget.findViewById(R.id.icon)).getDrawable();
    return light == null ? 0 : shadowOf(light).getCreatedFromResId();
  }
}
