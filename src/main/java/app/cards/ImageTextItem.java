package app.cards;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.android.DrawableLoader;

import directions.RouteStep;

/**
 * A {@link TextItem} that also shows an image next to its text.
 */
public class ImageTextItem extends TextItem {

  /**
   * Step whose drawable is shown in the image view.
   */
  private final RouteStep icon;
  
  /**
   * Value returned by {@link #getFlags()}.
   */
  private final int flags;

  /**
   * options goes to the four-argument TextItem constructor; flags is kept only for getFlags.
   */
  public ImageTextItem(CharSequence text, RouteStep icon, int index, int viewType, int flags,
      int options) {
    super(text, index, viewType, options);
    this.icon = icon;
    this.flags = flags;
  }

  @Override
  public int getLayoutId() {
    return R.layout.image_text_item;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public ViewHolder createView(View convertView) {
    ImageTextItemHolder holder = new ImageTextItemHolder();
    holder.text = (TextView) convertView.findViewById(R.id.text);
    holder.image = (ImageView) convertView.findViewById(R.id.image);
    holder.root = convertView;
    return holder;
  }

  @Override
  public void bindView(EventHandler uiContext, ViewHolder holder) {
    ImageTextItemHolder imageTextItemHolder = ((ImageTextItemHolder) holder);
    imageTextItemHolder.text.setText(text);
    // Not clickable, so taps are not consumed by the TextView.
    imageTextItemHolder.text.setClickable(false);
    bindImage(imageTextItemHolder.image);
  }

  /**
   * Runs on every bind, so a reused view gets this step's drawable, size and centering again.
   */
  private void bindImage(ImageView image) {
    // Render image into ImageView.
    Drawable drawable = DrawableLoader.getDrawable(image.getContext(), icon);
    image.setImageDrawable(drawable);
    image.setVisibility(View.VISIBLE);

    // Set Layout size parameters for ImageView.
    image.setMinimumHeight(drawable.getIntrinsicHeight());
    image.setMinimumWidth(drawable.getIntrinsicWidth());

    // Set Scale type of ImageView.
    image.setScaleType(ImageView.ScaleType.CENTER);

    // Set Gravity of the Drawable inside the ImageView.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
  }

  public int getFlags() {
    return flags;
  }
}
