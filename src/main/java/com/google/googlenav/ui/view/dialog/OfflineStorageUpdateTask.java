/*
 * Runnable posted by OfflineStorageDialog for each data message; it rebuilds the area list when
 * the message carries list data and otherwise only refreshes the existing adapter.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.prefetch2.OfflineRequest;
import com.google.android.apps.mapt.R;

class OfflineStorageUpdateTask implements Runnable {
    final OfflineStorageDialog owner;
    final OfflineRequest status;

    OfflineStorageUpdateTask(OfflineStorageDialog dialog, OfflineRequest message) {
        owner = dialog;
        status = message;
    }

    @Override
    public void run() {
        // A rebuild replaces the adapter, dropping rows from earlier messages; the first row is
        // the current area or EMPTY_ITEM, followed by excluded areas, then tile-key areas.
        if (status.hasBounds() || status.hasTileKeys() || status.hasExcluded()) {
            View contentView = owner.getContentView();
            final ListView listView = (ListView) contentView.findViewById(R.id.audience_list);
            owner.adapter = new OfflineItemAdapter(owner, owner.getContext());

            if (owner.currentItem != null) {
                owner.adapter.add(owner.currentItem);
            } else {
                owner.adapter.add(OfflineStorageDialog.EMPTY_ITEM);
            }
            if (status.hasExcluded()) {
                owner.addItems(status.getExcluded());
            }
            if (status.hasTileKeys()) {
                owner.addItems(status.getTileKeys());
            }
            listView.setAdapter(owner.adapter);
            TextView textView = (TextView) contentView.findViewById(R.id.footer_text);
            textView.setVisibility(View.GONE);
        }
        // Before the first rebuild the adapter is null, so messages without list data refresh
        // nothing.
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
