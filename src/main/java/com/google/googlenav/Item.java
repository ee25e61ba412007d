package com.google.googlenav;

/**
 * An action that a dialog button performs.
 */
public interface Item {

  void perform();
}
