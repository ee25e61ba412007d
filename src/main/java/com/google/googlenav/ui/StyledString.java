package com.google.googlenav.ui;

import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.ViewItem;

/**
 * Immutable data structure to hold CharSequence and style elements.
 */
public class StyledString {
  
  /**
   * Original CharSequence if it was kept, null otherwise.
   */
  public final CharSequence text;
  
  /**
   * Text as plain String, null if text is null.
   */
  public final String plainText;
  
  /**
   * Text style applied to entire string.
   */
  public final StyleType style;
  
  /**
   * True if string is hotlinkable and clickable.
   */
  public final boolean clickable;

  /**
   * True if string is to be highlighted.
   */
  public final boolean highlighted;
  
  /**
   * Optional attached view item; may be null.
   */
  public final ViewItem viewItem;
  
  /**
   * Optional tag object (default null).
   */
  private Object tag;

  /**
   * Left padding in pixels (to be inserted to the left of the item drawn).
   */
  private int leftPadding = 0;
  
  /**
   * Right padding in pixels (to be inserted to the right of the item drawn).
   */
  private int rightPadding = 0;

  /**
   * Top padding in pixels (to be inserted above item drawn).
   */
  private int topPadding = 0;

  /**
   * Bottom padding in pixels (to be inserted below the item drawn).
   */
  private int bottomPadding = 0;

  /**
   * Private constructor.
   * 
   * @param text Text of item.
   * @param style Style attribute.
   * @param clickable True if string is clickable as hotlink.
   * @param highlighted True if string is to be highlighted in list.
   * @param viewItem attached view item.
   * @param reuseText If true, the given CharSequence is kept; otherwise only
   *                  its String form is kept
   */
  private StyledString(CharSequence text, StyleType style, boolean clickable,
      boolean highlighted, ViewItem viewItem, boolean reuseText) {
    
    // Only fromCharSequence passes reuseText as true. Every String-based factory leaves text null,
    // so hasText() is false for them.
    if (text != null) {
      if (reuseText) {
        this.text = text;
      } else {
        this.text = null;
      }
      this.plainText = text.toString();
    } else {
      this.text = null;
      this.plainText = null;
    }
    this.style = style;
    this.clickable = clickable;
    this.highlighted = highlighted;
    this.viewItem = viewItem;
  }

  private StyledString(String text, StyleType style, boolean clickable,
      boolean highlighted, ViewItem viewItem) {
    this(text, style, clickable, highlighted, viewItem, false);
  }

  /**
   * Creates StyledString instance from a CharSequence.
   */
  public static StyledString fromCharSequence(CharSequence text, StyleType style) {
    // Strings made from a CharSequence are always clickable and never highlighted.
    return new StyledString(text, style, true, false, null, true);
  }

  public boolean hasText() {
    return text != null;
  }

  /**
   * Factory method to create a non-clickable, non-highlighted styled string
   * from a plain string.
   *
   * @param newPlainString text of string.
   * @return new styled string.
   */
  public static StyledString plain(String newPlainString, StyleType style) {
    // Unlike ofStyledText, this factory produces a non-clickable string.
    return new StyledString(newPlainString, style, false, false, null);
  }

  /**
   * Factory method to create a styled string from plain string.
   * These are styled clickable string without and attached item
   * and not highlighted by default.
   * 
   * @param plainString text of string.
   * @return new item indicating styled plain string.
   */
  public static StyledString ofStyledText(String plainString, StyleType style) {
    return new StyledString(plainString, style, true, false, null);
  }

  /**
   * Factory method to create a styled string from plain string with flag
   * for clickability. These have no attached item and are not highlighted.
   * 
   * @param plainString text of string.
   * @param clickable indicates if string is clickable.
   * @return new item indicating styled plain string.
   */
  public static StyledString withFlag(String plainString, StyleType style,
      boolean clickable) {
    return new StyledString(plainString, style, clickable, false, null);
  }

  /**
   * Factory method to create a styled string from plain string with value item.
   * 
   * @param plainString text of string.
   * @param clickable indicates if string is clickable.
   * @param highlight true if string is highlighted in list.
   * @param item attached value item.
   * @return new item indicating styled plain string.
   */
  public static StyledString withItem(String plainString, StyleType style,
      boolean clickable, boolean highlight, ValueItem item) {
    return new StyledString(plainString, style, clickable, highlight, item);
  }

  /**
   * Equality covers hasText, the flags, plainText and style identity. The view item, tag and
   * padding are ignored. plainText must be non-null here.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (null == other || getClass() != other.getClass()) {
      return false;
    }
    StyledString rhs = (StyledString) other;
    return hasText() == rhs.hasText()
        && clickable == rhs.clickable
        && highlighted == rhs.highlighted
        && plainText.equals(rhs.plainText)
        && style == rhs.style;
  }

  /**
   * This must combine the same fields as equals so that equal objects hash alike.
   */
  public int hashCode() {
    int result = plainText.hashCode();
    result = result * 31 + style.hashCode();
    result = result * 31 + (clickable ? 1 : 0);
    result = result * 31 + (highlighted ? 1 : 0);
    result = result * 31 + (hasText() ? 1 : 0);
    return result;
  }

  public String toString() {
    return plainText;
  }

  /** Set an optional tag. */
  public void setTag(Object tagValue) {
    tag = tagValue;
  }

  /** Get an optional tag (or null if not set). */
  public Object getTag() {
    return tag;
  }

  public boolean hasPadding() {
    return (leftPadding != 0 || topPadding != 0 || rightPadding != 0
        || bottomPadding != 0);
  }

  /** Set padding values. */
  public void setPadding(int left, int top, int right, int bottom) {
    leftPadding = left;
    topPadding = top;
    rightPadding = right;
    bottomPadding = bottom;
  }

  /** Get left padding. */
  public int getLeftPadding() {
    return leftPadding;
  }

  /** Get right padding. */
  public int getRightPadding() {
    return rightPadding;
  }

  /** Get top padding. */
  public int getTopPadding() {
    return topPadding;
  }

  /** Get bottom padding. */
  public int getBottomPadding() {
    return bottomPadding;
  }
}
