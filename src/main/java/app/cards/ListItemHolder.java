/*
 * Holds one list row with its title, subtitle and image views. The public constructor finds them
 * by id so that ListCard can fill the row without repeated lookups.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.apps.mapt.R;

class ListItemHolder implements ViewHolder {
   private final View view;

   private final TextView titleView;

   private final TextView subtitleView;

   private final ImageView imageView;

   public ListItemHolder(View view) {
      this(view, (TextView) view.findViewById(R.id.title),
            (TextView) view.findViewById(R.id.subtitle),
            (ImageView) view.findViewById(R.id.image));
   }

   /**
    * Takes views that were already looked up; an id missing from the row makes findViewById return
    * null, leaving the matching field null.
    */
   private ListItemHolder(View view, TextView titleView, TextView subtitleView,
         ImageView imageView) {
      this.view = view;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.imageView = imageView;
   }

   public View getView() {
      return view;
   }

   public TextView getTitle() {
      return titleView;
   }

   public TextView getSubtitle() {
      return subtitleView;
   }

   public ImageView getImage() {
      return imageView;
   }
}
