package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The strip of tabs: taps and long presses by position, and the selection that waits for layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TabRowTest {

  private Context context;
  private TabRow row;
  private LinearLayout strip;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    row = new TabRow(context, null);
    strip = (LinearLayout) row.getChildAt(0);
    row.addTab("a", "Alpha");
    row.addTab("b", "Beta");
    row.addTab("c", "Gamma");
  }

  /** A row of three tabs of 100 pixels each. */
  private TabRow fixedRow() {
    TabRow fixed = new TabRow(context, null);
    for (int i = 0; i < 3; i++) {
      ((ViewGroup) fixed.getChildAt(0)).addView(new View(context),
          new LinearLayout.LayoutParams(100, 40));
    }
    return fixed;
  }

  private static void layOut(TabRow row, int width) {
    row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
    row.layout(0, 0, width, 40);
  }

  @Test
  public void eachTabShowsItsLabelAndATabWithoutLabelOrKeyIsNotAdded() {
    row.addTab("d", null);
    row.addTab(null, "Delta");

    assertEquals(3, strip.getChildCount());
    assertEquals("Beta",
        ((TextView) strip.getChildAt(1).findViewById(R.id.station_title)).getText().toString());
  }

  @Test
  public void aTapReportsThePositionOfTheTabAndIgnoresOtherViews() {
    final List<Integer> tapped = new ArrayList<Integer>();
    row.setOnTabClickListener((TabSelectionListener) tapped::add);

    strip.getChildAt(2).performClick();
    row.onClick(new View(context));

    assertEquals(1, tapped.size());
    assertEquals(2, (int) tapped.get(0));
  }

  @Test
  public void aLongPressShowsThatScreenOfTheWorkspaceAndIsNotConsumed() {
    Workspace workspace = new Workspace(context, null);
    for (int i = 0; i < 3; i++) {
      workspace.addView(new View(context));
    }
    row.setOnTabClickListener(new WorkspaceListener(workspace));

    assertFalse(row.onLongClick(strip.getChildAt(1)));

    assertEquals(1, workspace.getDisplayedChild());
  }

  @Test
  public void theFirstLayoutSelectsTabZeroUnlessAnotherWasAskedFor() {
    layOut(row, 150);
    assertTrue(strip.getChildAt(0).isSelected());

    TabRow other = fixedRow();
    ViewGroup otherStrip = (ViewGroup) other.getChildAt(0);
    other.selectTab(2, false);
    assertFalse(otherStrip.getChildAt(2).isSelected());
    layOut(other, 150);

    assertTrue(otherStrip.getChildAt(2).isSelected());
    assertFalse(otherStrip.getChildAt(0).isSelected());
  }

  @Test
  public void afterLayoutASelectionActsAtOnceAndCentersTheTab() {
    TabRow fixed = fixedRow();
    ViewGroup fixedStrip = (ViewGroup) fixed.getChildAt(0);
    layOut(fixed, 150);

    fixed.selectTab(1, false);

    assertTrue(fixedStrip.getChildAt(1).isSelected());
    assertFalse(fixedStrip.getChildAt(0).isSelected());
    // Tab 1 spans 100 to 200; centred in 150 pixels the strip scrolls to (300 - 150) / 2.
    assertEquals(75, fixed.getScrollX());
  }
}
