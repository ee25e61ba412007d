package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.FlagState;
import geo.GeoPoint;
import geo.RouteRequest;
import maps.Bounds;

/**
 * Data collected by a wizard dialog.
 */
public class WizardData {
  GeoPoint place;

  Bounds placeInfo;

  String label;

  RouteRequest details;

  int tag;

  int flags;

  /**
   * Type of option selected by the user; -1 until one is selected.
   */
  int stage;

  /**
   * Text entered by the user.
   */
  String text;

  /**
   * Title of the selected option.
   */
  String title;

  /**
   * Prefix put in front of the text in brackets.
   */
  String prefix;

  // If set, the request is handed to the pending action callback instead of
  // being sent directly.
  FlagState hiddenFlag;
  /**
   * Created by PrefixInputDialog on first use for stage 4; may be null before that.
   */
  FlagState sharedFlag;

  /**
   * Set from the location picker; PrefixInputDialog shows a placeholder while null.
   */
  GeoPoint selectedPlace;
  final WizardStepDialog owner;

  protected WizardData(WizardStepDialog owner) {
    this.owner = owner;
    // -1 means no option is selected until applyResult sets one.
    stage = -1;
  }
}
