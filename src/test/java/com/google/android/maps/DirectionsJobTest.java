package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.layer.DirectionsLayer;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.app.DalroRioApp;
import com.google.android.maps.dalrorio.app.NavigationService;
import com.google.android.maps.dalrorio.app.NavigationStart;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;
import com.google.googlenav.ui.view.android.DetailsDialogView;
import com.google.googlenav.ui.view.android.RouteDetailView;

import directions.DirectionsRoute;

import geo.GeoPoint;
import geo.LayerServices;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
    ActivityController<MapsActivity> maps = AppStart.openMaps(null);
    MapsActivity activity = maps.get();
    UiHost host = activity.getController();
    backClosesTheFormOnThePlainMap(activity);

    // Driving: the directions layer's list.
    DirectionsRoute drive = askTheForm(activity, R.id.relevance);
    assertEquals(0, drive.getTravelMode());
    Dialog driveList = shownList();
    assertTrue(texts(driveList).containsAll(List.of("Head north", "Head east")));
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
    // A tapped step shows on the map, the list closed.
    tapStep(driveList, "Head east");
    assertFalse(driveList.isShowing());
    assertEquals(1, drive.getSelectedIndex());

    // Transit: the walk to the stop, the ride on its line, the walk on.
    DirectionsRoute transit = askTheForm(activity, R.id.distance);
    assertEquals(1, transit.getTravelMode());
    Dialog transitList = shownList();
    assertTrue(texts(transitList).containsAll(List.of("Head northeast", "Line 5")));
    // Its card shows in the bar, as the other modes' cards do; its first step's label on the map.
    ActionBar bar = activity.getActionBar();
    assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
    assertTrue(shownTexts(bar.getCustomView()).contains(" - City Museum"));
    assertTrue(shownTexts(activity.getWindow().getDecorView()).contains("Head northeast"));
    AppStart.writePng(AppStart.draw(activity), "target/directions-transit.png");

    // Driving again: the transit route, taken off, took its list and its step's label with it;
    // back on the driving route's list closes it to the route on the map.
    drive = askTheForm(activity, R.id.relevance);
    assertFalse(transitList.isShowing());
    assertFalse(shownTexts(activity.getWindow().getDecorView()).contains("Head northeast"));
    shownList().onBackPressed();
    assertNull(shownList());
    assertSame(drive, host.getActiveRoute());
    AppStart.writePng(AppStart.draw(activity), "target/directions-back.png");
    // Back on the map steps back: the form's back state takes the route off, its layer (its line
    // and its card) with it; the bar's search then opens its field again.
    AppStart.pressBack(activity);
    assertNull(host.getActiveRoute());
    assertNull(host.getLayerManager().getDirectionsLayer());
    assertEquals("", shownCard(activity));
    SearchView field = SearchJobTest.openSearch(activity);
    assertTrue(field != null && field.isShown() && field.hasFocus());
    AppStart.writePng(AppStart.draw(activity), "target/directions-search-after-route.png");

    backAndUpCloseTheFormOverARoute(activity);
    aFailedRequestKeepsTheRoutesCard(activity);
    aStartWithoutAFixAsksForTheStart(activity);
    aSearchLinkTakesTheRoutesCardOff(maps);
    aLinkWithOnlyAnEndWalksFromTheFix(maps);
    theNavigationItemHandsTheEndOn(activity);
    aStepsOptionsShowTheirRows(activity);
    draggingTheEndAsksTheRouteToThere(activity);
  }

  /**
   * A walk's list, its navigation item: the end typed in the form (no point) goes to the
   * navigation app, with the walk's mode, which guides along the walk.
   */
  private static void theNavigationItemHandsTheEndOn(MapsActivity activity) throws Exception {
    askTheForm(activity, R.id.traffic);
    shownList().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
        new RoboMenuItem(R.id.menu_map_current));
    Intent navigation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("google.navigation:///?q=City%20Museum&mode=w&entry=d",
        navigation.getDataString());
    // The navigation app that it opens (a link without route options, a route with none) asks
    // for the walk from the fix to the museum and guides along it: east at the turn.
    NavigationStart.setUpDevice();
    NavigationService guide = NavigationStart.navigate(navigation);
    NavigationStart.fix(37.7790, -122.4190);
    NavigationStart.waitFor(() -> NavigationStart.trip(guide) != null);
    assertEquals("City Museum", NavigationStart.trip(guide).getLastStop().getAddress().joinLines());
    NavigationStart.fix(37.7850, -122.4190);
    TextView step = (TextView) DalroRioApp.getInstance().getActivity()
        .findViewById(R.id.primary_step_label);
    NavigationStart.waitFor(() -> "Head east".equals(step.getText().toString()));
    AppStart.writePng(AppStart.draw(DalroRioApp.getInstance().getActivity()),
        "target/directions-navigation.png");
  }

  /**
   * The walk, a step picked in its list: a drag pans the map and opens no popup; a long press on
   * the map (where the middle was before the drag) opens the step's options popup once, with its
   * rows, and back closes it.
   */
  private static void aStepsOptionsShowTheirRows(MapsActivity activity) throws Exception {
    tapStep(shownList(), "Head east");
    View map = activity.getBaseAndroidView();
    LayerServices services = activity.getController().getLayerManager().getDirectionsLayer()
        .getServices();
    GeoPoint centre = services.getRequest().getCenter();
    AppStart.dragLeft(map, map.getWidth() / 2 + 60, map.getHeight() / 2);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    assertEquals(0, shownPopups());
    assertFalse(centre.equals(services.getRequest().getCenter()));
    int x = map.getWidth() / 2 - 120;
    int y = map.getHeight() / 2;
    long down = SystemClock.uptimeMillis();
    map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    map.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
    Dialog popup = ShadowDialog.getLatestDialog();
    assertTrue(popup.toString(), popup instanceof DetailsDialogView && popup.isShowing());
    assertEquals(1, shownPopups());
    AppStart.writePng(AppStart.draw(popup), "target/directions-step-options.png");
    // Its two rows (avoid the step, mark it explored), whose numbered texts show empty.
    assertEquals(2, ((ListView) popup.findViewById(R.id.list)).getChildCount());
    AppStart.pressBack(popup);
    assertEquals(0, shownPopups());
  }

  /** How many step options popups show. */
  private static int shownPopups() {
    int shown = 0;
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      shown += dialog instanceof DetailsDialogView && dialog.isShowing() ? 1 : 0;
    }
    return shown;
  }

  /**
   * A walk on the map: a tap on its end point takes the end up for a drag (the map stays where it
   * is), and the finger drawn from there in several moves asks for the walk again, to the point
   * above where the finger lifts (as the layer places a dragged end, snapDistance above it).
   */
  private static void draggingTheEndAsksTheRouteToThere(MapsActivity activity) throws Exception {
    UiHost host = activity.getController();
    DirectionsRoute walk = askTheForm(activity, R.id.traffic);
    shownList().onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    DirectionsLayer layer = host.getLayerManager().getDirectionsLayer();
    Point end = layer.getServices().translate(
        walk.getFeature(walk.getFeatureCount() - 1).getLocation());
    GeoPoint centre = layer.getServices().getRequest().getCenter();
    SearchJobTest.tap(activity.getBaseAndroidView(), end.x, end.y);
    assertEquals(centre, layer.getServices().getRequest().getCenter());
    assertTrue(layer.isDragging());
    GeoPoint there = layer.getServices().fromScreen(end.x - 120,
        end.y - DirectionsLayer.snapDistance);
    AppStart.dragLeft(activity.getBaseAndroidView(), end.x, end.y);
    assertTrue(AppStart.idleUntil(() -> host.getActiveRoute() != walk
        && host.getActiveRoute() != null && host.getActiveRoute().getStepCount() > 0
        && Math.abs(host.getActiveRoute().getEnd().getPoint().getLongitude()
            - there.getLongitude()) <= 10));
    DirectionsRoute dragged = host.getActiveRoute();
    assertEquals(2, dragged.getTravelMode());
    assertEquals(walk.getStart().getPoint(), dragged.getStart().getPoint());
    assertEquals(there.getLatitude(), dragged.getEnd().getPoint().getLatitude(), 10);
    assertEquals(there.getLongitude(), dragged.getEnd().getPoint().getLongitude(), 10);
    AppStart.writePng(AppStart.draw(activity), "target/directions-end-dragged.png");
    aPanAfterTheDragMovesTheMap(activity);
    aTapDropsTheTakenUpEndThere(activity);
  }

  /** The drag ended where the finger lifted: a pan away from the route moves the map, no route. */
  private static void aPanAfterTheDragMovesTheMap(MapsActivity activity) throws Exception {
    DirectionsLayer layer = activity.getController().getLayerManager().getDirectionsLayer();
    GeoPoint centre = layer.getServices().getRequest().getCenter();
    AppStart.dragLeft(activity.getBaseAndroidView(), 400, 650);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    assertFalse(centre.equals(layer.getServices().getRequest().getCenter()));
    assertSame(layer, activity.getController().getLayerManager().getDirectionsLayer());
  }

  /**
   * The dragged walk's end taken up again, then a tap elsewhere instead of a drag: the end drops
   * there (snapDistance above the tap), the walk is asked once, to that point, and stands with its
   * end there; the drag ended, a pan then moves the map.
   */
  private static void aTapDropsTheTakenUpEndThere(MapsActivity activity) throws Exception {
    UiHost host = activity.getController();
    DirectionsRoute walk = host.getActiveRoute();
    DirectionsLayer layer = host.getLayerManager().getDirectionsLayer();
    Point end = layer.getServices().translate(
        walk.getFeature(walk.getFeatureCount() - 1).getLocation());
    SearchJobTest.tap(activity.getBaseAndroidView(), end.x, end.y);
    assertTrue(layer.isDragging());
    GeoPoint there = layer.getServices().fromScreen(420, 650 - DirectionsLayer.snapDistance);
    SearchJobTest.tap(activity.getBaseAndroidView(), 420, 650);
    DirectionsLayer asking = host.getLayerManager().getDirectionsLayer();
    assertTrue(asking != layer);
    assertTrue(AppStart.idleUntil(() -> host.getActiveRoute() != walk
        && host.getActiveRoute() != null && host.getActiveRoute().getStepCount() > 0));
    assertSame(asking, host.getLayerManager().getDirectionsLayer());
    DirectionsRoute asked = host.getActiveRoute();
    assertEquals(walk.getStart().getPoint(), asked.getStart().getPoint());
    assertEquals(there.getLatitude(), asked.getEnd().getPoint().getLatitude(), 10);
    assertEquals(there.getLongitude(), asked.getEnd().getPoint().getLongitude(), 10);
    AppStart.writePng(AppStart.draw(activity), "target/directions-end-dropped.png");
    aPanAfterTheDragMovesTheMap(activity);
  }

  /**
   * A walk on the map, its card in the bar; the form then asks for an end that the server does not
   * find: the message shows, the form closes, and the walk stays on the map with its card.
   */
  private static void aFailedRequestKeepsTheRoutesCard(MapsActivity activity) throws Exception {
    UiHost host = activity.getController();
    DirectionsRoute walk = askTheForm(activity, R.id.traffic);
    shownList().onBackPressed();
    assertTrue(shownCard(activity).contains(" - City Museum"));
    int toasts = ShadowToast.shownToastCount();
    shadowOf(activity).clickMenuItem(R.id.directions);
    Dialog form = ShadowDialog.getLatestDialog();
    ((TextView) form.findViewById(R.id.start_input)).setText("Central Station");
    ((TextView) form.findViewById(R.id.end_input)).setText("Nowhere Street");
    form.findViewById(R.id.end_input).dispatchKeyEvent(
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    assertTrue(AppStart.idleUntil(() -> ShadowToast.shownToastCount() > toasts));
    assertFalse(form.isShowing());
    assertSame(walk, host.getActiveRoute());
    AppStart.writePng(AppStart.draw(activity), "target/directions-failed.png");
    assertTrue(shownCard(activity).contains(" - City Museum"));
  }

  /**
   * Over the walk, the form's start left as the form fills it (the current location, which no fix
   * gives here) and an end typed, Go: the message, and the form again at its start field, the walk
   * kept on the map.
   */
  private static void aStartWithoutAFixAsksForTheStart(MapsActivity activity) throws Exception {
    UiHost host = activity.getController();
    DirectionsRoute walk = host.getActiveRoute();
    int toasts = ShadowToast.shownToastCount();
    Dialog form = openTheForm(activity);
    ((TextView) form.findViewById(R.id.end_input)).setText("City Museum");
    form.findViewById(R.id.end_input).dispatchKeyEvent(
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    shadowOf(Looper.getMainLooper()).idle();
    form = ShadowDialog.getLatestDialog();
    assertTrue(form.isShowing());
    assertEquals(toasts + 1, ShadowToast.shownToastCount());
    assertEquals(R.id.start_input, form.getCurrentFocus().getId());
    assertEquals("City Museum", ((TextView) form.findViewById(R.id.end_input)).getText().toString());
    assertSame(walk, host.getActiveRoute());
    AppStart.writePng(AppStart.draw(form), "target/directions-no-fix.png");
    AppStart.pressBack(form);
  }

  /** A route link, then a search link: the search takes the route off, and its card with it. */
  private static void aSearchLinkTakesTheRoutesCardOff(ActivityController<MapsActivity> maps)
      throws Exception {
    UiHost host = maps.get().getController();
    maps.newIntent(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/?saddr=Central+Station&daddr=Old+Town+Park")));
    assertTrue(AppStart.idleUntil(() -> shownCard(maps.get()).contains(" - Old Town Park")));
    // Its point (sll) lets the search go out at once, with no wait.
    maps.newIntent(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/?q=Pizza&sll=37.78,-122.417")));
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    assertNull(host.getLayerManager().getDirectionsLayer());
    FriendsListJobTest.shown(PlaceResultsView.class).onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    AppStart.writePng(AppStart.draw(maps.get()), "target/directions-searched.png");
    assertFalse(shownCard(maps.get()).contains(" - Old Town Park"));
  }

  /**
   * A GPS fix, then a walking link with only an end (no saddr): the walk from the fix to the end,
   * its steps asked for and its card in the bar, not the form with an empty start.
   */
  private static void aLinkWithOnlyAnEndWalksFromTheFix(ActivityController<MapsActivity> maps)
      throws Exception {
    UiHost host = maps.get().getController();
    DirectionsRoute before = host.getActiveRoute();
    AppStart.gpsFix(37.7960, -122.3990, 20);
    shadowOf(Looper.getMainLooper()).idle();
    maps.newIntent(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/maps?daddr=City+Museum&dirflg=w")));
    assertTrue(AppStart.idleUntil(() -> host.getActiveRoute() != before
        && host.getActiveRoute() != null
        && host.getActiveRoute().getStepCount() > 0
        && shownCard(maps.get()).contains(" - City Museum")));
    DirectionsRoute walk = host.getActiveRoute();
    assertEquals(2, walk.getTravelMode());
    assertEquals(new GeoPoint(37796000, -122399000), walk.getStart().getPoint());
    AppStart.writePng(AppStart.draw(maps.get()), "target/directions-link-end-only.png");
  }

  /** The texts of the bar's custom view, where it shows one, in a line. */
  private static String shownCard(MapsActivity activity) {
    ActionBar bar = activity.getActionBar();
    return (bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) == 0
        ? "" : String.join(" ", shownTexts(bar.getCustomView()));
  }

  /** Back on the form that the map menu opens closes it to the plain map. */
  private static void backClosesTheFormOnThePlainMap(MapsActivity activity) throws Exception {
    Dialog form = openTheForm(activity);
    AppStart.pressBack(form);
    assertFalse(form.isShowing());
    assertNull(activity.getController().getWizardManager().currentStep());
  }

  /**
   * Back on a transit route's list brings the form back over the route, and back there closes it;
   * up on the form that the menu opens over the route closes it too. The route stays on the map
   * with its card in the bar.
   */
  private static void backAndUpCloseTheFormOverARoute(MapsActivity activity) throws Exception {
    UiHost host = activity.getController();
    DirectionsRoute transit = askTheForm(activity, R.id.distance);
    AppStart.pressBack(shownList());
    Dialog form = ShadowDialog.getLatestDialog();
    assertTrue(form.isShowing());
    AppStart.pressBack(form);
    assertFalse(form.isShowing());
    assertSame(transit, host.getActiveRoute());
    assertTrue(shownCard(activity).contains(" - City Museum"));
    form = openTheForm(activity);
    form.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(form.isShowing());
    assertSame(transit, host.getActiveRoute());
    assertTrue(shownCard(activity).contains(" - City Museum"));
    AppStart.writePng(AppStart.draw(activity), "target/directions-form-back.png");
  }

  /** The form from the map menu, shown. */
  private static Dialog openTheForm(MapsActivity activity) {
    shadowOf(activity).clickMenuItem(R.id.directions);
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowDialog.getLatestDialog();
  }

  /** Opens the form from the map menu, types the ends, picks the mode and presses Enter: Go. */
  static DirectionsRoute askTheForm(MapsActivity activity, int mode) throws Exception {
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
  static Dialog shownList() {
    Dialog list = null;
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof RouteDetailView && dialog.isShowing()) {
        list = dialog;
      }
    }
    return list;
  }

  /** Taps the list's row that shows the step, as a finger does. */
  private static void tapStep(Dialog list, String step) {
    ArrayList<View> found = new ArrayList<>();
    list.getWindow().getDecorView().findViewsWithText(found, step, View.FIND_VIEWS_WITH_TEXT);
    View row = found.get(found.size() - 1);
    while (!(row.getParent() instanceof ListView)) {
      row = (View) row.getParent();
    }
    ListView rows = (ListView) row.getParent();
    rows.performItemClick(row, rows.getPositionForView(row), 0);
  }

  /** The texts that the dialog shows, laid out on the screen. */
  private static List<String> texts(Dialog dialog) {
    View decor = dialog.getWindow().getDecorView();
    decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, 480, 800);
    return shownTexts(decor);
  }

  /** The texts of the view's visible views. */
  private static List<String> shownTexts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    } else if (view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
