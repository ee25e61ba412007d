package com.google.googlenav.ui.view.android;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;
import app.cards.ViewUtils;
import com.google.android.apps.mapt.R;
import com.google.googlenav.Dimension;
import com.google.googlenav.DimensionGroup;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.FallbackFontSelector;
import graphics.Glyph;
import image.BitmapSource;

/**
 * Collects the parts of a place row (title, address, phone, label, marker, rating), then builds
 * the list item. A part left out hides its view.
 */
public class PlaceRowBuilder {
  private int rowType;
  private int layoutId;
  private String title;
  private String subtitle;
  private String detail;
  private String label;
  private Glyph glyph;
  private int index;
  private FallbackFontSelector fontSelector;
  private DimensionGroup dimensions;
  private boolean emphasized;

  /** The view type of the row in its adapter. */
  public PlaceRowBuilder setRowType(int rowType) {
    this.rowType = rowType;
    return this;
  }

  public PlaceRowBuilder setLayoutId(int layoutId) {
    this.layoutId = layoutId;
    return this;
  }

  public PlaceRowBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public PlaceRowBuilder setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    return this;
  }

  public PlaceRowBuilder setDetail(String detail) {
    this.detail = detail;
    return this;
  }

  public PlaceRowBuilder setLabel(String label) {
    this.label = label;
    return this;
  }

  /** The marker shown before the row; null shows none. */
  public PlaceRowBuilder setGlyph(Glyph glyph) {
    this.glyph = glyph;
    return this;
  }

  public PlaceRowBuilder setIndex(int index) {
    this.index = index;
    return this;
  }

  /** The selector that the marker came from; the row keeps it with its parts. */
  public PlaceRowBuilder setFontSelector(FallbackFontSelector fontSelector) {
    this.fontSelector = fontSelector;
    return this;
  }

  /** The rating dimensions; the row shows the primary one. */
  public PlaceRowBuilder setDimensions(DimensionGroup dimensions) {
    this.dimensions = dimensions;
    return this;
  }

  /** An emphasized row shows its title in bold. The last call decides. */
  public PlaceRowBuilder setEmphasized(boolean emphasized) {
    this.emphasized = emphasized;
    return this;
  }

  public CardItem build() {
    return new Row(this);
  }

  /** The views of a place row. */
  static class Holder implements ViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView detailView;
    TextView labelView;
    TextView ratingView;
    ImageView iconView;
  }

  /** The item that the builder built; it keeps the builder's parts. */
  static class Row implements CardItem {
    private final PlaceRowBuilder parts;

    Row(PlaceRowBuilder parts) {
      this.parts = parts;
    }

    @Override
    public int getLayoutId() {
      return parts.layoutId;
    }

    @Override
    public ViewHolder createView(View view) {
      Holder h = new Holder();
      h.titleView = (TextView) view.findViewById(R.id.title);
      h.subtitleView = (TextView) view.findViewById(R.id.subtitle);
      h.detailView = (TextView) view.findViewById(R.id.details);
      h.labelView = (TextView) view.findViewById(R.id.label);
      h.ratingView = (TextView) view.findViewById(R.id.rating);
      h.iconView = (ImageView) view.findViewById(R.id.icon);
      return h;
    }

    @Override
    public void bindView(EventHandler handler, ViewHolder holder) {
      Holder h = (Holder) holder;
      ViewUtils.setTextOrHide(h.titleView, parts.title);
      if (h.titleView != null) {
        h.titleView.setTypeface(null, parts.emphasized ? Typeface.BOLD : Typeface.NORMAL);
      }
      ViewUtils.setTextOrHide(h.subtitleView, parts.subtitle);
      ViewUtils.setTextOrHide(h.detailView, parts.detail);
      ViewUtils.setTextOrHide(h.labelView, parts.label);
      Dimension primary = parts.dimensions == null ? null : parts.dimensions.getPrimary();
      ViewUtils.setTextOrHide(h.ratingView, primary == null ? null : primary.value);
      ViewUtils.setImageOrHide(h.iconView,
          parts.glyph instanceof BitmapSource ? (BitmapSource) parts.glyph : null);
    }

    /** The row is clicked through its list, as every other row of the card. */
    @Override
    public boolean isCollapsible() {
      return true;
    }

    @Override
    public int getIndex() {
      return parts.rowType;
    }

    @Override
    public String toString() {
      return parts.title == null ? "" : parts.title;
    }
  }
}
