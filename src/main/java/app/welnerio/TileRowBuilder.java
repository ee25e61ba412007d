/*
 * Turns each feature of a label tile into one index row holding its text, tile type, shard, tile
 * key, feature position and rank. buildRows expects the layer to be a LabelCollection and uses
 * buildLabel for the text, which reads labels differently for each feature type code and yields an
 * empty string for any other type.
 */
package app.welnerio;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import tiledata.AreaSpec;
import tiledata.Label;
import tiledata.LabelCollection;
import tiledata.LabelFeature;
import model.LayerSource;
import tiledata.MapContext;
import util.Logger;

/**
 * Builds rows to insert into the index from vector tiles.
 */
class TileRowBuilder implements RowBuilder {

  @Override
  public List<ContentValues> buildRows(
      final LayerSource lyr, final int shard) {
    // Any layer other than a LabelCollection makes this cast throw ClassCastException.
    final LabelCollection layer = (LabelCollection) lyr;
    List<ContentValues> rows = new ArrayList<ContentValues>();
    for (int i = 0; i < layer.getFeatureCount(); i++) {
      MapContext feature = layer.getFeature(i);
      String label = buildLabel(feature);
      // Features whose text comes out empty get no row, so stored feature_index values can have
      // gaps.
      if (label.length() > 0) {
        ContentValues row = new ContentValues();
        row.put("label", label);
        row.put(
            "tile_type", layer.getTileType().getId());
        row.put("shard_id", shard);
        row.put(
            "tile_key",
            Logger.toIndexKey(
                layer.getTileType(), lyr.getHost()).first);
        // Position of the feature in the layer, so a row can be matched back through
        // getFeature(i).
        row.put("feature_index", i);
        row.put("rank", feature.getRank());
        rows.add(row);
      }
    }
    return rows;
  }

  /**
   * Constructs a label from a feature. An empty string is returned if a label
   * cannot be constructed.
   */
  public static String buildLabel(MapContext feature) {
    StringBuilder labelBuilder = new StringBuilder();
    // Type 7 joins primary and secondary text with a space, e.g. "Main St" and "North" give "Main
    // St North"; with only a secondary label the leading space is trimmed away.
    if (feature.getType() == 7) {
      Label label = (Label) feature;
      if (label.getPrimaryLabel() != null) {
        labelBuilder.append(label.getPrimaryLabel().getText());
      }
      if (label.getSecondaryLabel() != null) {
        labelBuilder.append(" ");
        labelBuilder.append(label.getSecondaryLabel().getText());
      }
    } else if (feature.getType() == 2) {
      LabelFeature featureFeature = (LabelFeature) feature;
      // Each label is followed by a space, e.g. "A" and "B" build "A B " before the final trim.
      for (int j = 0; j < featureFeature.getLabelCount(); j++) {
        labelBuilder.append(
            featureFeature.getLabel(j).getText());
        labelBuilder.append(" ");
      }
    } else if (
        (feature.getType() == 8) || (feature.getType() == 11)) {
      AreaSpec label = (AreaSpec) feature;
      for (int j = 0; j < label.getLabelCount(); j++) {
        labelBuilder.append(label.getLabel(j).getText());
        labelBuilder.append(" ");
      }
    }
    return labelBuilder.toString().trim();
  }
}
