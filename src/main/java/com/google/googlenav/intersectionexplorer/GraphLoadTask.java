package com.google.googlenav.intersectionexplorer;

import com.google.android.maps.dalrorio.vector.Material;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import mapmodel.GeoPoint;
import geo.BoundingBox;
import mapdata.LabelFeature;

import indoor.tiles.GraphLink;
import indoor.tiles.RoadEdge;
import indoor.tiles.RoadGraph;
import indoor.tiles.RouteSearcher;
import indoor.tiles.SegmentStore;
import indoor.tiles.TileStoreRegistry;

/**
 * Posted as a Runnable to the worker handler. After each swap, nodes and bounds hold the previous
 * graph, which the next run discards.
 */
class GraphLoadTask extends Thread {
  final IntersectionGraph owner;
  Intersection pending = null;
  TreeSet nodes = Sets.newTreeSet();
  BoundingBox bounds = null;
  GeoPoint viewport;
  
  GraphLoadTask(IntersectionGraph owner) {
    this.owner = owner;    
  }
  
  @Override
  public void run() {
    // Loads 600 viewport spans around the point, more than the 400 tested by needsReload, so a
    // fresh graph contains its own candidate box.
    RoadGraph graph = fetchResponse(viewport, 600.0);
    if (graph == null) {
      synchronized (IntersectionGraph.loadLock) {
        // On failure loading is cleared and waiters are woken, so no caller stays blocked in
        // waitForLoad.
        IntersectionGraph.loading = false;
        IntersectionGraph.loadLock.notifyAll();
      }
      synchronized (owner.lock) {
        owner.loadScheduled = false;
      }
      IntersectionExplorer.getInstance().reportLoadFailure();
      owner.loadFailed = true;
    } else {
      buildGraph(graph);
      synchronized (owner.lock) {
        // The new current node is the node of the new graph nearest the old current node, or
        // nearest the viewport if there was none.
        pending = owner.findNearest(nodes, 
          owner.currentNode == null ? viewport : 
            owner.currentNode.getLocation());
        // The three fields are swapped rather than copied. The owner gets the new graph, and this
        // task keeps the old one and the old current node.
        Intersection tmpNode = pending;
        pending = owner.currentNode;
        owner.currentNode = tmpNode;
        TreeSet tmpNodes = nodes;
        nodes = owner.nodes;
        owner.nodes = tmpNodes;
        BoundingBox tmpBounds = bounds;
        bounds = owner.currentBounds;
        owner.currentBounds = tmpBounds;
        for (Iterator i = owner.listeners.iterator(); i.hasNext();) {
          GraphListener listener = (GraphListener)i.next();
          // Listeners run under owner.lock, after nodes, currentNode and currentBounds agree.
          listener.onNodesChanged(owner.nodes);
        }
        owner.loadScheduled = false;
      }
      synchronized (IntersectionGraph.loadLock) {
        // loading is left set here. The woken waitForLoad clears it.
        IntersectionGraph.loadLock.notifyAll();
      }
    }
  }
  
  /**
   * Loads the road data within span around <code>viewport</code> and builds
   * a {@link RoadGraph} from it.
   * 
   * @param viewport
   * @param span the distance around viewport to load, as a multiple of the
   *        viewport's span
   * @return a Road Graph, or null if no road data could be loaded.
   */
  private RoadGraph fetchResponse(GeoPoint viewport, double span) {
    bounds = BoundingBox.fromCenter(viewport,
      (int) (viewport.getUnitsPerMeter() * span + 0.5));
    SegmentStore response = queryTiles(bounds);
    return response == null ? null :
      new RoadGraph(response, (int)(viewport.getUnitsPerMeter() * 10.0), 2);
  }

