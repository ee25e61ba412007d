package com.google.googlenav.layer;

import com.google.googlenav.ItemLabel;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import image.BitmapSource;

/**
 * Describes the content of a layer: its name, the title shown for it, its icons and which of
 * them is the default, and whether it is visible or hidden from the layer lists.
 */
public class LayerSpec {
  private static final int NAME = 1;
  private static final int TITLE = 2;
  private static final int DEFAULT_INDEX = 3;
  private static final int VISIBLE = 4;
  private static final int HIDDEN = 5;

  /**
   * The spec of results that name no layer of their own.
   */
  public static final LayerSpec DEFAULT = new LayerSpec("");

  private final String name;
  private final String title;
  private final BitmapSource[] icons;
  private final int defaultIndex;
  private final boolean visible;
  private final boolean hidden;

  public LayerSpec(String name) {
    this(name, null, new BitmapSource[0], 0);
  }

  /**
   * A spec built by the client is neither visible nor hidden until a response says so.
   */
  public LayerSpec(String name, String title, BitmapSource[] icons, int defaultIndex) {
    this.name = name;
    this.title = title;
    this.icons = icons;
    this.defaultIndex = defaultIndex;
    visible = false;
    hidden = false;
  }

  public LayerSpec(ProtoBuf proto) {
    name = proto.getString(NAME);
    title = proto.getString(TITLE);
    icons = new BitmapSource[0];
    defaultIndex = proto.has(DEFAULT_INDEX) ? proto.getInt(DEFAULT_INDEX) : 0;
    visible = proto.has(VISIBLE) && proto.getBool(VISIBLE);
    hidden = proto.has(HIDDEN) && proto.getBool(HIDDEN);
  }

  public String getName() {
    return name;
  }

  public String getTitle() {
    return title;
  }

  public int getDefaultIndex() {
    return defaultIndex;
  }

  /**
   * The icon at index as a label anchored at its center, or null when the spec has no such icon.
   */
  public ItemLabel getItem(int index) {
    return index >= 0 && index < icons.length && icons[index] != null
        ? ItemLabel.centered(icons[index]) : null;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isHidden() {
    return hidden;
  }

  /**
   * The spec in the layout that {@link #LayerSpec(ProtoBuf)} reads.
   */
  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(null);
    proto.setString(NAME, name);
    if (title != null) {
      proto.setString(TITLE, title);
    }
    proto.setInt(DEFAULT_INDEX, defaultIndex);
    proto.setBool(VISIBLE, visible);
    proto.setBool(HIDDEN, hidden);
    return proto;
  }
}
