/*
 * Identifies a photo by an id and an optional URL; PhotoCache keys its maps by the id alone, while
 * MediaPhotoCache uses the whole key, so equality and hashing cover both fields.
 */
package app.photos;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.PhotoMessageTypes;

public class PhotoKey {

  /**
   *  URL of the photo, may be null.
   */
  private final String url;

  /**
   *  Id of the photo, used as the cache key.
   */
  private final Long id;

  public PhotoKey(String url, Long id) {
    this.url = url;
    this.id = id;
  }

  public String getUrl() {
    return url;
  }

  public Long getId() {
    return id;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PhotoKey)) {
      return false;
    }
    PhotoKey photoId = (PhotoKey)other;
    // Both fields must match, and null equals only null, so the same id with a different URL is a
    // different key.
    return (id != null ? id.equals(photoId.id) : photoId.id == null)
        && (url != null ? url.equals(photoId.url) : photoId.url == null);
  }

  @Override
  public int hashCode() {
    // Agrees with equals: url null and id 7 hash to 0 * 31 + 7 = 7.
    return ((url == null) ? 0 : url.hashCode()) * 31 + ((id == null) ? 0 : id.hashCode());
  }

  public static PhotoKey fromProto(ProtoBuf proto) {
    String urlStr = ProtoBufUtil.getString(proto, 1);
    Long idLong = proto.has(2) ? new Long(proto.getLong(2)) : null;
    return new PhotoKey(urlStr, idLong);
  }

  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(PhotoMessageTypes.PHOTO_KEY);

    // The id must not be null here; the URL field is left unset when the URL is null.
    proto.setLong(2, id.longValue());

    if (url != null) {
      proto.setString(1, url);
    }
    return proto;
  }

  public int estimateSize() {
    // URL characters plus 8 for the long id, so url "abc" gives 11.
    return (url == null ? 0 : url.length()) + 8;
  }
}
