/*
 * Collects the settings for a location selection wizard through chained setters. Each setter
 * returns the same instance so that calls can be chained. validate enforces the two required
 * values, and usesMap and hasResponse derive decisions from the stored fields.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.GeoPoint;

import java.util.List;

/**
 * Configuration options for the location selection wizard.
 */
public class LocationSelectionOptions {

  String prompt;
  /**
   * A null value means the caller never set it, and usesMap then falls back to the bits of
   * sourceOption.
   */
  Boolean mapEnabled;
  /**
   * -1 marks the value as unset, and validate rejects it.
   */
  int sourceOption = -1;
  String sourceLabel;
  WizardDataSource callback;
  int offset = 0;
  boolean cancellable = false;
  String helpText;
  String footerText;
  byte mode;
  boolean allowSkip;
  boolean showHeader;
  GeoPoint locationInfo;
  /**
   * This default holds until a caller changes the field.
   */
  int timeout = 99999;
  ProtoBuf requestProto;
  ProtoBuf responseProto;
  List options;
  boolean forceRefresh;

  /**
   * Makes sure to throw an {@link IllegalArgumentException} if required
   * options are not set.
   */
  void validate() {
    // The callback is checked before sourceOption, so when both are missing the exception names
    // the callback.
    if (callback == null) {
      throw new IllegalArgumentException(
          "No callback provided to LocationSelectionWizard.");
    }
    if (sourceOption == -1) {
      throw new IllegalArgumentException(
          "No sourceOption provided to LocationSelectionWizard.");
    }
  }

  /**
   * Check mapEnabled if set. Otherwise, use sourceOption to determine if the
   * map is used.
   */
  boolean usesMap() {
    // Example: with mapEnabled unset, sourceOption 5 gives 5 & 4 = 4, so the map is used;
    // sourceOption 3 gives 0, so it is not. The sentinel -1 would also pass the bit test, which is
    // why validate rejects it.
    return mapEnabled != null ? mapEnabled.booleanValue()
        : (sourceOption & 4) > 0;
  }

  /**
   * @return true if both a response proto and options are set.
   */
  boolean hasResponse() {
    // A response alone is not enough: options must also be non-null, though an empty list counts.
    return responseProto != null && options != null;
  }

  public LocationSelectionOptions setPrompt(String prompt) {
    this.prompt = prompt;
    return this;
  }

  public LocationSelectionOptions setMapEnabled(boolean mapEnabled) {
    // Once this is called, mapEnabled is no longer null and usesMap ignores sourceOption from then
    // on; no setter clears it again.
    this.mapEnabled = Boolean.valueOf(mapEnabled);
    return this;
  }

  /** Required. */
  public LocationSelectionOptions setSourceOption(int sourceOption) {
    // Passing -1 leaves the option unset in the eyes of validate.
    this.sourceOption = sourceOption;
    return this;
  }

  /** Optional. Defaults to false. */
  public LocationSelectionOptions setCancellable(boolean cancellable) {
    this.cancellable = cancellable;
    return this;
  }

  public LocationSelectionOptions setSourceLabel(String sourceLabel) {
    this.sourceLabel = sourceLabel;
    return this;
  }

  /** Required. */
  public LocationSelectionOptions setCallback(WizardDataSource callback) {
    this.callback = callback;
    return this;
  }

  public LocationSelectionOptions setOffset(int offset) {
    this.offset = offset;
    return this;
  }

  public LocationSelectionOptions setHelpText(String helpText) {
    this.helpText = helpText;
    return this;
  }

  public LocationSelectionOptions setFooterText(String footerText) {
    this.footerText = footerText;
    return this;
  }

  public LocationSelectionOptions setMode(byte mode) {
    this.mode = mode;
    return this;
  }

  public LocationSelectionOptions setAllowSkip(boolean allowSkip) {
    this.allowSkip = allowSkip;
    return this;
  }

  public LocationSelectionOptions setShowHeader(boolean showHeader) {
    this.showHeader = showHeader;
    return this;
  }

  public LocationSelectionOptions setRequestProto(ProtoBuf requestProto) {
    this.requestProto = requestProto;
    return this;
  }

  public LocationSelectionOptions setResponseProto(ProtoBuf responseProto) {
    this.responseProto = responseProto;
    return this;
  }

  public LocationSelectionOptions setOptions(List options) {
    // The list is stored as given, with no copy, so changes the caller makes later are visible
    // here.
    this.options = options;
    return this;
  }

  /** A location the wizard snaps to a place before it asks for one. */
  public LocationSelectionOptions setLocationInfo(GeoPoint locationInfo) {
    this.locationInfo = locationInfo;
    return this;
  }

  public LocationSelectionOptions setForceRefresh(boolean forceRefresh) {
    this.forceRefresh = forceRefresh;
    return this;
  }
}
