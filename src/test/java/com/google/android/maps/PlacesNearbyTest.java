package com.google.android.maps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.layers.LayerAdapter;
import app.placepage.SearchActivity2;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.UiHost;

import geo.GeoPoint;
import geo.ZoomLevel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Places entry hands on to the map screen, which opens the places page; its Places item lists
 * the server's places near the map's centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlacesNearbyTest {

  @Test
  public void thePlacesPageListsThePlacesNearTheMapsCentre() throws Exception {
    PlacesActivity entry = Robolectric.buildActivity(PlacesActivity.class,
        new Intent(Intent.ACTION_MAIN)).setup().get();
    MapsActivity maps = AppStart.openMaps(shadowOf(entry).getNextStartedActivity()).get();
    SearchActivity2 page = null;
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof SearchActivity2 && dialog.isShowing()) {
        page = (SearchActivity2) dialog;
      }
    }
    // The map moved to Riverton, as a drag leaves it: no longer following the user.
    UiHost host = maps.getController();
    host.getLocationTracker().stopTracking();
    host.getLayerContext().setCenterAndZoom(new GeoPoint(37780000, -122417000), ZoomLevel.of(16));

    // The page's layers menu, its Places item.
    page.findViewById(R.id.layer_anchor).performClick();
    ListView items = findList(
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    for (int i = 0; i < items.getCount(); i++) {
      if (items.getItemAtPosition(i) == LayerAdapter.placesLayer) {
        items.performItemClick(null, i, i);
      }
    }

    ViewGroup list = (ViewGroup) page.findViewById(R.id.place_page_suggestion_items);
    assertTrue(AppStart.idleUntil(() -> list.isShown() && texts(list).contains("Central Station")));
    List<String> shown = texts(list);
    assertTrue(shown.contains("Luigi's Pizza"));
    assertTrue(shown.contains("Old Town Park"));
    // The harbour is off the map's area.
    assertFalse(shown.contains("Harbour Pizza"));
  }

  private static ListView findList(View view) {
    if (view instanceof ListView) {
      return (ListView) view;
    }
    ListView list = null;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      list = list != null ? list : findList(((ViewGroup) view).getChildAt(i));
    }
    return list;
  }

  private static List<String> texts(View view) {
    List<String> texts = new ArrayList<String>();
    if (view instanceof TextView) {
      texts.add(String.valueOf(((TextView) view).getText()));
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
    }
    return texts;
  }
}
