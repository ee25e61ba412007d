/*
 * Click handler that sets the given popup to GONE and then, only if the popup has a listener,
 * tells that listener the popup was dismissed.
 */
package com.google.googlenav.ui.view;

import android.view.View;

class HintPopupCloseListener implements View.OnClickListener {

    final ContentHintAnchoredPopup popup;

    HintPopupCloseListener(ContentHintAnchoredPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.setVisibility(View.GONE);
        if (popup.listener != null) {
            popup.listener.onDismiss();
        }
    }
}
