package com.google.googlenav.ui.view.android;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.SectionedPanel;

/**
 * Base view that is always shown full screen.
 */
public abstract class BaseLineActivity extends PanelDialog {
  /**
   * Shared across all instances; -1 means not computed yet.
   */
  protected static int thumbnailSize = -1;

  protected BaseLineActivity(EventHandler handler, int viewType, SectionedPanel panel) {
    super(handler, viewType, panel);
    // Computed once, by the first instance, as a third of the shorter screen side. A 1080 x 1920
    // display gives 360.
    if (thumbnailSize == -1) {
      DisplayMetrics dm = new DisplayMetrics();
      this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
      thumbnailSize = Math.min(dm.heightPixels, dm.widthPixels) / 3;
    }
  }

  /**
   * Always returns true.
   */
  @Override
  public boolean isFullScreen() {
    return true;
  }

  /**
   * Refreshes the adapter of the given view if it is a list.
   */
  protected void refreshAdapter(View candidate) {
    // Non-list views are ignored.
    if (!(candidate instanceof AbsListView)) {
      return;
    }

    // Get the adapter out from under any header view wrappers.
    ListAdapter adapter = ((AbsListView) candidate).getAdapter();
    // Header wrappers may be nested, so unwrap until the innermost adapter is reached.
    while (adapter instanceof HeaderViewListAdapter) {
      adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    // Only BaseAdapter subclasses can be notified; other adapters are left untouched.
    if (adapter instanceof BaseAdapter) {
      // show() runs before the change notification so the list redraws with the shown state.
      if (adapter instanceof Showable) {
        ((Showable) adapter).show();
      }
      ((BaseAdapter) adapter).notifyDataSetChanged();
    }
  }
}
