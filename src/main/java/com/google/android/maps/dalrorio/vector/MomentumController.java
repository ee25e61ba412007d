package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

/**
 * Applies accumulated zoom and bearing changes around a focus point, with a
 * decaying momentum phase once the gesture stops feeding new changes.
 */
class MomentumController extends AnimationController {

  /** Current focus X. */
  private float currentX;

  /** Current focus Y. */
  private float currentY;

  /** Dx accumulator. */
  private float pendingDx;

  /** Dy accumulator. */
  private float pendingDy;

  /** Previous focus X. */
  private float previousX;

  /** Previous focus Y. */
  private float previousY;

  /** True if actively dragging. */
  private boolean dragging;

  /** Active state */
  private volatile boolean active;

  /** Temp storage */
  private final float[] result = new float[2];

  /** Camera constraints passed to position updates. */
  private final CameraEvent projection;

  public MomentumController(CameraPosition initialPosition,
      CameraEvent projection) {
    super(initialPosition);
    this.projection = projection;
  }

  /**
   * Adds zoom (dx) and bearing (dy) deltas and returns the resulting zoom and bearing. The
   * returned array is shared and overwritten by the next call.
   */
  synchronized float[] accumulateDrag(float dx, float dy, float currentX,
      float currentY, float previousX, float previousY, boolean selectorActive) {
    pendingDx += dx;
    pendingDy += dy;
    // Remember where we are and where we were for indirectly
    // controlled rotates.
    this.currentX = currentX;
    this.currentY = currentY;
    // While dragging, or with no selector, previous is set to current so advance sees no focus
    // movement. A fresh interaction keeps the caller's previous point instead.
    if (dragging || !selectorActive) {
      // We are continuing to drag from a previous drag
      dragging = true;
      this.previousX = currentX;
      this.previousY = currentY;
    } else if (!active) {
      // We are not dragging or active, so the drag started recently.
      this.previousX = previousX;
      this.previousY = previousY;
    }
    active = true;

    // Only the reported zoom is clamped to [2, maxZoom]; the pending deltas themselves stay
    // unclamped.
    result[0] = Math.max(Math.min(position.getZoom() + pendingDx,
        CameraController.maxZoom), 2.0f);
    result[1] = CameraController.normalizeBearing(position.getBearing() + pendingDy);

    return result;
  }

  @Override
  public AnimationStep advance(MapCamera camera) {
    float currentX, currentY, previousX, previousY;
    float dx, dy;
    boolean wasDragging;
    synchronized (this) {
      currentX = this.currentX;
      currentY = this.currentY;
      previousX = this.previousX;
      previousY = this.previousY;
      wasDragging = dragging;
      // During a drag, all accumulated change is applied in a single frame.
      if (wasDragging) {
        dx = pendingDx;
        dy = pendingDy;
      } else {
        // Momentum phase
        if (pendingDx < 0) {
          // Applies the smaller of the remainder and 100x³, with the cube keeping the sign. 0.05
          // applies 0.0125 and keeps 0.0375; 0.2 is applied whole.
          dx = Math.max(pendingDx, pendingDx * pendingDx * pendingDx * 100);
        } else {
          dx = Math.min(pendingDx, pendingDx * pendingDx * pendingDx * 100);
        }
        if (pendingDy < 0) {
          // The square loses the sign, so it is restored by hand. A remainder of 5 applies 2.5;
          // from 10 upward the whole remainder is applied.
          dy = Math.max(pendingDy, pendingDy * pendingDy * -.1f);
        } else {
          dy = Math.min(pendingDy, pendingDy * pendingDy * .1f);
        }
      }
      pendingDx -= dx;
      pendingDy -= dy;
      // Snapping previous to current means a focus move is acted on for one frame only.
      this.previousX = this.currentX;
      this.previousY = this.currentY;
      // dragging stays true only if accumulateDrag runs again before the next frame.
      dragging = false;
      // Finish when nothing was applied and either this was a drag frame or the focus did not
      // move.
      if (dx == 0 && dy == 0
          && (wasDragging || (currentX == previousX && currentY == previousY))) {
        active = false;
        return position;
      }
    }

    // Focus movement pans the camera only outside drag frames, by previous minus current.
    boolean rotate = !wasDragging && (currentX != previousX || currentY != previousY);
    boolean rolling = dy != 0;
    boolean translating = dx != 0;

    if (rotate) {
      position = CameraController.pan(position, camera, previousX - currentX,
          previousY - currentY);
      if (rolling || translating) {
        // The camera is updated between stages so the next stage works from the new position.
        camera.setPosition(position);
      }
    }
    if (rolling) {
      GeoPoint p = camera.unproject(currentX, currentY);
      position = CameraController.rotateAbout(camera, projection, p, dy);
      if (translating) {
        camera.setPosition(position);
      }
    }
    if (translating) {
      position = CameraController.zoomAbout(position, camera, projection, dx, currentX,
          currentY);
    }
    return this;
  }

  @Override
  public int getState() {
    // Returns 2 while drag or momentum is running, otherwise 0.
    return active ? 2 : 0;
  }

}
