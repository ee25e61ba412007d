package com.google.googlenav.friend.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An invite row from its layout: title/subtitle lines and the check state of its box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InviteItemViewTest {

  private static InviteItemView inflate() {
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    return (InviteItemView) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.invite_item, parent, false);
  }

  private static TextView line(View row, int id) {
    return (TextView) row.findViewById(id);
  }

  @Test
  public void missingTitleMovesSubtitleUpAndHidesSecondLine() {
    InviteItemView row = inflate();
    row.set("", "ann@example.com", null);
    assertEquals("ann@example.com", line(row, android.R.id.text1).getText().toString());
    assertEquals(View.GONE, line(row, android.R.id.text2).getVisibility());

    row.set("Ann", "ann@example.com", null);
    assertEquals("Ann", line(row, android.R.id.text1).getText().toString());
    assertEquals(View.VISIBLE, line(row, android.R.id.text2).getVisibility());

    row.set("Ann", "", null);
    assertEquals(View.GONE, line(row, android.R.id.text2).getVisibility());
  }

  @Test
  public void toggleDrivesTheInnerCheckBox() {
    InviteItemView row = inflate();
    row.toggle();
    assertTrue(((CheckBox) row.findViewById(R.id.participant_checkbox)).isChecked());
    assertTrue(row.isChecked());
  }
}
