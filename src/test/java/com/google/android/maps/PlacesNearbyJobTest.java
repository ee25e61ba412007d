package com.google.android.maps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.placepage.SearchActivity2;

import com.google.android.apps.mapt.R;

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
 * where the user is, the page lists the server's places near that point.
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
    AppStart.openMaps(shadowOf(entry).getNextStartedActivity());
    SearchActivity2 page = null;
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof SearchActivity2 && dialog.isShowing()) {
        page = (SearchActivity2) dialog;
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
