package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import app.layer.SearchLayer;
import app.layers.LayerAdapter;
import app.layers.LayerMenuController;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.dialog.OfferDetailsDialog;
import com.google.googlenav.ui.view.dialog.OfferListDialog;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;
import com.google.googlenav.ui.wizard.PromptView;

import geo.GeoPoint;
import geo.ZoomLevel;

import java.util.ArrayList;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The layers menu's offers list the offers near the user, which the server sends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffersJobTest {

  private static String names(Place[] places) {
    TreeSet<String> names = new TreeSet<String>();
    for (Place place : places) {
      names.add(place.getName());
    }
    return names.toString();
  }

  @Test
  public void theOffersRowListsTheServersOffersAndOpensOne() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    UiHost host = maps.getController();
    // The map's middle, where Corner Books is nearer in plain degrees, Riverside Bakery on the
    // ground (1142 m against 1247 m).
    host.getLayerContext().centerOn(new GeoPoint(37793000, -122409000), ZoomLevel.of(14));
    // The layers menu, its offers row tapped.
    LayerMenuController.getInstance().showPopup(maps, maps.getWindow().getDecorView(), null);
    ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
    int row = 0;
    while (menu.getListView().getItemAtPosition(row) != LayerAdapter.offersLayer) {
      row++;
    }
    menu.performItemClick(row);
    SearchLayer offers = null;
    long end = System.currentTimeMillis() + 10000;
    while (offers == null && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
      offers = host.getLayerManager().getSearchLayer();
    }
    assertNotNull(offers);
    Place[] places = offers.getResult().getResults();
    assertEquals("[Corner Books, Riverside Bakery]", names(places));
    assertEquals("Riverside Bakery", places[0].getName());

    // The first offer tapped in their list opens its page.
    Dialog page = openFirstOffer(maps, places[0].getName());
    backLeavesTheMap(maps, page);
  }

  /**
   * The offers show as their list, where the offers' screen waited for them, and a tap on an
   * offer's row opens its page.
   */
  private static Dialog openFirstOffer(MapsActivity maps, String name) throws Exception {
    assertNull(FriendsListJobTest.shown(PromptView.class));
    Dialog list = FriendsListJobTest.shown(OfferListDialog.class);
    assertNotNull(list);
    FriendsListJobTest.writePng(list, "target/offers-list.png");
    ListView rows = (ListView) list.findViewById(R.id.results_list);
    int row = 0;
    while (!name.equals(String.valueOf(rows.getItemAtPosition(row)))) {
      row++;
    }
    rows.getChildAt(row - rows.getFirstVisiblePosition()).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog page = ShadowDialog.getLatestDialog();
    assertTrue(page instanceof OfferDetailsDialog);
    assertTrue(page.isShowing());
    return page;
  }

  /**
   * The offers' markers stay on the map: a tap on one selects its offer and shows its card, which
   * names the place; a tap on the card opens the offer's page, and back there closes it.
   */
  private static void aTapOnAnOffersCardOpensTheOffer(MapsActivity maps) throws Exception {
    SearchLayer offers = maps.getController().getLayerManager().getSearchLayer();
    Place offer = (Place) offers.getContainer().getFeature(0);
    Point at = offers.getServices().translate(offer.getLocation());
    int marker = TextFormatter.getInstance().getDefaultIcon().getHeight('0');
    SearchJobTest.tap(maps.getBaseAndroidView(), at.x, at.y - marker / 2);
    assertSame(offer, offers.getCurrentItem());
    View card = maps.findViewById(R.id.touch_bubble);
    AppStart.draw(maps);
    AppStart.writePng(AppStart.draw(maps), "target/offers-card.png");
    assertTrue(PlacePageJobTest.texts(card, new ArrayList<String>()).contains(offer.getName()));
    int[] middle = new int[2];
    card.getLocationInWindow(middle);
    SearchJobTest.tap(maps.getWindow().getDecorView(), middle[0] + card.getWidth() / 2,
        middle[1] + card.getHeight() / 2);
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog()
        instanceof OfferDetailsDialog && ShadowDialog.getLatestDialog().isShowing()));
    AppStart.pressBack(ShadowDialog.getLatestDialog());
  }

  /**
   * Back on the offer's page returns to the offers' list, its back step used up, and back there
   * to the map, no screen of the offers left; a search typed then steps back off the map, and the
   * next back leaves the app.
   */
  private static void backLeavesTheMap(MapsActivity maps, Dialog page) throws Exception {
    UiHost host = maps.getController();
    AppStart.pressBack(page);
    assertNull(host.getWizardManager().currentStep());
    Dialog list = FriendsListJobTest.shown(OfferListDialog.class);
    assertNotNull(list);
    assertFalse(host.getBackStack().hasActions());
    aTapOnAnOffersCardOpensTheOffer(maps);
    AppStart.pressBack(list);
    assertNull(FriendsListJobTest.shown(OfferListDialog.class));
    assertNull(FriendsListJobTest.shown(PromptView.class));
    AppStart.writePng(AppStart.draw(maps), "target/offers-closed.png");

    SearchJobTest.openSearch(maps).setQuery("pizza", true);
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    AppStart.pressBack(FriendsListJobTest.shown(PlaceResultsView.class));
    AppStart.pressBack(maps);
    assertNull(host.getLayerManager().getSearchLayer());
    AppStart.pressBack(maps);
    assertTrue(maps.isFinishing());
  }
}
