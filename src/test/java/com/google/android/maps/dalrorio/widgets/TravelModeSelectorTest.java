package com.google.android.maps.dalrorio.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.app.TravelMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The travel mode item of the destination picker's options and the rows of its popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TravelModeSelectorTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  private final TravelMode driving = new TravelMode(R.drawable.ic_map, R.string.helptitle_drive, 0, 0);

  @Test
  public void pickerMenuBindsTheChosenModeInItsSelector() {
    Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
    activity.getMenuInflater().inflate(R.menu.popup_menu, menu);
    assertNotNull(menu.findItem(R.id.opt_new_contact));

    View actionView = menu.findItem(R.id.modes_menu_item).getActionView();
    assertTrue(actionView instanceof TravelModeSelector);
    ((TravelModeSelector) actionView).bindMode(driving);
    assertNotNull(((ImageView) actionView.findViewById(R.id.icon)).getDrawable());
    assertNotNull(actionView.findViewById(R.id.overflow));
  }

  @Test
  public void popupRowShowsTheModesIconAndName() {
    View row = TravelModeSelector.createModeView(activity, driving);
    assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
    assertEquals("Driving", ((TextView) row.findViewById(R.id.text)).getText().toString());
  }
}
