package com.google.googlenav.ui.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import com.google.android.apps.mapt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The area rectangle's edges follow drags, and its menu closes it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class OverlayRendererTest {

  private AttributeStack stack;
  private OverlayRenderer renderer;

  @Before
  public void setUp() {
    stack = new AttributeStack(RuntimeEnvironment.getApplication());
    stack.minPoint.set(100, 100);
    stack.maxPoint.set(300, 400);
    renderer = new OverlayRenderer(stack);
  }

  @Test
  public void draggedEdgeFollowsButKeepsTheLeastSize() {
    assertTrue(renderer.onScroll(200, 110, null));
    assertEquals(3, stack.dragEdge);

    renderer.onScroll(200, 150, null);
    assertEquals(150, stack.minPoint.y);
    assertTrue(stack.boundsDirty);

    // Within dragThreshold of the bottom edge the top edge stays.
    renderer.onScroll(200, 360, null);
    assertEquals(150, stack.minPoint.y);

    assertTrue(renderer.onUp(200, 360, null, null));
    assertFalse(renderer.onUp(200, 360, null, null));
  }

  @Test
  public void touchTakesAnEdgeOnlyNearIt() {
    assertFalse(renderer.onScroll(200, 250, null));
    // Near the edge's line but outside its span.
    assertFalse(renderer.onScroll(350, 110, null));

    // At a corner the side edge wins over the top edge.
    assertTrue(renderer.onScroll(105, 105, null));
    assertEquals(0, stack.dragEdge);
  }

  @Test
  public void menuEnablesTheAlternateActionAndBackClosesTheRectangle() {
    MenuCallback menu = new MenuCallback(stack);
    RoboMenu options = new RoboMenu(RuntimeEnvironment.getApplication());
    MenuItem alternate =
        options.add(0, R.id.android_attribute_stack_menu_alternate_action, 0, "a");
    MenuItem back = options.add(0, R.id.android_attribute_stack_menu_back, 0, "b");

    menu.onPrepareOptionsMenu(options);
    assertFalse(alternate.isEnabled());
    stack.labelState.enabled = true;
    menu.onPrepareOptionsMenu(options);
    assertTrue(alternate.isEnabled());

    renderer.onScroll(200, 110, null);
    assertTrue(renderer.isInteractive());
    assertTrue(menu.onOptionsItemSelected(back));
    assertFalse(renderer.isInteractive());
    assertFalse(stack.dragging);
  }
}
