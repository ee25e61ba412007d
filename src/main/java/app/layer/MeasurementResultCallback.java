/*
 * Receives the elevation samples for one measurement segment and stores them in the slot reserved
 * for that segment. Failures leave the slot empty, so the summary keeps showing '--'.
 */
package app.layer;

import com.google.common.collect.ImmutableList;
import elevation.ElevationCallback;
import java.util.List;

class MeasurementResultCallback implements ElevationCallback {
  final MeasurementLayer outer;
  final int index;
  final List list;

  MeasurementResultCallback(MeasurementLayer outer, int offset, List list) {
    this.outer = outer;
    this.index = offset;
    this.list = list;
  }

  @Override
  public void onFailure() {
  }

  @Override
  public void onResult(List taggedMeasurements) {
    // A result is kept only if the layer still uses the same list instance and the slot is still
    // empty, so results from before a reset, or a second delivery for the slot, are ignored.
    if (this.list == this.outer.measurementLists 
        && ((List) this.list.get(this.index)).isEmpty()) {
      this.list.set(this.index, ImmutableList.copyOf(taggedMeasurements));
      this.outer.resolvedCount++;
      this.outer.refreshSummary();
    }
  }
}
