package com.google.android.maps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.view.android.MapsMenuDialog;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowListPopupWindow;

/**
 * The my-location card on a tablet: the menu panel's My location item opens the card in the action
 * bar that the user sees, the panel's, which asks the server for the places at the fix that comes
 * then and names the nearest, and follows the user's moves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class MyLocationCardJobTest {

  @Test
  public void theCardNamesThePlaceAtTheFix() throws Exception {
    MapsActivity activity = AppStart.openMaps(null).get();
    MapsMenuDialog panel = (MapsMenuDialog) FriendsListJobTest.shown(MapsMenuDialog.class);
    RoboMenu menu = new RoboMenu(activity);
    panel.onCreateOptionsMenu(menu);
    panel.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
        menu.findItem(R.id.menu_location_action));
    AppStart.gpsFix(37.7791, -122.4191, 20);
    // The server's nearest place to the fix, which the card asks the user to confirm.
    assertTrue(AppStart.idleUntil(() -> texts(panel.getActionBar().getCustomView())
        .contains("Central Station?")));
    AppStart.writePng(AppStart.draw(activity, panel), "target/my-location-card.png");

    // A tap on the card opens its rows, the place's among them.
    panel.getActionBar().getCustomView().performClick();
    assertTrue(AppStart.idleUntil(() -> ShadowListPopupWindow.getLatestListPopupWindow() != null
        && ShadowListPopupWindow.getLatestListPopupWindow().isShowing()));
    // The place's details, asked for by its reference, fill its row.
    showsDetails("1 Station Square, Riverton", "+1 555 0100");
    ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
    ListAdapter rows = popup.getListView().getAdapter();
    int place = -1;
    for (int i = 0; i < rows.getCount(); i++) {
      StringBuilder shown = new StringBuilder();
      written(rows.getView(i, null, null), shown);
      place = shown.toString().contains("[Central Station]") ? i : place;
    }
    assertTrue(place >= 0);
    // Picking it shows the place and confirms it: the card names it without asking.
    popup.performItemClick(place);
    assertTrue(AppStart.idleUntil(() -> texts(panel.getActionBar().getCustomView())
        .contains("Central Station")));

    // Moving 210 m to Luigi's Pizza: the card's first row lists the places there, nearest first.
    move(37.7800, -122.4170);
    assertTrue(AppStart.idleUntil(() -> rows().contains("[Luigi's Pizza, Central Station")));
    // That row opens the list card; a fix with nothing near, then one by a place, show the place.
    ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter()
        .getView(0, null, null).performClick();
    move(37.7700, -122.4350);
    // Its list holds only the row that searches.
    assertTrue(AppStart.idleUntil(() -> rows().equals("[][]")));
    move(37.7791, -122.4191);
    assertTrue(AppStart.idleUntil(() -> texts(panel.getActionBar().getCustomView())
        .contains("Central Station, Luigi's Pizza, Riverton Public Library")));
    // A tap on its header expands it to its rows, the place's among them.
    ShadowListPopupWindow.getLatestListPopupWindow().dismiss();
    panel.getActionBar().getCustomView().performClick();
    assertTrue(AppStart.idleUntil(() -> ShadowListPopupWindow.getLatestListPopupWindow()
        .isShowing() && rows().contains("[Central Station]")));
    AppStart.writePng(AppStart.draw(activity, panel), "target/my-location-card-moved.png");
    pickAPlace();
    showAllOpensTheSearchField(panel);
  }

  /** Picking a place in the list card opens its entry card, which its details then fill. */
  private static void pickAPlace() throws Exception {
    // The second row: Luigi's Pizza.
    ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
    showsDetails("5 Mill Lane, Riverton", "+1 555 0102");
  }

  /**
   * Moving to Luigi's Pizza again, the card's first row opens the list card, whose last row (show
   * all) opens the panel's search field in the bar, with the focus, for the card's own search.
   */
  private static void showAllOpensTheSearchField(MapsMenuDialog panel) throws Exception {
    move(37.7800, -122.4170);
    assertTrue(AppStart.idleUntil(() -> rows().contains("[Luigi's Pizza, Central Station")));
    ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter()
        .getView(0, null, null).performClick();
    assertTrue(AppStart.idleUntil(() -> rows().contains("[Central Station]")));
    ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
    list.performItemClick(list.getListView().getAdapter().getCount() - 1);
    View field = panel.getActionBar().getCustomView();
    assertTrue(field instanceof SearchView && field.isShown() && field.hasFocus());
  }

  /** Waits until the latest popup's rows show the address and the phone number. */
  private static void showsDetails(String address, String phone) throws Exception {
    assertTrue(AppStart.idleUntil(() -> rows().contains(address) && rows().contains(phone)));
  }

  /** A fix two seconds after the last, as the location manager hands them on once a second. */
  private static void move(double latitude, double longitude) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    AppStart.gpsFix(latitude, longitude, 20);
  }

  /** The texts of the latest popup's rows. */
  private static String rows() {
    ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
    ListAdapter rows = popup.isShowing() ? popup.getListView().getAdapter() : null;
    StringBuilder shown = new StringBuilder();
    for (int i = 0; rows != null && i < rows.getCount(); i++) {
      written(rows.getView(i, null, null), shown);
    }
    return shown.toString();
  }

  /** The texts of the row's text views, each in brackets. */
  private static void written(View row, StringBuilder shown) {
    if (row instanceof TextView) {
      shown.append('[').append(((TextView) row).getText()).append(']');
    }
    for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
      written(((ViewGroup) row).getChildAt(i), shown);
    }
  }

  private static ArrayList<String> texts(View view) {
    return (ArrayList<String>) PlacePageJobTest.texts(view, new ArrayList<String>());
  }
}
