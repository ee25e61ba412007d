package com.google.android.maps.dalrorio.vector;

/**
 * A look of the my-location marker and the state it is for. A flag left unset matches any state.
 */
public class LocationMarkerStyle {
  /** For a heading shown: the marker points (chevron) rather than sits (dot). */
  final Boolean selected;
  /** For a stale fix. */
  final Boolean bold;
  /** For a marker that shows indoor labels. */
  final Boolean outlined;
  /** For a fix not projected onto the route. */
  final Boolean dodger;
  /** Whether the marker is drawn turned to the heading. */
  final boolean pointer;
  /** The marker's icons, drawn one over the other. */
  final int[] icons;
  /** The accuracy circle's fill and edge colors, ARGB; 0 for none. */
  final int fillColor;
  final int edgeColor;

  private LocationMarkerStyle(Builder b) {
    selected = b.selected;
    bold = b.bold;
    outlined = b.outlined;
    dodger = b.dodger;
    pointer = b.pointer;
    icons = b.icons;
    fillColor = b.fillColor;
    edgeColor = b.edgeColor;
  }

  public static Builder builder() {
    return new Builder();
  }

  boolean matches(boolean hasBearing, boolean stale, boolean showLabels, boolean projected) {
    return (selected == null || selected.booleanValue() == hasBearing)
        && (bold == null || bold.booleanValue() == stale)
        && (outlined == null || outlined.booleanValue() == showLabels)
        && (dodger == null || dodger.booleanValue() != projected);
  }

  /** Builds a style. */
  public static class Builder {
    private Boolean selected;
    private Boolean bold;
    private Boolean outlined;
    private Boolean dodger;
    private boolean pointer;
    private int[] icons = new int[0];
    private int fillColor;
    private int edgeColor;

    public Builder setSelected(boolean selected) {
      this.selected = Boolean.valueOf(selected);
      return this;
    }

    public Builder setBold(boolean bold) {
      this.bold = Boolean.valueOf(bold);
      return this;
    }

    public Builder setOutlined(boolean outlined) {
      this.outlined = Boolean.valueOf(outlined);
      return this;
    }

    public Builder setDodger(boolean dodger) {
      this.dodger = Boolean.valueOf(dodger);
      return this;
    }

    /** The marker points to the heading. */
    public Builder withIcon() {
      pointer = true;
      return this;
    }

    /** The marker sits on the location, unturned. */
    public Builder withPin() {
      pointer = false;
      return this;
    }

    public Builder setIcons(int... icons) {
      this.icons = icons;
      return this;
    }

    public Builder setColors(int fillColor, int edgeColor) {
      this.fillColor = fillColor;
      this.edgeColor = edgeColor;
      return this;
    }

    public LocationMarkerStyle build() {
      return new LocationMarkerStyle(this);
    }
  }
}
