package com.google.android.apps.mapt;

/**
 * Each int[] field lists attribute ids, and each int field is a position in one of those arrays.
 * Reading an attribute by one of these positions returns the intended attribute only while the
 * position and the array contents agree.
 */
public final class R$styleable
{
    public static final int[] GridFlowLayout;
    /**
     * Positions follow array order, not declaration order. verticalGridSize is 1 because
     * gridFlowLayoutAttrs[1] is 0x7f010004, and horizontalGridSpacing is 2 for 0x7f010005.
     */
    public static final int GridFlowLayout_horizontalGridSize = 0;
    public static final int GridFlowLayout_horizontalGridSpacing = 2;
    public static final int GridFlowLayout_verticalGridSize = 1;
    public static final int GridFlowLayout_verticalGridSpacing = 3;
    public static final int[] ListPopupSpinnerSdk5;
    public static final int ListPopupSpinnerSdk5_arrowOnLeft = 1;
    public static final int ListPopupSpinnerSdk5_dialogResource = 0;
    public static final int[] MaxWidthForSpinner;
    public static final int MaxWidthForSpinner_spinner_max_width = 0;
    public static final int[] SqueezedLabelView;
    public static final int SqueezedLabelView_desiredTextSize = 0;
    public static final int SqueezedLabelView_minTextSize = 1;
    public static final int[] TemplateView;
    public static final int TemplateView_maxTextWidth = 0;
    public static final int[] da_SqueezedLabelView;
    public static final int da_SqueezedLabelView_da_desiredTextSize = 0;
    public static final int da_SqueezedLabelView_da_minTextSize = 1;
    public static final int[] da_TileButton;
    /**
     * title is 0 and icon is 1, so title reads 0x7f01000d and icon reads 0x7f01000e.
     */
    public static final int da_TileButton_icon = 1;
    public static final int da_TileButton_title = 0;

    /**
     * Each array field is final and gets its single assignment here. The order of these blocks
     * does not matter, because all of them finish before code outside this class can read the
     * fields. Within each array the ids are in ascending order. Reordering them means renumbering
     * the matching position constants.
     */
    static
    {
        int templateViewAttrs[] = new int[1];
        templateViewAttrs[0] = 0x7f010000;
        TemplateView = templateViewAttrs;
        int squeezedLabelViewAttrs[] = new int[2];
        squeezedLabelViewAttrs[0] = 0x7f010001;
        squeezedLabelViewAttrs[1] = 0x7f010002;
        SqueezedLabelView = squeezedLabelViewAttrs;
        int daSqueezedLabelViewAttrs[] = new int[2];
        daSqueezedLabelViewAttrs[0] = 0x7f01000b;
        daSqueezedLabelViewAttrs[1] = 0x7f01000c;
        da_SqueezedLabelView = daSqueezedLabelViewAttrs;
        int daTileButtonAttrs[] = new int[2];
        daTileButtonAttrs[0] = 0x7f01000d;
        daTileButtonAttrs[1] = 0x7f01000e;
        da_TileButton = daTileButtonAttrs;
        int gridFlowLayoutAttrs[] = new int[4];
        gridFlowLayoutAttrs[0] = 0x7f010003;
        gridFlowLayoutAttrs[1] = 0x7f010004;
        gridFlowLayoutAttrs[2] = 0x7f010005;
        gridFlowLayoutAttrs[3] = 0x7f010006;
        GridFlowLayout = gridFlowLayoutAttrs;
        int maxWidthForSpinnerAttrs[] = new int[1];
        maxWidthForSpinnerAttrs[0] = 0x7f01000a;
        MaxWidthForSpinner = maxWidthForSpinnerAttrs;
        int listPopupSpinnerSdk5Attrs[] = new int[2];
        listPopupSpinnerSdk5Attrs[0] = 0x7f010008;
        listPopupSpinnerSdk5Attrs[1] = 0x7f010009;
        ListPopupSpinnerSdk5 = listPopupSpinnerSdk5Attrs;
    }

    public R$styleable()
    {
    }
}
