/*
 * Opens the altUrl of the photo currently described by the image-info view when that view is
 * tapped.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;

class GalleryClickListener implements View.OnClickListener {

    final GalleryDialog owner;
    final TextView label;

    GalleryClickListener(GalleryDialog owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        // The index comes from the label's tag, which GallerySelectionListener sets on each
        // selection; out-of-range indices and items without altUrl do nothing.
        Integer index = (Integer) label.getTag();
        if (index.intValue() >= 0
                && index.intValue() < owner.items.length
                && owner.items[index.intValue()].altUrl != null) {
            owner.host.getSettingsStore().launchUrl(
                    owner.items[index.intValue()].altUrl);
        }
    }
}
