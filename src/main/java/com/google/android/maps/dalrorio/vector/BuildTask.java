/*
 * Builds a triangle mesh for a TileOverlay on a background thread from a snapshot of its working
 * polylines. When building fails, it falls back to the unsimplified source polylines and then to
 * an empty mesh. The result is stored in the overlay's mesh under the polylines lock.
 */
package com.google.android.maps.dalrorio.vector;

import com.google.common.collect.Lists;

import geo.Polyline;
import mesh.Mesh;
import mesh.MeshBuilder;
import mesh.MeshException;
import mesh.VerificationMode;

import java.util.List;

class BuildTask implements Runnable {
  final TileOverlay owner;
  MapCamera view;
  
  BuildTask(TileOverlay owner, MapCamera view) {
    this.owner = owner;
    this.view = view;
  }
  
  @Override
  public void run() {
    List subset;
    synchronized (owner.polylines) {
      // The list is copied under the lock so the build does not see the render thread clear and
      // refill it.
      subset = Lists.newArrayList(owner.polylines);
    }
    
    Mesh newMesh;
    try {
      newMesh = MeshBuilder.build(subset, VerificationMode.AREA_VERIFICATION);
    } catch (MeshException ex) {
      try {
        subset = Lists.newArrayList(owner.sourcePolylines); // retry with source data

        int pointCount = 0;
        for (Object object : subset) {
          pointCount += ((Polyline) object).getPointCount();
        }

        // Only retry with fewer than 2000 points.
        if (pointCount < 2000) {
          newMesh = MeshBuilder.build(subset, VerificationMode.AREA_VERIFICATION_WITH_REASON);
        } else {
          newMesh = Mesh.empty();
        }
      } catch (MeshException ex2) {
        newMesh = Mesh.empty();
      }
    }

    synchronized (owner.polylines) {
      owner.mesh = newMesh;
    }
    
    // The overlay's needsRedraw consumes this flag and uploads the new mesh on the next draw.
    owner.buildReady = true;
  }
}
