/*
 * Row for a day whose history is unavailable: bindView hides the segment list and the no-data box,
 * shows the unavailable box, and fills its text by formatting resource string 659 with the day's
 * display name.
 */
package com.google.googlenav.friend.history;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;

import util.StringUtil;

public class UnavailableRow extends HistoryRow {

  public UnavailableRow(HistoryDay day) {
    super(day);
  }

  @Override
  public void bindView(View view) {
    ListView rowList = (ListView) view.findViewById(R.id.history_row_segment_list);
    rowList.setVisibility(View.GONE);
    view.findViewById(R.id.history_row_no_data_text_box).setVisibility(View.GONE);
    view.findViewById(R.id.history_row_unavailable_box).setVisibility(View.VISIBLE);
    String template = StringResources.getString(659);
    // The display name is a special string for the current date or the day before it, and the
    // locale's short date otherwise.
    template = StringUtil.format(template, new String[] { day.getDisplayName() });
    ((TextView) view.findViewById(R.id.history_row_unavailable_text_detail)).setText(template);
  }
}
