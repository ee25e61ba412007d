package com.google.android.maps.dalrorio.vector;

import java.util.ArrayList;
import java.util.List;

import mapmodel.GeoPoint;

/**
 * Allows markers to be selected
 */
public class TapSelector {
  
  private final List candidates = new ArrayList();
  private int selectedIndex = -1;
  private boolean active = true; 
  
  /**
   * The location where the user tapped last time
   */
  private float[] lastTap;
  
  /**
   * Calculate the squared distance between two points
   */
  private static int distanceSquared(float latitude1, float longitude1, 
      float latitude2, float longitude2) {
    // Squared, so no square root is taken. Taps 3 and 4 units apart give 25. The sum is truncated
    // to int.
    return (int) ((latitude1 - latitude2) * (latitude1 - latitude2) + 
        (longitude1 - longitude2) * (longitude1 - longitude2));    
  }
  
  /**
   * When set, the next select() fully rebuilds the list of candidates
   * rather than just updating distances.
   */
  public void setActive(boolean active) {
    this.active = active;    
  }  
  
  /**
   * Select an item in the list of markers
   */
  public boolean select(float x, float y, GeoPoint anchor, 
      MapCamera camera, List markers) {

    boolean fullRecalc = false;
    // 30 scaled by density: at density 2 this is 60, compared squared as 3600.
    int proximity = (int) (30 * camera.getDensity());
    // The candidates are rebuilt when forced, on the first tap, or when the tap moved beyond
    // proximity. Otherwise distances are only updated, so repeated taps on one spot cycle through
    // overlapping items.
    if (active || lastTap == null || 
        distanceSquared(lastTap[0], lastTap[1], x, y) >
        proximity * proximity) {
      active = false;
      collectCandidates(x, y, anchor, camera, markers);
      fullRecalc = true;
    } else {
      updateCandidates(x, y, anchor, camera);
    }   
    // The previous index is kept so onSelected fires only after a rebuild or a change of choice.
    int tmp = selectedIndex; 
    selectedIndex = pickBest();
    
    if (selectedIndex != -1) {
      if (fullRecalc || tmp != selectedIndex) {
        // either never previously selected or the tap location has changed
        SelectableItem selectedItem = (SelectableItem) candidates.get(selectedIndex);
        selectedItem.setSelected(true);
        selectedItem.onSelected();
      }
      return true;      
    }
    return false;
  }
  
  private void collectCandidates(float x, float y, GeoPoint anchor, 
      MapCamera camera, List markers) {
    // collect the items near the tap location
    candidates.clear();
    
    if (lastTap == null) {
      lastTap = new float[2];
    }    
    // lastTap moves only on a full rebuild, so drift is measured from the rebuild point, not from
    // the previous tap.
    lastTap[0] = x;
    lastTap[1] = y;
    
    // Squared to match the squared distances that markers compare against.
    int prosimityThreshold = (int) (30 * camera.getDensity());
    prosimityThreshold *= prosimityThreshold;     
    
    for (MapMarker marker : (List<MapMarker>) markers) {
      marker.addSelectableItems(candidates, x, y, anchor,
          camera, prosimityThreshold);      
    }    
  }
  
  private void updateCandidates(float x, float y, GeoPoint anchor,
      MapCamera camera) {
    for (SelectableItem candidate : (List<SelectableItem>) candidates) {
      candidate.updateDistance(x, y, anchor, camera);
    }    
  }
  
  private void deselectAll() {
    for (SelectableItem item : (List<SelectableItem>) candidates) {
      item.setSelected(false);
    }    
  }
  
  private int pickBest() {
    int bestIdx = -1;
    // A single candidate is always chosen, even if already selected. Among several, the nearest
    // unselected one wins, and on a tie the lower index wins.
    if (candidates.size() == 0) {
      return -1;
    } else if (candidates.size() == 1) {
      return 0;
    } else {
      int minDistance = Integer.MAX_VALUE;
      bestIdx = -1;
      for (int i = 0; i < candidates.size(); i++) {
        SelectableItem candidate = (SelectableItem) candidates.get(i);
        if (candidate.isSelected()) {
          continue;
        }
        if (candidate.getDistance() < minDistance) {
          minDistance = candidate.getDistance();
          bestIdx = i;
        }
      } 
      // After deselectAll at most one of two or more candidates stays selected, so the retry finds
      // a result and does not recurse again.
      if (bestIdx == -1) {
        // all have been selected. Deselect all of them except current
        // selectedIndex and then try again.
        deselectAll();
        if (selectedIndex != -1) {
          ((SelectableItem) candidates.get(selectedIndex)).setSelected(true);
        }
        bestIdx = pickBest();
      } 
      return bestIdx;
    }
  }
}
