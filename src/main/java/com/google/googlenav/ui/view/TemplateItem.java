package com.google.googlenav.ui.view;

import com.google.googlenav.ui.Row;

/**
 * The rows of a panel's header template: the primary row, the secondary row below it and a small
 * row beside them. Any of them may be null.
 */
public class TemplateItem {

  public final Row primaryRow;
  public final Row secondaryRow;
  public Row smallRow;

  /** Whether the divider under the template is shown. */
  public boolean showDivider = true;

  public TemplateItem(Row primaryRow, Row secondaryRow) {
    this.primaryRow = primaryRow;
    this.secondaryRow = secondaryRow;
  }
}
