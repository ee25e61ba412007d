/*
 * An EnabledCheck whose answer is read from the shared CompositeLocationProvider on every call.
 */
package app.map;

import com.google.android.maps.dalrorio.vector.EnabledCheck;

import location2.CompositeLocationProvider;

class LayerEnabledCheck implements EnabledCheck {
  final MapViewImpl owner;

  LayerEnabledCheck(MapViewImpl owner) {
    this.owner = owner;
  }

  @Override
  public boolean isEnabled() {
    return CompositeLocationProvider.getInstance().isEnabled();
  }
}
