package com.google.googlenav.ui.view.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A travel mode row of the route panel: built from its list item layout, a disabled row takes the
 * tap itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionItemTest {

  @Test
  public void enabledRowLeavesTheTapToTheList() {
    View row = new ActionItem(android.R.drawable.star_on, "Walk", 2, 5, true)
        .createView(RuntimeEnvironment.getApplication());

    TextView title = (TextView) row.findViewById(R.id.title);
    assertEquals("Walk", title.getText().toString());
    assertEquals(0xFF000000, title.getCurrentTextColor());
    assertTrue(row.isEnabled());
    assertFalse(row.isClickable());
  }

  @Test
  public void disabledRowTakesTheTapItself() {
    Application context = RuntimeEnvironment.getApplication();
    View row = new ActionItem(android.R.drawable.star_on, "Transit", 3, 6, false)
        .createView(context);

    assertFalse(row.isEnabled());
    assertTrue(row.isClickable());
    assertTrue(row.isFocusable());
    // Its title is gray (text_color_gray).
    assertEquals(0xFF757575, ((TextView) row.findViewById(R.id.title)).getCurrentTextColor());
  }
}
