/*
 * Receives the new node set when the graph is reloaded, and the new node when the current
 * intersection changes.
 */
package com.google.googlenav.intersectionexplorer;

import java.util.Set;

public interface GraphListener {
  void onNodesChanged(Set graph);
  void onCurrentChanged(Intersection currentNode);
}
