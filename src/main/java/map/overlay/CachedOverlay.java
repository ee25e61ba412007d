/*
 * Builds a vector overlay from one OverlayItem on demand, and forwards drawing and view changes to
 * it. The item's getHashCode serves as a version: updateOverlay rebuilds whenever it differs from
 * cachedVersion or no overlay exists, and it runs on every draw and view change. Point items
 * become a DirectionMarker, which is updated in place once one exists. Label items with more than
 * one segment become a TileOverlay when clickable and a TiledGeometryOverlay otherwise. A zoom
 * change recomputes the scale and drops a non-clickable overlay so it is rebuilt.
 */
package map.overlay;

import android.content.Context;

import mapmodel.GeoPoint;
import geo.ZoomLevel;

import com.google.android.maps.dalrorio.vector.DirectionMarker;
import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.TiledGeometryOverlay;
import com.google.android.maps.dalrorio.vector.TileOverlay;
import com.google.android.maps.dalrorio.vector.VectorOverlay;
import com.google.common.collect.Lists;
import com.google.googlenav.ui.BaseLabel;
import com.google.googlenav.ui.OverlayItem;
import com.google.googlenav.ui.PointOverlayItem;

import app.core.ProtoConverter;

import geometry.Bounds;
import model.EntityType;
import geo.Polyline;
import geo.PolylineBuilder;

import java.util.List;

/**
 * This class proxies an OverlayItem, converting it to an equivalent
 * VectorOverlay and ensuring that the conversion is valid for the current
 * view.
 */
public class CachedOverlay extends VectorOverlay {
  /**
   * The source's hash at the last build. It starts at 0, but the first call still builds because
   * overlay is null.
   */
  private int cachedVersion;

  /**
   * Outline for clickable labels with the first point repeated; rebuilt only when the hash
   * changes.
   */
  private Polyline closedPath;

  /**
   * Path for non-clickable labels, reused when a zoom change forces a rebuild without a hash
   * change.
   */
  private Polyline openPath;

  /**
   * One closed ring per sub-segment group of a clickable label.
   */
  private List polygonParts;

  private VectorOverlay overlay;

  /**
   * Holds the marker position. The same object is passed to the marker on each build or update.
   */
  private GeoPoint scratch = new GeoPoint();

  private Context context;

  private final OverlayItem layerSource;

  /**
   * Pixel size at one zoom level above the current one. It stays 0 until onViewChanged sees a zoom
   * that differs from the stored one.
   */
  private int zoomScale;

  /**
   * Last camera zoom seen, starting at 0.
   */
  private float zoomLevel;
  
  public CachedOverlay(Context context, OverlayItem layerSource) {
    this.context = context;
    this.layerSource = layerSource;
  }

  @Override
  public void draw(GlRenderState state, MapCamera camera, RenderContext renderContext) {
    // Rebuilds first, so a changed source is never drawn from a stale overlay.
    updateOverlay(state);
    if (overlay != null) {
      overlay.draw(state, camera, renderContext);
    }
  }

  void updateOverlay(GlRenderState state) {
    // Convert the layer source if it's invalid.
    if (overlay == null ||
        layerSource.getHashCode() != cachedVersion)
    {
      // The old overlay is released, except when a point source already has a DirectionMarker,
      // which is updated in place below and must stay live.
      if (overlay != null && !(layerSource instanceof PointOverlayItem
          && overlay instanceof DirectionMarker)) {
        overlay.release(state);
      }
      if (layerSource instanceof PointOverlayItem) {
        PointOverlayItem markerSource = (PointOverlayItem) layerSource;
        int fillColor = markerSource.getMaxWidth();
        int borderColor = markerSource.getIndex();
        geo.GeoPoint position = markerSource.getLocation();
        int width = markerSource.getWidth();
        Bounds bounds = markerSource.getIcon();
        EntityType markerType = (bounds == null)
            ? null : bounds.getId();
        // With no location or a fill color of -1, colors, width and position are all zeroed.
        if (position != null && fillColor != -1) {
          ProtoConverter.copyE6Point(position, scratch);
        } else {
          fillColor = 0;
          borderColor = 0;
          width = 0;
          scratch.setXY(0, 0);
        }
        if (overlay == null || 
            !(overlay instanceof DirectionMarker)) {
          // Create a new marker only when there is no existing one to update.
	  overlay = new DirectionMarker(
	                                scratch,
	                                width,
	                                fillColor,
	                                borderColor,
	                                markerType,
	                                markerSource.getName());
	  ((DirectionMarker) overlay).setLineWidth(markerSource.getPixelSize(ZoomLevel.of((int) zoomLevel + 1)));
        } else {
          DirectionMarker dm = (DirectionMarker) overlay;
          dm.setPosition(scratch, width);
          dm.setAnchor(markerType);
          dm.setFillColor(fillColor);
          dm.setBorderColor(borderColor);
          dm.setLineWidth(markerSource.getPixelSize(ZoomLevel.of((int) zoomLevel + 1)));
        }
      } else {
        // Build the overlay on top of one or more polylines.
        BaseLabel labelSource = (BaseLabel) layerSource;
        if (labelSource.getSegments().length <= 1) {
          // With one segment or none there is no overlay. Since overlay stays null, every later
          // call retries the build.
          overlay = null;
        } else if (labelSource.isClickable()) {
          // Closed shapes get an outline path that returns to the first
          // point, plus one closed path per polygon part.
          if (closedPath == null ||
              layerSource.getHashCode() != cachedVersion)
          {
            closedPath = buildOpenPath(labelSource, true);
            polygonParts = buildClosedPaths(labelSource);
          }

          // The scale is computed here rather than read from zoomScale, because clickable overlays
          // are not dropped on zoom change and get a new scale only when the hash changes.
          overlay = new TileOverlay(
              closedPath,
              polygonParts,
              computeScale(labelSource),
              labelSource.getMaxWidth(),
              labelSource.getIndex());
        } else {
          if (openPath == null ||
              layerSource.getHashCode() != cachedVersion)
          {
            openPath = buildOpenPath(labelSource, false);
          }

          // Select an EntityType for the overlay.
          Bounds bounds = labelSource.getIcon();
          EntityType entType = (bounds == null)
              ? null : bounds.getId();

          // Uses the cached zoomScale; onViewChanged updates it and drops this overlay so it is
          // rebuilt with the new value.
          overlay = new TiledGeometryOverlay(
              openPath,
              zoomScale,
              labelSource.getMaxWidth(),
              entType);
        }
      }
      // Recorded even when no overlay was built.
      cachedVersion = layerSource.getHashCode();
    }
  }

