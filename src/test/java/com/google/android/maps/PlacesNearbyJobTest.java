package com.google.android.maps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.placepage.PlacesSearchDialog;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The Places entry hands on to the map screen, which opens the places page; once the device knows
 * where the user is, the page lists the server's places near that point. A category's card lists
 * its places; back on them on the map returns to the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlacesNearbyJobTest {

  @Test
  public void thePlacesPageListsThePlacesNearTheUser() throws Exception {
    ShadowLocationManager locationManager = shadowOf((LocationManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    PlacesActivity entry = Robolectric.buildActivity(PlacesActivity.class,
        new Intent(Intent.ACTION_MAIN)).setup().get();
    MapsActivity maps = AppStart.openMaps(shadowOf(entry).getNextStartedActivity()).get();
    PlacesSearchDialog page = null;
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof PlacesSearchDialog && dialog.isShowing()) {
        page = (PlacesSearchDialog) dialog;
      }
    }
    assertTrue(AppStart.idleUntil(() -> !locationManager.getLocationUpdateListeners().isEmpty()));

    // The device's fix: at Luigi's Pizza in Riverton.
    AppStart.gpsFix(37.78, -122.417, 20);

    ViewGroup list = (ViewGroup) page.findViewById(R.id.place_page_suggestion_items);
    assertTrue(AppStart.idleUntil(() -> list.isShown() && texts(list).contains("Central Station")));
    List<String> shown = texts(list);
    assertTrue(shown.contains("Luigi's Pizza"));
    // The harbour is too far away.
    assertFalse(shown.contains("Harbour Pizza"));

    // A category's card lists its places; back on the list shows them on the map, and back there
    // returns to the places page, with the app open.
    View root = page.getWindow().getDecorView();
    assertTrue(AppStart.idleUntil(() -> card(root, "Pizza restaurant") != null));
    card(root, "Pizza restaurant").performClick();
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    Dialog results = FriendsListJobTest.shown(PlaceResultsView.class);
    Object category = ((MapsDialogActivity) results).listener;
    results.onBackPressed();
    assertFalse(results.isShowing() || page.isShowing());
    AppStart.pressBack(maps);
    assertFalse(maps.isFinishing());
    assertTrue(FriendsListJobTest.shown(PlacesSearchDialog.class) != null);
    assertNotSame(category, maps.getController().getLayerManager().getCurrentLayer());
  }

  /** The card that shows the title, as the user taps it: the title's clickable parent. */
  private static View card(View view, String title) {
    if (view instanceof TextView && title.equals(String.valueOf(((TextView) view).getText()))) {
      while (!view.hasOnClickListeners()) {
        view = (View) view.getParent();
      }
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = card(((ViewGroup) view).getChildAt(i), title);
      if (found != null) {
        return found;
      }
    }
    return null;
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
