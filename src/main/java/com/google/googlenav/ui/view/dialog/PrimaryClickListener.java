/*
 * Turns a tap on the sharing summary's primary control into a confirm callback on the parent
 * dialog's listener.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
    final SharingSummaryDialog parent;

    PrimaryClickListener(SharingSummaryDialog dialog) {
        this.parent = dialog;
    }

    @Override
    public void onClick(View view) {
        this.parent.listener.onConfirm();
    }
}
