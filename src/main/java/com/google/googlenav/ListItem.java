package com.google.googlenav;

import android.graphics.Bitmap;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;
import com.google.wireless.googlenav.proto.j2me.PhotoItemTypes;

import graphics.Glyph;
import image.BitmapSource;

import java.io.ByteArrayOutputStream;

/**
 * A photo in a place's or a profile's photo list. One taken on this device holds its image (where
 * it came from, the file it was read from or its place's title, is neither kept nor sent); one the
 * server listed holds the server's proto, and its image is looked up in the image cache by its key.
 */
public class ListItem {
  private final BitmapSource image;
  private final ProtoBuf proto;

  /** Whether the profile status request has carried this photo. */
  private boolean sent;

  /** Whether a place upload has carried this photo. */
  private boolean uploaded;

  public ListItem(BitmapSource image, String source) {
    this.image = image;
    this.proto = null;
  }

  public ListItem(ProtoBuf proto) {
    this.image = null;
    this.proto = proto;
  }

  /** The server's proto of a listed photo, null for one taken on this device. */
  public ProtoBuf getProto() {
    return proto;
  }

  /** The image url of a listed photo, null for one taken on this device. */
  public String getRemoteImage() {
    return proto == null ? null : proto.getString(PhotoItemTypes.IMAGE_URL);
  }

  /** The image cache key of a listed photo, null for one taken on this device. */
  public FontKey getImageKey() {
    String url = getRemoteImage();
    return url == null ? null : new FontKey(url, TextFormatter.PHOTO_STYLE);
  }

  /** The image of a photo taken on this device, null for a listed one. */
  public Glyph getThumbnail() {
    return image;
  }

  public boolean isSent() {
    return sent;
  }

  public void setSent(boolean sent) {
    this.sent = sent;
  }

  public boolean isUploaded() {
    return uploaded;
  }

  public void setUploaded(boolean uploaded) {
    this.uploaded = uploaded;
  }

  /** The photo as sent: a listed photo's own proto, or this device's image at full quality. */
  public ProtoBuf toProto() {
    return toProto(Integer.MAX_VALUE);
  }

  /**
   * The photo as sent: a listed photo's own proto, or this device's image as a JPEG, its quality
   * lowered in steps of 10 until it takes at most maxBytes (the lowest step is kept regardless).
   */
  public ProtoBuf toProto(int maxBytes) {
    if (proto != null) {
      return proto;
    }
    ProtoBuf out = new ProtoBuf(PhotoItemTypes.ITEM);
    byte[] data = null;
    for (int quality = 100; quality > 0; quality -= 10) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      image.getBitmap().compress(Bitmap.CompressFormat.JPEG, quality, bytes);
      data = bytes.toByteArray();
      if (data.length <= maxBytes) {
        break;
      }
    }
    out.setBytes(PhotoItemTypes.IMAGE_DATA, data);
    return out;
  }
}
