/*
 * Forwards a click from the phone-layout button to the host as handle(1, -1, null), the same call
 * the dialog's menu item 2131756230 makes.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class DialogButtonListener implements View.OnClickListener {
    final ListDialogView dialog;

    DialogButtonListener(ListDialogView listDialogView) {
        this.dialog = listDialogView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.host.handle(1, -1, null);
    }
}
