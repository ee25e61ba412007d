package model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The info of one data layer, read from a LayerInfoProto.LAYER message: its name, which is also
 * the id that tile requests name, its icons, the zoom range where it shows, the key/value
 * parameters sent with its tile requests and how long its tiles stay fresh.
 */
public class LayerParams {
  // The numbers of fields 2 to 7 are this build's own choice; the code names only field 1.
  private static final int NAME = 1;
  private static final int ICONS = 2;
  private static final int DEFAULT_ICON = 3;
  private static final int MIN_ZOOM = 4;
  private static final int MAX_ZOOM = 5;
  private static final int PARAMS = 6;
  private static final int EXPIRATION = 7;

  private final ProtoBuf proto;
  private final Bitmap[] icons;
  private final String[] params;

  public LayerParams(ProtoBuf proto) {
    this.proto = proto;
    int iconCount = proto.getCount(ICONS);
    if (iconCount > 0) {
      icons = new Bitmap[iconCount];
      for (int i = 0; i < iconCount; i++) {
        byte[] data = proto.getBytes(ICONS, i);
        icons[i] = BitmapFactory.decodeByteArray(data, 0, data.length);
      }
    } else {
      icons = null;
    }
    params = new String[proto.getCount(PARAMS)];
    for (int i = 0; i < params.length; i++) {
      params[i] = proto.getString(PARAMS, i);
    }
  }

  public String getName() {
    return proto.getString(NAME);
  }

  public String getId() {
    return getName();
  }

  /** The layer's icons, or null when the info has none. */
  public Bitmap[] getIcons() {
    return icons;
  }

  public int getDefaultIconIndex() {
    return proto.getInt(DEFAULT_ICON);
  }

  /** True if the zoom lies in the layer's range; a missing bound leaves that side open. */
  public boolean isVisibleAtZoom(float zoom) {
    return (!proto.has(MIN_ZOOM) || zoom >= proto.getFloat(MIN_ZOOM))
        && (!proto.has(MAX_ZOOM) || zoom <= proto.getFloat(MAX_ZOOM));
  }

  /** The tile request parameters as a flat key/value list. */
  public String[] getParams() {
    return params;
  }

  public boolean hasExpiration() {
    return proto.has(EXPIRATION);
  }

  /** How long, in milliseconds, the layer's tiles stay fresh. */
  public long getExpiration() {
    return proto.getLong(EXPIRATION);
  }
}
