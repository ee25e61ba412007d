package com.google.googlenav.layer;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * One layer as the layers response names it: its flags, its display text, and the spec that
 * describes its content once one is known.
 */
public class LayerHandle {
  private static final int NAME = 1;
  private static final int FLAGS = 2;
  private static final int TEXT = 3;

  /** Flag of a layer that is shown on the map. */
  private static final int VISIBLE = 1;
  /** Flag of a layer that may be offered to the user. */
  private static final int ENABLED = 2;

  private final String name;
  private final int flags;
  private final String text;
  private LayerSpec spec;

  public LayerHandle(String name, int flags, String text) {
    this.name = name;
    this.flags = flags;
    this.text = text;
  }

  public LayerHandle(ProtoBuf proto) {
    this(proto.getString(NAME), proto.has(FLAGS) ? proto.getInt(FLAGS) : 0,
        proto.getString(TEXT));
  }

  public String getName() {
    return name;
  }

  public boolean isEnabled() {
    return (flags & ENABLED) != 0;
  }

  public boolean isVisible() {
    return (flags & VISIBLE) != 0;
  }

  /**
   * Null until a spec is set.
   */
  public LayerSpec getSpec() {
    return spec;
  }

  public void setSpec(LayerSpec spec) {
    this.spec = spec;
  }
}
