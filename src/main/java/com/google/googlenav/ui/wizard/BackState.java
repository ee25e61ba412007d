/*
 * Immutable pair of an int state and an optional context object that records one entry of a back
 * stack.
 */
package com.google.googlenav.ui.wizard;

/** Used to track state in a back stack. */
public class BackState {

  private final int state;

  private final Object context;

  public BackState(int state) {
    // The one-argument form stores a null context, which toString prints as "null".
    this(state, null);
  }

  public BackState(int state, Object context) {
    this.state = state;
    this.context = context;
  }

  public int getState() {
    return state;
  }

  public Object getContext() {
    return context;
  }

  @Override
  public String toString() {
    return "Back state: " + state + " context: " + context;
  }
}
