package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.layer.DirectionsLayer;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.RouteDetailView;

import directions.DirectionsRoute;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Directions as a user asks for them from the map menu's directions form (start, end, travel
 * mode, Go): the route asked of the server's stand-in, its steps listed and its line laid over
 * the map.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DirectionsJobTest {

  @Test
  public void theFormsRouteListsItsStepsAndLaysItsLine() throws Exception {
    MapsActivity activity = AppStart.openMaps(null).get();
    UiHost host = activity.getController();

    // Driving: the directions layer's list.
    DirectionsRoute drive = askTheForm(activity, R.id.relevance);
    assertEquals(0, drive.getTravelMode());
    assertTrue(texts(shownList()).containsAll(List.of("Head north", "Head east")));
    // The map, moved to the route, lays the route's dark line over its light tiles, which it asks
    // for as it is drawn there.
    assertTrue(AppStart.idleUntil(
        () -> AppStart.draw(activity).getPixel(10, 790) != MapsActivityStartTest.BACKGROUND));
    Bitmap screen = AppStart.draw(activity);
    AppStart.writePng(screen, "target/directions-drive.png");
    int dark = 0;
    for (int y = 100; y < screen.getHeight(); y++) {
      for (int x = 0; x < screen.getWidth(); x++) {
        dark += Color.red(screen.getPixel(x, y)) < 0x80 ? 1 : 0;
      }
    }
    assertTrue(dark > 100);

    // Transit: the walk to the stop, the ride on its line, the walk on.
    DirectionsRoute transit = askTheForm(activity, R.id.distance);
    assertEquals(1, transit.getTravelMode());
    assertTrue(texts(shownList()).containsAll(List.of("Head northeast", "Line 5")));
  }

  /** Opens the form from the map menu, types the ends, picks the mode and presses Enter: Go. */
  private static DirectionsRoute askTheForm(MapsActivity activity, int mode) throws Exception {
    UiHost host = activity.getController();
    DirectionsRoute before = host.getActiveRoute();
    shadowOf(activity).clickMenuItem(R.id.directions);
    Dialog form = ShadowDialog.getLatestDialog();
    ((TextView) form.findViewById(R.id.start_input)).setText("Central Station");
    ((TextView) form.findViewById(R.id.end_input)).setText("City Museum");
    form.findViewById(mode).performClick();
    form.findViewById(R.id.end_input).dispatchKeyEvent(
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    assertTrue(AppStart.idleUntil(() -> host.getActiveRoute() != before
        && host.getActiveRoute() != null && host.getActiveRoute().getStepCount() > 0));
    assertTrue(host.getLayerManager().getCurrentLayer() instanceof DirectionsLayer);
    return host.getActiveRoute();
  }

  /** The route list that shows last. */
  private static Dialog shownList() {
    Dialog list = null;
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof RouteDetailView && dialog.isShowing()) {
        list = dialog;
      }
    }
    return list;
  }

  /** The texts that the dialog shows, laid out on the screen. */
  private static List<String> texts(Dialog dialog) {
    View decor = dialog.getWindow().getDecorView();
    decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, 480, 800);
    List<String> texts = new ArrayList<>();
    collect(decor, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
