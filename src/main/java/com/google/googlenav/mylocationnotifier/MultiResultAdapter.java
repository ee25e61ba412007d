/*
 * ArrayAdapter over a multi-result card's places, the trailing placeholder included, that shows
 * each place's name and a subtitle line in a row layout.
 */
package com.google.googlenav.mylocationnotifier;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.googlenav.Place;

import util.StringUtil;

class MultiResultAdapter extends ArrayAdapter {
  final MultiResultCard card;

  MultiResultAdapter(MultiResultCard card, Place[] places) {
    super(LocationCardBase.activity, 0, places);
    this.card = card;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Rows are recycled and a view is inflated only when none is given, so both branches below
    // must set the subtitle's visibility.
    if (convertView == null) {
      convertView = LocationCardBase.activity.getLayoutInflater()
          .inflate(2130968967, parent, false);
    }

    Place place = (Place) getItem(position);
    card.findTextView(convertView, 2131755038).setText(place.getName());
    String subtitle = place.getSubtitle();
    // Falls back to the details when the subtitle is empty; if both are empty, the line is hidden.
    if (StringUtil.isEmpty(subtitle)) {
      subtitle = place.getDetails();
    }

    if (!StringUtil.isEmpty(subtitle)) {
      card.findTextView(convertView, 2131755425).setText(subtitle);
      card.findTextView(convertView, 2131755425).setVisibility(View.VISIBLE);
    } else {
      card.findTextView(convertView, 2131755425).setVisibility(View.GONE);
    }
    return convertView;
  }
}
