/*
 * Screen listing the user's friends from FriendSettings. The content is a ViewSwitcher holding a
 * loading text and the list, and refreshAudiences flips between the two. setFriends rebuilds the
 * rows: entries from repeated fields 4 and 5 are merged into a table keyed by field 2, each entry
 * is flagged in fields 13 and 15, and the entries are shown under a header, or as one placeholder
 * row when there are none. A tap goes to FriendRowClickListener and back goes to
 * callback.onCancel.
 */
package com.google.googlenav.ui.wizard;

import android.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.FriendSettings;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import app.cards.StyledTextItem;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class FriendListScreen extends MapsDialogActivity {
    private ViewSwitcher switcher;
    private ListView listView;
    ListItemAdapter adapter;
    final FriendListCallback callback;

    public FriendListScreen(FriendListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        setTitle(StringResources.getString(558));
    }

    @Override
    protected void configureWindow() {
        getWindow().setWindowAnimations(2131034130);
    }

    @Override
    protected View createContentView() {
        switcher = (ViewSwitcher) getLayoutInflater().inflate(2130968830, null);
        TextView loadingText = (TextView)switcher.findViewById(2131755482);
        loadingText.setText(StringResources.getString(442));
        listView = (ListView)switcher.findViewById(2131755046);
        ArrayList items = Lists.newArrayList();
        // The adapter starts empty, and setFriends replaces its rows.
        adapter = new ListItemAdapter(getContext(), null, items, 3);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendRowClickListener(this));
        return switcher;
    }

    private List buildFriendItems(FriendSettings settings) {
        ArrayList items = Lists.newArrayList();
        addFriendItems(items, settings);
        return items;
    }

    private void addFriendItems(List items, FriendSettings settings) {
        Hashtable groupedFriends = groupFriendsByAddress(settings);
        // The rows are a header followed by one FriendListItem per table entry, in Hashtable
        // enumeration order rather than insertion order.
        if (groupedFriends.size() > 0) {
            items.add(new StyledTextItem(1, 2130968800,
                    StringResources.getString(561)));
            Enumeration enumeration = groupedFriends.elements();
            while (enumeration.hasMoreElements()) {
                items.add(new FriendListItem(this,
                        (ProtoBuf) enumeration.nextElement(), 0));
            }
        } else {
            // An empty table gives a single placeholder row.
            items.add(new StyledTextItem(2, 2130968801,
                    StringResources.getString(560)));
        }
    }

    private Hashtable groupFriendsByAddress(FriendSettings settings) {
        // Field 4 entries are flagged (true, true), and a later entry with the same key replaces
        // an earlier one. A field 5 entry whose key is new is flagged (false, false) and added;
        // when the key already exists, the existing entry is flagged (true, false) and the field 5
        // entry is dropped. For example, field 4 key "a" with field 5 keys "a" and "b" gives a as
        // (true, false) and b as (false, false).
        Hashtable table = new Hashtable();
        ProtoBuf protoBuf = settings.getProto();
        int regularCount = protoBuf.getCount(4);
        for (int i = 0; i < regularCount; i++) {
            ProtoBuf friend = protoBuf.getProtoBuf(4, i);
            setFlags(friend, true, true);
            table.put(getKey(friend), friend);
        }
        // Entries of the second group are merged into existing ones with the same key.
        int pinnedCount = protoBuf.getCount(5);
        for (int i = 0; i < pinnedCount; i++) {
            ProtoBuf friend = protoBuf.getProtoBuf(5, i);
            String key = getKey(friend);
            ProtoBuf existing = (ProtoBuf) table.get(key);
            if (existing != null) {
                setFlags(existing, true, false);
            } else {
                setFlags(friend, false, false);
                table.put(key, friend);
            }
        }
        return table;
    }

    private static void setFlags(ProtoBuf entity, boolean flag1, boolean flag2) {
        entity.setBool(13, flag1);
        entity.setBool(15, flag2);
    }

    private static String getKey(ProtoBuf protoBuf) {
        String value = ProtoBufUtil.getString(protoBuf, 2);
        // Entries without field 2 all share the key "HOME", so only one of them is kept.
        return value == null ? "HOME" : value;
    }

    public void refreshAudiences() {
        // Advances to the switcher's next child.
        switcher.showNext();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing the screen is left to the callback.
        callback.onCancel();
    }

    public void setFriends(FriendSettings settings) {
        // All rows are replaced with items rebuilt from the given settings.
        adapter.setItems(buildFriendItems(settings));
    }
}
