package com.google.android.maps.dalrorio.vector;

import android.os.SystemClock;

import mapmodel.GeoPoint;

/**
 * Goes from one position to another in a given time. With decelerate it slows down toward the
 * end, else it moves at an even pace. startFraction is the part of the way already gone when it
 * starts (0 from the beginning). A time of 0 or less ends at the destination on the first frame.
 */
class TimedTransition extends AnimationController {
  private final CameraPosition from;
  private final CameraPosition to;
  private final int duration;
  private final boolean decelerate;
  private final float startFraction;
  private final long startTime;

  TimedTransition(CameraPosition from, CameraPosition to, int duration, boolean decelerate,
      float startFraction) {
    super(from);
    this.from = from;
    this.to = to;
    this.duration = duration;
    this.decelerate = decelerate;
    this.startFraction = startFraction;
    this.startTime = SystemClock.uptimeMillis();
  }

  @Override
  public AnimationStep advance(MapCamera camera) {
    float t = duration <= 0 ? 1.0f
        : startFraction + (1.0f - startFraction)
            * (SystemClock.uptimeMillis() - startTime) / (float) duration;
    if (t >= 1.0f) {
      position = to;
      return to;
    }
    float f = decelerate ? 1.0f - (1.0f - t) * (1.0f - t) : t;
    GeoPoint a = from.getPosition();
    GeoPoint b = to.getPosition();
    // The bearing turns the short way round.
    float turn = CameraController.normalizeBearing(to.getBearing() - from.getBearing());
    if (turn > 180.0f) {
      turn -= 360.0f;
    }
    position = new CameraPosition(
        new GeoPoint(Math.round(a.getX() + (b.getX() - a.getX()) * f),
            Math.round(a.getY() + (b.getY() - a.getY()) * f),
            Math.round(a.getZ() + (b.getZ() - a.getZ()) * f)),
        from.getZoom() + (to.getZoom() - from.getZoom()) * f,
        from.getTilt() + (to.getTilt() - from.getTilt()) * f,
        CameraController.normalizeBearing(from.getBearing() + turn * f),
        from.getTargetCenter() + (to.getTargetCenter() - from.getTargetCenter()) * f);
    return this;
  }

  @Override
  public int getState() {
    return 1;
  }
}
