package com.google.googlenav.layer;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.HashMap;
import java.util.Map;

/**
 * A named group of layers. Each layer the group lists has a handle from the start; a handle
 * that a response sends later replaces it.
 */
public class LayerGroup {
  private static final int NAME = 1;
  private static final int LAYER_NAME = 2;

  private final String name;
  private final String[] layerNames;
  private final Map handles = new HashMap();

  public LayerGroup(String name, String[] layerNames) {
    this.name = name;
    this.layerNames = layerNames;
    for (int i = 0; i < layerNames.length; i++) {
      handles.put(layerNames[i], new LayerHandle(layerNames[i], 0, null));
    }
  }

  public LayerGroup(ProtoBuf proto) {
    this(proto.getString(NAME), readLayerNames(proto));
  }

  private static String[] readLayerNames(ProtoBuf proto) {
    String[] names = new String[proto.getCount(LAYER_NAME)];
    for (int i = 0; i < names.length; i++) {
      names[i] = proto.getString(LAYER_NAME, i);
    }
    return names;
  }

  public String getName() {
    return name;
  }

  /**
   * The listed layers, in the order the group gives them.
   */
  public String[] getLayerNames() {
    return layerNames;
  }

  /**
   * Null for a layer that the group does not list.
   */
  public LayerHandle getHandle(String layerName) {
    return (LayerHandle) handles.get(layerName);
  }

  public void putHandle(String layerName, LayerHandle handle) {
    handles.put(layerName, handle);
  }
}
