/*
 * Hands the requested keys and the listener to a FriendPageTask and queues that task through
 * AppSettings.
 */
package app.photos;

import com.google.googlenav.friend.FriendPageTask;
import com.google.googlenav.friend.VectorListener;
import settings.AppSettings;

import java.util.Vector;

/**
 * Loads photos by submitting a FriendPageTask.
 */
public class NetworkPhotoLoader implements PhotoLoader {

  @Override
  public void loadPhotos(Vector items, final VectorListener protoListener) {
    AppSettings.getInstance().addRequest(new FriendPageTask(items, protoListener));
  }
}
