/*
 * Gathers road data for an area and follows roads from a starting segment. loadRoute takes the
 * tiles covering a box, first through fetchTile and then by requesting the rest and waiting. It
 * clips their road features to the box into a SegmentStore for RoadGraph. walkAlong steps from
 * segment to segment through tiles around the current exit point. It stops once a distance is
 * covered or no continuation is found.
 */
package indoor.tiles;

import java.util.ArrayList;
import java.util.List;

import geo.BoundingBox;
import geo.Clipper;
import mapmodel.GeoPoint;
import mapdata.GeometryUtil;
import mapdata.LabelFeature;
import model.LayerSource;
import mapdata.LinkFeature;
import geo.Polyline;
import map.MapHost;
import tiledata.LabelCollection;
import tiledata.MapContext;

/** 
 * Searches route network in region
 */
public class RouteSearcher {
  private final TileStore loader;
  /**
   * Layers gathered by the last loadRoute that got past its wait; a timed-out call returns before
   * this is reassigned.
   */
  private List results;
  
  public RouteSearcher(TileStore loader) {
    this.loader = loader;
  }  

  /**
   * Returns null when timeToLiveMs is not negative and the remaining tiles do not all arrive in
   * time; a negative value waits without limit. InterruptedException comes from the wait.
   */
  public SegmentStore loadRoute(BoundingBox view, boolean includeAdjCRs, long timeToLiveMs) throws InterruptedException {
    List tiles = MapHost.forArea(view, 14);
    ArrayList results = new ArrayList();
    
    // Load tiles previously cached in memory
    int remainingTiles = tiles.size();
    for (int i = 0; i < tiles.size(); i++) {
      LayerSource ls = loader.fetchTile((MapHost) tiles.get(i), false);
      if (ls != null) {
        results.add(ls);
        // Clearing the slot marks the tile as found, so the request loop below skips it.
        tiles.set(i, null);
        remainingTiles--;
      }
    }
    
    // Load remaining tiles
    if (remainingTiles > 0) {
      // Sized to the number of outstanding requests, one per slot still non-null.
      ResultCollector response = new ResultCollector(remainingTiles);
      for (int i = 0; i < tiles.size(); i++) {
        if (tiles.get(i) != null) {
          loader.requestTile((MapHost) tiles.get(i), response);
        }
      }
  
      if (timeToLiveMs < 0) {
        response.await();
      } else if (!response.awaitWithTimeout(timeToLiveMs)) 
        // Query takes too long
        return null;

      results.addAll(response.getResults());
    }
    
    this.results = results;
    
    SegmentStore store = new SegmentStore();
    Clipper clipper = new Clipper(view);
    
    // Only LabelCollection layers contribute segments; other layer types are ignored.
    for (int i = 0; i < results.size(); i++) {
      LayerSource ls = (LayerSource) results.get(i);
      if (ls instanceof LabelCollection) {
        collectSegments((LabelCollection) ls, clipper, includeAdjCRs, store);
      }
    }
    
    return store;
  }

  /**
   * Clips each road feature to the view and stores every resulting piece against the original
   * feature, so one feature can fill several store slots. With includeAdjCRs, each LinkFeature
   * piece is wrapped in a new LabelFeature built from the piece and the feature's priority, so it
   * is stored like a road.
   */
  private void collectSegments(LabelCollection results, Clipper clipper, boolean includeAdjCRs, SegmentStore store) {
    ArrayList parts = new ArrayList(4);
    for (int i = 0; i < results.getFeatureCount(); i++) {
      MapContext feature = results.getFeature(i);
      if (feature instanceof LabelFeature) {
        LabelFeature segment = (LabelFeature) feature;
        clipper.clip(segment.getGeometry(), (List) parts);
        for (int j = 0; j < parts.size(); j++) {
          store.add(segment, (Polyline) parts.get(j));
        }
        // parts is reused for every feature, so it must be emptied before the next clip.
        parts.clear();
      } else if (includeAdjCRs && feature instanceof LinkFeature) {
        LinkFeature cr = (LinkFeature) feature;
        clipper.clip(cr.getGeometry(), parts);
        
        int[] classNames = new int[0];
        for (int j = 0; j < parts.size(); j++) {
          LabelFeature segment = new LabelFeature(null, (Polyline) parts.get(j), 
              null, null, 
              -1, null, 
              16, cr.getPriority(), 0, classNames);
          store.add(segment, (Polyline) parts.get(j));
        }
        parts.clear();
      }
    }
  }

