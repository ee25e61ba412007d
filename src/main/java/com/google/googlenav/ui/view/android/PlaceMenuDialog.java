/*
 * Shows a small alert-dialog menu for one place. Construction inflates a layout chosen by Android
 * version, creates four reusable rows and binds them at once to the entries from buildItems: an
 * optional route row, an optional call row, a details row and a final iconless row. Each row gets
 * an ActionClickListener with its action id. A tap passes itemKind and that id to the search
 * layer, then dismisses the dialog. bindViews runs before dialog is assigned, but the listeners
 * read dialog only when tapped, after the constructor has set it.
 */
package com.google.googlenav.ui.view.android;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cards.ViewUtils;
import app.layer.SearchLayer;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;

import java.util.Iterator;
import java.util.List;

public class PlaceMenuDialog {
    View container;
    final AlertDialog dialog;
    /**
     * The list item's action id; listeners use it as the selected index and as the second argument
     * to handleAction.
     */
    final int itemKind;
    LinearLayout itemsLayout;
    final SearchLayer controller;
    final String title;
    /**
     * When true, buildItems adds the ic_call row with action 16.
     */
    final boolean showCall;
    /**
     * When true, buildItems adds the ab_ic_directions row with action 603, the one
     * ActionClickListener pairs with a back state.
     */
    final boolean showRoute;
    /**
     * Filled by bindViews with four row holders in display order; bindItems fills them from index
     * 0.
     */
    List itemViews = Lists.newArrayList();
    TextView titleView;
    View separator;

    /**
     * The inflated root is bound before the AlertDialog wraps it, so the rows are already filled
     * when the dialog first shows.
     */
    PlaceMenuDialog(int i, SearchLayer searchLayer, String str, boolean z, boolean z2, LayoutInflater layoutInflater, Context context) {
        this.itemKind = i;
        this.controller = searchLayer;
        this.title = str;
        this.showRoute = z;
        this.showCall = z2;
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(AndroidVersions.isIceCreamSandwichOrLater() ? R.layout.place_menu_dialog : R.layout.place_menu_dialog_backport, (ViewGroup) null, false);
        bindViews(viewGroup);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(viewGroup);
        this.dialog = builder.create();
    }

    /**
     * Takes its inflater from TextFormatter's context. The dialog's context is that same context
     * when BuildInfo.useAppContext() is true, and otherwise the delegate's current activity.
     */
    public PlaceMenuDialog(int i, SearchLayer searchLayer, String str, boolean z, boolean z2) {
        this(i, searchLayer, str, z, z2, (LayoutInflater) TextFormatter.getContext().getSystemService("layout_inflater"), BuildInfo.useAppContext() ? TextFormatter.getContext() : AndroidGmmApplicationDelegate.getInstance().getActivity());
    }

    public void show() {
        this.dialog.show();
    }

    /**
     * List order sets row order: route, call, details, then the default-label row. This gives two
     * to four entries; for example, showRoute false and showCall true give call, details, default.
     */
    public List buildItems() {
        List list = Lists.newArrayList();
        if (this.showRoute) {
            list.add(new DialogItem(this, StringResources.getString(239), R.drawable.ab_ic_directions, 603));
        }
        if (this.showCall) {
            list.add(new DialogItem(this, StringResources.getString(106), R.drawable.ic_call, 16));
        }
        list.add(new DialogItem(this, StringResources.getString(1579), R.drawable.ic_place_details, 700));
        // Action -1 tells bindItem to skip the icon and restyle the label instead.
        list.add(new DialogItem(this, getDefaultLabel(), 0, -1));
        return list;
    }

