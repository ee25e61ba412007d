/*
 * OK handler of the rename dialog from OfflineStorageDialog.createRenameDialog: it reads the
 * EditText prefilled with the area's name and applies the trimmed text as the new name.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.googlenav.StringResources;

import app.prefetch2.OfflineArea;
import app.prefetch2.OfflineAreaManager;

class RenameClickListener implements DialogInterface.OnClickListener {

    final EditText input;
    final OfflineArea item;
    final OfflineStorageDialog owner;

    RenameClickListener(final OfflineStorageDialog owner,
            final EditText input, final OfflineArea item) {
        this.owner = owner;
        this.input = input;
        this.item = item;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The event is logged before validation, so it is recorded even when the rename is
        // rejected.
        OfflineAreaManager.logEvent("r", "");
        final String newName = input.getText().toString().trim();
        // Empty or all-whitespace input such as "  " trims to "" and only shows a message; the
        // area keeps its old name.
        if (TextUtils.isEmpty(newName)) {
            owner.host.getMapController().showMessage(
                    StringResources.getString(855));
        } else {
            item.setName(newName);
        }
    }
}
