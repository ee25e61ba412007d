package com.google.android.maps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.SearchView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.view.android.MapsMenuDialog;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    MapsActivity activity = AppStart.openMaps(null).get();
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
