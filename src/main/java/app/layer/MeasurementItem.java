/*
 * A single measurement point as a map Feature, with a location, a type byte and a sequence number.
 * It reports fixed priority 3, no options, a disabled state and itself as data. The one-argument
 * constructor uses type 21 and sequence 0, and MeasurementLayer adds a type 22, sequence 1 item
 * for the path end.
 */
package app.layer;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.common.util.MemoryUsage;
import geo.GeoPoint;
import java.util.List;

public class MeasurementItem implements com.google.googlenav.Feature {

  private GeoPoint point;
  private byte type;
  private int sequence;

  public MeasurementItem(GeoPoint point) {
    this(point, (byte) 21, 0);
  }

  public MeasurementItem(GeoPoint point, byte type, int sequence) {
    this.point = point;
    this.type = type;
    this.sequence = sequence;
    return;
  }

  public int getSequence() {
    return this.sequence;
  }

  @Override
  public int getPriority() {
    return 3;
  }

  @Override
  public GeoPoint getLocation() {
    return this.point;
  }

  @Override
  public List getOptions() {
    return ImmutableList.of();
  }

  @Override
  public byte getType() {
    return this.type;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public Object getData() {
    return this;
  }

  @Override
  public MemoryUsage getSource() {
    int size = 0;
    if (this.point != null) {
      size = this.point.getSize();
    }
    // The estimate is the point's size plus 16, so a point of size 24 gives 40; with no point,
    // only 16 is counted.
    return new MemoryUsage("MeasurementLayer", size + 16);
  }
}
