package com.google.googlenav.intersectionexplorer;

import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import mapmodel.GeoPoint;
import geo.BoundingBox;
import mapdata.LabelFeature;

import indoor.tiles.RouteSearcher;

/**
 * IntersectionGraph maintains a graph of the intersections and streets
 * around the current viewport. The graph is loaded on a background thread
 * around the viewport and pruned of redundant nodes.
 * <p/>
 * The {@link #getNodes} method gets the intersections that make up the graph
 * and the {@link #getCurrentNode} method gets the currently active 
 * intersection.
 */
public class IntersectionGraph {

  /**
   * Synchronization object used to delay the caller until a load completes.
   * See {@link #waitForLoad()} for details.
   */
  static final Object loadLock = new Object();
  
  /**
   * While true, signals that a graph load is in progress and waiters on
   * {@link #loadLock} will be notified when it ends. <br/>
   * See {@link #waitForLoad()} for details.
   */
  static boolean loading = false;
  
  /** Source of road data, shared by all graph loads. */
  static RouteSearcher tileSource;
  
  /**
   * True if the last attempt to load a graph failed. Cleared by
   * {@link #setViewport}.
   */
  volatile boolean loadFailed;
  
  /**
   * Task used to load graphs around the viewport.
   */
  private final GraphLoadTask loader;

  {
    loader = new GraphLoadTask(this);
  }
  
  /**
   * Used to synchronize access to {@link #nodes}, {@link #currentNode} and
   * {@link #currentBounds}.
   */
  final Object lock = new Object();
  
  /**
   * Flag set when a load task is posted and cleared when it finishes. This
   * prevents us from stacking up load requests.
   */
  boolean loadScheduled = false;

  /**
   * Observers notified when the graph or the current node changes.
   */
  final Set listeners = Sets.newHashSet();

  /**
   * Currently active node, or null if no graph has been loaded yet.
   */
  Intersection currentNode = null;

  /**
   * Set of Intersection nodes making up the current graph. This object is
   * replaced with the one loaded by {@link GraphLoadTask}.
   */
  TreeSet nodes = Sets.newTreeSet();

  /**
   * Bounds of the loaded graph, used by {@link #needsReload} to decide
   * whether the graph must be reloaded. This object is replaced with the
   * one loaded by {@link GraphLoadTask}.
   */
  BoundingBox currentBounds = null;
  
  /**
   * Background handler thread on which {@link #loader} runs.
   */
  private final LooperThread worker;
  
  {
    worker = new LooperThread("Graph Loader");
  }

  /**
   * Constructs an instance of IntersectionExplorer. The object is not ready
   * until {@link #setViewport} has loaded a graph.
   */
  public IntersectionGraph() {
    // loading is static, so constructing any instance clears the load flag shared by every
    // instance.
    loading = false;
  }  
  
  /**
   * Checks to see whether the intersection explorer is ready.
   * 
   * @return True if a graph and a current node are present and the last
   *         load did not fail.
   */
  public boolean isReady() {
    synchronized (lock) {
      // A null currentNode means a load started by setViewport has not yet installed its graph, so
      // the explorer reports not ready.
      return nodes != null && currentNode != null && !loadFailed;
    }
  }
    
  /**
   * Adds an observer for graph events. Listeners are notified when the graph
   * is (re)loaded and when the active node is changed.
   */
  public void addListener(GraphListener listener) {
    // Null listeners are dropped so the notification loops can cast and call every entry.
    if (listener != null)
      listeners.add(listener);
  }
  
  /**
   * Gets the node at the center of this graph. If this value is null, 
   * {@link #setViewport} may currently be loading a graph.
   *
   * @return the center of this graph.
   */
  public Intersection getCurrentNode() {
    synchronized (lock) {
      return currentNode;
    }
  }
  
