package com.google.googlenav.ui.view.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A group of descriptive radio rows keeps exactly one row checked and reports each change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DescriptiveRadioGroupTest {

  private Context context;
  private DescriptiveRadioGroup group;
  private final List<Integer> reported = new ArrayList<Integer>();

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    group = new DescriptiveRadioGroup(context);
    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        reported.add(checkedId);
      }
    });
  }

  private DescriptiveRadioButton addRow() {
    DescriptiveRadioButton row = new DescriptiveRadioButton(context);
    group.addView(row);
    return row;
  }

  @Test
  public void tappingARowChecksItAndUnchecksThePreviousOne() {
    DescriptiveRadioButton first = addRow();
    DescriptiveRadioButton second = addRow();
    // Rows added without an id get one, since the group selects rows by id.
    assertNotEquals(View.NO_ID, first.getId());
    assertNotEquals(first.getId(), second.getId());

    first.performClick();
    second.performClick();

    assertFalse(first.isChecked());
    assertTrue(second.isChecked());
    assertEquals(second.getId(), group.getCheckedRadioButtonId());
    assertEquals(List.of(first.getId(), second.getId()), reported);
  }

  @Test
  public void checkingInCodeMovesTheSelectionOnceAndAddedCheckedRowBecomesIt() {
    DescriptiveRadioButton first = addRow();
    DescriptiveRadioButton preChecked = new DescriptiveRadioButton(context);
    preChecked.setChecked(true);
    group.addView(preChecked);
    assertEquals(preChecked.getId(), group.getCheckedRadioButtonId());

    group.check(first.getId());
    // Checking the row that is already checked changes and reports nothing.
    group.check(first.getId());

    assertTrue(first.isChecked());
    assertFalse(preChecked.isChecked());
    assertEquals(List.of(preChecked.getId(), first.getId()), reported);
  }

  @Test
  public void aRemovedRowNoLongerMovesTheSelection() {
    DescriptiveRadioButton first = addRow();
    DescriptiveRadioButton second = addRow();
    first.performClick();

    group.removeView(second);
    second.performClick();

    assertTrue(first.isChecked());
    assertEquals(first.getId(), group.getCheckedRadioButtonId());
    assertEquals(List.of(first.getId()), reported);
  }
}
