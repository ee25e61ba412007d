package app.circles.setup;

import com.google.googlenav.friend.PostTarget;

import java.util.List;

/**
 * Service the AclWizard uses to load and save its data.
 */
public interface AclService {

  public void reload();

  /**
   * The wizard passes suggestions as current and available friends as pending.
   */
  public void saveFriends(List current, List pending);

  public void confirmAdd(PostTarget target, List newCircles, DoneCallback callback);

  public void finish();
}
