/*
 * Click handler for the consent dialog's primary button; it calls onConfirm on the owner's
 * ConsentListener and ignores the view.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class ConsentConfirmListener implements View.OnClickListener {

    final ConsentDialog owner;

    ConsentConfirmListener(ConsentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onConfirm();
    }
}
