package app.layer;

import com.google.googlenav.common.Config;
import com.google.googlenav.ui.RendererFactory;
import com.google.googlenav.ui.friend.ProfileDataSource;

/**
 * Gives the friend profile dialog the time its last-seen text counts back from and the avatars of
 * the friends layer.
 */
class StubBuilder implements ProfileDataSource {

  final FriendViewFactory owner;

  StubBuilder(FriendViewFactory owner) {
    this.owner = owner;
  }

  @Override
  public long getNow() {
    return Config.getInstance().getClock().currentTimeMillis();
  }

  /** The layer's marker images, the ones its friend list draws its avatars from. */
  @Override
  public RendererFactory getRendererFactory() {
    return owner.getPage().getPrimaryMarkers();
  }
}
