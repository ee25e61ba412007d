/*
 * Loads the audience list and passes it to the listener. fetch queues a FriendListLoader whose
 * FriendListListener wraps this fetcher. onFriendsReceived filters the list unless both flags are
 * set, copies it into an ArrayList when needed, starts avatar loads and then calls onItemsLoaded.
 * setListener must be called before any results arrive.
 */
package com.google.googlenav.ui.wizard;

import settings.AppSettings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.googlenav.friend.FriendAvatar;
import com.google.googlenav.friend.FriendListLoader;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.friend.TargetType;
import app.photos.ImageCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class AudienceFetcher {
  private final ImageCache postTarget;
  final boolean includeAll;
  SelectionListener listener;
  boolean includeCircles;

  public AudienceFetcher(ImageCache postTarget, boolean includeAll,
      boolean showCircles) {
    this.postTarget = postTarget;
    this.includeAll = includeAll;
    this.includeCircles = showCircles;
  }

  public void setListener(SelectionListener listener) {
    this.listener = listener;
  }

  public void fetch() {
    FriendListLoader task = new FriendListLoader(
        includeAll, includeCircles,
        new FriendListListener(this));
    AppSettings.getInstance().addRequest(task);
  }

  public void onFriendsReceived(Collection allFriends) {
    Collection filtered;
    // The filter runs when either flag is false; with both flags true, every entry is kept.
    if (!includeAll || !includeCircles) {
      filtered = Collections2.filter(allFriends, new FriendSelectionFilter(this));
    } else {
      filtered = allFriends;
    }
    ArrayList allFriendsList;
    // Collections2.filter returns a filtered view rather than an ArrayList, so in that case the
    // entries are copied.
    if (!(filtered instanceof ArrayList)) {
      allFriendsList = Lists.newArrayList(filtered);
    } else {
      allFriendsList = (ArrayList) filtered;
    }
    addGaiaTargets(allFriendsList);
    listener.onItemsLoaded(allFriendsList);
  }

  /**
   * Collects avatar requests for GAIA_ID targets that have a label, and stops once the count
   * reaches the image cache's max batch size. With a batch size of 3, for example, the fourth
   * qualifying target and every later one get no request. Nothing is loaded when no target
   * qualifies.
   */
  final void addGaiaTargets(Collection allFriends) {
    List avatars = Lists.newArrayListWithExpectedSize(allFriends.size());
    Iterator iter = allFriends.iterator();
    while (iter.hasNext()) {
      PostTarget target = (PostTarget) iter.next();
      if (avatars.size() >= postTarget.getMaxBatchSize()) {
        break;
      }
      if (target.getType() == TargetType.GAIA_ID && target.getLabel() != null) {
        avatars.add(new FriendAvatar(target.getLabel(),
            2));
      }
    }
    if (!avatars.isEmpty()) {
      postTarget.loadAll(avatars, new EmptyWizardListener(this));
    }
  }

}
