package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.SearchableInfo;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.AppStart;
import com.google.android.maps.MapsActivity;
import com.google.android.maps.SearchJobTest;
import com.google.android.maps.dalrorio.publisher.NavigationEventPublisherService;

import directions2.Trip;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The navigation app as a user starts it, for its job tests: the device (GPS on, sound up, the
 * stand-in server, the event publisher bindable), the maps app, whose menu opens navigation's
 * first screen, a destination typed in that screen's own search, and the navigation screen with
 * the service that the device creates and binds for it.
 */
public final class NavigationStart {

  static final Application app = RuntimeEnvironment.getApplication();

  /** The event publisher that the navigation service binds. */
  static NavigationEventPublisherService publisher;

  /** The maps app's screen, whose menu opens the first screen. */
  static MapsActivity maps;

  private NavigationStart() {
  }

  /**
   * Opens the maps app, then the first screen with the user at the point, and types the
   * destination in its search; returns the navigation link that the screen sends.
   */
  static Intent searchFromFirstScreen(double latitude, double longitude, String destination)
      throws Exception {
    maps = AppStart.openMaps(null).get();
    setUpDevice();

    ActivityController<DestinationActivity> controller = showFirstScreen(latitude, longitude);
    DestinationActivity picker = controller.get();

    // The row that searches opens the search dialog; what is typed there goes to the activity
    // that the picker's searchable metadata names, and the device hands it to that activity on
    // top (singleTop) as a new intent.
    tapRow(picker, R.string.search_current_location);
    Dialog search = ShadowDialog.getLatestDialog();
    SearchView field = SearchJobTest.findSearchView(search.getWindow().getDecorView());
    field.setQuery(destination, true);
    shadowOf(Looper.getMainLooper()).idle();
    Intent typed = shadowOf(app).getNextStartedActivity();
    assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
        app.getPackageManager().getActivityInfo(typed.getComponent(), 0).launchMode);
    controller.newIntent(typed);
    return shadowOf(picker).getNextStartedActivity();
  }

  /**
   * The device's part for navigation: GPS on (read under its old Settings.System name, which the
   * platform answers from Settings.Secure), sound up, the event publisher bindable.
   */
  public static void setUpDevice() {
    LocationManager locationManager =
        (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Settings.System.putString(app.getContentResolver(), "location_providers_allowed", "gps");
    ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
        .setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
    publisher = AppStart.bindable(NavigationEventPublisherService.class);
  }

  /**
   * Opens the first screen from the map menu's navigation item, its disclaimer accepted, with the
   * user at the point.
   */
  static ActivityController<DestinationActivity> showFirstScreen(double latitude,
      double longitude) {
    shadowOf(maps).clickMenuItem(R.id.navigation);
    ActivityController<DestinationActivity> controller = Robolectric.buildActivity(
        DestinationActivity.class, shadowOf(maps).getNextStartedActivity()).setup();
    acceptDisclaimer();
    fix(latitude, longitude);
    return controller;
  }

  /** Taps the first screen's fixed row of that label. */
  static void tapRow(DestinationActivity picker, int label) {
    ListView rows = picker.getListView();
    for (int i = 0; i < rows.getCount(); i++) {
      PlaceListItem row = (PlaceListItem) rows.getItemAtPosition(i);
      if (row.getType() == PlaceListItem.ITEM_COUNT && row.getValue() == label) {
        rows.performItemClick(null, i, i);
      }
    }
  }

  /**
   * Opens the navigation screen for the link, with the service that the device creates and binds
   * for it, and starts the service with the link as the screen asks; returns the service.
   */
  public static NavigationService navigate(Intent link) {
    assertEquals(NavigationActivity.class.getName(),
        app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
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
    return service.get();
  }

  /** The trip that guidance follows, once the route server's answer came; null before. */
  public static Trip trip(NavigationService navigation) {
    return navigation.navigator.getCurrentStep();
  }

  /**
   * The device's search manager, which finds an activity's searchable metadata; Robolectric's
   * finds none.
   */
  @Implements(SearchManager.class)
  public static class DeviceSearch extends ShadowSearchManager {
    @Implementation
    @Override
    protected SearchableInfo getSearchableInfo(ComponentName name) {
      try {
        ActivityInfo info =
            app.getPackageManager().getActivityInfo(name, PackageManager.GET_META_DATA);
        return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
            ClassParameter.from(Context.class, app), ClassParameter.from(ActivityInfo.class, info),
            ClassParameter.from(int.class, 0));
      } catch (PackageManager.NameNotFoundException e) {
        return null;
      }
    }
  }

  static void acceptDisclaimer() {
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A GPS fix at the point. */
  public static void fix(double latitude, double longitude) {
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setAccuracy(5);
    fix.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
        .simulateLocation(fix);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until the condition holds; answers come on the dispatcher's thread. */
  public static void waitFor(BooleanSupplier condition) throws Exception {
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
