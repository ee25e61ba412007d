/*
 * Builds and draws GL buffers for the run of LabelFeature polylines at the front of a feature
 * iterator. create makes two passes. The first reads each feature's stroke info into a shared
 * TileInfo and sums vertex and index counts into a BatchStats, until a feature that is not a
 * LabelFeature, or does not fit, stops it. The constructor then sizes every buffer from those
 * totals, and the second pass fills them through FeatureEntry. Bridge and tunnel buffers exist
 * only when their counts are non-zero, and draw picks which buffers to bind from the pass depth.
 */
package com.google.android.maps.dalrorio.vector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import animation.Fade;
import animation.FadeType;
import geo.BoundingBox;
import mapmodel.FeatureIterator;
import mapmodel.GeoPoint;
import model.LabelFeature;
import mapmodel.LabelStyle;
import mapmodel.MapContext;
import map.MapHost;
import geo.Polyline;
import com.google.android.maps.dalrorio.app.NavigationController;
import com.google.android.maps.dalrorio.vector.RouteItem;

/**
 * An {@link ElementSetLayer} that renders the line features of a single tile.
 */
public class TileLayer extends ElementSetLayer {
  // Static variables and initialization.

  private static final float[] waterColor = { 0.71764706f, 0.71764706f, 0.93725490f, 1.00000000f };
  
  /**
   * About 0.7071. zoomScale multiplies by it past the halfway point between two whole zoom levels.
   */
  private static final float SQRT_HALF = (float)(1.0 / Math.sqrt(2.0f));

  // Member variables.
  
  private final MapHost host;
  
  private final VertexBuffer outlineLayer;

  private final VertexBuffer labelLayer;
  
  /** Vertex buffer for line geometry. */
  private final IntVertexBuffer fillBuffer;

  /**
   * Texture coordinates for line shapes. This contains color information in
   * the form of texture coordinates.
   */
  private final TexCoordBuffer lineBuffer;

  /** Inner color information for line shapes. */
  private final ColorBuffer innerStrokes;

  /** Outer color information for line shapes. */
  private final ColorBuffer outerStrokes;

  /** Index buffer. */
  private final IndexBuffer indexBuffer;

  private final ColorBuffer extraStrokes;

  /** Vertices for bridges. */
  private final IntVertexBuffer bridgeFill;

  /** Stroke information for bridged line segments. */
  private final PaletteStrip bridgeStrokes;

  /** Indices for bridge segments. */
  private final IndexBuffer bridgeIndices;
  
  /** Indices for the non-bridge segments if we have to draw an outline. */
  private final IndexBuffer bridgeOutlineIndices;
  
  /** Fill info for the outline of tunnels. */
  private final IntVertexBuffer tunnelFill;
  
  /** Line info for drawing tunnel segments. */
  private final TexCoordBuffer tunnelLines;
  /**
   * Triangle indices for the tunnel quads, six per segment as counted in accumulateStats.
   */
  private final IndexBuffer tunnelIndices;
  
  /** Features whose tunnel outlines are rebuilt when the stroke width changes. */
  private final ArrayList pendingTiles;

  /** The stroke width that tunnel lines were built for. */
  float lastZoom;
  
  /** Fade animation for tunnels. */
  private Fade fadeAnimation;
  
  /** Labels */
  private final IntVertexBuffer labelFill;

  private final TexCoordBuffer labelLines;

  private final IndexBuffer labelIndices;

  private final ColorBuffer labelStrokes;

  private final ArrayList drawnTiles;

  private float lastScale;

  /** Allows re-use of {@code GeoPoint} instances. */
  private final GeoPoint tmpPoint = new GeoPoint();

  /** Dirty state of the last added feature. */
  private boolean needsRefresh = false;

  // Constructors

