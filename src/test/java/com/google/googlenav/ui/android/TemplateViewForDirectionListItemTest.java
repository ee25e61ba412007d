package com.google.googlenav.ui.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.apps.mapt.R;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.TargetedResult;

import directions.RouteStep;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A row of a step list shows the icon of its step's kind once the step is known.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TemplateViewForDirectionListItemTest {

  private TemplateViewForDirectionListItem view;
  private ImageView image;

  @Before
  public void setUp() {
    view = new TemplateViewForDirectionListItem(RuntimeEnvironment.getApplication());
    image = new ImageView(RuntimeEnvironment.getApplication());
    image.setId(R.id.templateImage);
    view.addView(image, new LinearLayout.LayoutParams(0, 0));
    view.onFinishInflate();
  }

  private static TargetedResult row(int kind, boolean pending) {
    ProtoBuf step = new ProtoBuf(null);
    step.setInt(1, kind);
    return new TargetedResult(new RowBuilder().build(), new RouteStep(step), pending);
  }

  @Test
  public void knownStepShowsItsKindsIconCentredAtItsOwnSize() {
    view.setTemplateContent(row(4, false));

    Drawable icon = image.getDrawable();
    assertEquals(R.drawable.get_off_step, shadowOf(icon).getCreatedFromResId());
    assertEquals(View.VISIBLE, image.getVisibility());
    assertEquals(icon.getIntrinsicHeight(), image.getMinimumHeight());
    assertEquals(Gravity.CENTER, ((LinearLayout.LayoutParams) image.getLayoutParams()).gravity);
  }

  @Test
  public void pendingStepWithoutIconKeepsTheImageSpace() {
    view.setTemplateContent(row(4, true));

    assertEquals(View.INVISIBLE, image.getVisibility());
  }
}
