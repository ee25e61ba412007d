package com.google.googlenav.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A row is edited in place, with its own layout, when one of its items is a hint.
 */
public class RowEditableTest {

  @Test
  public void rowWithHintItemIsEditable() {
    Row row = new RowBuilder().setItems(new StyledString[] {
        StyledString.plain("note", StyleType.STYLE_1),
        StyledString.plain("Add a note", StyleType.HINT)}).build();
    assertTrue(row.isEditable());
  }

  @Test
  public void rowWithoutHintOrItemsIsNotEditable() {
    assertFalse(new RowBuilder().setItem(StyledString.plain("note", StyleType.STYLE_1)).build()
        .isEditable());
    assertFalse(new RowBuilder().build().isEditable());
  }
}
