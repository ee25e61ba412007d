package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

/**
 * An item shown as a card.
 */
public interface CardItem {

  /**
   * Returns the layout resource for this item.
   *
   * @return The resource id for the layout resource
   */
  int getLayoutId();
  
  /**
   * Creates a ViewHolder for the inflated view.
   *
   * @param parent the inflated view of this item.
   * @return the ViewHolder associated with this item.
   */
  ViewHolder createView(View parent);
  
  /**
   * Gets the ViewHolder and actually binds the data with the view.
   *
   * @param commandhandler the command handler.
   * @param holder the ViewHolder returned by {@link #createView(View)}.
   */
  void bindView(EventHandler commandhandler, ViewHolder holder);
  
  /**
   * The cards in this package all return false.
   */
  boolean isCollapsible();
  /**
   * Returns the int the card was constructed with as its index or id.
   */
  int getIndex();
  
}