    /**
     * Hides all four rows first so rows from an earlier bind do not stay visible, then shows one
     * row per entry; null or empty input hides the whole dialog body instead.
     */
    void bindItems(List list, String str) {
        for (int i = 0; i < 4; i++) {
            ((DialogRowHolder) this.itemViews.get(i)).row.setVisibility(View.GONE);
        }
        if (list == null || list.isEmpty()) {
            this.container.setVisibility(View.GONE);
            this.titleView.setVisibility(View.GONE);
            this.separator.setVisibility(View.GONE);
            this.itemsLayout.setVisibility(View.GONE);
            return;
        }
        int index = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Entries and holders pair up by position, so the n-th entry fills the n-th row.
            bindItem((DialogItem) it.next(), (DialogRowHolder) this.itemViews.get(index));
            index++;
        }
        this.container.setVisibility(View.VISIBLE);
        this.itemsLayout.setVisibility(View.VISIBLE);
        // A null or empty title hides only the title view; the items stay visible.
        ViewUtils.setTextOrHide(this.titleView, str);
        this.separator.setVisibility(View.VISIBLE);
        // The last shown row has no divider below it.
        ((DialogRowHolder) this.itemViews.get(index - 1)).divider.setVisibility(View.GONE);
    }

    /**
     * Sets or hides the label, then loads a drawable from iconId for a real action or restyles the
     * label for the -1 row. Every row, including the -1 row, gets a click listener carrying its
     * action id.
     */
    private void bindItem(DialogItem dialogItem, DialogRowHolder dialogRowHolder) {
        ViewUtils.setTextOrHide(dialogRowHolder.label, dialogItem.label);
        if (dialogItem.actionId != -1) {
            dialogRowHolder.icon.setImageDrawable(dialogRowHolder.icon.getResources().getDrawable(dialogItem.iconId));
        } else {
            styleLabel(dialogRowHolder);
        }
        setItemClick(dialogRowHolder.row, dialogItem.actionId);
        dialogRowHolder.row.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the label's layout params with wrap-content ones plus one rule, and sets its size
     * to 16sp on Ice Cream Sandwich or later and 14sp before that.
     */
    private void styleLabel(DialogRowHolder dialogRowHolder) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(13, -1);
        dialogRowHolder.label.setLayoutParams(layoutParams);
        dialogRowHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, AndroidVersions.isIceCreamSandwichOrLater() ? 16.0f : 14.0f);
    }

    private void setItemClick(ViewGroup viewGroup, int i) {
        // Makes a new listener on each bind, so the row's action follows its latest entry.
        InviteDialog.setClickListener(viewGroup, new ActionClickListener(this, i));
    }

    /**
     * Each call appends four more rows to itemsLayout and itemViews. Each row is inflated without
     * attaching, then added with addView, and its holder is stored in the same order.
     */
    protected void bindViews(View view) {
        this.container = view.findViewById(R.id.dialogContainer);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.separator = view.findViewById(R.id.separator);
        this.itemsLayout = (LinearLayout) view.findViewById(R.id.itemsLayout);
        for (int i = 0; i < 4; i++) {
            DialogRowHolder dialogRowHolder = new DialogRowHolder(this);
            dialogRowHolder.row = (ViewGroup) TextFormatter.inflate(getItemLayoutId(), this.itemsLayout, false);
            dialogRowHolder.icon = (ImageView) dialogRowHolder.row.findViewById(R.id.icon);
            dialogRowHolder.label = (TextView) dialogRowHolder.row.findViewById(R.id.label);
            dialogRowHolder.divider = dialogRowHolder.row.findViewById(R.id.separator);
            this.itemsLayout.addView(dialogRowHolder.row);
            this.itemViews.add(dialogRowHolder);
        }
        // Runs during construction, while the dialog field is still null.
        bindItems(buildItems(), this.title);
    }

    private int getItemLayoutId() {
        // Uses the same Android version check as the dialog layout, so backport rows go with the
        // backport dialog.
        return AndroidVersions.isIceCreamSandwichOrLater() ? R.layout.place_menu_dialog_item : R.layout.place_menu_dialog_item_backport;
    }

    private String getDefaultLabel() {
        // Gives the label of the last, action -1 row; its string id depends on the Android
        // version.
        return AndroidVersions.isIceCreamSandwichOrLater() ? StringResources.getString(213) : StringResources.getString(108);
    }
}
