/*
 * Location list row: styled display text and the index of its payload in the search result.
 */
package com.google.googlenav.ui.wizard;

/**
 * Location list item.
 *
 */
public class ListItemRow {
  public final CharSequence text;
  public final int index;

  public ListItemRow(CharSequence text, int index) {
    this.text = text;
    this.index = index;
  }
}
