package com.google.android.maps.dalrorio.app;

import static com.google.android.maps.dalrorio.app.NavigationStart.app;
import static com.google.android.maps.dalrorio.app.NavigationStart.fix;
import static com.google.android.maps.dalrorio.app.NavigationStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.navstate.StateMachine;
import app.places.MyPlacesContext;
import app.places.PlaceItem;
import com.google.android.apps.mapt.R;
import com.google.android.maps.AppStart;
import com.google.android.maps.dalrorio.publisher.AccessorAuthorizer;
import com.google.android.maps.dalrorio.vector.MapCamera;

import directions2.Place;
import geo.GeoPoint;
import geo.PointCodec;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The navigation app as a user runs it, opened from the map menu once the maps app has started:
 * a destination typed in the first screen's search, the route that the stand-in server gives,
 * and guidance as the fixes come along it; then a place starred in the maps app, from the first
 * screen's row of starred places, which goes to target/navigation-starred-places.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NavigationStart.DeviceSearch.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationJobTest {

  @After
  public void endTheServicesStateMachine() {
    StateMachine.destroy();
  }

  @Test
  public void aDestinationFromTheFirstScreenIsGuidedStepByStep() throws Exception {
    // The user at Central Station; another app listens to the guidance events.
    Intent link = NavigationStart.searchFromFirstScreen(37.7790, -122.4190, "City Museum");
    List<Integer> heard = listenToPublisher();
    NavigationService navigation = NavigationStart.navigate(link);

    // North to the museum's street, then east along it.
    fix(37.7790, -122.4190);
    waitFor(() -> navigation.navigator.getCurrentStep() != null);
    fix(37.7850, -122.4190);
    waitFor(() -> navigation.chimeController.getCurrentAlert() != null);
    TextView step = (TextView) DalroRioApp.getInstance().getActivity()
        .findViewById(R.id.primary_step_label);
    assertEquals("Head east", step.getText().toString());
    assertTrue(navigation.chimeController.getCurrentAlert().getText().toString()
        .endsWith("Head east"));

    fix(37.7860, -122.4030);
    waitFor(() -> navigation.getNavigationState().controller.getState().getIndex() == 2);
    waitFor(() -> navigation.chimeController.getCurrentAlert().getText().toString()
        .endsWith(app.getString(R.string.tts_direction_arrive_at_dest)));
    // The route's steps (message 2) and the progress along them (1).
    assertTrue(heard.contains(2) && heard.contains(1));

    // A tap on the zoom in button brings the map one level closer at the renderer's next frame.
    NavigationCameraController camera =
        navigation.getNavigationState().controller.getMapController();
    float zoom = camera.getPosition().getZoom();
    ((View) ReflectionHelpers.getField(DalroRioApp.getInstance().getActivity().getView(),
        "zoomInButton")).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    camera.getRenderFlags(new MapCamera(camera.getPosition(), 480, 800, 1f));
    assertEquals(zoom + 1, camera.getPosition().getZoom(), 0.01f);

    // A tap on the layers button opens the layer choices.
    ((View) ReflectionHelpers.getField(DalroRioApp.getInstance().getActivity().getView(),
        "layersButton")).performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof LayerOptionsDialog);

    // Back on the first screen, the starred places' row lists Central Station, starred in the
    // maps app, at its point as the starred items provider gives it; a tap guides there.
    MyPlacesContext.getInstance().getWorkStore().saveItem(new PlaceItem(
        "http://localhost/standin/place?cid=21", "Central Station", null,
        PointCodec.writeLocation(new GeoPoint(37779000, -122419000)), false), null, null, "p");
    DestinationActivity picker = NavigationStart.showFirstScreen(37.7860, -122.4030).get();
    NavigationStart.tapRow(picker, R.string.set_work);
    ListView rows = picker.getListView();
    int[] station = {-1};
    waitFor(() -> {
      for (int i = 0; i < rows.getCount(); i++) {
        Place place = ((PlaceListItem) rows.getItemAtPosition(i)).getContact();
        if (place != null && new GeoPoint(37779000, -122419000).equals(place.getPoint())) {
          station[0] = i;
        }
      }
      return station[0] >= 0;
    });
    AppStart.writePng(AppStart.draw(picker), "target/navigation-starred-places.png");
    rows.performItemClick(null, station[0], station[0]);
    Intent there = shadowOf(picker).getNextStartedActivity();
    assertEquals(NavigationActivity.class.getName(),
        app.getPackageManager().resolveActivity(there, 0).activityInfo.name);
    assertEquals("37.779000,-122.419000", there.getData().getQueryParameter("ll"));
    assertEquals("Central Station", there.getData().getQueryParameter("q"));
  }

  /**
   * Registers a client with the event publisher as another app does: it asks for access with
   * the location permission, then registers with the messenger that it gets. Returns the types
   * of the messages it hears.
   */
  private static List<Integer> listenToPublisher() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    List<Integer> heard = new ArrayList<Integer>();
    Messenger[] client = new Messenger[1];
    client[0] = new Messenger(new Handler(Looper.getMainLooper(), message -> {
      if (message.replyTo == null) {
        heard.add(message.what);
        return true;
      }
      Message register = Message.obtain(null, 1);
      register.replyTo = client[0];
      try {
        message.replyTo.send(register);
      } catch (RemoteException e) {
        throw new AssertionError(e);
      }
      return true;
    }));
    Message access = Message.obtain(null, 1);
    access.replyTo = client[0];
    ((AccessorAuthorizer) NavigationStart.publisher.onBind(
        new Intent("com.google.android.apps.mapt.NAVIGATION_EVENT_PUBLISHER"))).authorize(access);
    return heard;
  }
}
