package app.wizard;

import settings.AppSettings;

import com.google.googlenav.FriendListRequest;
import com.google.googlenav.friend.FriendListCallback;
import com.google.googlenav.friend.FriendListLoader;

import java.util.Collection;
import java.util.List;

/**
 * Cached circle list maintained across various dialogs and stages.
 */
public class CircleList {

  /**
   * Null until the first successful load; later loads are answered from it.
   */
  List circles;

  /**
   * Fetches the locally cached list of circles. May return null if no list has
   * been fetched yet.
   */
  public List getCircles() {
    return circles;
  }

  public void loadCircles(FriendListCallback callback) {
    // A cached list is returned synchronously, before loadCircles returns, with no new request.
    if (circles != null) {
      callback.onFriendsLoaded(circles);
    } else {
      FriendListLoader loader = new FriendListLoader(true, true,
          new CircleLoadCallback(this, callback));
      AppSettings.getInstance().addRequest(loader);
    }
  }

  public void saveCircles(Collection circles, com.google.googlenav.FriendListCallback callback) {
    FriendListRequest request = new FriendListRequest(circles, callback);
    AppSettings.getInstance().addRequest(request);
  }
}
