/*
 * Renders one Row as an Android list item: the row's text items are formatted into text views
 * inside a container child, and up to two images are set beside and above them. setTemplateContent
 * is the entry point; it stores the row, lays out the text through layoutTemplate and
 * layoutTemplateRows, then fills the images, using the header text height as their top margin.
 * Child text views are reused by position and replaced only when the identity tag recorded at
 * inflation does not match the kind the new style needs. A shared text buffer carries formatted
 * text from the layout loop into each view, and onMeasure narrows each text view to its widest
 * line when a width cap is set.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import image.BitmapSource;
import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.IconGlyph;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.view.android.PlaceViewActivity;
import graphics.Glyph;
import util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TemplateView extends LinearLayout {
    /**
     * Identity markers stored as view tags when a child text view is inflated. createTextView
     * compares them by reference to decide whether the child at an index can show the next style
     * or must be replaced.
     */
    private static final Object clickableTag;
    private static final Object plainTag;
    protected ViewGroup sectionContainer;
    protected ImageView primaryImage;
    protected ImageView secondaryImage;
    protected Row template;
    private boolean centerAlignText;
    /**
     * Pixel cap for text views, read from index 0 of the TemplateView styleable; -1 when the
     * attribute is absent, which turns off the cap and the shrink pass in onMeasure.
     */
    private final int maxTextWidth;
    protected final LayoutInflater inflater;
    /**
     * Scratch buffer shared by every layout and bind call; each user clears it before appending.
     */
    protected final SpannableStringBuilder textBuffer;
    /**
     * Paint with default settings, used only to measure the header text height in
     * layoutTemplateRows.
     */
    protected final Paint measurePaint;
    private static final Object pieLineTag = new Object();
    private static final Object bubbleTag = new Object();
    private static final Object secondaryTag = new Object();

    static {
        clickableTag = new Object();
        plainTag = new Object();
    }

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.centerAlignText = false;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TemplateView);
        this.maxTextWidth = Math.round(a.getDimensionPixelOffset(0, -1));
        a.recycle();
        // The string is the system service name of the layout inflater, so this yields the
        // context's LayoutInflater.
        this.inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        this.textBuffer = new SpannableStringBuilder();
        this.measurePaint = new Paint();
    }

    @Override // android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A missing rows container makes layoutTemplateRows return without laying out anything;
        // missing images are skipped by applyImage and loadImage.
        this.sectionContainer = (ViewGroup) findViewById(R.id.rows);
        this.primaryImage = (ImageView) findViewById(R.id.templateImage);
        this.secondaryImage = (ImageView) findViewById(R.id.templateImageTop);
    }

    /**
     * Sets up one image slot and returns true when its bitmap still has to be built from an icon.
     * With no glyph, a row count other than -1 keeps the slot visible and empty at that minimum
     * width, so text stays aligned; otherwise the slot is removed. With a glyph, clicks are bound,
     * and the header-based top margin is used only when the layout gave none. A ready bitmap is
     * shown at once, while an icon without a bitmap returns true so that bindImages builds it.
     */
    private static boolean applyImage(ImageView view, Row row, IconGlyph glyph, int topMargin) {
        boolean shouldAttachListener = false;
        if (view != null) {
            if (glyph == null) {
                if (row.count != -1) {
                    view.setVisibility(View.VISIBLE);
                    view.setMinimumWidth(row.count);
                    view.setImageBitmap(null);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                PlaceClickListener.bind(view, row.controller, glyph.view);
                if (view instanceof BubbleButton) {
                    view.setEnabled(glyph.view != null);
                }
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                if (lp.topMargin == 0) {
                    lp.topMargin = topMargin;
                }
                view.setVisibility(View.VISIBLE);
                if (glyph.glyph != null) {
                    view.setImageBitmap(((BitmapSource) glyph.glyph).getBitmap());
                    applyImageSize(row.count, view, row.weight);
                } else if (glyph.icon != null) {
                    shouldAttachListener = true;
                }
            }
        }
        return shouldAttachListener;
    }

    public void bindImages() {
        loadImage(this.primaryImage, this.template.leadingIcon);
        loadImage(this.secondaryImage, this.template.topIcon);
    }

    /**
     * An icon style takes precedence and creates the image from the icon; without one, the
     * prebuilt glyph is used, and when that is absent the target is left unchanged. Sizing is
     * applied only when the row count is not -1.
     */
    protected void loadImage(ImageView target, IconGlyph icon) {
        if (this.template != null && target != null && icon != null) {
            Glyph image;
            if (icon.iconStyle != null) {
                image = icon.iconStyle.create(icon.icon);
            } else {
                if (icon.glyph == null) {
                    return;
                }
                image = icon.glyph;
            }
            target.setImageBitmap(((BitmapSource) image).getBitmap());
            if (this.template.count != -1) {
                applyImageSize(this.template.count, target, this.template.weight);
            }
        }
    }

    /**
     * Returns the text view at viewIndex, reusing the existing child when its tag matches the kind
     * the style needs, otherwise inflating a fresh one at that index. The kind is checked in this
     * order: pie line, bubble, right-aligned, clickable (a view item is present), then plain. For
     * example, a plain-tagged child asked to show a clickable item is replaced by a template_text
     * view. this.template must already be set, because configureClick reads it.
     */
    protected TextView createTextView(CharSequence formattedText, boolean enabled, StyleType styleType, int viewIndex, ItemSelectionListener listener, ViewItem viewItem) {
        boolean isValidView = true;
        TextView view = null;
        if (viewIndex < this.sectionContainer.getChildCount()) {
            view = (TextView) this.sectionContainer.getChildAt(viewIndex);
            if (styleType == StyleType.STYLE_52) {
                if (view.getTag() != pieLineTag) {
                    isValidView = false;
                }
            } else if (isBubbleStyle(styleType)) {
                if (view.getTag() != bubbleTag) {
                    isValidView = false;
                }
            } else if (isSpecialStyle(styleType)) {
                if (view.getTag() != secondaryTag) {
                    isValidView = false;
                }
            } else if (viewItem != null) {
                if (view.getTag() != clickableTag) {
                    isValidView = false;
                }
            } else if (view.getTag() != plainTag) {
                isValidView = false;
            }
            // Removing at the same index that addView later uses keeps the later children in
            // place, so the next call with viewIndex + 1 still finds its own child.
            if (!isValidView) {
                this.sectionContainer.removeViewAt(viewIndex);
                view = null;
            }
        }
        if (view == null) {
            if (styleType == StyleType.STYLE_52) {
                view = (PieLineView) this.inflater.inflate(R.layout.text_pie_line, this.sectionContainer, false);
                view.setTag(pieLineTag);
            } else if (styleType == StyleType.STYLE_142) {
                view = (TextView) this.inflater.inflate(R.layout.text_small, this.sectionContainer, false);
                view.setTag(plainTag);
            } else if (isSpecialStyle(styleType)) {
                view = (TextView) this.inflater.inflate(R.layout.template_text_right, this.sectionContainer, false);
                view.setTag(secondaryTag);
            } else if (isBubbleStyle(styleType)) {
                view = (TextView) this.inflater.inflate(R.layout.bubble_button, this.sectionContainer, false);
                view.setTag(bubbleTag);
            } else if (viewItem != null) {
                view = (TextView) this.inflater.inflate(R.layout.template_text, this.sectionContainer, false);
                view.setTag(clickableTag);
            } else {
                view = (TextView) this.inflater.inflate(R.layout.template_row, this.sectionContainer, false);
                view.setTag(plainTag);
            }
            this.sectionContainer.addView(view, viewIndex);
        }
        if (this.maxTextWidth != -1) {
            view.setMaxWidth(this.maxTextWidth);
        }
        // A pie line reads the text as section values instead of displaying it.
        if (styleType == StyleType.STYLE_52) {
            setPieSections((PieLineView) view, formattedText);
        } else {
            view.setText(formattedText);
        }
        if (this.centerAlignText) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            // 17 is Gravity.CENTER, which centers the text view within the container.
            lp.gravity = 17;
        }
        configureClick(view, listener, viewItem);
        // Styles 106, 114 and 100 always stay on one ellipsized line. Other styles may wrap only
        // when enabled is true.
        configureLines((styleType == StyleType.STYLE_106 || styleType == StyleType.STYLE_114 || styleType == StyleType.STYLE_100) ? false : enabled, view);
        return view;
    }

    boolean isSpecialStyle(StyleType styleType) {
        return styleType == StyleType.STYLE_117 || styleType == StyleType.STYLE_118;
    }

    /**
     * Binds a click only when both a listener and a view item exist. Otherwise an already
     * clickable view has its listeners and focus removed, and before Ice Cream Sandwich its
     * background is cleared as well, matching the dark background those versions get when bound.
     * Focusability is set to the inverse of the row's enabled flag.
     */
    protected void configureClick(TextView view, ItemSelectionListener listener, ViewItem viewItem) {
        if (listener == null || viewItem == null) {
            if (view.isClickable()) {
                view.setClickable(false);
                view.setFocusable(false);
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                if (!AndroidVersions.isIceCreamSandwichOrLater()) {
                    view.setBackgroundResource(0);
                    return;
                }
                return;
            }
            return;
        }
        PlaceClickListener.bind(view, listener, viewItem);
        if (!AndroidVersions.isIceCreamSandwichOrLater()) {
            view.setBackgroundResource(R.drawable.button_background_dark);
        }
        view.setFocusable(!this.template.enabled);
    }

    private static boolean isBubbleStyle(StyleType styleType) {
        return styleType == StyleType.STYLE_91 || styleType == StyleType.STYLE_92;
    }

    /**
     * Accepts only exactly five comma-separated integers. Any other count leaves the sections
     * unchanged, and a non-integer makes Integer.parseInt throw. For "10,20,30,25,15" it builds
     * five sections numbered "1" to "5": the first is labelled with string 895 and the rest with
     * string 825 formatted with their number.
     */
    private void setPieSections(PieLineView pieLine, CharSequence sectionDataString) {
        String[] sectionValues = StringUtil.split(sectionDataString.toString(), ',');
        if (sectionValues.length == 5) {
            ArrayList<PieSection> pieSections = Lists.newArrayList();
            for (int sectionIndex = 0; sectionIndex < sectionValues.length; sectionIndex++) {
                String sectionNumberText = String.valueOf(sectionIndex + 1);
                String labelText = sectionIndex == 0 ? StringResources.getString(895)
                        : StringUtil.format(StringResources.getString(825), new String[]{sectionNumberText});
                pieSections.add(new PieSection(Integer.parseInt(sectionValues[sectionIndex]), sectionNumberText, labelText));
            }
            pieLine.setSections(pieSections);
        }
    }

    /**
     * Both branches set both the line mode and the ellipsis, so a reused view never keeps the mode
     * of a previous item.
     */
    protected void configureLines(boolean twoLine, TextView view) {
        if (!twoLine) {
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            return;
        }
        view.setSingleLine(false);
        view.setEllipsize(null);
    }

    /**
     * Reads items from index 0. Subclasses override this to bind their own views before or instead
     * of the container.
     */
    protected int layoutTemplate(Row template) {
        return layoutTemplateFrom(template, 0);
    }

    protected int layoutTemplateFrom(Row template, int viewIndex) {
        return layoutTemplateRows(template, viewIndex, true);
    }

    /**
     * Fills the container and returns the header height used as the images' top margin. viewIndex
     * is the first index into template.items, not a child position. When startAtRow0 is set and a
     * header exists, the header takes child 0 and items start at child 1. Null items are skipped,
     * and each clickable item closes the buffer into its own child. Example with a header and
     * items [A, B clickable, C]: child 0 shows the header, child 1 shows A then B, child 2 shows
     * C, and older children from index 3 on are removed.
     */
    protected int layoutTemplateRows(Row template, int viewIndex, boolean startAtRow0) {
        int headerHeight;
        // Returning 0 gives the images no extra top margin.
        if (this.sectionContainer == null) {
            return 0;
        }
        int rowIndex = 0;
        StyledString item;
        this.textBuffer.clear();
        if (startAtRow0 && template.headerText != null) {
            item = template.headerText;
            TextFormatter.appendStyled(item, this.textBuffer);
            rowIndex = 1;
            // enabled is passed as false, so the header always ends up on one ellipsized line at
            // child 0.
            createTextView(this.textBuffer, false, item.style, 0, template.controller, item.viewItem);
            Rect bounds = new Rect();
            String s = item.plainText;
            this.measurePaint.getTextBounds(s, 0, s.length(), bounds);
            // Height of the header's plain text under the default paint plus 3 pixels; a bounds
            // height of 12 returns 15.
            headerHeight = bounds.height() + 3;
        } else {
            headerHeight = 0;
            item = null;
        }
        // Cleared again so the header text does not run into the first item view.
        this.textBuffer.clear();
        int itemCount = template.items.size();
        int index = viewIndex;
        while (index < itemCount) {
            StyledString next = template.items.get(index);
            if (next != null) {
                item = next;
                TextFormatter.appendStyled(item, this.textBuffer);
                if (item.clickable) {
                    TextView view = createTextView(this.textBuffer, template.enabled, item.style, rowIndex, template.controller, item.viewItem);
                    applyPadding(view, item);
                    this.textBuffer.clear();
                    rowIndex++;
                }
            }
            index++;
        }
        // Text from trailing non-clickable items is flushed into one last child.
        if (this.textBuffer.length() > 0) {
            StyleType style = item.style;
            // The remaining text uses the style and view item of the last non-null item that was read.
            createTextView(this.textBuffer, template.enabled, style, rowIndex, template.controller, item.viewItem);
            rowIndex++;
        }
        // Drops children left over from a longer earlier layout; with 5 children and rowIndex 3,
        // the two at indexes 3 and 4 are removed.
        this.sectionContainer.removeViews(rowIndex, this.sectionContainer.getChildCount() - rowIndex);
        return headerHeight;
    }

    /**
     * Resets a reused view to zero padding when the item has none, so padding from an earlier item
     * does not carry over. Views already at zero are left alone.
     */
    private void applyPadding(TextView view, StyledString text) {
        if (text.hasPadding()) {
            view.setPadding(text.getLeftPadding(), text.getTopPadding(), text.getRightPadding(), text.getBottomPadding());
        } else if (view.getPaddingLeft() != 0 || view.getPaddingTop() != 0 || view.getPaddingRight() != 0 || view.getPaddingBottom() != 0) {
            view.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Only true has an effect: text views laid out afterwards get center gravity.
     */
    public void setCenterAlignText(boolean centerAlignText) {
        this.centerAlignText = centerAlignText;
    }

    /**
     * A null row, or a row of height 53, hides the view; only the height-53 case also clears the
     * minimum height.
     */
    public void setTemplateContent(Row template) {
        this.template = template;
        if (template != null && template.height != 53) {
            if (template.itemSource != null) {
                // Registers a wrapper of this view as the item source's observer. If that results
                // in a different row being set on this view, this call stops so the older row is
                // not laid out over it.
                attachTemplateListener();
                if (this.template != template) {
                    return;
                }
            }
            int topMargin = layoutTemplate(template);
            boolean shouldBindImages = applyImage(this.primaryImage, template, template.leadingIcon, topMargin);
            // The non-short-circuit | makes sure both image slots are set up even when the first
            // already asks for binding.
            if (applyImage(this.secondaryImage, template, template.topIcon, topMargin) | shouldBindImages) {
                bindImages();
            }
            setEnabled(template.enabled);
            // Distance and heading are bound only when the children array exists and is empty; a
            // null array skips this.
            if (template.children != null && template.children.length == 0) {
                PlaceViewActivity.bindDistanceHeading(this, template);
            }
            setVisibility(View.VISIBLE);
            return;
        }
        if (template != null && template.height == 53) {
            setMinimumHeight(0);
        }
        setVisibility(View.GONE);
    }

    private void attachTemplateListener() {
        this.template.itemSource.setObserver(new TemplateViewWrapper(this));
    }

    /**
     * A size of 0 crops the bitmap to fill the view; any other value centers it unscaled.
     */
    private static void applyImageSize(int width, ImageView target, int size) {
        target.setMinimumWidth(width);
        target.setScaleType(size == 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER);
    }

    public Row getTemplate() {
        return this.template;
    }

    protected ImageView getPrimaryImage() {
        return this.primaryImage;
    }

    protected ImageView getSecondaryImage() {
        return this.secondaryImage;
    }

    /**
     * Hides the view when the text is null or its plain text is empty.
     */
    protected void bindText(TextView view, StyledString text) {
        if (text != null && !StringUtil.isEmpty(text.plainText)) {
            if (this.maxTextWidth != -1) {
                view.setMaxWidth(this.maxTextWidth);
            }
            view.setText(TextFormatter.format(text));
            view.setVisibility(View.VISIBLE);
            return;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Joins all styled strings into one text and hides the view when the result is empty. A null
     * list counts as empty.
     */
    protected void bindTextList(TextView view, List headers) {
        this.textBuffer.clear();
        int headerCount = headers == null ? 0 : headers.size();
        for (int i = 0; i < headerCount; i++) {
            TextFormatter.appendStyled((StyledString) headers.get(i), this.textBuffer);
        }
        if (this.textBuffer.length() > 0) {
            if (this.maxTextWidth != -1) {
                view.setMaxWidth(this.maxTextWidth);
            }
            view.setText(this.textBuffer);
            view.setVisibility(View.VISIBLE);
            return;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Before each measure, the row's view state receives the current top and bottom offsets.
     */
    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.template != null && this.template.viewState != null) {
            this.template.viewState.accept(new ValueItem(this.template.getTopOffset(), this.template.getBottomOffset()));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.maxTextWidth != -1 && this.sectionContainer != null) {
            // Shrink each text view to its widest line, measure again, then restore the maximum width.
            for (int i = this.sectionContainer.getChildCount() - 1; i >= 0; i--) {
                View child = this.sectionContainer.getChildAt(i);
                if (child instanceof TextView) {
                    TextView tv = (TextView) child;
                    Layout layout = tv.getLayout();
                    float widestLine = 0.0F;
                    for (int line = layout.getLineCount() - 1; line >= 0; line--) {
                        widestLine = Math.max(layout.getLineWidth(line), widestLine);
                    }
                    tv.setMaxWidth((int) Math.ceil(widestLine));
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            for (int i = this.sectionContainer.getChildCount() - 1; i >= 0; i--) {
                View child = this.sectionContainer.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setMaxWidth(this.maxTextWidth);
                }
            }
        }
    }

    /**
     * The base view reports no image divider but always a bottom divider;
     * TemplateViewWithImageDivider derives both from its images.
     */
    public boolean hasDivider() {
        return false;
    }

    public boolean showsBottomDivider() {
        return true;
    }
}
