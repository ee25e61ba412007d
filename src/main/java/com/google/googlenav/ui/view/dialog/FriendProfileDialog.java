/*
 * Shows details for one DayVisit as a list: a header card with the visit's title and time range,
 * then rows chosen by whether the session is local-only and whether a place is selected. Row taps
 * go through FriendProfileItemClickListener, and home and back both call profileCallback.onReady.
 * createContentView also hands profileCallback a ProfileImageCallback that later fills the card's
 * bitmap, and updateItems rebuilds the rows while keeping that card first.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.view.View;
import android.widget.ListView;

import app.cards.StyledTextItem;
import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.history.DayVisit;
import com.google.googlenav.friend.history.PopupSizeCalculator;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import ui.listitem.BitmapCardItem;
import ui.listitem.ButtonItem;
import ui.listitem.SingleTextItem;
import ui.listitem.ProtoImageAltItem;
import ui.listitem.ProtoImageBadgeItem;
import ui.listitem.ProtoImageItem;
import ui.listitem.ProtoImageSubtitleItem;
import ui.listitem.ProtoTextItem;
import ui.listitem.TextClickItem;
import ui.listitem.TextIconClickItem;

import java.util.List;

public class FriendProfileDialog extends MapsDialogActivity {
    ListItemAdapter adapter;
    /**
     * May be null: home, back and the image request in createContentView test it first.
     */
    final ProtoCallback profileCallback;
    private View headerView;
    final DayVisit session;
    /**
     * Header card kept across rebuilds; ProfileImageCallback sets its bitmap.
     */
    BitmapCardItem selfEntry;

    public FriendProfileDialog(DayVisit dayVisit, ProtoCallback listener) {
        this.session = dayVisit;
        this.profileCallback = listener;
        setupTitleBar(getTitleText(), 2131755045, 2130838031);
    }

    @Override
    public String getTitleText() {
        return StringResources.getString(217);
    }

    @Override
    public boolean shouldUseTabletDialog() {
        return true;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        // headerView is assigned in createContentView, so this must run after it; with an action
        // bar the layout's own title view is hidden.
        headerView.setVisibility(View.GONE);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected boolean onHomePressed() {
        if (this.profileCallback == null) {
            return false;
        }
        this.profileCallback.onReady();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (this.profileCallback != null) {
            this.profileCallback.onReady();
        }
    }

    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(2130968613, null);
        this.headerView = view.findViewById(2131755045);
        List items = Lists.newArrayList();
        PopupSizeCalculator calculator = new PopupSizeCalculator(getContext());
        selfEntry = new BitmapCardItem(session.getTitle(), session.getTimeRangeText(), 4, calculator.computeSize().second);
        items.add(selfEntry);
        // The card is added first so it sits at adapter position 0.
        items.addAll(buildListItems());
        adapter = new ListItemAdapter(getContext(), null, items, 7);
        ListView children = (ListView) view.findViewById(2131755046);
        children.setAdapter(adapter);
        // Removes dividers and lets focusable widgets inside rows take focus alongside item
        // clicks.
        children.setDivider(null);
        children.setDividerHeight(0);
        children.setItemsCanFocus(true);
        children.setOnItemClickListener(new FriendProfileItemClickListener(this));
        // Passes the session name and a ProfileImageCallback; the callback replaces the card's
        // bitmap and refreshes the adapter when an image arrives.
        if (this.profileCallback != null) {
            this.profileCallback.onError(this.session.getName(), new ProfileImageCallback(this));
        }
        return view;
    }

    /**
     * setItems drops every row, including the card, so the card is inserted back at position 0.
     */
    public void updateItems(boolean isPlace) {
        this.adapter.setItems(buildItems(isPlace));
        if (this.selfEntry != null) {
            this.adapter.insert(this.selfEntry, 0);
        }
    }

    /**
     * Picks the row set from the session's own isLocalOnly flag.
     */
    List buildListItems() {
        return buildItems(this.session.isLocalOnly());
    }

    List buildItems(boolean isLocal) {
        return isLocal ? buildLocalItems() : buildRemoteItemsList();
    }

    private List buildLocalItems() {
        List items;
        // With no selected place the local list is empty, leaving only the header card.
        if (this.session.getSelectedPlaceProto() == null) {
            items = Lists.newArrayList();
        } else {
            items = Lists.newArrayList();
            items.add(new StyledTextItem(0, 2130968799, StringResources.getString(217).toUpperCase()));
            // One branch applies: a marked place or marked travel gets a picture row and one
            // dismissing action, anything else gets a badge row and three actions.
            if (this.session.isMarkedPlace()) {
                items.add(new ProtoImageSubtitleItem(this.session.getSelectedPlaceProto()));
                items.add(createActionItem(StringResources.getString(328)));
            } else if (this.session.isMarkedTravel()) {
                items.add(new ProtoImageAltItem(this.session.getSelectedPlaceProto()));
                items.add(createActionItem(StringResources.getString(330)));
            } else {
                items.add(new ProtoImageBadgeItem(this.session.getSelectedPlaceProto()));
                items.add(new TextClickItem(StringResources.getString(673), new ApproveListener(this)));
                items.add(new TextClickItem(StringResources.getString(681), new RejectListener(this)));
                items.add(new TextClickItem(StringResources.getString(677), new ToggleListener(this)));
            }
        }
        return items;
    }

    /**
     * Action rows built here all use DismissListener.
     */
    private TextClickItem createActionItem(String text) {
        return new TextClickItem(text, new DismissListener(this));
    }

    /**
     * Used for remote sessions with no selected place: the duration, a section header and one
     * action row.
     */
    private List buildRemoteItems() {
        List items = Lists.newArrayList();
        items.add(new SingleTextItem(this.session.getDurationText()));
        items.add(new StyledTextItem(0, 2130968799, StringResources.getString(658).toUpperCase()));
        items.add(new TextIconClickItem(StringResources.getString(675), 2130838010, new CancelListener(this)));
        return items;
    }

    private List buildRemoteItemsList() {
        List list;
        ProtoBuf place = this.session.getSelectedPlaceProto();
        // A selected place gives a header, its image row, a confirm button, then a second header
        // followed by the other candidate places and a final retry row.
        if (place == null) {
            list = buildRemoteItems();
        } else {
            list = Lists.newArrayList();
            list.add(new StyledTextItem(0, 2130968799, StringResources.getString(665).toUpperCase()));
            list.add(new ProtoImageItem(place));
            list.add(new ButtonItem(StringResources.getString(664), new ConfirmValuesListener(this)));
            list.add(new StyledTextItem(0, 2130968799, StringResources.getString(677).toUpperCase()));
            ProtoBuf[] places = this.session.getPlaceProtos();
            int length = places.length;
            for (int i = 0; i < length; i++) {
                ProtoBuf p = places[i];
                // Skip the place that is already shown as the selected one.
                if (p.getLong(7) != place.getLong(7)) {
                    list.add(new ProtoTextItem(p));
                }
            }
            list.add(new TextIconClickItem(StringResources.getString(674), 2130838010, new RetryListener(this)));
        }
        return list;
    }
}
