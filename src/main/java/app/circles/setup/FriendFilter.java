/*
 * Tests whether a friend appears in a fixed set. FriendPickerCallbacks uses it to keep only those
 * pending friends that are still suggested or available.
 */
package app.circles.setup;

import com.google.common.base.Predicate;
import com.google.googlenav.friend.PostTarget;

import java.util.Set;

class FriendFilter implements Predicate {
  final FriendPickerCallbacks owner;
  final Set set;

  FriendFilter(FriendPickerCallbacks owner,
      Set friends) {
    this.owner = owner;
    this.set = friends;
  }

  @Override
  public boolean apply(Object item) {
    return matches((PostTarget) item);
  }

  
  /**
   * Uses the set's equals and hashCode, so PostTarget identity follows their implementation.
   */
  public boolean matches(PostTarget item) {
    return set.contains(item);
  }
}
