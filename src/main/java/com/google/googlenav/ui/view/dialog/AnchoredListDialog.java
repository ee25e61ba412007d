package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.google.android.apps.mapt.R;

/**
 * An AnchoredListDialog is an extension of an anchored dialog that consists of a view
 * with an arrow pointing somewhere and a list underneath of it.
 */
public class AnchoredListDialog extends AnchoredDialog {

  /** Listener to get the call when items are clicked. */
  private AdapterView.OnItemClickListener itemClickListener;

  /** Adapter used to populate the list. */
  private ListAdapter adapter;

  public AnchoredListDialog(Context context, View anchorView,
      ListAdapter adapter, AdapterView.OnItemClickListener itemClickListener) {
    // Uses the default anchored_list_dialog layout.
    this(context, anchorView, adapter, itemClickListener,
        R.layout.anchored_list_dialog);
  }

  public AnchoredListDialog(Context context, View anchorView,
      ListAdapter adapter, AdapterView.OnItemClickListener itemClickListener, int layoutId) {
    super(context, anchorView,
        layoutId,
        R.style.Theme_Sherlock_AnchoredDialog);

    this.adapter = adapter;
    this.itemClickListener = itemClickListener;
  }

  /**
   * Can be called before or after the view exists; the listener is always stored, but applied now
   * only when the list exists and the listener is non-null.
   */
  public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    ListView list = (ListView) findViewById(R.id.list);
    if ((list != null) && (itemClickListener != null)) {
      list.setOnItemClickListener(itemClickListener);
    }
  }

  @Override
  protected void initView() {
    ListView list = (ListView) findViewById(R.id.list);
    // Adapter and listener are set before super.initView, so the measured window size includes the
    // list rows.
    if (adapter != null) {
      list.setAdapter(adapter);
    }
    if (itemClickListener != null) {
      list.setOnItemClickListener(itemClickListener);
    }
    super.initView();

    Window window = getWindow();
    WindowManager.LayoutParams windowLayoutParams = window.getAttributes();

    // Limit the height to the screen height.
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);

    boolean deviceSizeChanged = false;
    // Shrinks the window by the overflow: a height of 900 at y 400 on a 1200 px screen loses 100,
    // leaving 800.
    if (windowLayoutParams.height + windowLayoutParams.y > metrics.heightPixels) {

      // Change the window height
      windowLayoutParams.height -= (windowLayoutParams.height + windowLayoutParams.y
          - metrics.heightPixels);
      deviceSizeChanged = true;

      // Let the list fill its parent.
      LinearLayout.LayoutParams listviewLayoutParams =
          (LinearLayout.LayoutParams) list.getLayoutParams();
      // Makes the list fill the shortened window instead of keeping its measured height.
      listviewLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
      list.setLayoutParams(listviewLayoutParams);
    }

    // If the height has changed then we need to call setAttributes again
    if (deviceSizeChanged) {
      // The attributes were already applied during super.initView, so a second call is needed only
      // for the new height.
      window.setAttributes(windowLayoutParams);
    }
  }

  /**
   * Only stores the adapter; the list receives it the next time initView runs.
   */
  public void setAdapter(ListAdapter adapter) {
    this.adapter = adapter;
  }
}
