/*
 * Pager page and first visible list row, saved by enableFirstAudience and applied by restoreState.
 */
package com.google.googlenav.ui.wizard;

public class TabViewState  {
  public int tabIndex;

  public int scrollPosition;
}
