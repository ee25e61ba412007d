package com.google.googlenav.ui.view.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Check rows that inflate their own layout: a click anywhere flips the box and tells the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DescriptiveCheckBoxTest {

  @Test
  public void clickOnRowTogglesBoxAndNotifiesListener() {
    DescriptiveCheckBox row = new DescriptiveCheckBox(RuntimeEnvironment.getApplication());
    List<Boolean> states = new ArrayList<>();
    row.setOnCheckedChangeListener((container, state) -> states.add(state));
    row.setPrimaryText("Avoid tolls");
    row.setSecondaryText("Slower routes");

    row.performClick();
    assertTrue(row.isChecked());
    row.performClick();
    assertFalse(row.isChecked());

    assertEquals("[true, false]", states.toString());
    assertEquals("Avoid tolls", ((TextView) row.findViewById(R.id.primary)).getText().toString());
    assertEquals("Slower routes",
        ((TextView) row.findViewById(R.id.secondary)).getText().toString());
  }

  @Test
  public void checkWithoutListenerKeepsListenerQuietAndRestoresIt() {
    DescriptiveRadioButton row = new DescriptiveRadioButton(RuntimeEnvironment.getApplication());
    List<Boolean> states = new ArrayList<>();
    row.setOnCheckedChangeListener((container, state) -> states.add(state));

    row.setCheckedWithoutListener(true);
    assertTrue(((RadioButton) row.findViewById(R.id.checkbox)).isChecked());
    assertTrue(states.isEmpty());

    row.setChecked(false);
    assertEquals("[false]", states.toString());
  }
}
