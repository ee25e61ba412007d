package com.google.googlenav;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of related {@link Dimension}s.
 */
public class DimensionGroup {
  public final int kind;
  public final ImmutableList dimensions;
  private final Map dimensionsByKey;

  public DimensionGroup(int kind, List dimensions) {
    this.kind = kind;
    this.dimensions = ImmutableList.copyOf(dimensions);

    // With duplicate keys, the later dimension replaces the earlier one in this map; the list
    // keeps both.
    this.dimensionsByKey = new HashMap();
    for (int i = 0; i < dimensions.size(); i++) {
      Dimension dim = (Dimension) dimensions.get(i);
      this.dimensionsByKey.put(dim.key, dim);
    }
  }

  /**
   * Get the primary dimension within this group: the first dimension in the list,
   * or null if there are no dimensions.
   */
  public Dimension getPrimary() {
    return dimensions.size() > 0 ? (Dimension) dimensions.get(0) : null;
  }

  /**
   * Extracts a {@link DimensionGroup} from the specified proto.
   */
  public static DimensionGroup fromProto(ProtoBuf pb) {
    // Kind defaults to 2 when field 1 is absent, so such a group is never single.
    int kind = ProtoBufUtil.getInt(pb, 1, 2);

    List dimensions = new ArrayList();
    int count = pb.getCount(2);
    for (int i = 0; i < count; i++) {
      ProtoBuf dimension = pb.getProtoBuf(2, i);
      dimensions.add(Dimension.fromProto(dimension));
    }

    return new DimensionGroup(kind, dimensions);
  }

  /**
   * Whether this is a dimension group of a single selectable dimension.
   */
  public boolean isSingle() {
    return kind == 1;
  }

  @Override
  public String toString() {
    return dimensions.toString();
  }
}
