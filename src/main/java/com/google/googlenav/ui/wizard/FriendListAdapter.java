/*
 * Renders each place in the search dialog's list as a two-line platform row, with the name on top
 * and the address or a fixed string below. Recycled rows are reused through a FriendRowHolder tag.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.ProtoStringResolver;
import com.google.googlenav.StringResources;

final class FriendListAdapter extends ArrayAdapter {
  
  final FriendSearchActivity dialog;

  FriendListAdapter(FriendSearchActivity dialog, Context context) {
    super(context, android.R.id.text1);
    this.dialog = dialog;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView;
    FriendRowHolder tag;
    // New rows get their holder stored as the tag and recycled rows read it back, so convertView
    // must come from this adapter.
    if (convertView == null) {
      rowView = dialog.inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
      tag = new FriendRowHolder();
      tag.nameView = (TextView) rowView.findViewById(android.R.id.text1);
      tag.detailView = (TextView) rowView.findViewById(android.R.id.text2);
      rowView.setTag(tag);
    } else {
      rowView = convertView;
      tag = (FriendRowHolder) rowView.getTag();
    }
    CheckinInfo friend = (CheckinInfo) dialog.adapter.getItem(position);
    tag.nameView.setText(friend.getName());
    // A reviewed place with no first address line gets a fixed string; otherwise both address
    // lines are passed to joinNonEmpty.
    if (friend.isReviewed() && friend.getAddressLine1() == null) {
      tag.detailView.setText(StringResources.getString(126));
    } else {
      tag.detailView.setText(ProtoStringResolver.joinNonEmpty(friend.getAddressLine1(), friend
          .getAddressLine2()));
    }
    return rowView;
  }
}
