/*
 * Shows a card with a title, a subtitle and an optional bitmap. createView finds the views once
 * and stores them in a BitmapCardHolder, and bindView writes the item's current state into them.
 * setBitmap can be called later, and the change appears on the next bindView. With no bitmap, the
 * card gets a white background and a visible image container set to the fixed height. With a
 * bitmap, the card turns black, the container is hidden and the bitmap is shown.
 */
package ui.listitem;

import app.cards.CardItem;
import app.cards.ViewHolder;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

public class BitmapCardItem implements CardItem {

  private final String title;
  private final String subtitle;
  /**
   * Used as the image container's layout height, and only while no bitmap is set.
   */
  private final int height;
  /**
   * Returned unchanged by getIndex, so the caller chooses this item's index.
   */
  private final int viewType;
  /**
   * The only mutable field. It is null until setBitmap is called, and null again after
   * setBitmap(null), which sends bindView back to the placeholder branch.
   */
  private BitmapDrawable bitmap;

  public BitmapCardItem(String title, String subtitle, int viewType, int height) {
    this.title = title;
    this.subtitle = subtitle;
    this.viewType = viewType;
    this.height = height;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    BitmapCardHolder holder = (BitmapCardHolder) viewHolder;

    if (bitmap == null) {
      holder.rootLayout.setBackgroundColor(Color.WHITE);
      holder.imageContainer.setVisibility(View.VISIBLE);
      // Clears any image left in this holder's ImageView from an earlier bind with a bitmap.
      holder.imageView.setImageDrawable(null);
      holder.imageContainer.setLayoutParams(new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, height));
    } else {
      holder.rootLayout.setBackgroundColor(Color.BLACK);
      holder.imageContainer.setVisibility(View.GONE);
      holder.imageView.setImageBitmap(bitmap.getBitmap());
    }

    holder.titleView.setText(title);
    holder.subtitleView.setText(subtitle);
  }

  public void setBitmap(BitmapDrawable bitmap) {
    this.bitmap = bitmap;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public ViewHolder createView(View view) {
    BitmapCardHolder holder = new BitmapCardHolder(this);
    holder.imageContainer = (LinearLayout) view.findViewById(R.id.metrics_content_container);
    holder.imageView = (ImageView) view.findViewById(R.id.header_subtitle_devider);
    holder.titleView = (TextView) view.findViewById(2131755678);
    holder.subtitleView = (TextView) view.findViewById(2131755679);
    holder.rootLayout = (RelativeLayout) view.findViewById(R.id.header_subtitle_container);
    return holder;
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_bitmap;
  }

  @Override
  public int getIndex() {
    return viewType;
  }

}
