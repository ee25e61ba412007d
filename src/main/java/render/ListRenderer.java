package render;

import app.layer.FriendListScreen;

/**
 * Draws the markers of the friends in a friend list's style.
 */
public class ListRenderer implements RenderHelper {
  private final FriendListScreen layer;

  public ListRenderer(FriendListScreen layer) {
    this.layer = layer;
  }
}
