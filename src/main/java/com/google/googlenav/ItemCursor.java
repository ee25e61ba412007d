package com.google.googlenav;

import java.util.List;

/** A cursor used for accessing the list of results. */
public class ItemCursor {
  /** The owner of the feature list */
  final FeatureSet owner;
  /** The focused result index. */
  int focusIndex;
  /** The tabs of result points */
  private final PointIndex[] tabs;
  /** Section titles */
  private final String[] tabTitles;
  /**
   * The current tab.
   */
  private int currentTab;
  /** The selected item in the current tab */
  private int selectedIndex;

  private final List headers;
  private final List footers;
  private final int maxDepth;

  public ItemCursor(FeatureSet owner, PointIndex[] tabs,
      List headers, List footers, int maxDepth) {
    this.owner = owner;
    this.tabs = tabs;
    this.headers = headers;
    this.footers = footers;
    this.maxDepth = maxDepth;
    // Titles are read once here, so tabs must be non-null; title, subtitle and column widths also
    // need at least one tab.
    tabTitles = new String[this.tabs.length];
    for (int i = 0; i < tabTitles.length; i++) {
      tabTitles[i] = this.tabs[i].getTitle();
    }
  }

  public Feature getItemAt(int index) {
    // The index is relative to the current tab and is mapped through that tab to a position in the
    // owner's features.
    return (Feature) owner.features
        .get(tabs[currentTab].indexAt(index));
  }

  public Feature getCurrentItem() {
    return (Feature) owner.features
        .get(tabs[currentTab].indexAt(selectedIndex));
  }

  public int getCurrentSize() {
    return tabs[currentTab].size();
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void selectTab(int tab) {
    // Switching tabs resets the selection to that tab's default index, and a negative default
    // becomes 0.
    currentTab = tab;
    int index = getTabDefault(tab);
    // A negative default selects the first item.
    selectedIndex = index < 0 ? 0 : index;
  }

  public PointIndex getCurrentTab() {
    return tabs[currentTab];
  }

  private int getTabDefault(int tab) {
    return tabs[tab].getActiveStart();
  }

  public String getTitle() {
    // Title, subtitle and column widths always come from the first tab, whichever tab is current.
    return getFirstTab().getTitle();
  }

  public int getMaxDepth() {
    return maxDepth;
  }

  /**
   * Sets the focused result index.
   */
  public void setFocusIndex(int index) {
    // Kept separate from selectedIndex; selectTab does not change it.
    focusIndex = index;
  }

  public String getSubtitle() {
    // Uses entry 1 of the first tab, so that tab needs at least two entries.
    return getFirstTab().getEntry(1).getLabel();
  }

  public List getHeaders() {
    return headers;
  }

  public List getFooters() {
    return footers;
  }
  public int[] getColumnWidths() {
    return getFirstTab().columnWidths;
  }

  /** Gets the tab at position zero. */
  private PointIndex getFirstTab() {
    return tabs[0];
  }
}