  /**
   * Gets the set of nodes of this graph.
   * 
   * @return the nodes in this graph.
   */
  public Set getNodes() {
    synchronized (lock) {
      // Returns the set itself, not a copy. clearNodes empties it in place, while a finished load
      // replaces the reference.
      return nodes;
    }
  }
  
  /**
   * Switches to the node nearest viewport. If the current graph does not
   * cover viewport, starts loading a new graph around it and returns
   * immediately; {@link #getCurrentNode()} returns null until the graph is
   * replaced.
   * 
   * @param viewport the center of the graph
   */
  public void setViewport(final GeoPoint viewport) {
    // Cleared first, so isReady and hasFailed reflect only loads started after this call.
    loadFailed = false;
    // Waits out any load in progress so that needsReload judges the bounds that load installs.
    waitForLoad();
    if (needsReload(viewport)) {
      clearNodes();
      // Set before the update thread starts, so its scheduleLoad blocks in waitForLoad until
      // GraphLoadTask notifies loadLock.
      synchronized (loadLock) {
        loading = true;
      }
      synchronized (lock) {
        // Null bounds force needsReload to return true, and a null currentNode makes isReady false
        // until the new graph arrives.
        currentNode = null;
        currentBounds = null;
      }
      // The load runs on its own thread so this method returns immediately.
      Thread thread = new GraphUpdateThread(this, viewport);
      thread.start();
    } else {
      synchronized (lock) {
        // The viewport already lies inside the graph. switchTo may still schedule a load if the
        // chosen node is too close to the bounds.
        Intersection node = findNearest(nodes, viewport);
        if (node != null) switchTo(node);
      }
    }
  }
  
  /**
   * Makes node the current node, loading a new graph around it if needed,
   * and notifies the listeners.
   * 
   * @see Intersection#describeRelativeTo(Intersection)
   *
   * @param node the new current node
   * @return the description of node relative to the previous current node,
   *         or null if node is null.
   */
  public String switchTo(Intersection node) {
    String description = null;
    if (node != null) {
      // Runs before lock is taken here and may wait in waitForLoad while loading is set.
      scheduleLoad(node.getLocation());
      synchronized (lock) {
        // Must precede the assignment, since the description is relative to the previous current
        // node, which may be null.
        description = node.describeRelativeTo(currentNode);
        currentNode = node;
        for (Iterator i = listeners.iterator(); i.hasNext();) {
          GraphListener listener = (GraphListener)i.next();
          listener.onCurrentChanged(currentNode);
        }
      }
    }
    return description;
  }

  /**
   * Determines whether the intersection explorer should reload a graph or
   * not. This method returns true if the area around the viewport is not
   * contained within the current graph or no graph has been loaded yet. 
   * 
   * @param newViewport the candidate for new viewport
   * @return true, if the new viewport requires a graph reload
   */
  boolean needsReload(GeoPoint newViewport) {
    synchronized (lock) {
      boolean needsLoad = true;
      // A missing bounds, a null node set or an empty node set always requires a load.
      if (currentBounds != null && nodes != null && !nodes.isEmpty()) {
        // The candidate box is centred on the viewport with size span * 400, truncated to int; for
        // example, span 2.5 gives 1000. GraphLoadTask loads span * 600, so the box at the load
        // centre always fits.
        BoundingBox newCandidate = BoundingBox.fromCenter(newViewport,
          (int) (newViewport.getUnitsPerMeter() * 400.0));
        GeoPoint nc0 = newCandidate.getMin();
        GeoPoint nc1 = newCandidate.getMax();
        // Reload unless the candidate lies wholly inside currentBounds, compared in E6 latitude
        // and longitude. Equal edges count as inside.
        needsLoad =
          !(currentBounds.getMin().getLatitudeE6() <= nc0.getLatitudeE6()
            && currentBounds.getMin().getLongitudeE6() <= nc0.getLongitudeE6()
            && currentBounds.getMax().getLatitudeE6() >= nc1.getLatitudeE6()
            && currentBounds.getMax().getLongitudeE6() >= nc1.getLongitudeE6());
      }
      return needsLoad;
    }
  }

