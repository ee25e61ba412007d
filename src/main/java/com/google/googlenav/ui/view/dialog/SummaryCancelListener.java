/*
 * Treats cancelling the sharing summary dialog, for example with the back key, as a dismissal by
 * forwarding to the parent listener's onDismiss.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.DialogInterface;

class SummaryCancelListener implements DialogInterface.OnCancelListener {
    final SharingSummaryDialog parent;

    SummaryCancelListener(SharingSummaryDialog dialog) {
        parent = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        parent.listener.onDismiss();
    }
}
