/*
 * List adapter that fills a ListView with the Row items of an ItemListPanel, inflating a
 * TemplateView layout chosen by row height. Rows with options are rendered through the inherited
 * getRowView and get their own view types offset from their height. getItemView reuses a
 * convertView when it can. With animateNewViews set, it hands the filling of a reused view to a
 * posted TemplateUpdateTask and tracks that view in pendingViews. bind creates the adapter,
 * attaches it and installs a ScrollStateListener holding it, and show reloads every row from the
 * panel.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.android.EditableTemplateView;
import com.google.googlenav.ui.android.TemplateView;
import com.google.googlenav.ui.view.ItemListPanel;

import java.util.List;

/**
 * Adapter that binds a ViewModel to a ListView.
 */
public class TemplateAdapter extends InflatingArrayAdapter {
  
  /** Total number of view types provided by this adapter. */
  private int viewTypeTotal;

  /** Source of the rows shown by this adapter. */
  private final ItemListPanel viewModel;
  
  /** When set, reused views get their content from a posted task. */
  volatile boolean animateNewViews = false;
  
  /**
   * Views whose content update is waiting in a posted task. A listed view is not treated as
   * current even when its template equals the row.
   */
  final List pendingViews = Lists.newArrayList();

  public TemplateAdapter(Context context, ItemListPanel viewModel,
      EventHandler eventHandler) {
    super(context, eventHandler);
    this.viewModel = viewModel;
    
    // The type count is the largest options type index plus one, plus 57. For example, a max index
    // of 3 gives 61. It is fixed here, so show does not raise it.
    int viewTypeTotal = 0;
    for (int i = 0; i < viewModel.getItemCount(); i++) {
      if (viewModel.getItem(i).options != null) {
        viewTypeTotal = Math.max(
            viewTypeTotal, viewModel.getItem(i).options.getIndex() + 1);
      }
    }
    this.viewTypeTotal = viewTypeTotal + 57;
    // show runs in the constructor, so the rows are present as soon as the adapter exists.
    show();
  }

  /**
   * Initializes the given ListView to use this adapter.
   */
  public static void bind(Context context, ItemListPanel viewModel,
      EventHandler eventHandler, ListView listView) {
    TemplateAdapter adapter = new TemplateAdapter(
        context, viewModel, eventHandler);
    listView.setAdapter(adapter); 
    listView.setOnScrollListener(new ScrollStateListener(adapter));
  }
  
  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }

  @Override
  public boolean isEnabled(int position) {
    // Positions past the end are reported as disabled instead of reaching getItem.
    if (position >= getCount()) {
      return false;
    }
    Row row = (Row) getItem(position);
    // Rows of height 2 or 56 are not selectable; every other height is.
    switch (row.height) {
      case 2:
      case 56:
        return false;
      default:
        return true;
    }
  }

  @Override
  public int getViewTypeCount() {
    return viewTypeTotal;
  }
  
  @Override
  public int getItemViewType(int position) {
    Row row = (Row) getItem(position);
    if (row.options != null) {
      // Example: height 3 with options index 2 gives type 6. ListView requires the result to stay
      // below getViewTypeCount; with a largest index of 3, that count is 61.
      return row.height + row.options.getIndex() + 1;
    }
    return row.height;
  }

  /** Returns the layout ID for the given row. */
  private static int getLayoutId(Row row) {
    // Editable rows take precedence over height, and getItemView casts them to
    // EditableTemplateView, so this layout has to inflate one.
    if (row.isEditable()) {
      return 2130968773;
    }
    switch (row.height) {
      case 1:
        return 2130968765;
      case 2:
        return 2130968798;
      case 3:
        return 2130968664;
      case 4:
      case 53:
        return 2130968764;
      case 9:
        return 2130968772;
      case 14:
        return 2130968771;
      case 24:
        return 2130968796;
      case 29:
        return 2130968807;
      case 56:
        return 2130968943;
      default:
        return 2130968763;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Row row = (Row) getItem(position);
    if (row.options != null) {
      return getRowView(row.options, convertView, parent);
    }
    return getItemView(row, convertView, parent);
  }
  
  private TemplateView getItemView(Row row, View convertView, ViewGroup parent) {
    TemplateView templateView;
    boolean reused = false;
    if (convertView instanceof TemplateView) {
      templateView = (TemplateView) convertView;
      // A view that already shows an equal row and is not waiting on a posted update only rebinds
      // its images.
      if (row.equals(templateView.getTemplate()) && !pendingViews.contains(templateView)) {
        templateView.bindImages();
        return templateView;
      } else if (row.height != templateView.getTemplate().height) {
        templateView = inflateView(row, parent);
      } else {
        // Same height but a different row: the view is reused and its content replaced below.
        reused = true;
      }
    } else {
      templateView = inflateView(row, parent);
    }

    // Only reused views are deferred; freshly inflated ones are filled at once.
    if (animateNewViews && reused) {
      pendingViews.add(templateView);
      parent.post(new TemplateUpdateTask(this, templateView, row));
    } else {
      // List.remove drops one occurrence at a time, and a view reused repeatedly before its task
      // runs can be listed more than once, so this loops until none remain.
      while (pendingViews.contains(templateView)) {
        pendingViews.remove(templateView);
      }
      templateView.setTemplateContent(row);
    }
    
    if (row.isEditable()) {
      ((EditableTemplateView) templateView).setDialogActionHandler(itemListener);
    }
    
    // Height-2 rows get a background resource before Ice Cream Sandwich when follow-on background
    // is enabled; both returns hand back the same view.
    if (AppConfig.getInstance().isFollowOnBackgroundEnabled() 
        && row.height == 2
        && !AndroidVersions.isIceCreamSandwichOrLater()) {
      templateView.setBackgroundResource(2131296275);
      return templateView;
    }
    
    return templateView;
  }

  private static TemplateView inflateView(Row row, ViewGroup parent) {
    // Inflates with attachToRoot false so the parent supplies layout params while the ListView
    // attaches the child itself.
    return (TemplateView) ((LayoutInflater) parent.getContext()
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
      .inflate(getLayoutId(row), parent, false);
  }

  @Override
  public synchronized void show() {
    // Clears first, then adds every panel row in order; the method is synchronized on the adapter.
    clear();
    for (int i = 0; i < viewModel.getItemCount(); i++) {
      Row row = viewModel.getItem(i);
      add(row);
    }
  }
}