  /**
   * Reloads the current graph if {@link #needsReload} determines it is needed.
   * The load runs on the worker thread; this method waits for a load that
   * is in progress.
   * 
   * @param viewport
   */
  final void scheduleLoad(GeoPoint viewport) {
    if (needsReload(viewport)) {
      synchronized (lock) {
        // loadScheduled keeps at most one load posted. A request made while one is pending is
        // dropped, and its viewport is not used.
        if (!loadScheduled) {
          loadScheduled = true;
          // The single loader object is reused, so its viewport must be set before it is posted.
          loader.viewport = viewport;
          worker.getHandler().post(loader);          
        }
      }
      // Blocks only if loading is set. When loading is false, this returns at once and the posted
      // load finishes later.
      waitForLoad();
    }
  }

  /**
   * Blocks the caller until the current load operation completes 
   * successfully or unsuccessfully.  Uses loadLock for cross thread sync.
   */
  private void waitForLoad() {
    synchronized (loadLock) {
      // An if rather than a loop, so any notifyAll on loadLock ends the wait. An interrupt also
      // ends it silently.
      if (loading) {
        try {
          loadLock.wait();
        } catch (InterruptedException e) {}
      }
      // The waiter clears the flag as well, because the successful load path notifies without
      // clearing it.
      loading = false;
    }
  }

  /**
   * Simplifies an Intersection Graph by pruning redundant nodes. Nodes that
   * continue straight on the same street are merged into their neighbor,
   * the others merge with nearby nodes.
   * <P/>
   * Because the nodes are stored by-reference, this method modifies each
   * node's neighbors to remove the merged nodes.
   *
   * @param nodes set of unpruned nodes
   * @return the nodes that were not merged
   */
  static TreeSet pruneNodes(TreeSet nodes) {
    // Phase 1 merges the nodes. Skip the intersections that are already
    // merged.
    {
      for (Iterator i = nodes.iterator(); i.hasNext();) {
        Intersection node = (Intersection)i.next();
        if (!node.isMerged()) {
          // A node going straight on is merged into its first active neighbour. It needs at least
          // one, or iterator().next() throws NoSuchElementException.
          if (node.isStraightOnSameStreet()) {
            // Merge this node into its first active neighbor.
            Intersection target =
                (Intersection)node.getActiveNeighbors().iterator().next();
            target.mergeWith(node);
          } else {
            node.mergeNearby();
          }
        }
      }
    }
    
    // Phase 2 creates a node set that excludes all merged nodes and removes
    // the merged nodes from their neighbors.
    TreeSet pruned;
    {
      // A new set is built, because removing from nodes while iterating it would throw
      // ConcurrentModificationException.
      TreeSet unmerged = Sets.newTreeSet();
      for (Iterator i = nodes.iterator(); i.hasNext();) {
        Intersection node = (Intersection)i.next();
        // Merged nodes are left out and unlinked from each active neighbour, so the surviving
        // nodes do not point at them.
        if (!node.isMerged()) {
          unmerged.add(node);
        } else {
          for (Iterator j = node.getActiveNeighbors().iterator();
               j.hasNext();) {
            Intersection other = (Intersection)j.next();
            other.removeNeighbor(node);
          }
        }
      }
      pruned = unmerged;
    }

    return pruned;
  }

  /**
   * Gets the node from within <code>nodes</code> that is near
   * <code>location</code>. This method selects the nearest node within twice
   * the span of <code>location</code>.
   *
   * @param nodes set of active nodes
   * @param location of interest
   * @param create whether to create and add a node at location if none is
   *        near it
   * @return nearest node, the created node, or null if no node is near the
   *         location and none was created
   */
  Intersection findOrCreateNode(Set nodes, GeoPoint location, boolean create) {
    if (nodes != null) {
      // A node counts as near only within twice the location's span; for example, span 5 accepts
      // distances up to 10.
      double span = location.getUnitsPerMeter() * 2.0;
      Intersection nearest = findNearest(nodes, location);
      if (nearest == null || nearest.getLocation().distanceTo(location) > span)
        nearest = null;
      if (nearest == null && create) {
        // The created node is added to the set passed in, so that set must accept additions.
        nearest = new Intersection(location);
        nodes.add(nearest);
      }
      return nearest;
    } else {
      return null;
    }
  }

