/*
 * Called once for each target added to an audience cursor, with that target's row position.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.PostTarget;

public interface AudienceItemCallback {

  public void onItemAdded(PostTarget target, int position);
}
