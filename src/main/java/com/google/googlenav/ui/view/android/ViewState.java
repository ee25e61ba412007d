package com.google.googlenav.ui.view.android;

/**
 * Possible states of a view.
 */
public enum ViewState {
  WAITING,
  ERROR
};
