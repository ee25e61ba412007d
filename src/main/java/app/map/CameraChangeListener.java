/*
 * Forwards each camera change's tile list to the owning ZoomController's handler as a
 * ListUpdateTask, so the tile update and refresh run on that handler rather than on the notifying
 * thread.
 */
package app.map;

import com.google.android.maps.dalrorio.vector.CameraObserver;
import com.google.android.maps.dalrorio.vector.CameraPosition;

import java.util.List;

class CameraChangeListener implements CameraObserver {
  final ZoomController owner;

  CameraChangeListener(ZoomController owner) {
    this.owner = owner;
  }

  @Override
  public void onCameraChanged(CameraPosition camera, List tiles) {
    owner.handler.postRunnable(new ListUpdateTask(this, tiles), false);
  }
}