  /**
   * Loads the road segments within <code>bounds</code>. Unless
   * {@link IntersectionExplorer#enabled} is set, only segments with a
   * positive weight are kept.
   *
   * @param bounds
   * @return the segments, or null if loading failed or was interrupted
   */
  private SegmentStore queryTiles(BoundingBox bounds) {
    SegmentStore ch = null;
    SegmentStore data = null;
    // An interrupted load leaves ch null, which run treats as a failed load.
    try {
      if (IntersectionGraph.tileSource == null) {
        // Created lazily on the first load and then shared through the static field.
        IntersectionGraph.tileSource =
          new RouteSearcher(TileStoreRegistry.get(Material.ROADS));
      }
      data = IntersectionGraph.tileSource.loadRoute(bounds, true, 30000L);
      if (data != null) {
        if (IntersectionExplorer.enabled) {
          ch = data;
        } else {
          // Keep only segments with a positive weight.
          ch = new SegmentStore();
          for (int i = 0; i < data.count(); i++) {
            LabelFeature lf = data.getSegment(i);
            // Segments with zero or negative weight are dropped.
            if (lf.getWeight() > 0) {
              ch.add(lf, data.getGeometry(i));
            }
          }
        }
      }
    } catch (InterruptedException e) {
    }
    return ch;
  }

  /**
   * Builds the graph using the provided road graph. For each edge, the links
   * are sorted by their offset along the edge. Each link joins a point on
   * the edge with a point on its target edge; nodes are found or created at
   * both points and merged if they differ. The nodes along the edge are then
   * connected by the edge's street, and the resulting graph is pruned
   * using {@link IntersectionGraph#pruneNodes}.
   * 
   * @param graph the road graph
   */
  private void buildGraph(RoadGraph graph) {
    // Discards the graph left behind by the previous swap.
    nodes.clear();
    int linkCount = 0;
    for (int edgeIndex = 0; edgeIndex < graph.size(); edgeIndex++) {
      RoadEdge edge = graph.getEdge(edgeIndex);
      LabelFeature street = edge.getSegment();
      List links = edge.getLinks();
      // Links sorted by ascending start offset, so the path below follows the edge from start to
      // end.
      Collections.sort(links, new EdgeWeightComparator(this));
      
      List path = Lists.newArrayList();
      // The path is the start node, one node per link, then the end node. Consecutive entries are
      // neighbours along the street.
      path.add(owner.findOrCreateNode(nodes, edge.getStart(), true));

      for (Iterator j = links.iterator(); j.hasNext();) {
        GraphLink link = (GraphLink)j.next();
        linkCount++;
        RoadEdge target = link.getTarget();
        
        GeoPoint joinLeft = edge.getStart().interpolate(
          edge.getEnd(), link.getStartOffset());
        GeoPoint joinRight = target.getStart().interpolate(
          target.getEnd(), link.getEndOffset());

        Intersection nodeLeft =
          owner.findOrCreateNode(nodes, joinLeft, true);

        Intersection nodeRight = 
          owner.findOrCreateNode(nodes, joinRight, true);
        
        // When the two join points resolve to different nodes, nodeRight is merged into nodeLeft,
        // and nodeLeft takes its place in the set.
        if (nodeLeft != nodeRight) {
          // Merge the nodes together, then replace the second node with the
          // first.
          nodeLeft.mergeWith(nodeRight);
          replaceNode(nodeRight, nodeLeft);
        }
        path.add(nodeLeft);
      }
      path.add(owner.findOrCreateNode(nodes, edge.getEnd(), true));
      
      /* Add each set of node pairs as a connected path. */
      int sz = path.size();
      // Links each consecutive pair in both directions with the edge's street. An edge without
      // links still joins its start and end.
      for (int k = 0; k < sz-1; k++) {
        Intersection current = (Intersection)path.get(k);
        Intersection next = (Intersection)path.get(k+1);
        current.addStreet(next, street);
        next.addStreet(current, street);
      }
    }
    // Pruning returns a new set, which replaces the one built above.
    nodes = IntersectionGraph.pruneNodes(nodes);
  }
  
  /**
   * Replaces the given node within the known set of nodes.
   * 
   * @param oldNode
   * @param newNode
   */
  public void replaceNode(Intersection oldNode, Intersection newNode) {
    if (nodes.contains(oldNode))
      nodes.remove(oldNode);
    // Adding newNode does nothing when the set already holds an equal element.
    nodes.add(newNode);
  }  
}