  /**
   * Creates a tile layer whose buffers are sized from {@code stats}.
   */
  private TileLayer(MapHost host, BatchStats stats, HashSet styleSet,
      GlRenderState renderState) {
    super(styleSet);
    this.host = host;
    outlineLayer = null;
    labelLayer = null;
    // The main buffers are sized from the totals accumulateStats summed, so create must finish its
    // counting pass before construction.
    fillBuffer = new IntVertexBuffer(stats.vertexTotal, true);
    lineBuffer = new TexCoordBuffer(stats.vertexTotal, true);
    innerStrokes = new VboColorBuffer(stats.vertexTotal, true);
    outerStrokes = new VboColorBuffer(stats.vertexTotal, true);
    indexBuffer = new VboIndexBuffer(stats.indexTotal, true);
    extraStrokes = null;
    // bridgeOutlineIndices receives copies of the non-bridge triangle indices, so it is sized to
    // the full indexTotal rather than to the bridge counts.
    if (stats.bridgeParts > 0) {
      bridgeFill = new IntVertexBuffer(stats.bridgeParts);
      bridgeStrokes = new PaletteStrip(stats.bridgeParts,
          renderState.getColorPalette());
      bridgeIndices = new VboIndexBuffer(stats.bridgeIndices);
      bridgeOutlineIndices = new VboIndexBuffer(stats.indexTotal);
    } else {
      bridgeFill = null;
      bridgeStrokes = null;
      bridgeIndices = null;
      bridgeOutlineIndices = null;
    }
    // Tunnel buffers are created only when some feature needed an outline, which is why draw,
    // init, release, size and count all check tunnelFill for null.
    if (stats.tunnelVertices > 0) {
      tunnelFill = new IntVertexBuffer(stats.tunnelVertices);
      tunnelLines = new TexCoordBuffer(stats.tunnelVertices);
      tunnelIndices = new VboIndexBuffer(stats.tunnelIndices);
    } else {
      tunnelFill = null;
      tunnelLines = null;
      tunnelIndices = null;
    }
    pendingTiles = new ArrayList();
    // -1 never equals a positive stroke width, so the first tunnel pass always runs updateFade's
    // rebuild.
    lastZoom = -1;
    labelFill = null;
    labelLines = null;
    labelIndices = null;
    labelStrokes = null;
    drawnTiles = new ArrayList();
    lastScale = -1;
  }

  /**
   * Creates a {@code TileLayer} from the label features at the front of
   * {@code features}.
   */
  public static TileLayer create(MapHost host, String[] styles, FeatureIterator
      features, RouteItem routeStart, RouteItem routeEnd,
      NavigationController navController, GlRenderState renderState) {
    BoundingBox bounds = host.getBounds();
    HashSet styleSet = new HashSet();
    // Features accepted in the counting pass are kept here so the second pass can fill the buffers
    // once they exist.
    ArrayList pending = new ArrayList(512);

    int zoom = host.getZoom();
    BatchStats stats = new BatchStats();
    TileInfo info = new TileInfo();

    // The counting pass peeks first, so a feature that is not a LabelFeature, or is rejected by
    // accumulateStats, is not consumed and stays in the iterator.
    while (features.hasNext()) {
      MapContext context = features.peek();
      if (!(context instanceof LabelFeature)) {
        break;
      }
      LabelFeature label = (LabelFeature)context;
      readTileInfo(label, info);
      if (!accumulateStats(zoom, label, info, stats)) {
        break;
      }
      // Entity indices outside the styles array are skipped, so only valid indices add style
      // names.
      int[] features2 = context.getEntityIndices();
      for (int i = 0; i < features2.length; ++i) {
        int idx = features2[i];
        if ((idx >= 0) && (idx < styles.length)) {
          styleSet.add(styles[idx]);
        }
      }
      pending.add(label);
      features.next();
    }

    TileLayer tile = new TileLayer(host, stats, styleSet, renderState);
    FeatureEntry entry = FeatureEntry.getInstance();
    for (Iterator it = pending.iterator(); it.hasNext(); ) {
      LabelFeature label = (LabelFeature)it.next();
      // TileInfo is shared by all features, so it is read again here before each feature is added.
      readTileInfo(label, info);
      tile.addTile(bounds, label, info, entry, navController);
    }

    tile.addOverlays(host, routeStart, routeEnd, navController, renderState);

    return tile;
  }