  /**
   * Builds a vector overlay path from a list of points.
   */
  private Polyline buildOpenPath(BaseLabel labelSource, 
                                 boolean repeatFirst) {
    geo.GeoPoint[] points = labelSource.getSegments();
    PolylineBuilder builder = new PolylineBuilder(points.length);
    GeoPoint p = new GeoPoint();
    for (geo.GeoPoint point : points) {
      ProtoConverter.copyE6Point(point, p);
      builder.add(p);
    }
    if (repeatFirst) {
      // With repeatFirst, n points give n + 1, so 3 points become a 4-point closed outline.
      ProtoConverter.copyE6Point(points[0], p);
      builder.add(p);
    }
    return builder.build();
  }

  private List buildClosedPaths(BaseLabel labelSource) {
    geo.GeoPoint[][] groups = labelSource.getSubSegments();
    if (groups == null) {
      // Without sub-segments the TileOverlay gets an empty list of parts.
      return Lists.newArrayList();
    } else {
      List polygon = Lists.newArrayListWithCapacity(groups.length);
      for (geo.GeoPoint[] group : groups) {
        // The capacity leaves room for the repeated first point, so a group of 4 gives a 5-point
        // ring.
        PolylineBuilder builder = new PolylineBuilder(group.length + 1);
        for (geo.GeoPoint point : group) {
          builder.add(ProtoConverter.fromE6Point(point));
        }

        // Close the ring by repeating the first point.
        builder.add(ProtoConverter.fromE6Point(group[0]));
        polygon.add(builder.build());
      }
      return polygon;
    }
  }

  private int computeScale(BaseLabel labelSource) {
    return labelSource.getPixelSize(ZoomLevel.of((int) zoomLevel + 1));
  }

  @Override
  public int getLayerOrder() {
    // A fixed drawing order shared by every instance.
    return 157000;
  }

  @Override
  public boolean onViewChanged(MapCamera camera, GlRenderState state) {
    // Exact float comparison, so any zoom change counts.
    if (camera.getZoom() != zoomLevel) {
      zoomLevel = camera.getZoom();
      // Point sources are not rebuilt on zoom; their line width changes only when the hash
      // changes.
      if (!(layerSource instanceof PointOverlayItem)) {
        int prev = zoomScale;
        // Any source that is not a point item is taken to be a BaseLabel.
        zoomScale = computeScale((BaseLabel) layerSource);
        // Closed shapes don't need to recompute their path when the scale changes.
        if (zoomScale != prev && (!(layerSource instanceof BaseLabel) || 
            !((BaseLabel) layerSource).isClickable())) {
          if (overlay != null) {
            overlay.release(state);
          }
          overlay = null;
        }
      }
    }
    // Runs after a possible drop so the rebuilt overlay exists before the view change is
    // forwarded.
    updateOverlay(state);
    if (overlay != null) {
      overlay.onViewChanged(camera, state);
    }
    return super.onViewChanged(camera, state);
  }

  @Override
  public void drawForeground(GlRenderState state) {
    // Does not rebuild, so it uses the overlay left by the last draw or view change.
    if (overlay != null) {
      overlay.drawForeground(state);
    }
  }
}
