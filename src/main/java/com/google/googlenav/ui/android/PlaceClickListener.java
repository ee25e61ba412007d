package com.google.googlenav.ui.android;

import android.view.View;

import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.ViewItem;

/**
 * A combined click and long press listener for items in a list view that pass
 * selection events to the provided ItemSelectionListener.
 */
public class PlaceClickListener implements View.OnClickListener, View.OnLongClickListener {
  private final ViewItem target;
  private final ItemSelectionListener handler;

  /**
   * Binds a list item view to an {@link ItemSelectionListener}.
   * <p>
   * Returns the newly created {@link PlaceClickListener}, or
   * {@code null} if the {@code eventHandler} or {@code item} param is null.
   *
   * @param view the item view binding to the event handler
   * @param eventHandler an {@link ItemSelectionListener} to fire
   *    click and long-press events to
   * @param item the item to pass to select events
   * @return a new {@code PlaceClickListener} with the given single
   *    {@link ItemSelectionListener} set to fire events to. may be {@code null}
   *    if {@code eventHandler} or {@code item} is null
   */
  public static PlaceClickListener bind(View view,
      ItemSelectionListener eventHandler, ViewItem item) {
    // When either argument is null, the view is left untouched and null is returned.
    PlaceClickListener result = null;
    if (eventHandler != null && item != null) {
      result = new PlaceClickListener(InviteDialog.withSelectionListener(eventHandler),
          item);
      view.setClickable(result != null);
      view.setOnClickListener(result);
      // The same instance handles both clicks and long presses on the view.
      view.setOnLongClickListener(result);
    }
    return result;
  }

  private PlaceClickListener(ItemSelectionListener handler, ViewItem target) {
   this.target = target;
   this.handler = handler;
  }

  @Override
  public void onClick(View v) {
    handler.onItemSelected(target);
  }

  @Override
  public boolean onLongClick(View v) {
    // Returning true consumes the long press, so no click follows it.
    return handler.onItemLongPressed(target);
  }
}
