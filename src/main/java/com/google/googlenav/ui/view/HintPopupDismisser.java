/*
 * A deferred task that hides the given popup when it runs, passing the callback, handler and
 * initial state unchanged to its superclass.
 */
package com.google.googlenav.ui.view;

import android.view.View;

import com.google.googlenav.android.UiThreadHandler;
import task.RequestCallback;
import log.CoalescingTask;

class HintPopupDismisser extends CoalescingTask {

    final ContentHintAnchoredPopup popup;

    HintPopupDismisser(ContentHintAnchoredPopup popup, RequestCallback callback, UiThreadHandler handler, boolean initialState) {
        super(callback, handler, initialState);
        this.popup = popup;
    }

    @Override
    protected void runDeferred() {
      // Visibility is checked at run time, so a popup already INVISIBLE or GONE by then is left as
      // it is.
      int vis = this.popup.getVisibility();
      if (vis == View.VISIBLE) {
        this.popup.hide();
      }
    }
}
