package com.google.googlenav.ui.view.android;

import android.content.Context;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Computes vertical positions of lines, with extra space for lines that have
 * stations.
 */
public class StationRowLayout {

  // Indices of lines that have stations to show.
  private List expandedIndices = Lists.newArrayList();

  private LineInfo stations[];

  private int itemTops[];

  private final int itemSpacing;

  private final int topPadding;

  private final int bottomPadding;

  private final int expandedExtra;

  /**
   * Reads all sizes in pixels for this context's density, then lays out every line in one pass.
   */
  public StationRowLayout(Context context, LineInfo stationLines[]) {
    itemSpacing = context.getResources().getDimensionPixelSize(
        R.dimen.line_spacing);
    topPadding = context.getResources().getDimensionPixelSize(
        R.dimen.line_top_padding);
    bottomPadding = context.getResources().getDimensionPixelSize(
        R.dimen.line_bottom_padding);
    expandedExtra = context.getResources().getDimensionPixelSize(
        R.dimen.line_expanded_extra);

    // The array is kept, not copied, so later changes to it are not reflected in itemTops.
    stations = stationLines;

    itemTops = new int[stationLines.length];

    // Tops start below the top padding. With padding 8, spacing 40, extra 20 and lines [no
    // stations, stations, no stations], the tops are 8, 48 and 108.
    int top = topPadding;
    // Compute the top of each line.
    for (int i = 0; i < stationLines.length; i++) {
      itemTops[i] = top;
      // A line with a non-null station list counts as expanded even when the list is empty.
      if (stationLines[i].hasStations()) {
        // Line has stations to show.
        expandedIndices.add(Integer.valueOf(i));

        top += itemSpacing + expandedExtra;
      } else {
        top += itemSpacing;
      }
    }
  }

  public int getItemSpacing() {
    return itemSpacing;
  }

  /**
   * Returns top of the item at the given index.
   */
  public int getItemTop(int index) {
    // Throws for an index outside the array passed to the constructor.
    return itemTops[index];
  }

  /**
   * Counts line spacing and expanded extra only, without top or bottom padding. For the example
   * above this is 3 * 40 + 1 * 20 = 140.
   */
  public int getTotalHeight() {
    return stations.length * itemSpacing
        + expandedIndices.size() * expandedExtra;
  }

  public int getTopPadding() {
    return topPadding;
  }

  public int getExpandedExtra() {
    return expandedExtra;
  }

  public int getBottomPadding() {
    return bottomPadding;
  }
}
