package app.photos;

import com.google.googlenav.AppConfig;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;
import com.google.wireless.googlenav.proto.j2me.PhotoMessageTypes;
import graphics.Glyph;
import graphics.GlyphFactory;

/**
 * Represents a photo along with its thumbnails.
 */
public class CachedPhoto {
  public static final int THUMB_SIZE;
  public static final int THUMB_MARGIN;

  static {
    // Example: small, medium and large displays give 9/5, 14/10 and 21/15. With larger photos a
    // medium display moves up to 21/15.
    int[] sizes = { 9, 14, 21 };
    int[] margins = {5, 10, 15};
    int sizeIndex;
    if (TextFormatter.isLargeDisplay()) {
      sizeIndex = 2;
    } else {
      if (TextFormatter.isMediumDisplay()) {
        sizeIndex = 1;
      } else {
        sizeIndex = 0;
      }
    }
    // Capped at index 2 so a large display stays at 21/15.
    if (AppConfig.getInstance().usesLargerPhotos() && sizeIndex < 2) {
      sizeIndex++;
    }
    THUMB_SIZE = sizes[sizeIndex];
    THUMB_MARGIN = margins[sizeIndex];
  }

  // Images
  private final Glyph largeImage;
  private Glyph mediumImage;
  private Glyph smallImage;
  private Glyph tinyImage;

  // Metadata
  private final PhotoKey key;

  /**
   * Creates a photo with a key made of the given url and id.
   */
  public CachedPhoto(Glyph largeImage, Glyph mediumImage, Glyph smallImage, Glyph tinyImage, String photoURL, Long timeStamp) {
   // timeStamp becomes the key's id.
   this(largeImage, mediumImage, smallImage, tinyImage, new PhotoKey(photoURL, timeStamp));
  }

  /**
   * Creates a photo with the given key.
   */
  public CachedPhoto(Glyph largeImage, Glyph mediumImage, Glyph smallImage, Glyph tinyImage, PhotoKey photoKey) {
    this.largeImage = largeImage;
    this.mediumImage = mediumImage;
    this.smallImage = smallImage;
    this.tinyImage = tinyImage;
    key = photoKey;
  }

  /**
   * Creates a photo with thumbnails.
   */
  public static CachedPhoto create(Glyph icon, String photoUrl, Long timeStamp) {
    TextFormatter formatter = TextFormatter.getInstance();
    int size;

    // Each size is square: one side per photo size code, from 3 (large) down to 0 (tiny).
    size = formatter.getImageSize(3);
    Glyph large = GlyphFactory.createScaled(icon, 0, 0, icon.getWidth(), icon.getHeight(), size, size, 0);

    size = formatter.getImageSize(2);
    Glyph medium = GlyphFactory.createScaled(icon, 0, 0, icon.getWidth(), icon.getHeight(), size, size, 0);

    // The small image is scaled from the medium one, the tiny image from the small one.
    size = formatter.getImageSize(1);
    Glyph small = GlyphFactory.createScaled(medium, 0, 0, medium.getWidth(), medium.getHeight(), size, size, 0);

    size = formatter.getImageSize(0);
    Glyph tiny = GlyphFactory.createScaled(small, 0, 0, small.getWidth(), small.getHeight(), size, size, 0);

    return new CachedPhoto(large, medium, small, tiny, photoUrl, timeStamp);
  }

  private static Glyph decodeImage(ProtoBuf proto, int field) {
    Glyph image = null;
    // Null for a null proto or a missing field.
    if (proto != null && proto.has(field)) {
      byte[] imageBytes = proto.getBytes(field);
      image = Config.getInstance().getGlyphFactory().decodeGlyph(imageBytes, 0, imageBytes.length);
    }
    return image;
  }

  public Long getId() {
    return key.getId();
  }

  public PhotoKey getKey() {
    return key;
  }

  public Glyph getTinyImage() {
    // Built from the large image on first use; stays null without one and is retried on every
    // call.
    if (tinyImage == null) {
      int width = TextFormatter.getInstance().getImageSize(0);
      int height = TextFormatter.getInstance().getImageSize(0);
      if (getLargeImage() != null) {
        tinyImage = scaleImage(width, height);
      }
    }
    return tinyImage;
  }

