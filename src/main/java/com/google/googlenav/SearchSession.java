package com.google.googlenav;

/**
 * A search result with the filter of its layer's live lines. As a container it is the result; the
 * filter is kept aside and its lines are numbered after the result's items.
 */
public class SearchSession extends ContainerPair {

  /**
   * The mode the results are shown in; 2 while they are filtered.
   */
  private int mode;

  public SearchSession(Container result, Container resultFilter) {
    super(resultFilter, result);
  }

  public Container getResult() {
    return getSecond();
  }

  public Container getResultFilter() {
    return getFirst();
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }
}