  /**
   * Builds a bit set from zoom and mode. It sets 32 unless the mode is HYBRID above zoom 17.5,
   * adds 0x14 for NORMAL, and adds 0x40 for NORMAL or NIGHT at zoom 15.5 or more. For example,
   * NORMAL at zoom 16 gives 0x20 | 0x14 | 0x40 = 0x74, and HYBRID at zoom 18 gives 0.
   */
  public static int getRenderFlags(MapCamera mapCamera, MapMode mode) {
    int flags = 0;
    float zoom = mapCamera.getZoom();
    if (mode != MapMode.HYBRID || zoom <= 17.5f) {
      flags = 32;
    }
    if (mode == MapMode.NORMAL) {
      flags |= 0x14;
    }

    if (zoom >= 15.5f && (mode == MapMode.NORMAL || mode == MapMode.NIGHT)) {
      flags |= 0x40;
    }
    return flags;
  }

  /**
   * Sets alpha blending with GL_REPLACE texturing and binds the texture that lineWidthIndex picks,
   * with alpha passed as its zoom argument. No geometry is drawn here.
   */
  public static void drawWaterOverlay(GlRenderState renderState,
      float alpha, int level, MapMode mode) {
    GL10 gl = renderState.gl;

    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
                 GL10.GL_REPLACE);

    renderState.enableColorArray();
    renderState.enableTexture();

