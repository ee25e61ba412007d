package com.google.googlenav.ui.view;

/**
 * The group item.
 */
public class GroupItem extends SectionedPanel {

  /**
   * The groups.
   */
  public ItemGroup[] groups;

  /**
   * Protected, so only subclasses or this package create one; groups starts null.
   */
  protected GroupItem() {
    super(0, 0, null);
  }
}
