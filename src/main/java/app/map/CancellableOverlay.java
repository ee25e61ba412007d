package app.map;

import com.google.android.maps.dalrorio.vector.AnimationController;
import com.google.android.maps.dalrorio.vector.AnimationStep;
import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.MapCamera;

/**
 * An {@link AnimationController} where the
 * {@link AnimationController#advance(MapCamera)} method can be turned off.
 * While it runs, the target of the animation can be updated.
 */
class CancellableOverlay extends AnimationController {
  /**
   * Once set it is never cleared, so a cancelled instance cannot be reused.
   */
  private boolean cancelled;

  public CancellableOverlay(CameraPosition pos) {
    super(pos);
  }

  @Override
  public synchronized void cancel() {
    this.cancelled = true;
  }

  /**
   * Returns false once cancelled, so the caller starts a new animation. Otherwise only the target
   * changes; zoom, tilt, bearing and look-ahead keep their current values.
   */
  public synchronized boolean tryUpdateCamera(CameraPosition pos) {
    if (cancelled) {
      return false;
    }
    position = new CameraPosition(
        pos.getPosition(),
        position.getZoom(),
        position.getTilt(),
        position.getBearing(),
        position.getTargetCenter());
    return true;
  }

  /** The position the animation moves to. */
  public synchronized CameraPosition getPosition() {
    return position;
  }

  @Override
  public synchronized AnimationStep advance(MapCamera camera) {
    if (cancelled) {
      return position;
    }
    return this;
  }

  @Override
  public synchronized int getState() {
    if (cancelled) {
      return 0;
    }
    return 1;
  }
}
