/*
 * Shows a rich search result. The row's sub items are sorted by style into fixed title, subtitle,
 * detail, footer and checkbox views, and the base layout then fills the row container from the
 * regular items. setTemplateContent runs the base flow, which calls the overridden layoutTemplate,
 * and then adds the rich image, resizes the top image and sets a highlight background. The primary
 * and secondary line lists are rebuilt on each layout and feed the detail views and the footer.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import image.BitmapSource;
import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.IconGlyph;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;

import java.util.List;

public class TemplateViewWithRichSearchResult extends TemplateView {
    private TextView[] detailViews;
    private CheckBox checkBox;
    private TextView footerView;
    private ImageView richImage;
    private TextView subtitleView;
    private TextView titleView;
    List primaryLines;
    List secondaryLines;

    /**
     * The detail array is created here so that onFinishInflate can fill its three slots.
     */
    public TemplateViewWithRichSearchResult(Context context) {
        super(context);
        this.detailViews = new TextView[3];
        this.primaryLines = Lists.newArrayList();
        this.secondaryLines = Lists.newArrayList();
    }

    public TemplateViewWithRichSearchResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.detailViews = new TextView[3];
        this.primaryLines = Lists.newArrayList();
        this.secondaryLines = Lists.newArrayList();
    }

    @Override // com.google.googlenav.ui.android.TemplateView
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (TextView) findViewById(R.id.title);
        this.subtitleView = (TextView) findViewById(R.id.subtitle);
        this.detailViews[0] = (TextView) findViewById(R.id.detailText1);
        this.detailViews[1] = (TextView) findViewById(R.id.detailText2);
        this.detailViews[2] = (TextView) findViewById(R.id.detailText3);
        this.footerView = (TextView) findViewById(R.id.footer);
        this.checkBox = (CheckBox) findViewById(R.id.row_checkbox);
        this.richImage = (ImageView) findViewById(R.id.rich_image);
    }

    @Override // com.google.googlenav.ui.android.TemplateView
    public void setTemplateContent(Row template) {
        // A row tag that is an IconGlyph supplies the rich image. An icon is drawn through its
        // icon style, which must then be present; otherwise the prebuilt glyph is used. Without a
        // bitmap, the rich image keeps the state layoutTemplate left.
        BitmapSource bmpHolder;
        super.setTemplateContent(template);
        if (template.tag != null && (template.tag instanceof IconGlyph)) {
            IconGlyph iconGlyph = (IconGlyph) template.tag;
            if (iconGlyph.icon != null) {
                bmpHolder = (BitmapSource) iconGlyph.iconStyle.create(iconGlyph.icon);
            } else {
                bmpHolder = iconGlyph.glyph != null ? (BitmapSource) iconGlyph.glyph : null;
            }
        } else {
            bmpHolder = null;
        }
        if (bmpHolder != null) {
            this.richImage.setImageBitmap(bmpHolder.getBitmap());
            this.richImage.setVisibility(View.VISIBLE);
        }
        // A top icon with a view item gets the fixed rich image size from TextFormatter.
        if (this.secondaryImage != null && template.topIcon != null && template.topIcon.view != null) {
            ViewGroup.LayoutParams imageParams = this.secondaryImage.getLayoutParams();
            imageParams.width = TextFormatter.RICH_IMAGE_WIDTH;
            imageParams.height = TextFormatter.RICH_IMAGE_HEIGHT;
            this.secondaryImage.setLayoutParams(imageParams);
        }
        // Highlighted rows get the dark button background only before Ice Cream Sandwich.
        if (template.key == Row.HIGHLIGHT_KEY && !AndroidVersions.isIceCreamSandwichOrLater()) {
            setBackgroundResource(R.drawable.button_background_dark);
        }
    }

    /**
     * Hides every fixed view first, so nothing from a previously shown row remains. Sub items are
     * then sorted by style: subtitle styles also bind a click on the whole row, 124 becomes a
     * primary line, 125 and 126 become footer lines, 87 the title, and 127 a checkbox, but only
     * when the row is expanded. Other styles are ignored here, and a later item of the same
     * single-view style overwrites an earlier one.
     */
    @Override // com.google.googlenav.ui.android.TemplateView
    protected int layoutTemplate(Row template) {
        hideAllViews();
        this.primaryLines.clear();
        this.secondaryLines.clear();
        int subtitleBoundFields = 0;
        for (Object element : template.subItems) {
            StyledString text = (StyledString) element;
            if (text.style == StyleType.STYLE_122 || text.style == StyleType.STYLE_123 || text.style == StyleType.STYLE_93) {
                bindText(this.subtitleView, text);
                PlaceClickListener.bind(this, template.controller, text.viewItem);
            } else if (text.style == StyleType.STYLE_124) {
                this.primaryLines.add(text);
            } else if (text.style == StyleType.STYLE_125 || text.style == StyleType.STYLE_126) {
                this.secondaryLines.add(text);
            } else if (text.style == StyleType.STYLE_87) {
                bindText(this.titleView, text);
            } else if (text.style == StyleType.STYLE_127 && template.expanded) {
                this.checkBox.setVisibility(View.VISIBLE);
                this.checkBox.setChecked(template.selectable);
                this.checkBox.setContentDescription(text.plainText);
                PlaceClickListener.bind(this.checkBox, template.controller, text.viewItem);
                this.checkBox.setFocusable(!template.enabled);
            }
        }
        // When rich search is enabled and no sub item filled the subtitle, the first primary line
        // moves into the subtitle. 80 is Gravity.BOTTOM, aligning it to the bottom.
        if (this.primaryLines.size() > 0 && AppConfig.getInstance().isRichSearchEnabled() && this.subtitleView.getVisibility() == View.GONE) {
            subtitleBoundFields = 1;
        }
        if (subtitleBoundFields != 0) {
            bindText(this.subtitleView, (StyledString) this.primaryLines.get(0));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.subtitleView.getLayoutParams();
            params.gravity = 80;
            this.primaryLines.remove(0);
        }
        // badgeRow shifts the detail slots: with exactly one primary line, or after a promotion,
        // filling starts at the second detail view and the first stays hidden. Lines beyond the
        // free slots are dropped. Example: four primary lines with a promotion leave three,
        // badgeRow is 1 and len is min(3, 2) = 2, so details two and three are filled and the last
        // line is not shown.
        int badgeRow = this.primaryLines.size() == 1 || subtitleBoundFields != 0 ? 1 : 0;
        int len = Math.min(this.primaryLines.size(), this.detailViews.length - badgeRow);
        for (int i = 0; i < len; i++) {
            bindText(this.detailViews[badgeRow + i], (StyledString) this.primaryLines.get(i));
        }
        bindTextList(this.footerView, this.secondaryLines);
        // A visible checkbox keeps the subtitle view shown, even when no text was bound to it.
        if (this.checkBox.getVisibility() == View.VISIBLE) {
            this.subtitleView.setVisibility(View.VISIBLE);
        }
        // The base layout returns the header height used for the image margins.
        return super.layoutTemplate(template);
    }

    private void hideAllViews() {
        this.titleView.setVisibility(View.GONE);
        this.subtitleView.setVisibility(View.GONE);
        this.detailViews[0].setVisibility(View.GONE);
        this.detailViews[1].setVisibility(View.GONE);
        this.detailViews[2].setVisibility(View.GONE);
        this.footerView.setVisibility(View.GONE);
        this.checkBox.setVisibility(View.GONE);
        this.richImage.setVisibility(View.GONE);
    }
}
