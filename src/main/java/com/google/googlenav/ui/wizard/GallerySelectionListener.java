/*
 * On each gallery selection, shows the image-info view and fills its label, title and subtitle
 * from the selected PhotoResult.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class GallerySelectionListener implements AdapterView.OnItemSelectedListener {

    final GalleryDialog owner;
    final View imageInfo;
    final TextView label;
    final TextView title;
    final TextView subTitle;

    GallerySelectionListener(GalleryDialog owner, View imageInfo, TextView label,
            TextView title, TextView subTitle) {
        this.owner = owner;
        this.imageInfo = imageInfo;
        this.label = label;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        GalleryDialog.showImageInfo(owner, imageInfo);

        // Example: position 2 of 10 items shows "3/10".
        label.setText((position + 1) + "/" + owner.items.length);
        // A non-empty title goes above the name; otherwise the name moves up and the description
        // becomes the subtitle.
        if (owner.items[position].title != null
                && owner.items[position].title.length() > 0) {
            title.setText(owner.items[position].title);
            subTitle.setText(owner.items[position].name);
        } else {
            title.setText(owner.items[position].name);
            subTitle.setText(owner.items[position].description);
        }
        // The tag lets GalleryClickListener find the selected item later.
        label.setTag(Integer.valueOf(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Only the subtitle is cleared; title and label keep their last values.
        subTitle.setText("");
    }
}
