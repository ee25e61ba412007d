/*
 * Builds and binds one place row in a card list. fromPlace turns a Place into styled texts,
 * records its address lines and phone number and, when card layout is on and either exists,
 * attaches a PlaceMenuDialog. createView looks up the row's views once and keeps them in a
 * ListItemHolder with a fresh ItemClickHandler. bindView then copies the texts into those views,
 * hiding empty ones, and hands the click handler this item's action id and menu dialog. The
 * AppConfig card-layout switch picks the layout, decides which views createView finds and whether
 * bindView writes the detail view.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;
import app.cards.ViewUtils;
import app.layer.PlaceViewHelper;
import app.layer.SearchLayer;
import app.model.Rating;
import com.google.android.apps.mapt.R;
import util.StringUtil;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;

public class PlaceListItem implements CardItem {
    /**
     * Identifies this row to the search layer: the click handler sends it with action 700, and the
     * menu dialog uses it as the selected index.
     */
    private final int actionId;
    private final CharSequence detailText;
    private final CharSequence extraText;
    private final CharSequence footerText;
    private final CharSequence infoText;
    final SearchLayer controller;
    private final boolean hasPadding;
    private int rightPaddingInset;
    private final CharSequence subtitleText;
    private final CharSequence titleText;
    final int viewType;
    ListItemHolder viewHolder;
    /**
     * Null unless fromPlace built a dialog; with it null, a tap goes straight to the search layer.
     */
    PlaceMenuDialog menuDialog = null;
    /**
     * Set to the phone number by fromPlace; only whether it is empty is read, to decide whether
     * the menu gets its ic_call row.
     */
    String caption = null;
    /**
     * The two address lines hold null rather than empty strings, and only their presence is read.
     */
    private String firstLine = null;
    private String secondLine = null;

    /**
     * Each non-null text except info is styled once here, and the detail text is flattened first.
     * A null argument stays null, so bindView can hide the matching view (all but the subtitle
     * header) and toString skips it.
     */
    public PlaceListItem(String title, String subtitle, String detail, String extra, String footer, String info, int actionId, SearchLayer searchLayer, int viewType, boolean hasPadding) {
        this.rightPaddingInset = 0;
        this.titleText = title == null ? null : TextFormatter.format(title, StyleType.LIST_TITLE);
        this.subtitleText = subtitle == null ? null : TextFormatter.format(subtitle, StyleType.LIST_NAME);
        this.detailText = detail == null ? null : TextFormatter.format(TextFormatter.flatten(detail), StyleType.LIST_DETAIL);
        this.extraText = extra == null ? null : TextFormatter.format(extra, StyleType.LIST_SECONDARY);
        this.footerText = footer != null ? TextFormatter.format(footer, StyleType.LIST_SECONDARY) : null;
        this.infoText = info;
        this.actionId = actionId;
        this.controller = searchLayer;
        this.viewType = viewType;
        this.hasPadding = hasPadding;
        this.rightPaddingInset = 0;
    }

    /**
     * Clears both lines first, so each call replaces earlier values; inputs that
     * StringUtil.isEmpty rejects stay null.
     */
    private void setLines(String firstLine, String secondLine) {
        this.firstLine = null;
        this.secondLine = null;
        if (!StringUtil.isEmpty(firstLine)) {
            this.firstLine = firstLine;
        }
        if (!StringUtil.isEmpty(secondLine)) {
            this.secondLine = secondLine;
        }
    }

    /**
     * True when either line is set. For example, a null first line and a second line of "Suite 4"
     * still give true, which turns on the menu's showRoute row.
     */
    private boolean hasLines() {
        return (StringUtil.isEmpty(this.firstLine) && StringUtil.isEmpty(this.secondLine)) ? false : true;
    }

    private void setCaption(String str) {
        this.caption = str;
    }

    private boolean hasCaption() {
        return !StringUtil.isEmpty(this.caption);
    }

    @Override
    public int getLayoutId() {
        // The same switch decides in createView which child views are looked up, so the chosen
        // layout and those lookups correspond.
        return AppConfig.getInstance().isCardLayoutEnabled() ? R.layout.area_list_item : R.layout.area_list_item_with_card_layout_disabled;
    }

    @Override
    public boolean isCollapsible() {
        return true;
    }

    @Override
    public int getIndex() {
        // Reports the view type given at construction, not a position in the list.
        return this.viewType;
    }

    @Override
    public ViewHolder createView(View view) {
        // The helper sets padding first, then the right side is reduced by rightPaddingInset, so
        // the inset shrinks whatever the helper applied.
        if (this.hasPadding) {
            PlaceViewHelper.applyPadding(view);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight() - this.rightPaddingInset, view.getPaddingBottom());
        }
        // The holder is also kept on the item, so the item refers to the last view it created.
        this.viewHolder = new ListItemHolder();
        this.viewHolder.container = view.findViewById(R.id.place_list_card_container);
        this.viewHolder.titleView = (TextView) view.findViewById(R.id.list_item_title);
        this.viewHolder.headerView = (TextView) view.findViewById(R.id.title);
        this.viewHolder.extraView = (TextView) view.findViewById(R.id.right_text);
        this.viewHolder.footerView = (TextView) view.findViewById(R.id.footer);
        this.viewHolder.infoView = (TextView) view.findViewById(R.id.rating);
        if (AppConfig.getInstance().isCardLayoutEnabled()) {
            if (AndroidVersions.isIceCreamSandwichOrLater()) {
                view.setBackgroundResource(2131296400);
            }
            this.viewHolder.primarySection = view.findViewById(R.id.li_primary_section);
            // Both sections contain the same child ids, so each label and icon is found inside its
            // own section rather than from the root view.
            this.viewHolder.primaryLabel = (TextView) this.viewHolder.primarySection.findViewById(R.id.li_section_label);
            this.viewHolder.primaryIcon = (ImageView) this.viewHolder.primarySection.findViewById(R.id.icon);
            this.viewHolder.secondarySection = view.findViewById(R.id.li_secondary_section);
            this.viewHolder.secondaryLabel = (TextView) this.viewHolder.secondarySection.findViewById(R.id.li_section_label);
            this.viewHolder.secondaryIcon = (ImageView) this.viewHolder.secondarySection.findViewById(R.id.icon);
        } else {
            this.viewHolder.detailView = (TextView) view.findViewById(R.id.address_or_category);
        }
        // createView only makes the handler; bindView fills its action id and dialog on every
        // bind.
        this.viewHolder.clickListener = new ItemClickHandler(this);
        return this.viewHolder;
    }

    @Override
    public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
        ListItemHolder listItemHolder = (ListItemHolder) viewHolder;
        // Empty texts hide their views, but the subtitle header is set directly and stays visible
        // even when null.
        ViewUtils.setTextOrHide(listItemHolder.titleView, StringUtil.asString(this.titleText));
        listItemHolder.headerView.setText(this.subtitleText);
        ViewUtils.setTextOrHide(listItemHolder.extraView, StringUtil.asString(this.extraText));
        ViewUtils.setTextOrHide(listItemHolder.footerView, StringUtil.asString(this.footerText));
        ViewUtils.setTextOrHide(listItemHolder.infoView, StringUtil.asString(this.infoText));
        if (!AppConfig.getInstance().isCardLayoutEnabled()) {
            // detailView is looked up only when card layout is off, so it is written only then.
            ViewUtils.setTextOrHide(listItemHolder.detailView, this.detailText);
        }
        listItemHolder.clickListener.actionId = this.actionId;
        listItemHolder.clickListener.dialog = this.menuDialog;
        // The container's listener is set again on each bind, so a tap uses the handler's current
        // action id and dialog.
        InviteDialog.setClickListener(listItemHolder.container, listItemHolder.clickListener);
    }

    /**
     * Joins subtitle, detail, extra, footer and info with newlines, skipping nulls and leaving out
     * the title. For example, subtitle "Cafe" and footer "Open" alone give "Cafe\nOpen". A missing
     * subtitle with detail present gives a leading newline.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.subtitleText != null) {
            sb.append(this.subtitleText);
        }
        if (this.detailText != null) {
            sb.append('\n');
            sb.append(this.detailText);
        }
        if (this.extraText != null) {
            sb.append('\n');
            sb.append(this.extraText);
        }
        if (this.footerText != null) {
            sb.append('\n');
            sb.append(this.footerText);
        }
        if (this.infoText != null) {
            sb.append('\n');
            sb.append(this.infoText);
        }
        return sb.toString();
    }

    /**
     * Returns null for a place without a name, so callers must handle a null result.
     */
    public static PlaceListItem fromPlace(Place place, String title, int actionId, SearchLayer searchLayer, int viewType, boolean hasPadding) {
        if (!place.hasName()) {
            return null;
        }
        // Prefers the display name and falls back to the plain name when the display name is null.
        String name = (!place.hasName() || place.getDisplayName() == null) ? place.getName() : place.getDisplayName();
        String ratingText = null;
        // A rating becomes the detail text: the formatted score from getRatioOctaFive and the
        // rating's kind text fill string resource 1028.
        if (place.hasRating()) {
            Rating rating = place.getRating();
            String kindText = rating.getKindText();
            String score = Place.formatRating(rating.getRatioOctaFive());
            ratingText = StringUtil.format(StringResources.getString(1028), new String[]{score, kindText});
        }
        // Empty info text is passed as null so the info view is hidden; extra and footer texts are
        // passed as they come.
        PlaceListItem placeListItem = new PlaceListItem(title, name, ratingText, place.getExtraText(), place.getFooterText(), StringUtil.isEmpty(place.getInfoText()) ? null : place.getInfoText(), actionId, searchLayer, viewType, hasPadding);
        placeListItem.setLines(place.getAddressLine1(), place.getAddressLine2());
        placeListItem.setCaption(place.getPhoneNumber());
        placeListItem.menuDialog = null;
        // A menu is built only with card layout on and at least one address line or phone number
        // present, and hasLines and hasCaption pick its route and call rows. Building it inflates
        // the dialog's views at once.
        if (AppConfig.getInstance().isCardLayoutEnabled() && (placeListItem.hasLines() || placeListItem.hasCaption())) {
            placeListItem.menuDialog = new PlaceMenuDialog(placeListItem.actionId, searchLayer, name.toString(), placeListItem.hasLines(), placeListItem.hasCaption());
        }
        return placeListItem;
    }
}
