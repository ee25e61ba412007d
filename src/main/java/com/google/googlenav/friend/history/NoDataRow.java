/*
 * Row for a day without recorded data: bindView hides the unavailable box and the segment list,
 * then shows the no-data box with a fixed resource string. All three sections are set on every
 * bind, so a view last bound by another row type shows only this row's section.
 */
package com.google.googlenav.friend.history;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;

public class NoDataRow extends HistoryRow {

  public NoDataRow(HistoryDay day) {
    super(day);
  }

  @Override
  public void bindView(View view) {
    view.findViewById(R.id.history_row_unavailable_box).setVisibility(View.GONE);
    view.findViewById(R.id.history_row_segment_list).setVisibility(View.GONE);
    showNoData(view);
  }

  private void showNoData(View view) {
    view.findViewById(R.id.history_row_no_data_text_box).setVisibility(View.VISIBLE);
    ((TextView) view.findViewById(R.id.history_row_no_data_text_detail)).setText(
        StringResources.getString(637));
  }
}
