/*
 * Turns a tap on a map label into a place entry: the label's render state is copied into a
 * TransitLine, which is handed to the owner's addPlaceLayer. The whole conversion runs under the
 * owner's featureLock, and the tapped label is stored as tappedFeature before the entry is built.
 */
package map.overlay;

import app.core.ProtoConverter;

import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.android.maps.dalrorio.vector.MapMarker;
import com.google.android.maps.dalrorio.vector.MarkerLabel;
import com.google.android.maps.dalrorio.vector.OverlayTapListener;
import com.google.googlenav.AppConfig;
import com.google.googlenav.TransitLine;

import map.model.IndoorBuilding;
import map.model.PropertySet;
import map.model.PropertyType;

/**
 * Listener for map overlay events
 */
class ReportSender implements OverlayTapListener {

  final VectorMapLayer owner;

  ReportSender(VectorMapLayer layer) {
    owner = layer;
  }

  @Override
  public void onOverlayTap(MapMarker marker, MapAnimation label) {
    // Taps on anything other than a MarkerLabel are ignored and leave tappedFeature as it was.
    if (!(label instanceof MarkerLabel)) {
      return;
    }

    synchronized (owner.featureLock) {
      owner.tappedFeature = label;

      MarkerLabel mLabel = (MarkerLabel)label;
      String title = mLabel.getRenderState().getSnippet();

      PropertySet props = mLabel.getRenderState().getStyle().getProperties();
      boolean hasIndoor = props.has(PropertyType.INDOOR);
      // Indoor labels whose snippet contains a colon get an empty title instead.
      if (hasIndoor && title.contains(":")) {
        title = "";
      }
      TransitLine line = new TransitLine(mLabel.getTypeKey(), title,
          ProtoConverter.toTilePoint(mLabel.getRenderState().getPosition()),
          mLabel.getRenderState().getDescription().replace('\n', ' '));

      if (mLabel.getRenderState().getDetails() != null) {
        line.setDetails(mLabel.getRenderState().getDetails());
      }

      if (hasIndoor) {
        line.setIndoorId(((IndoorBuilding)props
            .get(PropertyType.INDOOR)).getId());
      }

      if (mLabel.getRenderState().isHighlighted()) {
        line.setSelected(true);
      }

      line.setType((byte) 20);
      // Shifts the zero-based render-state rank by one, so rank 0 becomes position 1.
      line.setPosition(mLabel.getRenderState().getRank() + 1);
      line.setSourceType(mLabel.getRenderState().getSourceType());

      // Both the user setting and the app-wide support flag must be on to pass 2 rather than 1.
      boolean preserveBlue = owner.getSettings().isPreserveBlueEnabled() &&
          AppConfig.getInstance().isPreserveBlueSupported();

      owner.addPlaceLayer(line, true,
          preserveBlue ?
              (byte) 2 :
              (byte) 1, false, false);
    }
  }
}
