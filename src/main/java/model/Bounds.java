package model;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * A label of a place item. The label keeps the proto it was read from, so
 * writing the item back writes the label as it was read.
 */
public class Bounds {

  private final ProtoBuf proto;

  private Bounds(ProtoBuf proto) {
    this.proto = proto;
  }

  /**
   * @param protos the label protos, in their order.
   * @return a list with one label for each proto.
   */
  public static List<Bounds> fromList(List<ProtoBuf> protos) {
    List<Bounds> labels = new ArrayList<Bounds>(protos.size());
    for (ProtoBuf proto : protos) {
      labels.add(new Bounds(proto));
    }
    return labels;
  }

  public ProtoBuf toProto() {
    return proto;
  }
}
