package com.google.googlenav.ui.view;

import com.google.googlenav.ui.StyledString;

/**
 * The item group.
 */
public class ItemGroup {

  /**
   * The parameters of the group.
   */
  public KeyValue[] params;

  /**
   * The styled string items.
   */
  public StyledString[] items;

}
