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
    // New points get type 21 and sequence 0. The undo item uses 22 and 1.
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
  public int getCategory() {
    return 3;
  }

  @Override
  public GeoPoint getPoint() {
    return this.point;
  }

  @Override
  public List getChildren() {
    return ImmutableList.of();
  }

  @Override
  public byte getTypeCode() {
    return this.type;
  }

  @Override
  public boolean isPlaceholder() {
    return false;
  }

  @Override
  public Object getPayload() {
    // The payload is the item itself.
    return this;
  }

  @Override
  public MemoryUsage describeMemory() {
    int size = 0;
    if (this.point != null) {
      size = this.point.getSize();
    }
    // The estimate is the point's size plus a fixed 16; a null point counts as 16.
    return new MemoryUsage("MeasurementLayer", size + 16);
  }
}
