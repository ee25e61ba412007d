package com.google.googlenav.ui;

/**
 * An item of a list or a button row that carries its actions: the event code and parameter sent
 * when it is clicked, the event code and parameter sent when it is long-clicked, and its style.
 * An event code of -1 means no action.
 */
public class BaseItem {
  private final int topOffset;
  private final int bottomOffset;
  private final int rightOffset;
  private final int leftOffset;
  private final int itemStyle;

  protected BaseItem(int topOffset, int bottomOffset, int rightOffset, int leftOffset,
      int itemStyle) {
    this.topOffset = topOffset;
    this.bottomOffset = bottomOffset;
    this.rightOffset = rightOffset;
    this.leftOffset = leftOffset;
    this.itemStyle = itemStyle;
  }

  /** The event code of a click, -1 for none. */
  public int getTopOffset() {
    return topOffset;
  }

  /** The parameter sent with the click event. */
  public int getBottomOffset() {
    return bottomOffset;
  }

  /** The event code of a long click, -1 for none. */
  public int getRightOffset() {
    return rightOffset;
  }

  /** The parameter sent with the long-click event. */
  public int getLeftOffset() {
    return leftOffset;
  }

  public int getItemStyle() {
    return itemStyle;
  }

  public boolean hasAction() {
    return topOffset != -1;
  }

  public boolean hasLongClickAction() {
    return rightOffset != -1;
  }
}
