/*
 * Builds the distance card for one place. createView looks up the card's views once into a
 * DistanceHolder, and bindView fills them from the Place each time that holder is bound. bindView
 * sets the icon area, title, distance and heading, subtitle, detail and note. It shows the action
 * button only when the place has a known distance. Click targets are wired through
 * PlaceClickListener with the ItemSelectionListener given at construction.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.layer.DetailsLayer;
import app.layer.PlaceViewHelper;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Category;
import com.google.googlenav.ListItem;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.PlaceClickListener;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;
import com.google.googlenav.ui.view.android.PlaceViewActivity;

import image.BitmapSource;

/**
 * The card showing the distance and heading towards a place. 
 */
public class DistanceCard implements CardItem {

  private final int layoutId;
  private final FallbackFontSelector fontSelector;
  private final Place place;
  private final ItemSelectionListener viewSettings;

  public DistanceCard(int layoutId, FallbackFontSelector fontSelector, Place place, 
      ItemSelectionListener viewSettings) {
    this.layoutId = layoutId;
    this.fontSelector = fontSelector;
    this.place = place;
    this.viewSettings = viewSettings;
    // Impression 45 is logged once per card instance, at construction rather than on each bind,
    // using the same distance test as the button in bindView.
    if (hasDistance()) {
      place.logImpression(45);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.distance_item;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  /**
   * Returns the layoutId constructor argument, not the layout resource that getLayoutId returns.
   */
  @Override
  public int getIndex() {
    return layoutId;
  }

  @Override
  public ViewHolder createView(View parent) {
    DistanceHolder holder = new DistanceHolder(this);

    // Set the  holder to hold the correct items.
    holder.container = (ViewGroup) parent.findViewById(R.id.layer_button);
    holder.icon = (ImageView) parent.findViewById(R.id.layers_icon);
    holder.distanceView = (DistanceView) parent.findViewById(R.id.distance_text);
    holder.headingView = (HeadingView) parent.findViewById(R.id.heading_view);
    holder.title = (TextView) parent.findViewById(R.id.single_text);
    holder.subtitle = (TextView) parent.findViewById(R.id.subtitle);
    holder.detail = (TextView) parent.findViewById(R.id.detail);
    holder.note = (TextView) parent.findViewById(R.id.note);
    holder.actionButton = (Button) parent.findViewById(R.id.action_button);

    return holder;
  }
  
  @Override
  public void bindView(EventHandler commandHandler, ViewHolder viewHolder) {
    DistanceHolder holder = (DistanceHolder) viewHolder;
    bindIcon(holder);
    ViewUtils.setTextOrHide(holder.title, place.getTitle());
    PlaceViewActivity.bindLocation(holder.distanceView, holder.headingView, place.getLocation());
    ViewUtils.setTextOrHide(holder.subtitle, place.getSubtitle());
    ViewUtils.setTextOrHide(holder.detail, place.getDetails());
    // The note shows only for places with a notice. A null value makes setTextOrHide hide the
    // view, so a reused holder does not keep an earlier note.
    final CharSequence noteText = place.hasNotice() ? TextFormatter.format(
        StringResources.getString(982),
        StyleType.STYLE_121) : null;
    ViewUtils.setTextOrHide(holder.note, noteText);

    // Bind the logic to the button.
    if (hasDistance()) {
      // Routable places get string 1034 and others get string 1075; in both cases the button
      // raises ValueItem 1700.
      final CharSequence buttonText = TextFormatter.format(StringResources.getString(
          place.isRoutable()? 
              1034 :
              1075), StyleType.STYLE_97);
      holder.actionButton.setText(buttonText);
      holder.actionButton.setVisibility(View.VISIBLE);
      PlaceClickListener.bind(holder.actionButton, viewSettings,
          new ValueItem(1700, -1, null));
    } else {
      // Hidden explicitly so that a holder bound earlier to a place with a distance does not keep
      // its button.
      holder.actionButton.setVisibility(View.GONE);
    }
  }

  /**
   * Picks one of three icon modes: a list item thumbnail, a clickable container with a prompt, or
   * a category glyph from the font selector.
   */
  private void bindIcon(DistanceHolder holder) {
    final Category category = place.getCategory();
    // A category of type 2 counts as generic, and when layers are enabled it is handled like a
    // missing category.
    boolean generic = category != null && category.getType() == 2;
    // Example: with layers enabled, a null category and a list item, the thumbnail is shown and
    // the container is gone. Without a list item, the container is shown with string 991 and the
    // icon is gone.
    if (AppConfig.getInstance().isLayersEnabled() && (category == null || generic)) {
      ListItem listItem = place.getListItem();
      if (listItem != null) {
        final BitmapSource bitmap = (BitmapSource) listItem.getThumbnail();
        holder.icon.setImageBitmap(bitmap.getBitmap());
        holder.container.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);
        PlaceClickListener.bind(holder.icon, viewSettings, null);
      } else {
        TextView cardText = (TextView) holder.container.findViewById(R.id.card_text);
        cardText.setText(StringResources.getString(991));

        final ValueItem layoutItem = new ValueItem(2313, -1, "lp");
        PlaceClickListener.bind(holder.container, viewSettings, layoutItem);

        holder.container.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.GONE);
        // Impression 50 is logged on every bind that takes this branch.
        place.logImpression(50);
      }
    } else if (category != null) {
      FontKey fontKey = DetailsLayer.getFontKey(category);
      // If the category item is found do the operation.
      if (fontSelector.getLookup().contains(fontKey)) {
        ValueItem headerItem = PlaceViewHelper
            .createHeaderView(place, generic, 
                true);
        PlaceClickListener.bind(holder.icon, viewSettings, headerItem);
        PlaceViewHelper.setCardMode(place, generic);

        BitmapSource imageSource = (BitmapSource) fontSelector.create(fontKey);
        ViewUtils.setImageOrHide(holder.icon, imageSource);
      }
    }
  }
  
  /**
   * A distance of -1 marks a place without a known distance.
   */
  public boolean hasDistance() {
    return place.getDistance() != -1;
  }
}
