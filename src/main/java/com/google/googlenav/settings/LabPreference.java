package com.google.googlenav.settings;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.TextView;

/**
 * The check box of a labs feature. Its summary, the author and the description, may take more
 * lines than a preference summary shows by default.
 */
public class LabPreference extends CheckBoxPreference {
  private final int summaryLines;

  public LabPreference(Context context, int summaryLines) {
    super(context);
    this.summaryLines = summaryLines;
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
    TextView summary = (TextView) view.findViewById(android.R.id.summary);
    if (summary != null) {
      summary.setMaxLines(summaryLines);
    }
  }
}
