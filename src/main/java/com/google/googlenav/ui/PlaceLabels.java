package com.google.googlenav.ui;

import com.google.googlenav.Place;
import com.google.googlenav.StringResources;

import directions.Waypoint;

import util.StringUtil;

/**
 * Constants for place labels.
 */
public class PlaceLabels {
  public static final String SEPARATOR = "\u0001" + TextFormatter.DEFAULT_MARKER;

  /**
   * Returns the String to display on the maps popup identifying the given
   * place.
   *
   * @param place the place to display
   * @return the display name of the given place
   */
  public static String getDisplayLabel(Waypoint place) {
    String displayLabel;
    if (place == null) {
      displayLabel = "";
    } else {
      switch (place.getType()) {
        // These types return the short name if available
        case 1:
        case 3:
        case 5:
        case 6:
        case 7:
          if (!StringUtil.isEmpty(place.getShortName())) {
            displayLabel = place.getShortName();
          } else if (!StringUtil.isEmpty(place.getName())) {
            displayLabel = place.getName();
          } else {
            displayLabel = StringResources.getString(1018);
          }
          break;
        case 2:
          displayLabel = StringResources.getString(474);
          break;
        case 4:
          displayLabel = place.getShortName() + " " + SEPARATOR;
          break;
        default:
          displayLabel = place.getName();
          break;
      }
    }
    return displayLabel;
  }

  /**
   * Returns the string containing the shortest possible name for place.
   * @param place place to be displayed.
   * @return the short string for the place.
   */
  public static String getShortLabel(Waypoint place) {
    String displayLabel;
    if (place == null) {
      displayLabel = "";
    } else {
      displayLabel = (StringUtil.isEmpty(place.getShortName()))
          ? place.getName()
          : place.getShortName();

      if (place.hasMarker()) {
        displayLabel += PlaceLabels.SEPARATOR;
      }
    }
    return displayLabel;
  }
  /**
   * Returns the secondary text that should be displayed on labels when space
   * allows.
   *
   * @param place the place to display
   * @return Secondary text to display.
   */
  public static String getSecondaryLabel(Waypoint place) {
    final String label = place.getShortName();
    if (StringUtil.isBlank(label)) {
      // Without a short name use the secondary title as the subtitle.
      final Place mapPlace = place.getPlace();
      if (mapPlace != null) {
        final String secondaryTitle = mapPlace.getSecondaryName();
        if (!StringUtil.isBlank(secondaryTitle)) {
          return secondaryTitle;
        }
      }
    } else {
      // If we used a short name, check if we can display the full title.
      final Place mapPlace = place.getPlace();
      if (mapPlace != null) {
        final String secondaryTitle = mapPlace.getSecondaryName();
        // If the full title contains a short title, use it
        if (secondaryTitle != null && secondaryTitle.contains(label)) {
          return secondaryTitle;
        }
      }
      return label;
    }
    return null;
  }
}
