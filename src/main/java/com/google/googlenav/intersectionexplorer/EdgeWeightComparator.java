/*
 * Orders graph links by ascending start offset along their edge, so a sorted link list runs from
 * the edge's start toward its end.
 */
package com.google.googlenav.intersectionexplorer;

import java.util.Comparator;

import indoor.tiles.GraphLink;

class EdgeWeightComparator implements Comparator {
  final GraphLoadTask loader;
  
  EdgeWeightComparator(GraphLoadTask loader) {
    this.loader = loader;
  }
  
  @Override
  public int compare(Object arg0, Object arg1) {
    return compareWeights(((GraphLink)arg0), ((GraphLink)arg1));
  }

  public int compareWeights(GraphLink start, GraphLink end) {
    float span = end.getStartOffset() - start.getStartOffset();
    // Links with offsets 0.2 and 0.7 give a span of 0.5, which is above zero, so the result is -1
    // and the 0.2 link sorts first.
    return span < 0 ? 1 : span > 0 ? -1 : 0;
  }
}
