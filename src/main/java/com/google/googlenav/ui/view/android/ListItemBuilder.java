package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;
import app.cards.ViewUtils;
import app.layer.DetailsLayer;
import app.photos.PhotoListener;
import com.google.android.apps.mapt.R;
import com.google.googlenav.Badge;
import com.google.googlenav.PhotoInfo;
import com.google.googlenav.PlaceDetail;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;
import geo.GeoPoint;
import graphics.Glyph;
import image.BitmapSource;

import java.util.Vector;

/**
 * Collects what a result list shows of a place, then builds the list item. Every part may be left
 * out; the item hides the views of the parts it lacks.
 */
public class ListItemBuilder {
  private int layoutId;
  private CharSequence title;
  private String[] subtitles;
  private String label;
  private String subtitle;
  private String description;
  private String tagline;
  private String snippet;
  private Badge badge;
  private String categories;
  private PhotoInfo photoInfo;
  private Vector reviews;
  private PlaceDetail placeDetail;
  private GeoPoint location;
  private boolean openNow;
  private boolean selected;
  private boolean hidden;
  private int index;
  private int style;
  private DetailsLayer layer;
  private FallbackFontSelector fontSelector;
  private int rank;
  private BitmapSource thumbnail;
  private BitmapSource icon;

  public ListItemBuilder setLayoutId(int layoutId) {
    this.layoutId = layoutId;
    return this;
  }

  public ListItemBuilder setTitle(CharSequence title) {
    this.title = title;
    return this;
  }

  public ListItemBuilder setTitle(CharSequence title, StyleType style) {
    this.title = TextFormatter.format(title, style);
    return this;
  }

  /** The lines under the title, such as the name and the address; empty entries are skipped. */
  public ListItemBuilder setSubtitles(String[] subtitles) {
    this.subtitles = subtitles;
    return this;
  }

  public ListItemBuilder setLabel(String label) {
    this.label = label;
    return this;
  }

