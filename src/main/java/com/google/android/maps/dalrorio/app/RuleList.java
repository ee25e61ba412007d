/*
 * List of distance rules that keeps a reference to the formatter owning them.
 */
package com.google.android.maps.dalrorio.app;

import java.util.ArrayList;

class RuleList extends ArrayList<DistanceRule> {
  final DistanceFormatter formatter;

  RuleList(DistanceFormatter formatter) {
    this.formatter = formatter; 
  }
}
