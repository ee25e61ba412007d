/*
 * List row for one friend proto in FriendListScreen. The title is field 3, or field 2 when 3 is
 * absent. The subtitle is the first repeated string of field 4; when that is missing, a fixed
 * string is used if field 16 is true, and otherwise ProtoStringResolver's reading of the same
 * field. createView finds the two text views and stores them in a FriendListItemHolder, and
 * bindView writes the title and subtitle into them.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;

import com.google.googlenav.StringResources;
import com.google.googlenav.ProtoStringResolver;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.EventHandler;

import app.cards.CardItem;
import app.cards.ViewHolder;

public class FriendListItem implements CardItem {
    final FriendListScreen owner;
    private final ProtoBuf friendProto;
    private final int kind;

    public FriendListItem(FriendListScreen owner, ProtoBuf friendProto, int kind) {
        this.owner = owner;
        this.friendProto = friendProto;
        this.kind = kind;
    }

    @Override
    public boolean isCollapsible() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return 2130968781;
    }

    @Override
    public int getIndex() {
        // The kind given at construction is the index; FriendListScreen passes 0.
        return kind;
    }

    @Override
    public ViewHolder createView(View view) {
        // The holder keeps both views, so bindView does not search for them again.
        FriendListItemHolder holder = new FriendListItemHolder(this);
        holder.nameView = (TextView) view.findViewById(2131755038);
        holder.subtitleView = (TextView) view.findViewById(2131755079);
        return holder;
    }

    @Override
    public void bindView(EventHandler handler, ViewHolder viewHolder) {
        ((FriendListItemHolder) viewHolder).nameView.setText(getTitle());
        ((FriendListItemHolder) viewHolder).subtitleView.setText(getSubtitle());
    }

    private CharSequence getSubtitle() {
        String subtitle = ProtoBufUtil.getRepeatedString(friendProto, 4, 0);
        if (subtitle == null) {
            // For example, with no string in field 4 and field 16 true the subtitle is string 126;
            // with field 16 false it is the resolver's value for field 4, index 0.
            if (isPinned()) {
                subtitle = StringResources.getString(126);
            } else {
                subtitle = ProtoStringResolver.getStringAt(4, 0, friendProto);
            }
        }
        return subtitle;
    }

    private boolean isPinned() {
        return ProtoBufUtil.getBool(friendProto, 16);
    }

    private String getTitle() {
        String displayName = ProtoBufUtil.getString(friendProto, 3);
        // For example, a proto with only field 2 set to "x" gets the title "x".
        return displayName == null
            ? ProtoBufUtil.getString(friendProto, 2)
            : displayName;
    }

    /**
     * FriendRowClickListener passes this proto to the screen's callback.
     */
    public ProtoBuf getProto() {
        return friendProto;
    }
}
