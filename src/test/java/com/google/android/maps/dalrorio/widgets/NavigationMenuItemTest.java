package com.google.android.maps.dalrorio.widgets;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The navigation menu row shows the label and icon it is given in its own layout's views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationMenuItemTest {

  @Test
  public void labelAndIconGoToTheRowViews() {
    NavigationMenuItem item = new NavigationMenuItem(RuntimeEnvironment.getApplication(),
        Robolectric.buildAttributeSet().build());
    item.setText("Route options");
    item.setIcon(android.R.drawable.ic_menu_preferences);

    assertEquals("Route options", ((TextView) item.findViewById(R.id.text)).getText().toString());
    assertEquals(android.R.drawable.ic_menu_preferences, org.robolectric.Shadows
        .shadowOf(((ImageView) item.findViewById(R.id.icon)).getDrawable())
        .getCreatedFromResId());
  }
}
