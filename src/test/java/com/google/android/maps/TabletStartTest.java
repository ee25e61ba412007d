package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.view.android.MapsMenuDialog;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

/**
 * The app's start on a tablet (smallest width 720 dp): the map screen's content moves into the
 * menu panel (MapsMenuDialog), which shows the map's tiles and offers the app's menu; the panel's
 * window stands over the activity's, so its action bar, with the search field, is the one the user
 * sees.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class TabletStartTest {

  @Test
  public void theLauncherStartsOnATabletWithItsMenuPanel() throws Exception {
    ActivityController<MapsActivity> controller = AppStart.openMaps(null);
    MapsActivity activity = controller.get();
    assertFalse(activity.isFinishing());
    Dialog panel = FriendsListJobTest.shown(MapsMenuDialog.class);
    assertSame(activity.getBaseAndroidView().getParent(), panel.findViewById(R.id.map_area));
    // The first frame hides the splash and starts the start tasks; the tiles come.
    assertTrue(AppStart.idleUntil(() -> AppStart.draw(panel).getPixel(180, 400)
        != MapsActivityStartTest.BACKGROUND && !panel.findViewById(R.id.empty_background).isShown()));
    RoboMenu menu = new RoboMenu(activity);
    panel.onCreateOptionsMenu(menu);
    assertNotNull(menu.findItem(R.id.menu_location_action));
    Bitmap seen = AppStart.draw(activity, panel);
    SearchView field = (SearchView) panel.getActionBar().getCustomView();
    assertTrue(field.isShown() && field.getWidth() > 0);
    AppStart.writePng(seen, "target/tablet-start.png");
    // A search typed there runs on the map under the panel.
    field.setQuery("pizza", true);
    assertTrue(AppStart.idleUntil(
        () -> activity.getController().getLayerManager().getSearchLayer() != null));
    searchKeyOpensThePanelsFieldAfterAList(activity, field);
    // A search typed in the field that the key opened hands the keys back to the map.
    field.setQuery("museum", true);
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    aRowsPageShowsInFrontOfTheList(panel, field);
    cidLinkShowsThePlacePageInThePanel(controller, panel);
    backOnThePlacePageKeepsThePlaceAndItsCard(activity, panel);
    backStepsOnAfterThePageHeadersArrow(panel, field);
    backOnThePlainMapLeavesTheApp(activity, panel);
  }

  /** A row of a list opens its page in the panel, the window in front; back returns to the list. */
  private static void aRowsPageShowsInFrontOfTheList(Dialog panel, SearchView field)
      throws Exception {
    FriendsListJobTest.shown(PlaceResultsView.class).onBackPressed();
    Dialog list = opensARowsPage(panel, field);
    AppStart.pressBack(panel);
    assertFalse(((MapsMenuDialog) panel).hasCustomView());
    assertSame(list.getWindow().getDecorView(), windowInFront());
  }

  /** "book" typed in the field, its list's first row opens its page in the panel; the list. */
  private static Dialog opensARowsPage(Dialog panel, SearchView field) throws Exception {
    field.setQuery("book", true);
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    Dialog list = FriendsListJobTest.shown(PlaceResultsView.class);
    AppStart.draw(list);
    ListView rows = (ListView) list.findViewById(R.id.result_list);
    rows.getChildAt(rows.getHeaderViewsCount()).performClick();
    assertTrue(AppStart.idleUntil(() -> PlacePageJobTest.texts(panel.findViewById(
        R.id.custom_holder), new ArrayList<String>()).contains("40 Book Street, Riverton")));
    assertSame(panel.getWindow().getDecorView(), windowInFront());
    return list;
  }

  /**
   * The arrow in the header of a row's page leaves a back step; back then shows the list and
   * closes it, and steps off the map until the app is left (backOnThePlainMapLeavesTheApp).
   */
  private static void backStepsOnAfterThePageHeadersArrow(Dialog panel, SearchView field)
      throws Exception {
    Dialog list = opensARowsPage(panel, field);
    panel.findViewById(R.id.back_button).performClick();
    AppStart.pressBack(panel);
    assertSame(list.getWindow().getDecorView(), windowInFront());
    AppStart.writePng(AppStart.draw(list), "target/tablet-arrow-back.png");
    AppStart.pressBack(list);
    assertNull(FriendsListJobTest.shown(PlaceResultsView.class));
  }

  /** The window that the user sees: of the visible ones, the highest type, the last added. */
  private static View windowInFront() {
    View front = null;
    for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
      if (window.getVisibility() == View.VISIBLE && (front == null
          || type(window) >= type(front))) {
        front = window;
      }
    }
    return front;
  }

  private static int type(View window) {
    return ((WindowManager.LayoutParams) window.getLayoutParams()).type;
  }

  /** A place's link by its cid shows its page in the panel, the page's items in the panel's menu. */
  private static void cidLinkShowsThePlacePageInThePanel(
      ActivityController<MapsActivity> controller, Dialog panel) throws Exception {
    controller.newIntent(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/maps/place?cid=90817263544")));
    assertTrue(AppStart.idleUntil(() -> PlacePageJobTest.texts(panel.findViewById(
        R.id.custom_holder), new ArrayList<String>()).contains("88 Quay Street, Riverton")));
    RoboMenu menu = new RoboMenu(controller.get());
    panel.onCreateOptionsMenu(menu);
    assertEquals(R.id.group_dialog_menu_items, menu.findItem(R.id.menu_item_show_map).getGroupId());
    AppStart.writePng(AppStart.draw(controller.get(), panel), "target/tablet-cid-page.png");
  }

  /** Back on the place's page closes the page alone: the place's layer and card stay on the map. */
  private static void backOnThePlacePageKeepsThePlaceAndItsCard(MapsActivity activity,
      Dialog panel) throws Exception {
    Object place = activity.getController().getLayerManager().getCurrentLayer();
    AppStart.pressBack(panel);
    assertFalse(((MapsMenuDialog) panel).hasCustomView());
    assertSame(place, activity.getController().getLayerManager().getCurrentLayer());
    assertEquals("[Harbour Pizza, Pizza restaurant]", PlacePageJobTest.texts(
        panel.findViewById(R.id.map_area), new ArrayList<String>()).toString());
    AppStart.writePng(AppStart.draw(activity, panel), "target/tablet-cid-back.png");
  }

  /** Back steps off what the map shows; on the plain map it leaves the app, as on a phone. */
  private static void backOnThePlainMapLeavesTheApp(MapsActivity activity, Dialog panel) {
    for (int presses = 0; presses < 5
        && activity.getController().getLayerManager().getCurrentLayer() != null; presses++) {
      AppStart.pressBack(panel);
    }
    assertTrue(activity.getController().getLayerManager().getCurrentLayer() == null
        && panel.isShowing() && !activity.isFinishing());
    AppStart.pressBack(panel);
    assertTrue(activity.isFinishing());
  }

  /** Its results list closes; the search key then opens the panel's field, the one on screen. */
  private static void searchKeyOpensThePanelsFieldAfterAList(MapsActivity activity,
      SearchView field) throws Exception {
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    FriendsListJobTest.shown(PlaceResultsView.class).onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(FriendsListJobTest.shown(PlaceResultsView.class));
    activity.onSearchRequested();
    assertTrue(field.hasFocus());
  }
}
