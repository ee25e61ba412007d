package com.google.googlenav.ui.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The views of an InfoTextBuilder are laid out side by side and wrap onto a new line when the
 * width runs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultipleTextLineLayoutTest {

  /** A view of fixed size. */
  private static View box(Context context, final int width, final int height) {
    return new View(context) {
      @Override
      protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(width, height);
      }
    };
  }

  @Test
  public void viewsWrapWhenTheLineIsFull() {
    Context context = RuntimeEnvironment.getApplication();
    MultipleTextLineLayout layout = new MultipleTextLineLayout(context, null);
    InfoTextBuilder builder = new InfoTextBuilder(context);
    builder.addView(box(context, 60, 10)).addView(box(context, 30, 20))
        .addView(box(context, 50, 15));
    layout.setContent(builder);

    layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

    assertEquals(3, layout.getChildCount());
    assertEquals(90, layout.getMeasuredWidth());
    // The first line is as high as its tallest view; the third view starts the second line.
    assertEquals(35, layout.getMeasuredHeight());
    assertEquals(60, layout.getChildAt(1).getLeft());
    assertEquals(0, layout.getChildAt(2).getLeft());
    assertEquals(20, layout.getChildAt(2).getTop());
  }
}
