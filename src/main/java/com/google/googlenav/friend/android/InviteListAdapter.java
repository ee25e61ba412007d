/*
 * Shows each InviteContact as a list row with its display name and email.
 */
package com.google.googlenav.friend.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class InviteListAdapter extends ArrayAdapter {

  final InviteActivity activity;

  InviteListAdapter(InviteActivity activity, Context context, int resource, int textViewResourceId,
      List objects) {
    super(context, resource, textViewResourceId, objects);
    this.activity = activity;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    InviteItemView view;
    // Reuses a recycled row when one is given and inflates a new one only otherwise.
    if (convertView == null) {
      view = (InviteItemView) this.activity.inflater.inflate(2130968726, parent, false);
    } else {
      view = (InviteItemView) convertView;
    }
    // Every item must be an InviteContact, or the cast fails.
    InviteContact contact = (InviteContact) getItem(position);
    view.set(contact.displayName, contact.email, null);
    return view;
  }
}
