package com.google.googlenav.appwidget.traffic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The traffic widget's views: the title always shows, the travel time only when there is one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetViewUpdaterTest {

  private View apply(String duration) {
    Application context = RuntimeEnvironment.getApplication();
    return new WidgetViewUpdater(context)
        .buildViews(TrafficLight.GREEN, "Work", duration, null)
        .apply(context, new FrameLayout(context));
  }

  @Test
  public void showsTitleAndTravelTime() {
    View widget = apply("25 min");

    assertEquals("Work", ((TextView) widget.findViewById(R.id.title)).getText().toString());
    TextView duration = (TextView) widget.findViewById(R.id.duration);
    assertEquals("25 min", duration.getText().toString());
    assertEquals(View.VISIBLE, duration.getVisibility());
  }

  @Test
  public void hidesEmptyTravelTime() {
    View widget = apply("");

    assertEquals(View.INVISIBLE, widget.findViewById(R.id.duration).getVisibility());
  }
}
