/*
 * Receives circles picked for one friend on the orphan-check screen. An empty or null pick shows a
 * toast naming that friend. Otherwise the add is passed to the service along with the caller's
 * DoneCallback.
 */
package app.circles.setup;

import android.widget.Toast;

import util.StringUtil;

import com.google.googlenav.StringResources;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.PickerResultListener;

import java.util.List;

class FriendSelectionListener implements PickerResultListener {
  final OrphanCheckCallbacks callbacks;
  final PostTarget target;
  final DoneCallback callback;

  FriendSelectionListener(OrphanCheckCallbacks callbacks, PostTarget target,
      DoneCallback callback) {
    this.callbacks = callbacks;
    this.target = target;
    this.callback = callback;
  }

  @Override
  public void onSelected(List result) {
    // Null and empty are treated alike, and the service is not called, so the DoneCallback is not
    // handed on.
    if (result == null || result.size() == 0) {
      String annotation = StringUtil.format(StringResources.getString(
          566), new String[]{target.getName()});
      TextFormatter.showToast(annotation, Toast.LENGTH_SHORT);
    } else {
      // The wizard's service must still be set, since onDismiss nulls it.
      callbacks.wizard.service.confirmAdd(target, result, callback);
    }
  }

  /**
   * Cancelling does nothing, and the DoneCallback is not passed on.
   */
  @Override
  public void onCancelled() {
  }
}
