/*
 * Holder for a list card's views: the root, the row holders in item order, the footer button, its
 * count label and the two footer icons that ListCard switches between.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class ListCardHolder implements ViewHolder {
   private final View moreView;

   private final TextView countView;

   private final View view;

   /**
    * ListItemHolder instances made by ListCard.createView, one per item at the same index.
    */
   private final List itemHolders;

   private final ImageView primaryIcon;

   private final ImageView secondaryIcon;

   public ListCardHolder(View view, List itemHolders, View moreView,
         TextView countView, ImageView primaryIcon, ImageView secondaryIcon) {
      this.view = view;
      this.itemHolders = itemHolders;
      this.moreView = moreView;
      this.countView = countView;
      this.primaryIcon = primaryIcon;
      this.secondaryIcon = secondaryIcon;
   }

   public List getItemHolders() {
      return itemHolders;
   }

   public View getMoreView() {
      return moreView;
   }

   public TextView getCountView() {
      return countView;
   }

   public ImageView getPrimaryIcon() {
      return primaryIcon;
   }

   public ImageView getSecondaryIcon() {
      return secondaryIcon;
   }
}
