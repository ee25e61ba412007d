/*
 * A camera controller that runs a ThreadGuard check before each pinch and zoomBy, and reports each
 * pinch's touch point to the activity's gesture tracker before the base class applies the zoom.
 * Its return values are the base class's unchanged.
 */
package app.map;

import android.content.Context;

import com.google.android.maps.dalrorio.vector.CameraController;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.ThreadGuard;

class GestureMapController extends CameraController {
  final MapViewImpl owner;

  GestureMapController(MapViewImpl owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  public float pinch(float zoomDelta, float x, float y, float previousX, float previousY,
                 boolean moving) {
    ThreadGuard.INSTANCE.check();
    // The int casts truncate the touch point, so x 10.9 is reported as 10.
    AndroidGmmApplicationDelegate.getInstance().getAppController().getActivity()
        .getGestureTracker().onGesture((int) x, (int) y);
    return super.pinch(zoomDelta, x, y, previousX, previousY, moving);
  }

  @Override
  public float zoomBy(float amount, int duration) {
    ThreadGuard.INSTANCE.check();
    return super.zoomBy(amount, duration);
  }
}
