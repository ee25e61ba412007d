/*
 * Shows the gallery's image-info view whenever an item is tapped, which also restarts its 3-second
 * hide timer.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final GalleryDialog owner;
    final View imageInfo;

    GalleryItemClickListener(GalleryDialog owner, View imageInfo) {
        this.owner = owner;
        this.imageInfo = imageInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        GalleryDialog.showImageInfo(owner, imageInfo);
    }
}
