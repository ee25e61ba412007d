/*
 * Adds a divider image beside each of the two image slots, shown only while the matching image is
 * still visible after the base layout. The result is stored so that hasDivider and
 * showsBottomDivider can report which dividers the list should draw.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.Row;

public class TemplateViewWithImageDivider extends TemplateView {
    private boolean dividerVisible = false;
    private boolean bottomDividerVisible = false;

    public TemplateViewWithImageDivider(Context context) {
        super(context);
    }

    public TemplateViewWithImageDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // com.google.googlenav.ui.android.TemplateView
    public void setTemplateContent(Row template) {
        super.setTemplateContent(template);
        if (template != null) {
            boolean toDivider = setDividerVisibility(R.id.image_divider, getPrimaryImage());
            boolean toBottomDivider = setDividerVisibility(R.id.image_divider_bottom, getSecondaryImage());
            this.dividerVisible = toDivider || toBottomDivider;
            // Example: with both images visible, hasDivider is true and showsBottomDivider false.
            // With only the secondary image visible, both are true; with neither, both are false.
            this.bottomDividerVisible = !toDivider && toBottomDivider;
        }
    }

    /**
     * An image that is not VISIBLE, including INVISIBLE, is set to GONE together with its divider,
     * so it stops taking space. The divider id must exist in the layout.
     */
    private boolean setDividerVisibility(int dividerId, ImageView image) {
        ImageView divider = (ImageView) findViewById(dividerId);
        boolean shouldDisplay = image != null && image.getVisibility() == View.VISIBLE;
        if (shouldDisplay) {
            divider.setVisibility(View.VISIBLE);
            return true;
        }
        divider.setVisibility(View.GONE);
        if (image != null) {
            image.setVisibility(View.GONE);
        }
        return false;
    }

    @Override // com.google.googlenav.ui.android.TemplateView
    public boolean hasDivider() {
        return this.dividerVisible;
    }

    @Override // com.google.googlenav.ui.android.TemplateView
    public boolean showsBottomDivider() {
        return this.bottomDividerVisible;
    }
}
