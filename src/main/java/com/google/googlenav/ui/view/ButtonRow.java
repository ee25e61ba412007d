/*
 * Holds up to four button rows in fixed slots, together with a flag value and a click handler, and
 * counts how many slots are filled. The four-argument constructor delegates with flags 0 and a
 * null handler.
 */
package com.google.googlenav.ui.view;

import app.layers.LayerClickHandler;
import com.google.googlenav.ui.Row;

public class ButtonRow {
  /**
   * Always length four, and a null button still keeps its slot, so index 0 is left, 1 center, 2
   * right and 3 center-right.
   */
  public final Row[] buttons;
  /**
   * Number of non-null slots, from 0 to 4; for example, left and right set with the other two null
   * gives 2.
   */
  public final int buttonCount;
  public final int flags;
  public final LayerClickHandler handler;

  public ButtonRow(final Row leftButton, final Row centerButton,
      final Row rightButton, final Row centerRightButton) {
    this(leftButton, centerButton, rightButton, centerRightButton, 0, null);
  }

  public ButtonRow(final Row leftButton, final Row centerButton,
      final Row rightButton, final Row centerRightButton,
      final int buttonFlags, final LayerClickHandler handler) {
    buttons = new Row[4];
    int i = 0;

    // Each button keeps its slot; only the non-null ones are counted.
    buttons[0] = leftButton;
    if (leftButton != null) {
      i++;
    }

    buttons[1] = centerButton;
    if (centerButton != null) {
      i++;
    }

    buttons[2] = rightButton;
    if (rightButton != null) {
      i++;
    }

    buttons[3] = centerRightButton;
    if (centerRightButton != null) {
      i++;
    }

    buttonCount = i;
    flags = buttonFlags;
    this.handler = handler;
  }
}
