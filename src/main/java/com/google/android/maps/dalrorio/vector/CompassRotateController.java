/*
 * Turns amounts queued from any thread by addHeading into tilt changes, which advance applies to
 * the camera position. Each frame takes the whole pending amount and clamps the new tilt between
 * zero and the lower of the projection's and the zoom's maximum tilt. It then moves the focus and
 * zoom so the view pivots about the ground point three quarters down the screen. When nothing is
 * pending, advance clears the active flag and returns the plain position, ending the step;
 * otherwise it returns itself to run again.
 */
package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

class CompassRotateController extends AnimationController {

  /** Accumulated tilt change. */
  private float pendingHeading;

  /** Active state */
  private volatile boolean active;

  /** Camera constraints applied to the resulting position. */
  private final CameraEvent projection;

  public CompassRotateController(CameraPosition pos,
      CameraEvent projection) {
    super(pos);
    this.projection = projection;
  }

  /**
   * Sums the delta into the pending amount and sets active; advance consumes the whole sum on its
   * next call.
   */
  synchronized void addHeading(float dh) {
    pendingHeading += dh;
    active = true;
  }

  @Override
  public AnimationStep advance(MapCamera camera) {
    float dh;
    // Reading and clearing under the lock means a concurrent addHeading lands either in this frame
    // or the next, not in neither.
    synchronized (this) {
      dh = pendingHeading;
      pendingHeading = 0;
      if (dh == 0) {
        active = false;
        return position;
      }
    }

    GeoPoint focus = camera.getEyePoint();
    float currentTilt = position.getTilt();
    // Tilt about the point three quarters down the screen.
    GeoPoint rotationPoint = camera.unproject(camera.getWidth() / 2,
        camera.getHeight() * 0.75f);

    final float minTilt = 0;
    // Example: a projection limit of 60 and a zoom limit of 45 clamp to 0..45, so a pending 10 on
    // a tilt of 40 yields 45.
    final float maxTilt = Math.min(projection.getMaxTilt(),
        CameraEvent.maxTiltForZoom(position.getZoom()));
    float destTilt = dh + currentTilt;
    if (destTilt < minTilt) {
      destTilt = minTilt;
    } else if (destTilt > maxTilt) {
      destTilt = maxTilt;
    }

    // Complement of the destination tilt, converted from degrees to radians: a tilt of 30 gives 60
    // degrees, about 1.047.
    double phiMax = Math.PI / 180 * (90 - destTilt);

    // Unit vectors from the eye point to the pivot and to the position's point; their dot product
    // is the cosine of the angle between them at the eye.
    GeoPoint rotatePoint = new GeoPoint(rotationPoint);
    rotatePoint.set(rotatePoint.getX() - focus.getX(),
        rotatePoint.getY() - focus.getY(), rotatePoint.getZ()
            - focus.getZ());
    float[] rv = toUnitVector(rotatePoint);

    GeoPoint cp = new GeoPoint(position.getPosition());
    cp.set(cp.getX() - focus.getX(), cp.getY() - focus.getY(), cp.getZ()
        - focus.getZ());
    float[] cv = toUnitVector(cp);

    float cosA = rv[0] * cv[0] + rv[1] * cv[1] + rv[2] * cv[2];
    // Float rounding can push the dot product just past 1 or -1, where acos returns NaN, so
    // safeAcos clamps it first.
    double angle = safeAcos(cosA);

    double dMin = rotationPoint.distanceTo(focus) * Math.sin(angle);
    double dMax = -(dMin / Math.sin(phiMax));

    // Bearing converted from degrees to radians.
    double camHeading = position.getBearing() * 0.017453292519943295;

    int dx = (int) -(dMax * Math.sin(camHeading));
    int dy = (int) -(dMax * Math.cos(camHeading));
    GeoPoint newFocus = new GeoPoint(rotationPoint.getX()
        + dx, rotationPoint.getY() + dy);

    float r0 = position.getPosition().distanceTo(focus);
    float r1 = CameraPosition.distanceForZoom(position.getZoom()) / r0
        * (float) (dMin / Math.tan(angle) + dMin
            / Math.tan(phiMax));
    float newZoom = CameraPosition.zoomForDistance(r1);

    this.position = projection.constrain(new CameraPosition(newFocus,
        newZoom, destTilt, position.getBearing(), 0.0f));

    return this;
  }

  private double safeAcos(float v) {
    return Math.acos(Math.min(1, Math.max(-1, v)));
  }

  /**
   * Divides each component by the length; a zero-length vector gives NaN or infinite components.
   */
  private float[] toUnitVector(GeoPoint v) {
    float m = length(v);
    return new float[] { v.getX() / m, v.getY() / m, v.getZ() / m };
  }

  private float length(GeoPoint p) {
    float x = p.getX();
    float y = p.getY();
    float z = p.getZ();
    return (float) Math.sqrt(x * x + y * y + z * z);
  }

  @Override
  public int getState() {
    return active ? 2 : 0;
  }

}
