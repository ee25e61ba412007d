/*
 * Abstracts a popup list spinner so callers can show or dismiss it and give it an adapter,
 * listeners and a selected position.
 */
package com.google.googlenav.ui.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public interface PopupSpinner {
  void show();
  boolean isShowing();
  void dismiss();
  void setAdapter(ListAdapter adapter);
  void setOnClickListener(View.OnClickListener listener);
  void setOnItemClickListener(AdapterView.OnItemClickListener listener);
  void setSelection(int position);
}
