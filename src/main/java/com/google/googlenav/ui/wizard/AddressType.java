/*
 * Defines the two address kinds, each holding a user-visible label fetched from string resources
 * once, when the enum loads.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;

public enum AddressType {
  WORK(StringResources.getString(127)), 
  HOME(StringResources.getString(125));
  private String label;

  /**
   * @return the user visible AddressType name.
   */
  public String getLabel() {
    return label;
  }
  
  private AddressType(String label) {
    this.label = label;
  }
}
