package app.photos;

import com.google.googlenav.friend.VectorListener;

import java.util.Vector;

/**
 * Something that loads photos and lets the specified listener know when some items arrive.
 */
public interface PhotoLoader {

  /**
   * Load photos; the listener's onItems callback receives the photos that come back.
   */
  void loadPhotos(Vector items, VectorListener listener);
}
