/*
 * A list entry with a fixed layout but no views of its own: createView returns a null holder and
 * bindView does nothing, so whoever binds it gets a null holder.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

/**
 * A row that creates no items to be added to the list.
 */
public class BlankItem implements CardItem {
  private final int viewType;

  public BlankItem(int viewType) {
    this.viewType = viewType;
  }

  @Override
  public int getLayoutId() {
    return 2130968798;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return this.viewType;
  }

  @Override
  public ViewHolder createView(View rootView) {
    return null;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder holder) {
    return;
  }
}