    TextureBinder.get(renderState, lineWidthIndex(alpha, level))
        .bind(gl);
  }

  /**
   * Same setup as drawWaterOverlay, but the texture index comes from getTextureIndex, which also
   * depends on the mode.
   */
  public static void drawWaterLayer(GlRenderState renderState,
      float alpha, int level, MapMode mode) {
    GL10 gl = renderState.gl;

    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
                 GL10.GL_REPLACE);

    renderState.enableColorArray();
    renderState.enableTexture();

    TextureBinder.get(renderState, getTextureIndex(alpha, level, mode))
        .bind(gl);
  }

  /**
   * GL_MODULATE multiplies texture 0 by the current color. Unlike the other two methods, this one
   * does not enable the color array.
   */
  public static void drawWaterBase(GlRenderState renderState,
      float alpha, MapMode mode) {
    GL10 gl = renderState.gl;

    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
                 GL10.GL_MODULATE);

    renderState.enableTexture();

    TextureBinder.get(renderState, 0).bind(gl);
  }

  /**
   * Draws the buffers that belong to the pass of {@code renderContext}.
   */
  @Override
  public void draw(GlRenderState glState, MapCamera cam,
      RenderContext renderContext) {
    // How far the camera is zoomed past the tile's own level. A tile at 15 viewed at 15.5 gives
    // 0.5, which is above 0.25 and hides bridges.
    float linearZoom = cam.getZoom() - host.getZoom();

    // Each depth is a separate pass: 2 draws bridge lines, 4 the inner line colors, 5 the outer
    // colors and 6 the tunnel outlines. Other depths draw nothing.
    switch (renderContext.getDepth()) {
      case 2:
        if (bridgeFill != null) {
          if (!(linearZoom > 0.25f)) {
            // Bridges are only drawn close to the tile's own zoom level.
            bridgeFill.bindVertexPointer(glState);
            bridgeStrokes.render(glState);
  
            AttributeStack.push(glState);
            // Mode 1 is GL_LINES, matching the two indices per segment that addBridgeStrokes
            // writes.
            bridgeIndices.draw(glState, 1);
            AttributeStack.pop(glState);
          }
        }
        break;
      case 4:
        lineBuffer.bindTexCoordPointer(glState);
        fillBuffer.bindVertexPointer(glState);
        innerStrokes.bindColorPointer(glState);
        // Near the tile's own level, bridges are drawn as lines in pass 2, so only the non-bridge
        // triangles copied into bridgeOutlineIndices are drawn here. Farther in, or without
        // bridges, all triangles in indexBuffer are drawn.
        if (bridgeOutlineIndices != null && !(linearZoom > 0.25f)) {
          bridgeOutlineIndices.draw(glState, GL10.GL_TRIANGLES);
        } else {
          indexBuffer.draw(glState, GL10.GL_TRIANGLES);
        }
        break;
      case 5:
        lineBuffer.bindTexCoordPointer(glState);
        fillBuffer.bindVertexPointer(glState);
        // Same geometry and index choice as depth 4, with the outer colors bound instead.
        outerStrokes.bindColorPointer(glState);
        if (bridgeOutlineIndices != null && !(linearZoom > 0.25f)) {
          bridgeOutlineIndices.draw(glState, GL10.GL_TRIANGLES);
        } else {
          indexBuffer.draw(glState, GL10.GL_TRIANGLES);
        }
        break;
      case 6:
        if (tunnelFill != null) {
          float strokeWidth = getStrokeWidth(cam);
          // A stroke width of zero or less skips the whole tunnel pass, including the rebuild.
          if (!(strokeWidth <= 0.0)) {
            updateFade(glState, strokeWidth);
            
            // 65536 is 1.0 in the fixed point that glColor4x takes. Once the fade reaches it, the
            // animation is dropped and later frames draw at full alpha.
            int alpha = 65536;
            if (fadeAnimation != null) {
              alpha = fadeAnimation.update(glState);
              if (alpha == 65536) {
                fadeAnimation = null;
              }
            }
            
            // About 0.718, 0.718 and 0.898 for red, green and blue, with the fade's alpha.
            glState.gl.glColor4x(47031, 47031, 58853, alpha);
            tunnelLines.bindTexCoordPointer(glState);
            tunnelFill.bindVertexPointer(glState);
            tunnelIndices.draw(glState, GL10.GL_TRIANGLES);
          }
        }
        break;
    }
  }

  /**
   * Releases the GL-side state of every buffer so it can be rebuilt.
   */
  @Override
  public void init(GlRenderState glState) {
    fillBuffer.release(glState);
    lineBuffer.release(glState);
    innerStrokes.onContextChanged(glState);
    outerStrokes.onContextChanged(glState);

    indexBuffer.release(glState);

    // Checking bridgeFill alone covers all four bridge buffers, because the constructor creates or
    // nulls them together.
    if (bridgeFill != null) {
      bridgeFill.release(glState);
      bridgeStrokes.invalidate(glState);
      bridgeIndices.release(glState);
      bridgeOutlineIndices.release(glState);
    }

    if (tunnelFill != null) {
      tunnelFill.release(glState);
      tunnelLines.release(glState);
      tunnelIndices.release(glState);
    }
  }

  @Override
  public void release(GlRenderState glState) {
    fillBuffer.release(glState);
    lineBuffer.destroy(glState);
    innerStrokes.destroy(glState);
    outerStrokes.destroy(glState);

    indexBuffer.release(glState);

    if (bridgeFill != null) {
      bridgeFill.release(glState);
      bridgeStrokes.destroy(glState);
      bridgeIndices.release(glState);
      bridgeOutlineIndices.release(glState);
    }

    if (tunnelFill != null) {
      tunnelFill.release(glState);
      tunnelLines.destroy(glState);
      tunnelIndices.release(glState);
    }
  }

  public boolean hasVertices() {
    return fillBuffer.size() > 0;
  }

  /**
   * The zoom argument is the stroke width from getStrokeWidth. The rebuild runs only when it
   * differs from the width of the last build, then starts a fresh fade-in of length 500.
   */
  void updateFade(GlRenderState glState, float zoom) {
    if (zoom == lastZoom) {
      return;
    }
    lastZoom = zoom;
    // Emptied first, so the coordinates for the new width replace the old ones.
    tunnelLines.reset(glState);
    
    // Update vertices
    TexCoordBuffer lines = tunnelLines;
    Iterator it = pendingTiles.iterator();
    while (it.hasNext()) {
      LabelFeature label = (LabelFeature)it.next();
      addStrokeVertices(label, lines, zoom);
    }
    
    // Now update the fade animation
    fadeAnimation = new Fade(500L, FadeType.FADE_IN);
  }
  
  /**
   * Writes four integer texture coordinates per polyline segment, matching the four tunnel
   * vertices per segment. u spans 32768 ± distStart across the line, and v runs from opacity to
   * distEnd + opacity along it. tLen is the segment length in units of 16 stroke widths.
   */
  private void addStrokeVertices(LabelFeature label, TexCoordWriter strokes,
      float zoom) {
    float oozoom = 1.0f / zoom;
    float tuoz = 1.0f / (16.0f * zoom);
    int level = host.getBounds().getLevel();
    Polyline polyline = label.getPolyline();
    int segs = polyline.getPointCount() - 1;
    float width = 2.0f * scaleForZoom(
        firstWidth(label.getStyle()), level);
    for (int i = 0; i < segs; ++i) {
      float len = polyline.getSegmentLength(i);
      int distStart = 0;
      int distEnd = 0;
      int opacity = 0;
      // With a stroke width of 4, a segment of length 160 gives tLen = 2.5, so distEnd = 163840
      // and the fraction 0.5 leaves opacity at 0. A segment of length 20 gives tLen ≈ 0.31 and
      // takes the short branch, where all four corners get u = 32768 and v = 49152.
      float tLen = len * tuoz;
      if (!(tLen > 0.5f)) {
        // If this segment is short, just blend the whole segment
        opacity = 49152;
      } else {
        // Widen the strip by the stroke width and stretch it along the
        // segment.
        distStart = (int)(width * oozoom * 32768.0f);
        distEnd = (int)(tLen * 65536.0f);
        float squareWave = (tLen - (int)tLen);
        // Only fractional parts of tLen between 0.125 and 0.375 shift v by 40960.
        if (squareWave > 0.125 && squareWave < 0.375) {
          opacity = 40960;
        }
      }
      int vStart = 32768 - distStart;
      int vEnd = 32768 + distStart;
      int vLength = distEnd + opacity;
      // Both branches write the same four (u, v) pairs, only in reverse corner order.
      if (label.isClockwise()) {
        strokes.add(vEnd, vLength);
        strokes.add(vStart, vLength);
        strokes.add(vStart, opacity);
        strokes.add(vEnd, opacity);
      } else {
        strokes.add(vStart, opacity);
        strokes.add(vEnd, opacity);
        strokes.add(vEnd, vLength);
        strokes.add(vStart, vLength);
      }
    }
  }

  // Private methods

  private static int lineWidthIndex(float zoom, int level) {
    // Picks a texture index from how far zoom is above level: 4 or more gives 2, 3 or more gives
    // 3, and 2.25 or more gives 4. 1 or more gives 5 only at level 17 and up, and anything else
    // gives 22. For example, zoom 18.5 at level 15 is 3.5 above, giving 3.
    float relativeZoom = zoom - (float)level;
    int index;
    if (relativeZoom >= 4.0f) {
      index = 2;
    } else if (relativeZoom >= 3.0f) {
      index = 3;
    } else if (relativeZoom >= 2.25f) {
      index = 4;
    } else if (relativeZoom >= 1.0f && level >= 17) {
      index = 5;
    } else {
      index = 6 + 16;
    }
    return index;
  }

  /**
   * HYBRID depends on absolute zoom only: 7 below 16, otherwise 21. Other modes use the same
   * relative-zoom steps as lineWidthIndex, each one index lower, ending at 6 instead of 22.
   */
  private static int getTextureIndex(
      float zoom, int level, MapMode mode) {
    int index;
    if (mode == MapMode.HYBRID) {
      index = 21;
      if (zoom < 16.0f) {
        index = 7;
      }
    } else {
      float relativeZoom = zoom - (float)level;
      if (relativeZoom >= 4.0f) {
        index = 1;
      } else if (relativeZoom >= 3.0f) {
        index = 2;
      } else if (relativeZoom >= 2.25f) {
        index = 3;
      } else if (relativeZoom >= 1.0f && level >= 17) {
        index = 4;
      } else {
        index = 6;
      }
    }
    return index;
  }

  /**
   * At zoom 14.7 the scale is SQRT_HALF * 65536 / 256 ≈ 181, giving a width of about 1086.
   */
  private float getStrokeWidth(MapCamera cam) {
    return 6 * zoomScale(cam.getZoom());
  }

  /**
   * Halves with each whole zoom level: zoom 16.0 gives 16384 / 256 = 64 and zoom 17.0 gives 32.
   * The shift count 30 - intZoom stays in range for zooms 0 to 30.
   */
  private static float zoomScale(float zoom) {
    int intZoom = (int)zoom;
    // If we're more than halfway to the next zoom level, scale by 1/sqrt(2).
    float extraWidth = (zoom - (float)intZoom > 0.5f) ? SQRT_HALF : 1.0f;
    return extraWidth * (float)(1 << (30 - intZoom)) / 256.0f;
  }

  /**
   * A style with no strokes gives 0, which readTileInfo then treats as not drawable.
   */
  private static float firstWidth(LabelStyle style) {
    return (style.getStrokeCount() == 0) ? 0.0f : style.getStroke(0).getWidth();
  }

  /**
   * Width 4 at level 16 with a host zoom of 15 gives 4 * 16 / 256 * 0.5 = 0.125. At host zoom 14
   * or below, the factor is 0.3 instead.
   */
  private float scaleForZoom(float w, int level) {
    float width = w * level;
    float lod = host.getZoom() > 14 ? 0.5f : 0.3f;
    float radius = width / 256.0f;
    return lod * radius;
  }

  /**
   * Returns {@code false} if {@code label} no longer fits into the batch
   * described by {@code stats}. Otherwise, if {@code info} says the feature
   * is drawn, {@code stats} is updated with its vertex and index counts.
   * 
   * @param zoom  The zoom level of the tile.
   * @param label The feature.
   * @param info  The feature's info.
   * @param stats The stats to update.
   * 
   * @return     {@code true} if the feature should be added.
   */
  static boolean accumulateStats(int zoom, LabelFeature label,
      TileInfo info, BatchStats stats) {
    boolean tileValid = true;
    Polyline polyline = label.getPolyline();
    int size = polyline.getPointCount();
    int segments = size - 1;

    // Features that are not drawable add nothing but still return true, so create keeps them in
    // the batch and addTile later skips them.
    if (info.drawable) {
      // A vertexTotal of zero or less lets the first drawn feature in even when it alone exceeds
      // 16384 vertices. After that, a feature is rejected once the sum would pass 16384, for
      // example 16000 plus 500.
      int addedVertices = FeatureEntry.vertexCount(polyline);
      // At most 16384 vertices fit into one batch.
      if (stats.vertexTotal <= 0 ||
          stats.vertexTotal + addedVertices <= 16384) {
        label.getStyle();
        // allowSplit is null until the first drawn feature is counted and is then set to false. A
        // true value would reject the feature and end the batch.
        if (stats.allowSplit == null) {
          stats.allowSplit = false;
        } else if (stats.allowSplit) {
          return false;
        }

        stats.vertexTotal += addedVertices;
        stats.indexTotal += FeatureEntry.indexCount(polyline);
        if (info.bridge) {
          // Bridge parts are added as line segments, so their vertex and
          // index counts are calculated separately.
          stats.bridgeParts += size;
          stats.bridgeIndices += segments * 2;
        }

        // Each tunnel segment becomes a quad of four vertices and two triangles of three indices,
        // matching the four texture coordinates addStrokeVertices writes per segment.
        if (needsOutline(zoom,label)) {
          stats.tunnelVertices += segments * 4;
          stats.tunnelIndices += segments * 2 * 3;
        }
      } else {
        tileValid = false;
      }
    }
    return tileValid;
  }

  /**
   * Second-pass counterpart of accumulateStats: appends one feature's triangles, colors, bridge
   * lines and tunnel quads into buffers already sized for them. Non-drawable features add nothing,
   * matching the zero counts they contributed.
   */
  private void addTile(BoundingBox bounds,
      LabelFeature label, TileInfo info, FeatureEntry entry,
      NavigationController navController) {
    // Add the line data.
    if (info.drawable) {
      boolean bridge = false;
      boolean tunnel = false;

      LabelStyle labelStyle = label.getStyle();
      // The bridge and tunnel flags passed to addFeature come from the first stroke. The bridge
      // line buffers below follow info.bridge, which comes from the feature itself.
      if (labelStyle.getStrokeCount() > 0) {
        LabelStyle.Stroke firstStyle = labelStyle.getStroke(0);
        if (firstStyle != null) {
          bridge = firstStyle.isBridge();
          tunnel = firstStyle.isTunnel();
        }
      }

      GeoPoint tileCenter = bounds.getCenter();
      int level = bounds.getLevel();
      Polyline polyline = label.getPolyline();
      float strokeWidth = scaleForZoom(info.width, level);

      // A drawable feature whose colors are both 0, one drawable only through its road style, adds
      // no triangles but may still add a tunnel outline.
      if (info.innerColor != 0 || info.outerColor != 0) {
        // Start positions are recorded so the vertices and indices addFeature appends can be
        // measured afterwards.
        int vertexStart = fillBuffer.size();
        int indexStart = indexBuffer.getIndexCount();
        entry.addFeature(polyline, strokeWidth, tileCenter, level,
            fillBuffer, lineBuffer, indexBuffer, bridge, tunnel,
            (byte)0);

        int vertexCount = fillBuffer.size() - vertexStart;
        // One color per new vertex keeps both color buffers aligned with fillBuffer, since draw
        // reads all three with the same indices.
        outerStrokes.putColorRotated(info.outerColor, vertexCount);
        innerStrokes.putColorRotated(info.innerColor, vertexCount);

        if (bridgeFill != null) {
          if (info.bridge) {
            addBridgeStrokes(polyline, tileCenter, level, info.innerColor);
          } else {
            // Non-bridge triangles are copied into the second index list so depths 4 and 5 can
            // leave the bridges out near the tile's own zoom.
            bridgeOutlineIndices.append(indexBuffer, indexStart,
                indexBuffer.getIndexCount() - indexStart);
          }
        }
      }

      // Uses the host zoom, as accumulateStats did through create, so the tunnel buffers receive
      // exactly what was counted for them.
      if (needsOutline(host.getZoom(), label)) {
        entry.addLine(polyline, strokeWidth, false, tileCenter, 1 << (30 - level),
            1.0f, tunnelFill, tunnelIndices, null);
        // Kept so updateFade can regenerate this feature's texture coordinates when the stroke
        // width changes.
        pendingTiles.add(label);
      }
      // Overwritten for each drawable feature, so it ends up holding the flag of the last one
      // added.
      needsRefresh = label.isDirty();
    }
  }

  private void addOverlays(MapHost host, RouteItem routeStart,
      RouteItem routeEnd, NavigationController navController,
      GlRenderState renderState) {
  }
  
  /**
   * Adds each point, relative to the tile center, as a bridge vertex and links it to the previous
   * point with a two-index line. n points give n vertices, 2(n - 1) indices and one color run of
   * length n, the amounts accumulateStats counted.
   */
  private void addBridgeStrokes(Polyline polyline, GeoPoint tileCenter,
      int level, int color) {
    int vertexStart = bridgeFill.size();
    int pts = polyline.getPointCount();
    for (int i = 0; i < pts; ++i) {
      polyline.getPoint(i, tmpPoint);
      GeoPoint.offsetInto(tmpPoint, tileCenter, tmpPoint);
      bridgeFill.addTransformedVertex(tmpPoint, level);

      if (i > 0) {
        bridgeIndices.add((short) (vertexStart + i - 1),
            (short) (vertexStart + i));
      }
    }
    bridgeStrokes.addColorRun(color, pts);
  }

  /**
   * Tunnel outlines are built only from zoom 14 up, and only for features that report an outline.
   */
  private static boolean needsOutline(int zoom, LabelFeature label) {
    return zoom >= 14 && label.hasOutline();
  }
  
  /**
   * Sums the byte sizes of every buffer that exists. The null checks cover the bridge and tunnel
   * buffers the constructor may leave out.
   */
  @Override
  public int size() {
    int size = fillBuffer.getByteSize()
        + lineBuffer.getBufferSize()
        + innerStrokes.getBufferedBytes()
        + outerStrokes.getBufferedBytes()
        + indexBuffer.getDataSize();
    if (bridgeFill != null) {
      size += bridgeFill.getByteSize();
    }
    if (bridgeStrokes != null) {
      size += bridgeStrokes.getBufferSize();
    }
    if (bridgeIndices != null) {
      size += bridgeIndices.getDataSize();
    }
    if (bridgeOutlineIndices != null) {
      size += bridgeOutlineIndices.getDataSize();
    }
    if (tunnelFill != null) {
      size += tunnelFill.getByteSize();
    }
    if (tunnelLines != null) {
      size += tunnelLines.getBufferSize();
    }
    if (tunnelIndices != null) {
      size += tunnelIndices.getDataSize();
    }

    return size;
  }

  /**
   * Estimates heap use from each buffer's memory, plus the fixed amounts 464 and 2 * 4 * 3 = 24,
   * plus the memory of every feature kept in pendingTiles.
   */
  @Override
  public int count() {
    int size = fillBuffer.getMemoryUsage()
        + 464
        + lineBuffer.getHeapSize()
        + innerStrokes.getMemorySize()
        + outerStrokes.getMemorySize()
        + indexBuffer.getMemoryUsage();
    if (bridgeFill != null) {
      size += bridgeFill.getMemoryUsage();
    }
    if (bridgeStrokes != null) {
      size += bridgeStrokes.getMemorySize();
    }
    if (bridgeIndices != null) {
      size += bridgeIndices.getMemoryUsage();
    }
    if (bridgeOutlineIndices != null) {
      size += bridgeOutlineIndices.getMemoryUsage();
    }
    if (tunnelFill != null) {
      size += tunnelFill.getMemoryUsage();
    }
    if (tunnelLines != null) {
      size += tunnelLines.getHeapSize();
    }
    if (tunnelIndices != null) {
      size += tunnelIndices.getMemoryUsage();
    }
    
    size += 2 * 4 * 3;
    
    // Features kept for rebuilding tunnel outlines
    Iterator iter = pendingTiles.iterator();
    while (iter.hasNext()) {
      LabelFeature label = (LabelFeature)iter.next();
      size += label.getMemorySize();
    }
    return size;
  }

  /**
   * Fills out in place, resetting the colors first so values from the previous feature never carry
   * over. With two or more strokes, the first gives the inner color and the second the outer
   * color; with one stroke, only the outer color is set. A feature is drawable when it has at
   * least two points, a non-zero first stroke width, and a color or a road style.
   */
  static void readTileInfo(LabelFeature label, TileInfo out) {
    LabelStyle labelStyle = label.getStyle();
    out.width = firstWidth(labelStyle);

    out.innerColor = 0;
    out.outerColor = 0;
    out.extraColor = 0;

    if (labelStyle.getStrokeCount() >= 2) {
      out.innerColor = labelStyle.getStroke(0).getColor();
      out.outerColor = labelStyle.getStroke(1).getColor();
    } else if (labelStyle.getStrokeCount() >= 1) {
      out.outerColor = labelStyle.getStroke(0).getColor();
    }

    out.extraFlags = 0;
    if (out.extraFlags != 0) {
      out.extraColor = 0;
    }

    out.drawable = label.getPolyline().getPointCount() >= 2 &&
        out.width != 0.0f &&
        (out.outerColor != 0 || out.innerColor != 0 || label.hasRoadStyle());
    out.bridge = label.isBridge();
  }
}
