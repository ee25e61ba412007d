package com.google.googlenav.ui.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chips of the results header flow into lines, up to the line limit of the orientation;
 * SHOW_ALWAYS keeps the last chip (the "more" chip) on screen when the chips overflow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "port")
public class FlowLayoutTest {

  private Context context;
  private FlowLayout layout;

  /** A view of fixed size. */
  private View box(int width) {
    return new View(context) {
      @Override
      protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(width, 10);
      }
    };
  }

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    layout = new FlowLayout(context, Robolectric.buildAttributeSet().build());
    for (int i = 0; i < 4; i++) {
      layout.addView(box(40));
    }
  }

  private void layOut(int width) {
    layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
  }

  @Test
  public void chipsWrapUpToThePortraitLineLimit() {
    layout.setParams(new StationViewAttributes(1, 2, LastElementStyle.NONE));
    layOut(100);

    // Two chips a line; portrait allows two lines, so all four show.
    assertEquals(20, layout.getMeasuredHeight());
    assertEquals(40, layout.getChildAt(1).getLeft());
    assertEquals(0, layout.getChildAt(2).getLeft());
    assertEquals(10, layout.getChildAt(3).getTop());
    assertEquals(40, layout.getChildAt(3).getWidth());
  }

  @Test
  public void overflowingChipsAreLeftOut() {
    layout.setParams(new StationViewAttributes(2, 1, LastElementStyle.NONE));
    layOut(100);

    assertEquals(10, layout.getMeasuredHeight());
    assertEquals(40, layout.getChildAt(1).getLeft());
    assertEquals(0, layout.getChildAt(2).getWidth());
    assertEquals(0, layout.getChildAt(3).getWidth());
  }

  @Test
  public void lastChipTakesTheEndOfTheLastLine() {
    layout.setParams(new StationViewAttributes(2, 1, LastElementStyle.SHOW_ALWAYS));
    layOut(100);

    // The second chip gives way so that the last one fits after the first.
    assertEquals(10, layout.getMeasuredHeight());
    assertEquals(0, layout.getChildAt(0).getLeft());
    assertEquals(0, layout.getChildAt(1).getWidth());
    assertEquals(0, layout.getChildAt(2).getWidth());
    assertEquals(40, layout.getChildAt(3).getLeft());
    assertEquals(40, layout.getChildAt(3).getWidth());
  }
}
