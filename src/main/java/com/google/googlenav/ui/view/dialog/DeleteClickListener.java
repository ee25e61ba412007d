/*
 * Positive-button handler of the delete dialog built by OfflineStorageDialog.createDeleteDialog.
 * It logs the action, then removes a local area or retries a non-local one through the dialog's
 * OfflineAreaManager.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.googlenav.StringResources;

import app.prefetch2.OfflineArea;
import app.prefetch2.OfflineAreaManager;

class DeleteClickListener implements DialogInterface.OnClickListener {

    final boolean isLocal;
    final OfflineArea item;
    final OfflineStorageDialog owner;
    DeleteClickListener(final OfflineStorageDialog owner, final boolean isLocal,
            final OfflineArea item) {
        this.owner = owner;
        this.isLocal = isLocal;
        this.item = item;
    }
    @Override
    public void onClick(final DialogInterface d, final int which) {
        OfflineAreaManager.logEvent("d", "");
        if (isLocal) {
            // A false result from removeArea is the only failure case shown; it raises a long
            // toast, while success shows nothing.
            if (!owner.cacheManager.removeArea(item)) {
                Toast.makeText(OfflineStorageDialog.mapsActivity,
                        StringResources.getString(843),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            owner.cacheManager.retryArea(item);
        }
    }
}
