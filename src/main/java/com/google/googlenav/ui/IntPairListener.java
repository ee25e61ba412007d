/*
 * Callback interface reporting a change as two int values together.
 */
package com.google.googlenav.ui;

public interface IntPairListener {
  public void onChanged(int n1, int n2);
}
