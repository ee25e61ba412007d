package com.google.googlenav.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.AppStart;
import com.google.android.maps.MapsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a phone too small for the view switcher the zoom buttons are a display setting; ticking it
 * puts them on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw300dp-w300dp-h480dp")
public class ZoomSettingJobTest {

  @Test
  public void tickingTheZoomButtonsShowsThemOnTheMap() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    View zoomIn = maps.findViewById(R.id.btn_zoom_up);
    assertEquals(View.GONE, zoomIn.getVisibility());

    DisplaySettingsActivity settings =
        Robolectric.buildActivity(DisplaySettingsActivity.class).setup().get();
    ListView list = settings.getListView();
    int zoomButtons = 0;
    while (!"display_settings_zoom_buttons".equals(
        ((Preference) list.getItemAtPosition(zoomButtons)).getKey())) {
      zoomButtons++;
    }
    shadowOf(list).performItemClick(zoomButtons);

    assertEquals(View.VISIBLE, zoomIn.getVisibility());
    assertEquals(View.VISIBLE, maps.findViewById(R.id.btn_zoom_down).getVisibility());
  }
}
