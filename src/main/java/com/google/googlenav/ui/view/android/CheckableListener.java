/*
 * Callback receiving a checkable container and the checked state it is moving to.
 */
package com.google.googlenav.ui.view.android;

public interface CheckableListener {
  void onCheckedChanged(CheckableContainer container, boolean targetState);
}
