/*
 * Mutable holder for two ButtonRow values, either of which may be null.
 */
package com.google.googlenav.ui.view;

public class ButtonRowPair {
  public ButtonRow first;
  public ButtonRow second;
}
