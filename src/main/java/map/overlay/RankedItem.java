/*
 * A marker item ordered first by its selection rank when compared with another ranked item,
 * falling back to the base ordering otherwise or on equal ranks.
 */
package map.overlay;

import android.graphics.Bitmap;

import app.layer.Layer;

import com.google.android.maps.dalrorio.vector.FeatureItem;
import com.google.googlenav.Feature;

/**
 * MarkerItem with a selection rank that takes precedence when comparing
 * items
 */
public class RankedItem extends MarkerItem {

  private final int rank;

  @Override
  public int compareTo(Object another) {
    // Comparing with anything that is not a FeatureItem throws ClassCastException.
    return compareToItem((FeatureItem) another);
  }

  public RankedItem(Layer layer, Feature feature, Bitmap icon,
      Bitmap shadow, int x, int y, int rank, int mapZoom,
      boolean selected, int selectionRank) {
    super(layer, feature, icon, shadow, x, y, rank,
        mapZoom, selected);
    this.rank = selectionRank;
  }

  @Override
  public int compareToItem(FeatureItem another) {
    if (another instanceof RankedItem) {
      RankedItem r = (RankedItem) another;
      if (rank != r.rank) {
        // For example, ranks 2 and 5 give -3, so the lower selection rank sorts first.
        return rank - r.rank;
      }
    }
    return super.compareToItem(another);
  }
}
