package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.Point;

import com.google.android.maps.dalrorio.vector.BitmapLoader;
import com.google.android.maps.dalrorio.vector.IndexBuffer;
import com.google.android.maps.dalrorio.vector.IntVertexBuffer;
import com.google.android.maps.dalrorio.vector.LabelMetrics;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.TexCoordBuffer;
import com.google.googlenav.ui.DistanceFormatter;

/**
 * A rectangle over the vector map whose edges the user drags to mark an area, with a label band
 * across the top of the map. {@link OverlayRenderer} draws it and takes the drags;
 * {@link MenuCallback} runs its options menu, whose alternate action shows the size of the area
 * in the label and whose back item closes it.
 */
class AttributeStack {
  /** Pixels on either side of an edge within which a touch takes hold of it. */
  static final float hitRadius = 24;

  /** The least width and height in pixels that dragging an edge leaves the rectangle. */
  static final float dragThreshold = 48;

  /** Width of the edges and size of the corner points, in pixels. */
  static final float lineWidth = 3;

  /** Text size of the label, in pixels. */
  static final float labelStyle = 16;

  /**
   * The corners of the rectangle (0 to 3: top left, bottom left, bottom right, top right), then
   * those of the screen in the same order (4 to 7), in screen pixels.
   */
  static final IntVertexBuffer shadow = new IntVertexBuffer(8, true);

  /** The triangles of the dimmed screen around the rectangle. */
  static final IndexBuffer background = new IndexBuffer(24, true);

  /** The edges of the rectangle, as a line loop. */
  static final IndexBuffer edgeTexture = new IndexBuffer(4, true);

  /** The corners of the rectangle, drawn as points where the edges are taken hold of. */
  static final IndexBuffer defaultTexture = new IndexBuffer(4, true);

  /** The corners of the label band, added again for each frame. */
  static final IntVertexBuffer bubble = new IntVertexBuffer(4, true);

  /** The two triangles of the label band. */
  static final IndexBuffer bubbleTexture = new IndexBuffer(6, true);

  static {
    for (int i = 0; i < 4; i++) {
      edgeTexture.add((short) i);
      defaultTexture.add((short) i);
    }
    // Each side of the rectangle and the same side of the screen make a quad.
    for (int i = 0; i < 4; i++) {
      int next = (i + 1) % 4;
      background.addQuad(i + 4, i, next + 4, next);
    }
    bubbleTexture.addQuad(0, 1, 3, 2);
  }

  /** What the label band shows. */
  static class LabelState {
    String text;

    /** Set when the text changes, so that its texture is made again. */
    boolean needsRebuild;

    /** The colour the text is drawn in, as ARGB. */
    int textArgb = 0xffffffff;

    /** The colours (RGBA) of the edges and of the label band. */
    final float[] textColor = {1, 1, 1, 1};
    final float[] outlineColor = {0, 0, 0, 0.6f};

    /** Whether the alternate action can run: the size of the area needs a camera. */
    boolean enabled;
  }

  /** Whether the rectangle takes touches; back closes it. */
  static class Visibility {
    private boolean visible = true;

    boolean isVisible() {
      return visible;
    }
  }

  final Context context;
  final LabelMetrics textRenderer = new LabelMetrics();
  final TexCoordBuffer quad = new TexCoordBuffer(8);
  final LabelState labelState = new LabelState();
  final Visibility visibility = new Visibility();

  /** The camera the screen pixels belong to; null until the overlay is first shown. */
  MapCamera camera;

  BitmapLoader labelTexture;

  /** Width and height of the label texture in pixels. */
  float[] labelSize;

  /** The top left and the bottom right corner of the rectangle, in screen pixels. */
  final Point minPoint = new Point();
  final Point maxPoint = new Point();

  /** Set when an edge moved, so that the geometry is made again before the next draw. */
  boolean boundsDirty;

  boolean dragging;

  /** The edge being dragged: 0 left, 1 bottom, 2 right, 3 top. */
  int dragEdge;

  AttributeStack(Context context) {
    this.context = context;
  }

  /**
   * Makes the geometry of the rectangle and of the dimmed screen around it. A rectangle not yet
   * placed takes the middle half of the camera's view.
   */
  void updateScene() {
    if (camera == null) {
      return;
    }
    int width = camera.getWidth();
    int height = camera.getHeight();
    if (maxPoint.x <= minPoint.x || maxPoint.y <= minPoint.y) {
      minPoint.set(width / 4, height / 4);
      maxPoint.set(width * 3 / 4, height * 3 / 4);
    }
    shadow.reset(null);
    addCorners(minPoint.x, minPoint.y, maxPoint.x, maxPoint.y);
    addCorners(0, 0, width, height);
    labelState.enabled = true;
    boundsDirty = false;
  }

  private static void addCorners(float left, float top, float right, float bottom) {
    shadow.addVertex(left, top, 0);
    shadow.addVertex(left, bottom, 0);
    shadow.addVertex(right, bottom, 0);
    shadow.addVertex(right, top, 0);
  }

  /** Makes the geometry again where an edge moved since the last draw. */
  void applyState() {
    if (boundsDirty) {
      updateScene();
    }
  }

  /** Shows the width and height of the marked area on the ground in the label. */
  void showDetails() {
    if (camera == null) {
      return;
    }
    double metersPerPixel = camera.getScale() / camera.getCenter().getUnitsPerMeter();
    labelState.text = DistanceFormatter.formatDistance(
        (int) Math.round((maxPoint.x - minPoint.x) * metersPerPixel), 0)
        + " \u00d7 " + DistanceFormatter.formatDistance(
        (int) Math.round((maxPoint.y - minPoint.y) * metersPerPixel), 0);
    labelState.needsRebuild = true;
  }

  /** Closes the rectangle: it no longer takes touches and the label is emptied. */
  void goBack() {
    visibility.visible = false;
    dragging = false;
    labelState.text = null;
    labelState.needsRebuild = true;
  }
}
