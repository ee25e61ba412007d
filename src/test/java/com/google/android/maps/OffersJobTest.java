package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListPopupWindow;

import app.layer.SearchLayer;
import app.layers.LayerAdapter;
import app.layers.LayerMenuController;

import com.google.googlenav.Place;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.dialog.OfferDetailsDialog;
import com.google.googlenav.ui.wizard.PromptView;
import com.google.googlenav.ui.wizard.PromptWizard;
import com.google.googlenav.ui.wizard.WizardManager;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The layers menu's offers show the offers near the user, which the server sends. */
@RunWith(RobolectricTestRunner.class)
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

    // The first offer tapped opens its page.
    host.getWizardManager().showMapItem(offers, places[0], 0, 9);
    shadowOf(Looper.getMainLooper()).idle();
    Dialog page = ShadowDialog.getLatestDialog();
    assertTrue(page instanceof OfferDetailsDialog);
    assertTrue(page.isShowing());
    backLeavesTheMap(maps, page);
  }

  /**
   * Back on the offer's page returns to the offers' screen under it, and back there to the map: no
   * step and no offers' screen left.
   */
  private static void backLeavesTheMap(MapsActivity maps, Dialog page) throws Exception {
    WizardManager wizards = maps.getController().getWizardManager();
    pressBack(page);
    assertTrue(wizards.currentStep() instanceof PromptWizard);
    pressBack(FriendsListJobTest.shown(PromptView.class));
    assertNull(wizards.currentStep());
    assertNull(FriendsListJobTest.shown(PromptView.class));
    AppStart.writePng(AppStart.draw(maps), "target/offers-closed.png");
  }

  /** The back key pressed and let go on the dialog. */
  private static void pressBack(Dialog dialog) {
    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    shadowOf(Looper.getMainLooper()).idle();
  }
}
