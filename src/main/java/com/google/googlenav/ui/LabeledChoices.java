package com.google.googlenav.ui;

import java.util.List;

/**
 * Immutable class which contains a label and its list of choices
 */
class LabeledChoices{
  public final String label;
  public final List items;
  private LabeledChoices(String label, List items){
    this.label = label;
    // The list is kept by reference; only the fields themselves are final.
    this.items = items;
  }
  public static LabeledChoices create(String label, List items){
    return new LabeledChoices(label,items);
  }
}