  /**
   * Gets the nearest node to <code>location</code> from <code>nodes</code>. 
   * This method iterates over every node and finds the nearest node to 
   * <code>location</code>.
   *
   * @param nodes collection of nodes from which a nearest is sought
   * @param location the origin
   * @return nearest node in <code>nodes</code> to <code>location</code> or
   *         null if <code>nodes</code> is empty.
   */
  Intersection findNearest(Set nodes, GeoPoint location) {
    Intersection nearest = null;
    // Starting at MAX_VALUE lets the first node win. On equal distances the earlier node is kept,
    // and an empty set yields null.
    double distance = Double.MAX_VALUE;
    for (Iterator i = nodes.iterator(); i.hasNext();) {
      Intersection node = (Intersection)i.next();
      double nodeDistance = node.getLocation().distanceTo(location);
      if (nodeDistance < distance) {
        nearest = node;
        distance = nodeDistance;
      }
    }
    return nearest;
  }

  /**
   * Gets the street from the current node to its neighbor that lies nearest
   * the given bearing.
   *
   * @param fix the bearing to search
   * @param maxAngle maximum angle between the bearing and the neighbor
   * @return the street to the nearest neighbor, or null if no neighbor lies
   *         within maxAngle of the bearing.
   */
  public LabelFeature findNearestPoint(double fix, double maxAngle) {
    synchronized (lock) {
      Intersection nearest = findNearestNode(fix, maxAngle);
      // currentNode must be non-null here, because findNearestNode dereferences it.
      return nearest != null ? currentNode.getStreet(nearest) : null;
    } 
  }

  /**
   * Finds the neighbor node of {@link #currentNode} that lies nearest the
   * specified bearing.
   *
   * @param fix the bearing to search
   * @param maxAngle maximum angle between the bearing and the neighbor
   * @return the nearest node within maxAngle or null if no node lies
   *         within maxAngle of the bearing.
   */
  public Intersection findNearestNode(double fix, double maxAngle) {
    synchronized (lock) {
      Intersection nearest = null;
      for (Iterator i = currentNode.getActiveNeighbors().iterator(); i.hasNext();) {
        Intersection neighbor = (Intersection) i.next();
        double diff = 
          Intersection.angleDifference(fix, currentNode.angleTo(neighbor));
        if (diff < maxAngle) {
          // Narrowing maxAngle on each match leaves the closest bearing. The test is strict, so a
          // neighbour exactly at maxAngle is rejected and ties keep the first.
          maxAngle = diff;
          nearest = neighbor;
        }
      }
      return nearest;
    } 
  }

  /**
   * Gets the neighbor nearest the specified bearing, using pi/8 as the
   * maximum angle.
   * 
   * @see #findNearestNode(double, double) for more information.
   * 
   * @param fix bearing for which to find the nearest node
   * 
   * @return nearest neighbor node (active)
   */
  public Intersection findNearestNodeAt(double fix) {
    // 0.39269908169872414 is pi/8, which is 22.5 degrees.
    return findNearestNode(fix, 0.39269908169872414);
  }

  /**
   * Empties the set in place and leaves currentBounds alone. needsReload still reports a reload
   * for an empty set.
   */
  public void clearNodes() {
    synchronized (lock) {
      nodes.clear();
    }
  }
  
  /**
   * Stays true after a failed load until setViewport clears it.
   */
  public boolean hasFailed() {
    return loadFailed;
  }
}
