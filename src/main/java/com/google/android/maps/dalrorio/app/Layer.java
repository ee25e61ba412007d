/*
 * Holds one map layer's state: a byte of filter bits, an optional explicit zoom range, an icon and
 * an active flag. When no explicit zoom range is set, visibility comes from the layer info loaded
 * by loadFromProto. The icon also falls back to that info when no resource bitmap was set.
 * LayerManager sets active directly and hands auto-select layers a shared icon through setIcon.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.maps.dalrorio.vector.BitmapLoader;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A layer with an icon, an optional zoom range, a filter mask and an active
 * state.
 */
public class Layer extends LayerNode {
  /**
   * One bit per filter index; -1 sets all eight bits, so the layer matches every filter.
   */
  private byte layerMask;
  private String displayName;
  private model.LayerParams layerInfo = null;
  /**
   * A bound of -1 means no explicit range, so isVisibleAtZoom asks the layer info instead.
   */
  private float minZoom = -1;
  private float maxZoom = -1;
  private final int iconResId;
  private Bitmap icon;
  private boolean autoSelect;
  final boolean saveable;
  private final boolean userVisible;
  /**
   * Written directly by LayerManager when it adds or removes the layer from its active list.
   */
  boolean active;

  protected Layer(Context context, String name, String label,
      boolean saveable, boolean userVisible, int iconResId,
      boolean autoSelect, int bitmapResId) {
    super(name, label);
    // A new layer matches every filter until setMask narrows it.
    resetMask();
    this.saveable = saveable;
    this.userVisible = userVisible;
    this.iconResId = iconResId;
    this.autoSelect = autoSelect;
    // With no bitmap resource, icon stays null and getIcon falls back to the layer info.
    if (bitmapResId > 0) {
      icon = BitmapLoader.loadBitmap(context.getResources(), bitmapResId);
    }
  }

  boolean isMaskSet(int mask) {
    // For example, mask 2 tests 0b100; with layerMask -1 every index from 0 to 7 tests true.
    return (layerMask & (1 << mask)) != 0;
  }

  Layer setMaskBit(int mask) {
    layerMask = (byte) (layerMask | (1 << mask));
    return this;
  }

  Layer setMask(int[] masks) {
    // An empty array means all bits; otherwise only the listed bits are set, so {0, 3} gives
    // 0b1001.
    if (masks.length == 0) {
      layerMask = -1;
    } else {
      layerMask = 0;
      for (int mask : masks) {
        setMaskBit(mask);
      }
    }
    return this;
  }

  /**
   * Sets all bits of the mask.
   */
  Layer resetMask() {
    layerMask = -1;
    return this;
  }

  public int getIconResId() {
    return iconResId;
  }

  public void setIcon(Bitmap icon) {
    this.icon = icon;
  }

  public void setZoomRange(float minZoom, float maxZoom) {
    this.minZoom = minZoom;
    this.maxZoom = maxZoom;
  }

  public boolean isAutoSelect() {
    return autoSelect;
  }

  public boolean hasDataSource() {
    return layerInfo != null;
  }

  public boolean isVisibleAtZoom(float zoom) {
    // The explicit range is used only when both bounds are non-negative; without it and without
    // layer info the layer is never visible.
    if (minZoom < 0 || maxZoom < 0) {
      return layerInfo != null ? layerInfo.isVisibleAtZoom(zoom) : false;
    }

    // Both bounds are inclusive: with the range 8 to 15, zoom 15 is visible and 15.5 is not.
    return zoom >= minZoom && zoom <= maxZoom;
  }

  /**
   * Whether to display this layer to end users.
   */
  public boolean isUserVisible() {
    return userVisible;
  }

  public String getDisplayName() {
    // Layers that are not user-visible have no display name at all.
    if (isUserVisible()) {
      return displayName != null ? displayName : getLabel();
    }
    return null;
  }

  void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public boolean isActive() {
    return active;
  }
  
  public void setActive( boolean state ) {
    active = state;
  }

  /**
   * Uses the resource bitmap if it has been set, or an icon from the layer
   * info if it exists, or nothing.
   */
  public Bitmap getIcon(int filter) {
    if (icon != null) {
      return icon;
    }
    if (layerInfo != null) {
      // A negative filter selects the layer info's default icon index; an index past the end of
      // the array yields null.
      if (filter < 0) {
        filter = layerInfo.getDefaultIconIndex();
      }
      Bitmap[] icons = layerInfo.getIcons();
      return icons != null && filter < icons.length ?
          icons[filter] : null;
    }
    return null;
  }

  void loadFromProto(ProtoBuf p) {
    layerInfo = new model.LayerParams(p);
    // The name is replaced by the one in the proto.
    setName(layerInfo.getName());
    if (layerInfo.getIcons() != null) {
      // A layer whose info supplies icons stops being auto-select, so activation no longer assigns
      // it one of the manager's shared icons.
      autoSelect = false;
    }
  }

  public model.LayerParams getLayerInfo() {
    return layerInfo;
  }

}
