package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import app.places.PlaceItem;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.SearchDialog;
import com.google.googlenav.ui.wizard.SourceSelectionDialog;
import com.google.googlenav.ui.wizard.TabHostPage;

import geo.GeoPoint;
import geo.PointCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A starred place picked as a route's end: the end's picker in the directions form opens the
 * user's places, and the starred place tapped there becomes the end of the route that the form
 * asks for; back on the picker returns to the form. The form with the picked end goes to
 * target/starred-place-directions.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarredPlaceDirectionsJobTest {

  @Test
  public void aStarredPlacePickedInTheFormIsTheRoutesEnd() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    UiHost host = maps.getController();
    host.getSyncHost().saveItem(new PlaceItem("http://localhost/standin/place?cid=22",
        "City Museum", null, PointCodec.writeLocation(new GeoPoint(37786000, -122401000)),
        false), null, null, "p");
    shadowOf(maps).clickMenuItem(R.id.directions);
    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.start_input))
        .setText("Central Station");

    // Back on the end's picker, at once or out of the user's places, returns to the form with
    // the typed start.
    openEndPicker().onBackPressed();
    assertStartKept();
    openPlaces(openEndPicker()).onBackPressed();
    ShadowDialog.getLatestDialog().onBackPressed();
    assertStartKept();

    // The starred place picked in the user's places closes the picker: the form shows the pick.
    Dialog places = openPlaces(openEndPicker());
    ListView stars = (ListView) places.findViewById(R.id.listView);
    assertTrue(AppStart.idleUntil(() -> stars.getCount()
        > stars.getHeaderViewsCount() + stars.getFooterViewsCount()));
    AppStart.draw(places);
    stars.getChildAt(stars.getHeaderViewsCount()).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Dialog form = FriendsListJobTest.shown(SearchDialog.class);
    assertEquals(form, ShadowDialog.getLatestDialog());
    assertNull(FriendsListJobTest.shown(SourceSelectionDialog.class));
    assertNull(FriendsListJobTest.shown(TabHostPage.class));
    TextView end = (TextView) form.findViewById(R.id.end_input);
    assertEquals("City Museum", end.getText().toString());
    AppStart.writePng(AppStart.draw(form), "target/starred-place-directions.png");
    end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    assertTrue(AppStart.idleUntil(() -> host.getActiveRoute() != null
        && host.getActiveRoute().getStepCount() > 0));
    assertEquals("City Museum", host.getActiveRoute().getEnd().getName());
  }

  /** Opens the end's picker from the shown form. */
  private static Dialog openEndPicker() {
    FriendsListJobTest.shown(SearchDialog.class).findViewById(R.id.pin_from).performClick();
    return ShadowDialog.getLatestDialog();
  }

  /** Takes the picker's last option, which opens the user's places; returns their page. */
  private static Dialog openPlaces(Dialog picker) throws Exception {
    ListView options = (ListView) picker.findViewById(R.id.source_selection_list);
    AppStart.draw(picker);
    int last = options.getChildCount() - 1;
    options.performItemClick(options.getChildAt(last), last, last);
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != picker));
    return ShadowDialog.getLatestDialog();
  }

  /** The form shows again, with no picker over it, and the start typed in it. */
  private static void assertStartKept() {
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Dialog form = FriendsListJobTest.shown(SearchDialog.class);
    assertNull(FriendsListJobTest.shown(SourceSelectionDialog.class));
    assertEquals("Central Station",
        ((TextView) form.findViewById(R.id.start_input)).getText().toString());
  }
}