  public ListItemBuilder setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    return this;
  }

  public ListItemBuilder setDescription(String description) {
    this.description = description;
    return this;
  }

  public ListItemBuilder setTagline(String tagline) {
    this.tagline = tagline;
    return this;
  }

  public ListItemBuilder setSnippet(String snippet) {
    this.snippet = snippet;
    return this;
  }

  public ListItemBuilder setBadge(Badge badge) {
    this.badge = badge;
    return this;
  }

  public ListItemBuilder setCategories(String categories) {
    this.categories = categories;
    return this;
  }

  public ListItemBuilder setPhotoInfo(PhotoInfo photoInfo) {
    this.photoInfo = photoInfo;
    return this;
  }

  /** Review texts; the item shows the first one. */
  public ListItemBuilder setReviews(Vector reviews) {
    this.reviews = reviews;
    return this;
  }

  /** The offer the item shows by its title. */
  public ListItemBuilder setPlaceDetail(PlaceDetail placeDetail) {
    this.placeDetail = placeDetail;
    return this;
  }

  public ListItemBuilder setLocation(GeoPoint location) {
    this.location = location;
    return this;
  }

  public ListItemBuilder setOpenNow(boolean openNow) {
    this.openNow = openNow;
    return this;
  }

  public ListItemBuilder setSelected(boolean selected) {
    this.selected = selected;
    return this;
  }

  /** A hidden item cannot be clicked. */
  public ListItemBuilder setHidden(boolean hidden) {
    this.hidden = hidden;
    return this;
  }

  /** The place's index in its list, sent with a click. */
  public ListItemBuilder setIndex(int index) {
    this.index = index;
    return this;
  }

  /** The action that a click sends to the layer. */
  public ListItemBuilder setStyle(int style) {
    this.style = style;
    return this;
  }

  /** The layer that handles a click. */
  public ListItemBuilder setLayer(DetailsLayer layer) {
    this.layer = layer;
    return this;
  }

  /** Where the item finds its photo. */
  public ListItemBuilder setFontSelector(FallbackFontSelector fontSelector) {
    this.fontSelector = fontSelector;
    return this;
  }

  /** The place's rank, shown as a number; 0 shows none. */
  public ListItemBuilder setRank(int rank) {
    this.rank = rank;
    return this;
  }

  public ListItemBuilder setThumbnail(BitmapSource thumbnail) {
    this.thumbnail = thumbnail;
    return this;
  }

  /** The labels of the place's attributes, shown one a line where the label goes. */
  public ListItemBuilder setInfoLabels(String[] labels) {
    this.label = joinLines(labels);
    return this;
  }

  public ListItemBuilder setIcon(BitmapSource icon) {
    this.icon = icon;
    return this;
  }

  public CardItem build() {
    return new Item(this);
  }

  /** Joins the non-empty strings with newlines; null when none is left. */
  static String joinLines(String[] lines) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; lines != null && i < lines.length; i++) {
      if (lines[i] != null && lines[i].length() > 0) {
        if (sb.length() > 0) {
          sb.append('\n');
        }
        sb.append(lines[i]);
      }
    }
    return sb.length() == 0 ? null : sb.toString();
  }

  /** The views of a place result item. */
  static class Holder implements ViewHolder {
    View itemView;
    TextView titleView;
    TextView subtitlesView;
    TextView labelView;
    TextView subtitleView;
    TextView descriptionView;
    TextView taglineView;
    TextView snippetView;
    TextView badgeView;
    TextView categoryView;
    TextView reviewView;
    TextView offerView;
    TextView openView;
    TextView rankView;
    ImageView photoView;
    ImageView thumbnailView;
    ImageView iconView;
    DistanceView distanceView;
    HeadingView headingView;
  }

  /** The item that the builder built; it keeps the builder's parts. */
  static class Item implements CardItem {
    private final ListItemBuilder parts;

    Item(ListItemBuilder parts) {
      this.parts = parts;
    }

    @Override
    public int getLayoutId() {
      return parts.layoutId;
    }

    @Override
    public ViewHolder createView(View view) {
      Holder h = new Holder();
      h.itemView = view;
      h.titleView = (TextView) view.findViewById(R.id.title);
      h.subtitlesView = (TextView) view.findViewById(R.id.subTitles);
      h.labelView = (TextView) view.findViewById(R.id.label);
      h.subtitleView = (TextView) view.findViewById(R.id.subtitle);
      h.descriptionView = (TextView) view.findViewById(R.id.description);
      h.taglineView = (TextView) view.findViewById(R.id.details);
      h.snippetView = (TextView) view.findViewById(R.id.snippet);
      h.badgeView = (TextView) view.findViewById(R.id.row_badge);
      h.categoryView = (TextView) view.findViewById(R.id.category);
      h.reviewView = (TextView) view.findViewById(R.id.reviewContentSummary);
      h.offerView = (TextView) view.findViewById(R.id.offers_text);
      h.openView = (TextView) view.findViewById(R.id.openState);
      h.rankView = (TextView) view.findViewById(R.id.rank);
      h.photoView = (ImageView) view.findViewById(R.id.photo);
      h.thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
      h.iconView = (ImageView) view.findViewById(R.id.icon);
      h.distanceView = (DistanceView) view.findViewById(R.id.distance_view);
      h.headingView = (HeadingView) view.findViewById(R.id.heading_view);
      return h;
    }

    @Override
    public void bindView(EventHandler handler, ViewHolder holder) {
      final Holder h = (Holder) holder;
      ViewUtils.setTextOrHide(h.titleView, parts.title);
      ViewUtils.setTextOrHide(h.subtitlesView, joinLines(parts.subtitles));
      ViewUtils.setTextOrHide(h.labelView, parts.label);
      ViewUtils.setTextOrHide(h.subtitleView, parts.subtitle);
      ViewUtils.setTextOrHide(h.descriptionView, parts.description);
      ViewUtils.setTextOrHide(h.taglineView, parts.tagline);
      ViewUtils.setTextOrHide(h.snippetView, parts.snippet);
      ViewUtils.setTextOrHide(h.badgeView, parts.badge == null ? null : parts.badge.getLabel());
      ViewUtils.setTextOrHide(h.categoryView, parts.categories);
      ViewUtils.setTextOrHide(h.reviewView, parts.reviews == null || parts.reviews.isEmpty()
          ? null : (String) parts.reviews.elementAt(0));
      ViewUtils.setTextOrHide(h.offerView,
          parts.placeDetail == null ? null : parts.placeDetail.getString(2));
      h.openView.setVisibility(parts.openNow ? View.VISIBLE : View.GONE);
      ViewUtils.setTextOrHide(h.rankView, parts.rank > 0 ? parts.rank + "." : null);
      ViewUtils.setImageOrHide(h.thumbnailView, parts.thumbnail);
      ViewUtils.setImageOrHide(h.iconView, parts.icon);
      bindPhoto(h);
      // Without a location, distance and heading are hidden and lose the previous place's point.
      PlaceViewActivity.bindLocation(h.distanceView, h.headingView, parts.location);
      h.itemView.setSelected(parts.selected);
      InviteDialog.setClickListener(h.itemView, new ItemClick(parts));
    }

    /**
     * Shows the photo that the font selector's image cache holds; one not loaded yet is loaded
     * and shown when it comes.
     */
    private void bindPhoto(final Holder h) {
      if (h.photoView != null) {
        h.photoView.setTag(R.id.photo, parts.photoInfo == null ? null : parts.photoInfo.getKey());
      }
      if (parts.photoInfo == null || parts.fontSelector == null) {
        ViewUtils.setImageOrHide(h.photoView, null);
        return;
      }
      final FontKey key = parts.photoInfo.getKey();
      showPhoto(h.photoView, parts.fontSelector.create(key));
      if (!parts.fontSelector.getLookup().contains(key)) {
        parts.fontSelector.getLookup().load(key, new PhotoListener() {
          @Override
          public void onChanged() {
            if (h.photoView != null && !key.equals(h.photoView.getTag(R.id.photo))) {
              return;
            }
            showPhoto(h.photoView, parts.fontSelector.create(key));
          }
        });
      }
    }

    static void showPhoto(ImageView view, Glyph photo) {
      ViewUtils.setImageOrHide(view, photo instanceof BitmapSource ? (BitmapSource) photo : null);
    }

    /** A hidden place cannot be clicked. */
    @Override
    public boolean isCollapsible() {
      return !parts.hidden;
    }

    /** All place result items share one view type. */
    @Override
    public int getIndex() {
      return 0;
    }

    @Override
    public String toString() {
      return parts.title == null ? "" : parts.title.toString();
    }
  }

  /** Sends the item's action with the place's index to the layer. */
  static class ItemClick implements View.OnClickListener {
    private final ListItemBuilder parts;

    ItemClick(ListItemBuilder parts) {
      this.parts = parts;
    }

    @Override
    public void onClick(View v) {
      parts.layer.handle(parts.style, parts.index, null);
    }
  }
}
