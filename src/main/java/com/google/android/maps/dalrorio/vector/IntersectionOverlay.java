/*
 * Draws intersections supplied by the intersection explorer, plus one line segment for each
 * distinct pair of an intersection and one of its active neighbors. The constructor registers the
 * overlay with the explorer singleton, and each top-level draw retries the explorer's location
 * update until it succeeds. setSources marks the sources as changed, so the next draw rebuilds the
 * segment cache in a single pass that also draws everything. Later draws reuse the cached
 * segments. The selected intersection is drawn last, so it lands on top.
 */
package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.intersectionexplorer.Intersection;
import com.google.googlenav.intersectionexplorer.IntersectionExplorer;
import mapmodel.GeoPoint;
import geo.PolylineBuilder;
import java.util.Set;

public class IntersectionOverlay extends VectorOverlay {

  private Set sources;
  private Set polylines;
  private Set seenPairs;
  private boolean needsUpdate = true;
  private boolean sourcesChanged;

  private Intersection selected;

  public IntersectionOverlay() {
    IntersectionExplorer.getInstance().attachLayer(this);
  }

  @Override
  public synchronized void draw(GlRenderState glrs, MapCamera view, RenderContext rc) {
    // Only the top-level pass (depth 0) draws anything; nested passes return at once.
    if (rc.getDepth() > 0) {
      return;
    }
    // Keep asking the explorer to update until it reports success.
    if (needsUpdate) {
      // The flag stays true until updateLocation returns true, so a failed update is retried on
      // the next frame; invalidate sets it again.
      needsUpdate = !IntersectionExplorer.getInstance().updateLocation();
    }

    if (sources != null) {
      // A true result means rebuildPolylines has already drawn every intersection and segment in
      // this frame, so they are only drawn here when the cache was reused.
      if (!rebuildPolylines(glrs, view, rc)) {
        for (Intersection intersection : (Set<Intersection>) sources) {
          intersection.draw(glrs, view, rc);
        }
        for (TiledGeometryOverlay polyline : (Set<TiledGeometryOverlay>) polylines) {
          polyline.draw(glrs, view, rc);
        }
      }
      if (selected != null) {
        selected.draw(glrs, view, rc);
      }
    }
  }

  @Override
  public int getLayerOrder() {
    return 390000;
  }

  public synchronized void setSources(Set newSources) {
    // Set even when clearing, so the cache is rebuilt the next time sources are set.
    sourcesChanged = true;
    if (newSources == null) {
      sources = null;
      if (polylines != null) {
        polylines.clear();
      }
    } else {
      // Guava's Sets.newHashSet builds a new set, so later changes to the caller's set don't reach
      // the overlay.
      sources = com.google.common.collect.Sets.newHashSet(newSources);
    }
  }

  public synchronized void setSelected(Intersection sel) {
    // A null argument is ignored and the current selection stays highlighted; reselecting the same
    // intersection clears and then sets its highlight, leaving it highlighted.
    if (sel != null) {
      if (selected != null) {
        selected.setHighlighted(false);
      }
      selected = sel;
      selected.setHighlighted(true);
    }
  }

  private static TiledGeometryOverlay createSegment(Intersection i1, Intersection i2) {
    GeoPoint p1 = i1.getLocation();
    GeoPoint p2 = i2.getLocation();
    PolylineBuilder pl = new PolylineBuilder(2);
    pl.add(p1);
    pl.add(p2);
    return new TiledGeometryOverlay(pl.build(), 1.0f, 0xFF0000FF, null);
  }

  public void invalidate() {
    needsUpdate = true;
  }

  /**
   * Rebuilds the polylines between the intersections and their active
   * neighbors, drawing everything along the way.
   *
   * @return {@code true} if work was done.
   */
  private synchronized boolean rebuildPolylines(GlRenderState glrs, MapCamera view,
      RenderContext rc) {
    // Reuses the cache unless it has never been built or setSources ran since the last rebuild.
    if ((polylines != null) && !sourcesChanged) {
      return false;
    }

    polylines = com.google.common.collect.Sets.newHashSet();
    seenPairs = com.google.common.collect.Sets.newHashSet();

    for (Intersection i1 : (Set<Intersection>) sources) {
      i1.draw(glrs, view, rc);
      Set neighbors = i1.getActiveNeighbors();
      for (Intersection i2 : (Set<Intersection>) neighbors) {
        // IntersectionPair equality ignores order, so the segments A-B and B-A count as one and
        // only the first is created.
        IntersectionPair pair = new IntersectionPair(this, i1, i2);
        boolean firstTime = seenPairs.add(pair);
        if (firstTime) {
          TiledGeometryOverlay tgo = createSegment(i1, i2);
          tgo.draw(glrs, view, rc);
          polylines.add(tgo);
        }
      }
    }
    sourcesChanged = false;
    return true;
  }
}
