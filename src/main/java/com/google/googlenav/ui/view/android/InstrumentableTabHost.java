package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

/**
 * A tab host whose tabs only hold placeholders while a pager shows the real pages. The page that
 * belongs to the current tab is set from outside, and getCurrentView returns it instead of the
 * placeholder.
 */
public class InstrumentableTabHost extends TabHost {

  /**
   * The page shown for the current tab; null until the first tab change.
   */
  private View currentTabContentView;

  public InstrumentableTabHost(Context context) {
    super(context);
  }

  public InstrumentableTabHost(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCurrentTabContentView(View view) {
    currentTabContentView = view;
  }

  @Override
  public View getCurrentView() {
    return currentTabContentView != null ? currentTabContentView : super.getCurrentView();
  }
}
