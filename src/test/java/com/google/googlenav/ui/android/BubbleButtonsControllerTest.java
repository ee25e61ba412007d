package com.google.googlenav.ui.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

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
 * A bubble 200 pixels wide on a map 400 wide, centred at x 200, so it spans 100 to 300. The left
 * button's padding view starts at 0 and the right one's at 160, each 40 wide: the left button
 * takes 100 to 120 and the right one 280 to 300.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BubbleButtonsControllerTest {
  private final List<String> clicks = new ArrayList<String>();
  private FrameLayout bubble;
  private BubbleButton leftButton;
  private BubbleButton rightButton;

  @Before
  public void setUp() {
    Context context = RuntimeEnvironment.getApplication();
    bubble = new FrameLayout(context);
    FrameLayout container = new FrameLayout(context);
    container.setId(R.id.bubble_container);
    bubble.addView(container);

    leftButton = addButton(container, R.id.left_button, "left");
    rightButton = addButton(container, R.id.right_button, "right");
    View leftPadding = addPadding(container, R.id.left_button_padding);
    View rightPadding = addPadding(container, R.id.right_button_padding);

    bubble.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        clicks.add("content");
      }
    });
    bubble.layout(0, 0, 200, 50);
    container.layout(0, 0, 200, 50);
    leftPadding.layout(0, 0, 40, 50);
    rightPadding.layout(160, 0, 200, 50);
  }

  private BubbleButton addButton(FrameLayout container, int id, final String name) {
    BubbleButton button = new BubbleButton(container.getContext(), null);
    button.setId(id);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        clicks.add(name);
      }
    });
    container.addView(button);
    return button;
  }

  private View addPadding(FrameLayout container, int id) {
    View padding = new View(container.getContext());
    padding.setId(id);
    container.addView(padding);
    return padding;
  }

  private BubbleButtonsController layOut() {
    BubbleButtonsController controller = new BubbleButtonsController(bubble);
    controller.onLayout(400, 800);
    controller.setPosition(200, 300);
    return controller;
  }

  private void tap(BubbleButtonsController controller, float x) {
    controller.onDown(x, 10);
    controller.onUp(x, 10);
    controller.onClick();
  }

  @Test
  public void tapsGoToTheButtonOrTheContentUnderThem() {
    BubbleButtonsController controller = layOut();
    tap(controller, 110);
    tap(controller, 200);
    tap(controller, 290);
    tap(controller, 350);
    assertEquals("[left, content, right]", clicks.toString());
  }

  @Test
  public void theSideOfTheUpDecidesTheClick() {
    BubbleButtonsController controller = layOut();
    controller.onDown(110, 10);
    controller.onUp(200, 10);
    controller.onClick();
    assertEquals("[content]", clicks.toString());
  }

  @Test
  public void disabledOrHiddenButtonsTakeNoTouches() {
    leftButton.setEnabled(false);
    rightButton.setVisibility(View.GONE);
    BubbleButtonsController controller = layOut();

    tap(controller, 110);
    assertNull(controller.getTouchRegion());
    // With the right button gone the content reaches the bubble's right edge.
    tap(controller, 290);
    assertEquals("[content]", clicks.toString());
  }

  @Test
  public void theRegionFollowsTheDownUntilCancelled() {
    BubbleButtonsController controller = layOut();
    controller.onDown(110, 10);
    assertNotNull(controller.getTouchRegion());
    controller.onDown(200, 10);
    assertNotNull(controller.getTouchRegion());
    assertSame(bubble, controller.getView());
    controller.onCancel();
    assertNull(controller.getTouchRegion());
  }
}