  public Glyph getSmallImage() {
    if (smallImage == null) {
      int width = TextFormatter.getInstance().getImageSize(1);
      int height = TextFormatter.getInstance().getImageSize(1);
      if (getLargeImage() != null) {
        smallImage = scaleImage(width, height);
      }
    }
    return smallImage;
  }

  public Glyph getMediumImage() {
    if (mediumImage == null) {
      int width = TextFormatter.getInstance().getImageSize(2);
      int height = TextFormatter.getInstance().getImageSize(2);
      // Cached only on large displays, or on medium displays with larger photos; otherwise
      // rescaled from the large image on every call.
      Glyph newImage = scaleImage(width, height);
      if (TextFormatter.isLargeDisplay()
          || (TextFormatter.isMediumDisplay() && AppConfig.getInstance().usesLargerPhotos())) {
        mediumImage = newImage;
      }
      return newImage;
    } else {
      return mediumImage;
    }
  }

  public Glyph getLargeImage() {
    return largeImage;
  }

  private Glyph scaleImage(int width, int height) {
    return largeImage != null ? largeImage.scale(width, height) : null;
  }

  /**
   * Constructs a CachedPhoto message from the proto format.
   *
   * @param index if parsing a collection of proto, the index of the proto, otherwise 0
   * @param imageField the field in the sub-proto that has the image data.
   */
  public static CachedPhoto parse(PhotoKey id, int index, ProtoBuf proto,
                                                   int photoField, int imageField) {
    ProtoBuf large;
    ProtoBuf small;
    ProtoBuf tiny;

    // Entries are read at consecutive positions: from index 0 that is large at 0, small at 1, tiny
    // at 2. A medium display reads only large.
    large = proto.getProtoBuf(photoField, index++);
    if (!TextFormatter.isMediumDisplay()) {
      small = proto.getProtoBuf(photoField, index++);
      tiny = proto.getProtoBuf(photoField, index++);
    } else {
      small = null;
      tiny = null;
    }
    // Medium is never read from the proto; it is built from the large image when asked for.
    return new CachedPhoto(
        decodeImage(large, imageField),
        decodeImage(null, imageField),
        decodeImage(small, imageField),
        decodeImage(tiny, imageField),
        id);
  }

  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(PhotoMessageTypes.PHOTO);
    proto.addProtoBuf(2, toProtoImage(largeImage));
    // Must match parse: same order and same medium-display condition.
    if (!TextFormatter.isMediumDisplay()) {
      proto.addProtoBuf(2, toProtoImage(smallImage));
      proto.addProtoBuf(2, toProtoImage(tinyImage));
    }
    return proto;
  }

  private ProtoBuf toProtoImage(Glyph image) {
    ProtoBuf result = new ProtoBuf(null);
    byte[] bytes = GlyphFactory.toBytes(image);
    // Field 3 holds the image bytes; LoadPhotoFromDiskTask parses with imageField 3.
    result.setBytes(3, bytes);
    return result;
  }

  /**
   * Returns whether all stored image sizes are present in memory.
   */
  public boolean isComplete() {
    // On a medium display only the large image is stored, so it alone is needed.
    if (TextFormatter.isMediumDisplay()) {
      return largeImage != null;
    }
    return (largeImage != null && smallImage != null && tinyImage != null);
  }

  /**
   * Get the approximate size of the photo and its key in memory.
   *
   * @return size in bytes.
   */
  public int getSize() {
    // Counts only images that already exist; unbuilt thumbnails add nothing.
    int sum = key.estimateSize();
    if (tinyImage != null) {
      sum += tinyImage.getMemorySize();
    }
    if (smallImage != null) {
      sum += smallImage.getMemorySize();
    }
    if (mediumImage != null) {
      sum += mediumImage.getMemorySize();
    }
    if (largeImage != null) {
      sum += largeImage.getMemorySize();
    }
    return sum;
  }
}
