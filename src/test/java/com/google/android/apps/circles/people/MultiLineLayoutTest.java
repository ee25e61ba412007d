package com.google.android.apps.circles.people;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Children flowing over the lines of a MultiLineLayout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiLineLayoutTest {

  private View addChild(MultiLineLayout layout, int width, int height) {
    View child = new View(RuntimeEnvironment.getApplication());
    layout.addView(child, new ViewGroup.LayoutParams(width, height));
    return child;
  }

  @Test
  public void childThatDoesNotFitStartsANewLine() {
    MultiLineLayout layout = new MultiLineLayout(RuntimeEnvironment.getApplication());
    layout.setPadding(10, 10, 10, 10);
    View first = addChild(layout, 30, 20);
    View second = addChild(layout, 30, 20);
    View third = addChild(layout, 30, 20);

    layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    layout.layout(0, 0, 100, layout.getMeasuredHeight());

    assertEquals(10, first.getLeft());
    assertEquals(50, second.getLeft());
    assertEquals(10, second.getTop());
    // Two lines of 20 with 10 between, plus top and bottom padding.
    assertEquals(10, third.getLeft());
    assertEquals(40, third.getTop());
    assertEquals(70, layout.getMeasuredHeight());
  }

  @Test
  public void goneChildTakesNoPlace() {
    MultiLineLayout layout = new MultiLineLayout(RuntimeEnvironment.getApplication());
    layout.setPadding(10, 10, 10, 10);
    View first = addChild(layout, 30, 20);
    addChild(layout, 30, 20).setVisibility(View.GONE);
    View third = addChild(layout, 30, 20);

    layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    layout.layout(0, 0, 100, layout.getMeasuredHeight());

    assertEquals(10, first.getTop());
    assertEquals(50, third.getLeft());
    assertEquals(40, layout.getMeasuredHeight());
  }
}
