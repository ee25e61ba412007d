/*
 * Pairs a drawing canvas with a clip rectangle and a canvas that draws within it. Setup uses the
 * plain canvas when the bounds cover the whole origin area, and otherwise reuses or builds a
 * ClipCanvas. obtainShared and obtainAtOrigin reconfigure one static instance, so a result
 * obtained earlier changes on the next such call; create returns a separate instance.
 */
package com.google.googlenav.ui;

import graphics.DrawingCanvas;
import graphics.ClipCanvas;

/**
 * A canvas together with the bounds it is clipped to.
 */
public class ClipState {

  /**
   * Created by the first obtainShared call and reused by every later one.
   */
  private static ClipState sharedInstance;

  private int originWidth;
  private int originHeight;
  private int offsetX;
  private int offsetY;
  private int boundRight;
  private int boundBottom;
  private DrawingCanvas canvas;
  private DrawingCanvas clipCanvas;

  private ClipState() {
  }

  private void setup(DrawingCanvas canvas, int originW, int originH, int offsetX,
      int offsetY, int boundRight, int boundBottom) {
    this.originWidth = originW;
    this.originHeight = originH;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.boundRight = boundRight;
    this.boundBottom = boundBottom;
    this.canvas = canvas;

    // For example, offsets 0,0 with bounds 320,240 on a 320x240 origin count as unclipped, and the
    // plain canvas is used directly.
    boolean unclipped = offsetX == 0 && offsetY == 0
        && boundRight == originW && boundBottom == originH;
    if (unclipped) {
      // Avoid creating a clip canvas unless we actually need to clip.
      clipCanvas = canvas;
    } else if (clipCanvas instanceof ClipCanvas) {
      ((ClipCanvas) clipCanvas).setClip(this.canvas, offsetX, offsetY,
          boundRight, boundBottom);
    } else {
      // Reached on the first clipped setup, or after an unclipped setup replaced clipCanvas with
      // the plain canvas; otherwise the existing ClipCanvas is re-clipped in place.
      clipCanvas = new ClipCanvas(this.canvas, offsetX, offsetY, boundRight, boundBottom);
    }
  }

  public static ClipState obtainShared(DrawingCanvas canvas, int originW, int originH,
      int offsetX, int offsetY, int boundRight, int boundBottom) {
    if (sharedInstance == null) {
      sharedInstance = new ClipState();
    }
    sharedInstance.setup(canvas, originW, originH, offsetX, offsetY,
        boundRight, boundBottom);
    return sharedInstance;
  }

  public static ClipState obtainAtOrigin(DrawingCanvas canvas, int originW, int originH) {
    return obtainShared(canvas, originW, originH, 0, 0, originW, originH);
  }

  public static ClipState create(DrawingCanvas canvas, int originW, int originH) {
    ClipState clipState = new ClipState();
    clipState.setup(canvas, originW, originH, 0, 0, originW, originH);
    return clipState;
  }

  public DrawingCanvas getCanvas() {
    return canvas;
  }

  public DrawingCanvas getClipCanvas() {
    return clipCanvas;
  }

  public int getOffsetX() {
    return offsetX;
  }

  public int getOffsetY() {
    return offsetY;
  }

  public int getBoundRight() {
    return boundRight;
  }

  public int getBoundBottom() {
    return boundBottom;
  }

  public boolean isUnclipped() {
    // Relies on setup assigning the very same canvas object when no clipping is needed.
    return clipCanvas == canvas;
  }

  /**
   * Draws a border around the clip area.
   */
  public void drawBorder() {
    canvas.setColor(0xff000000);
    // Opaque black, starting one pixel above and left of the clip offset.
    canvas.drawRect(offsetX - 1, offsetY - 1, boundRight + 1, boundBottom + 1);
  }
}
