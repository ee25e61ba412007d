/*
 * Direction list row whose Row must be a TargetedResult, since the row is cast to that type
 * wherever it is read. A pending result lays out the text and reserves the leading image slot at
 * the row count width. It shows the prebuilt glyph or keeps the slot invisible, then rebuilds the
 * icon through bindImages. A result that is not pending shows a drawable loaded for its target,
 * centered and at least its intrinsic size.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import image.BitmapSource;
import com.google.googlenav.ui.IconGlyph;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.TargetedResult;
import graphics.Glyph;

public class TemplateViewForDirectionListItem extends TemplateView {
    public TemplateViewForDirectionListItem(Context context) {
        super(context);
    }

    public TemplateViewForDirectionListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TargetedResult getTargetedResult() {
        return (TargetedResult) this.template;
    }

    /**
     * Keeps the image at least width pixels wide and centers the bitmap without scaling.
     */
    private void applyImageWidth(int width) {
        this.primaryImage.setMinimumWidth(width);
        this.primaryImage.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * Acts only for pending results. An icon style, when present, creates the image; otherwise the
     * prebuilt glyph is used, and a missing glyph leaves the image as it was.
     */
    @Override // com.google.googlenav.ui.android.TemplateView
    public void bindImages() {
        TargetedResult targetedResult = getTargetedResult();
        if (targetedResult.pending) {
            IconGlyph icon = this.template.leadingIcon;
            if (icon != null) {
                Glyph image;
                if (icon.iconStyle != null) {
                    image = icon.iconStyle.create(icon.icon);
                } else {
                    if (icon.glyph == null) {
                        return;
                    }
                    image = icon.glyph;
                }
                this.primaryImage.setImageBitmap(((BitmapSource) image).getBitmap());
                applyImageWidth(this.template.count);
            }
        }
    }

    /**
     * Replaces the base flow entirely, so there is no hiding, observer or image margin handling
     * here, and a null row fails in layoutTemplate.
     */
    @Override // com.google.googlenav.ui.android.TemplateView
    public void setTemplateContent(Row template) {
        this.template = template;
        layoutTemplate(template);
        TargetedResult targetedResult = getTargetedResult();
        if (targetedResult.pending) {
            IconGlyph leadingIcon = this.template.leadingIcon;
            applyImageWidth(this.template.count);
            if (leadingIcon != null && leadingIcon.glyph != null) {
                this.primaryImage.setVisibility(View.VISIBLE);
                this.primaryImage.setImageBitmap(((BitmapSource) leadingIcon.glyph).getBitmap());
            } else {
                // INVISIBLE rather than GONE keeps the reserved width, so text stays aligned with
                // rows that do show an icon.
                this.primaryImage.setVisibility(View.INVISIBLE);
            }
            bindImages();
            return;
        }
        TargetedResult targetedResult2 = (TargetedResult) template;
        Drawable drawable = DrawableLoader.getDrawable(getContext(), targetedResult2.target);
        this.primaryImage.setImageDrawable(drawable);
        this.primaryImage.setVisibility(View.VISIBLE);
        this.primaryImage.setMinimumHeight(drawable.getIntrinsicHeight());
        this.primaryImage.setMinimumWidth(drawable.getIntrinsicWidth());
        this.primaryImage.setScaleType(ImageView.ScaleType.CENTER);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.primaryImage.getLayoutParams();
        // 17 is Gravity.CENTER, which centers the image within this linear layout.
        lp.gravity = 17;
    }
}
