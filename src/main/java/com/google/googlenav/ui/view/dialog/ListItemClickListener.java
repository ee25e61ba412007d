/*
 * Wraps the host's item listener for the custom-header spinner. Before forwarding each click
 * unchanged, it requests a new layout of the header when one exists, which it does not in simple
 * mode.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialogView dialog;

    ListItemClickListener(ListDialogView listDialogView) {
        this.dialog = listDialogView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (this.dialog.contentView3 != null) {
            this.dialog.contentView3.requestLayout();
        }
        this.dialog.host.getItemListener().onItemClick(adapterView, view, i, j);
    }
}
