package places;

import java.util.List;

/**
 * Hears the answer of a {@link ShortcutGrid} request: the shortcut cards near its point, or that
 * none could be had.
 */
public interface PlaceCallback {

  /**
   * Each element is a card message: the type in field 1, the title in 2, the places in repeated
   * field 5 and the description in 7.
   */
  void onFriendsLoaded(List friends);

  void onFriendsUnavailable();
}
