package com.google.googlenav.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A circle row inflates its own layout into itself, and its checked state is its check box's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleListItemTest {

  @Test
  public void checkedStateIsTheCheckBoxState() {
    CircleListItem item = new CircleListItem(RuntimeEnvironment.getApplication());
    CheckBox box = (CheckBox) item.findViewById(R.id.circle_list_item_checkbox);

    item.toggle();
    assertTrue(box.isChecked());
    assertTrue(item.isChecked());
    item.setChecked(false);
    assertFalse(box.isChecked());
  }

  @Test
  public void hiddenCheckBoxTakesNoSpace() {
    CircleListItem item = new CircleListItem(RuntimeEnvironment.getApplication());

    item.setCheckBoxVisible(false);

    assertEquals(View.GONE, item.findViewById(R.id.circle_list_item_checkbox).getVisibility());
  }
}
