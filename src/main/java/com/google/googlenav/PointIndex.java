package com.google.googlenav;

/**
 * The stops of a transit trip in the order the line passes them, as indexes into the trip's stop
 * list, together with the part of the line that the trip rides: from the stop at position
 * activeStart to the one at activeEnd, which is -1 while the trip has no end stop.
 *
 * <p>The indexes also make a tab of a results table ({@link ItemCursor}): its title, its column
 * heads and widths, and activeStart as the row selected first.
 */
public class PointIndex {
  private final int[] indexes;
  private final int activeStart;
  private final int activeEnd;
  private final String title;
  private final Entry[] entries;
  final int[] columnWidths;

  /** A column head of a table tab. */
  public static class Entry {
    private final String label;

    Entry(String label) {
      this.label = label;
    }

    public String getLabel() {
      return label;
    }
  }

  public PointIndex(int[] indexes, int activeStart, int activeEnd) {
    this(indexes, activeStart, activeEnd, null, new String[0], new int[0]);
  }

  /** A table tab: its rows' indexes, the row selected first, its title and its columns. */
  public PointIndex(int[] indexes, int activeStart, int activeEnd, String title,
      String[] columnLabels, int[] columnWidths) {
    this.indexes = indexes;
    this.activeStart = activeStart;
    this.activeEnd = activeEnd;
    this.title = title;
    this.entries = new Entry[columnLabels.length];
    for (int i = 0; i < entries.length; i++) {
      entries[i] = new Entry(columnLabels[i]);
    }
    this.columnWidths = columnWidths;
  }

  public String getTitle() {
    return title;
  }

  public Entry getEntry(int column) {
    return entries[column];
  }

  /** The index into the stop list of the stop at that position along the line. */
  public int indexAt(int position) {
    return indexes[position];
  }

  public int size() {
    return indexes.length;
  }

  public int getActiveStart() {
    return activeStart;
  }

  public int getActiveEnd() {
    return activeEnd;
  }
}