  /**
   * Adds segments until their summed geometry lengths reach distance or no neighbour is found. For
   * example, distance 150 with lengths 100 and 80 adds both and leaves -30. A non-positive
   * distance returns an empty list.
   */
  public List walkAlong(LabelFeature segment, float bearing, float distance, int searchRadius) {
    ArrayList result = new ArrayList();
    RouteCursor cursor = new RouteCursor(segment, bearing);
    while (cursor != null && distance > 0) {
      result.add(cursor.segment);
      distance -= cursor.segment.getGeometry().getLength();
      cursor = nextCandidate(cursor, searchRadius);
    }
    return result;
  }

  /**
   * Searches the tiles around the cursor's endpoint for the segment
   * that continues the route.
   * @param cursor the current position on the route
   * @param searchRadius the search distance around the endpoint
   * @return the cursor on the next route segment nearby, or null
   */
  private RouteCursor nextCandidate(RouteCursor cursor, int searchRadius) {
    // Returns the first match in tile order; later tiles are not searched once one is found.
    List tiles = MapHost.forArea(BoundingBox.fromCenter(cursor.getEndpoint(), searchRadius), 14);
    
    // Find the first candidate from in-memory tiles 
    for (int j = 0; j < tiles.size(); j++) {
      LayerSource layer = loader.fetchTile((MapHost) tiles.get(j), true);
      if (layer instanceof LabelCollection) {
        RouteCursor next = findNeighbor((LabelCollection) layer, cursor, searchRadius);
        if (next != null) return next;
      }
    }
    
    return null;
  }

  /**
   * Reuses and mutates the given cursor rather than building a new one. A candidate needs the same
   * road class and a shared key. It is entered forwards if its first point is within searchRadius
   * of the exit point and its first bearing is within 45 degrees of the exit heading. It is
   * entered backwards if its last point is that close and its reversed last bearing matches.
   * Squared distances are compared, for example radius 20 against 400.
   */
  private RouteCursor findNeighbor(LabelCollection tile, RouteCursor cursor, int searchRadius) {
    GeoPoint pos = cursor.getEndpoint();
    float heading = cursor.getBearing();

    for (int j = 0; j < tile.getFeatureCount(); j++) {
      MapContext context = tile.getFeature(j);
      if (!(context instanceof LabelFeature)) continue;
      LabelFeature segment = (LabelFeature) context;
      if (segment == cursor.segment) continue;
      Polyline geometry = segment.getGeometry();
      
      // segments connect
      if (cursor.segment.getRoadClass() == segment.getRoadClass() && cursor.sharesEndpoint(segment)) {
        // Within search distance from connection point and direction
        
        if (pos.distanceSquared(geometry.getPoint(0)) < (searchRadius*searchRadius) && 
          GeometryUtil.angleDifference(heading, geometry.getSegmentBearing(0)) < 45) 
        {
          cursor.forward = true;
        } else if (pos.distanceSquared(geometry.getLastPoint()) < (searchRadius*searchRadius) && 
          GeometryUtil.angleDifference(heading, oppositeBearing(geometry.getSegmentBearing(geometry.getPointCount() - 2))) < 45) 
        {
          cursor.forward = false;
        } else continue;
        
        cursor.segment = segment;
        return cursor;
      }
    }
    return null;
  }

  /**
   * @param angle   compass angle in degrees
   * @return the opposite compass bearing in degrees
   */
  static float oppositeBearing(float angle) {
    // For example, 200 gives 20 and 30 gives 210.
    if (angle > 180) {
      return angle - 180;
    } else {
      return angle + 180;
    }
  }
}
