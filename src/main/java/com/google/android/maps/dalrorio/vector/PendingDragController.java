/*
 * Queues pan deltas from addDelta and applies their sum once per advance call. Frames with nothing
 * pending count as idle. After 40 idle frames, or once requestStop has been called, advance
 * returns the plain position to end the animation. getState reports 4 after two idle frames and 2
 * before that.
 */
package com.google.android.maps.dalrorio.vector;

class PendingDragController extends AnimationController {

  /** Dx accumulator. */
  private float pendingDx;

  /** Dy accumulator. */
  private float pendingDy;

  /** Set if we should stop asap */
  private boolean forceStop = false;

  private volatile int idleFrames;

  public PendingDragController(CameraPosition position) {
    super(position);
  }

  synchronized void addDelta(float dx, float dy) {
    pendingDx += dx;
    pendingDy += dy;
    // Any new movement restarts the idle count, keeping the animation alive.
    idleFrames = 0;
  }

  @Override
  public AnimationStep advance(MapCamera camera) {
    float dx, dy;
    synchronized (this) {
      dx = pendingDx;
      dy = pendingDy;
      pendingDx = 0;
      pendingDy = 0;
      if (dx == 0 && dy == 0) {
        if (++idleFrames >= 40 || forceStop) {
          return position;
        } else {
          return this;
        }
      }
    }
    position = CameraController.pan(position, camera, dx, dy);
    return this;
  }

  public void requestStop() {
    forceStop = true;
  }

  @Override
  public int getState() {
    if (idleFrames >= 2) {
      return 4;
    } else {
      return 2;
    }
  }

}
