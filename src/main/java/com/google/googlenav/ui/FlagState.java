package com.google.googlenav.ui;

/**
 * State marker for whether a boolean flag is active.
 */
public class FlagState extends EmptyMarker {
  /**
   * Mutable through setFlag. The constructor always overwrites this initializer.
   */
  boolean flag = false;

  public FlagState(boolean flag) {
    this.flag = flag;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }
  
  public boolean isFlag() {
    return flag;
  }
  
}
