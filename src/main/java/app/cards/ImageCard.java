/*
 * Shows up to two photos of a place, each under a label. Each image comes from the selector's
 * lookup, and the view is updated again when its load callback reports a change. The secondary
 * photo fills the header row and icon view, and the primary photo fills the body, footer row and
 * action icon. bindView links card and ImageCardHolder both ways through setOwner, so a holder
 * reused for another card first detaches from its old card. Each shown image gets a click listener
 * that sends a fixed ValueItem to the event handler.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import image.BitmapSource;
import app.layer.PlaceViewHelper;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ValueItem;

/**
 * A card that shows up to two place photos, each with a label.
 */
public class ImageCard implements CardItem {
  final FallbackFontSelector imageCache;
  final int viewType;
  final Place place;
  /**
   * Set by the public constructor from whether the place has secondary photo info.
   */
  final boolean showSecondary;
  final boolean showPrimary;
  final boolean showIcons;
  /**
   * The holder this card is currently bound to, or null after a later bind gave the holder to
   * another card.
   */
  ImageCardHolder holder;

  /**
   * Both labels are built once, when the class is initialized: read from string resources,
   * upper-cased, and given the photo-label style.
   */
  static final CharSequence headerLabel = TextFormatter.format(StringResources.getString(
      1454).toUpperCase(), StyleType.PHOTO_LABEL);
  static final CharSequence footerLabel = TextFormatter.format(StringResources.getString(
      494).toUpperCase(), StyleType.PHOTO_LABEL);

  /**
   * Fixed click payloads that differ only in their third argument; the icon view gets iconStyle
   * and the action icon gets defaultStyle.
   */
  private static final ValueItem defaultStyle = new ValueItem(600, -1, null);
  private static final ValueItem iconStyle = new ValueItem(600, -1, 3);


  public ImageCard(int viewType, FallbackFontSelector imageCache, Place place,
      boolean showPrimary, boolean showIcons) {
    // Turns secondary display on only when the place has secondary photo info. bindView still also
    // needs a non-null secondary photo key.
    this(viewType, imageCache, place, showPrimary, place.getSecondaryPhotoInfo() != null,
        showIcons);
  }

  ImageCard(int viewType, FallbackFontSelector imageCache, Place place,
      boolean showPrimary, boolean showSecondary, boolean showIcons) {
    this.viewType = viewType;
    this.imageCache = imageCache;
    this.place = place;
    this.showPrimary = showPrimary;
    this.showSecondary = showSecondary;
    this.showIcons = showIcons;
  }

  @Override
  public int getLayoutId() {
    return R.layout.image_card;
  }

  /**
   * Registers a load callback for the key, then immediately sets whatever image the lookup already
   * holds. The view therefore shows any cached image at once and is refreshed when the callback
   * fires. The click listener is replaced on every call.
   */
  private void loadImage(ImageView view, FontKey fontKey, EventHandler eventHandler,
      ValueItem action) {
    imageCache.getLookup().load(fontKey, new ImageLoadCallback(this, view, fontKey));
    setImage(view, fontKey);
    view.setOnClickListener(new ImageClickListener(this, eventHandler, action));
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder holder) {
    this.holder = (ImageCardHolder) holder;
    this.holder.setOwner(this);
    FontKey primary = this.place.getPrimaryPhoto();
    FontKey secondary = this.place.getSecondaryPhoto();
    boolean hasPrimaryImage = primary != null;
    boolean hasSecondaryImage = secondary != null;
    // Each photo is shown only when its flag is set and the place returns a photo key for it.
    boolean showPrimary = this.showPrimary && hasPrimaryImage;
    boolean showSecondary = this.showSecondary && hasSecondaryImage;
    if (!showPrimary && !showSecondary) {
      // Hide the whole card, since there's nothing to show.
      this.holder.titleView.setVisibility(View.GONE);
      this.holder.headerView.setVisibility(View.GONE);
      this.holder.iconView.setVisibility(View.GONE);

      this.holder.bodyView.setVisibility(View.GONE);
      this.holder.footerView.setVisibility(View.GONE);
      this.holder.actionIcon.setVisibility(View.GONE);
    } else {
      // Display the secondary image.
      if (showSecondary) {
        // The secondary photo is labelled with footerLabel, and the primary photo further down is
        // labelled with headerLabel.
        ViewUtils.setTextOrHide(this.holder.titleView, footerLabel);
        this.holder.headerView.setVisibility(View.VISIBLE);
        loadImage(this.holder.iconView, secondary, eventHandler, iconStyle);
      } else {
        this.holder.titleView.setVisibility(View.GONE);
        this.holder.headerView.setVisibility(View.GONE);
        this.holder.iconView.setVisibility(View.GONE);
      }
      // Display the primary image.
      if (showPrimary) {
        ViewUtils.setTextOrHide(this.holder.bodyView, headerLabel);
        this.holder.footerView.setVisibility(View.VISIBLE);
        loadImage(this.holder.actionIcon, primary, eventHandler, defaultStyle);
      } else {
        this.holder.bodyView.setVisibility(View.GONE);
        this.holder.footerView.setVisibility(View.GONE);
        this.holder.actionIcon.setVisibility(View.GONE);
      }
    }

  }

  void setImage(ImageView view, FontKey fontKey) {
    // Casts the lookup's result to BitmapSource and passes it to setImageOrHide as is.
    ViewUtils.setImageOrHide(view, (BitmapSource) imageCache.getLookup().getImage(fontKey));
  }

  void setHolder(ImageCardHolder holder) {
    this.holder = holder;
  }

  /**
   * Called by a holder that is moving to another card, so this card stops referring to it.
   */
  final void clearHolder() {
    this.holder = null;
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
    // Padding is applied only when the view is created, so it follows the showIcons flag of the
    // item that created the holder, not of later items bound to it.
    if (this.showIcons) {
      PlaceViewHelper.applyPadding(rootView);
    }

    ImageCardHolder holder = new ImageCardHolder();
    holder.titleView = (TextView) rootView.findViewById(R.id.icon_header_title);
    holder.headerView = rootView.findViewById(R.id.icon_header_row);
    holder.iconView = (ImageView) rootView.findViewById(R.id.icon_header_icon);
    holder.bodyView = (TextView) rootView.findViewById(R.id.action_view_item_title);
    holder.footerView = rootView.findViewById(R.id.header_divider_row);
    holder.actionIcon = (ImageView) rootView.findViewById(R.id.header_divider_icon);
    return holder;
  }
}
