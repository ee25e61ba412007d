package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.layer.SearchLayer;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;

import directions.DirectionsRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A place's page gives directions to the place: its directions row opens the directions form
 * with the place as the end, and the route asked from a typed start ends there. The form goes to
 * a PNG file (target/place-page-directions.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlacePageDirectionsJobTest {

  @Test
  public void theDirectionsRowAsksForTheRouteToThePlace() throws Exception {
    Dialog page = PlacePageJobTest.searchAndPick("pizza");
    page.findViewById(R.id.row1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog form = ShadowDialog.getLatestDialog();
    assertTrue(form.isShowing());
    assertFalse(page.isShowing());
    TextView end = (TextView) form.findViewById(R.id.end_input);
    assertEquals("Luigi's Pizza", end.getText().toString());

    MapsActivity maps = (MapsActivity) MapsDialogActivity.mapsActivity;
    UiHost host = maps.getController();
    ((TextView) form.findViewById(R.id.start_input)).setText("Central Station");
    View window = form.getWindow().getDecorView();
    window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    window.layout(0, 0, 480, 800);
    Bitmap png = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(png));
    AppStart.writePng(png, "target/place-page-directions.png");
    end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    assertTrue(AppStart.idleUntil(() -> host.getActiveRoute() != null
        && host.getActiveRoute().getStepCount() > 0));
    assertEquals("Luigi's Pizza", host.getActiveRoute().getEnd().getName());
    theRouteShowsWithThePageAndListClosed(maps, page);
    backTakesTheRouteThenTheSearchOffThenLeaves(maps);
  }

  /**
   * Back on the map then takes the route off, its layer with it, to the search's places; back
   * again takes the search off, and the next back leaves the app, as after a route from the form.
   */
  private static void backTakesTheRouteThenTheSearchOffThenLeaves(MapsActivity maps)
      throws Exception {
    UiHost host = maps.getController();
    AppStart.pressBack(maps);
    assertNull(host.getActiveRoute());
    assertNull(host.getLayerManager().getDirectionsLayer());
    assertTrue(host.getLayerManager().getCurrentLayer() instanceof SearchLayer);
    AppStart.writePng(AppStart.draw(maps), "target/place-page-directions-route-off.png");
    AppStart.pressBack(maps);
    assertNull(host.getLayerManager().getCurrentLayer());
    assertFalse(maps.isFinishing());
    AppStart.pressBack(maps);
    assertTrue(maps.isFinishing());
  }

  /**
   * The route's list shows with the place's page and the results list closed; back on the route's
   * list closes it to the route on the map, as for a route asked from the map menu's form.
   */
  private static void theRouteShowsWithThePageAndListClosed(MapsActivity maps, Dialog page)
      throws Exception {
    DirectionsRoute route = maps.getController().getActiveRoute();
    assertTrue(DirectionsJobTest.shownList() != null);
    assertFalse(page.isShowing());
    assertNull(FriendsListJobTest.shown(PlaceResultsView.class));
    AppStart.pressBack(DirectionsJobTest.shownList());
    assertNull(DirectionsJobTest.shownList());
    assertFalse(page.isShowing());
    assertNull(FriendsListJobTest.shown(PlaceResultsView.class));
    assertSame(route, maps.getController().getActiveRoute());
    AppStart.writePng(AppStart.draw(maps), "target/place-page-directions-back.png");
  }
}
