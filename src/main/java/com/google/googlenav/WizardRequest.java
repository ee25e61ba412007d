package com.google.googlenav;

import java.util.List;

/**
 * A search feature, such as a filter of the results, with the options chosen for it or offered
 * by it.
 */
public class WizardRequest {
  private final int id;
  private final String name;
  private final List options;
  private final boolean mandatory;

  /**
   * @param options the options, in order; may be null
   */
  public WizardRequest(int id, String name, List options) {
    this(id, name, options, false);
  }

  /**
   * @param mandatory whether an option must stay chosen, so the feature cannot be cleared
   */
  public WizardRequest(int id, String name, List options, boolean mandatory) {
    this.id = id;
    this.name = name;
    this.options = options;
    this.mandatory = mandatory;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public boolean isMandatory() {
    return mandatory;
  }

  /**
   * Null when the feature came without options.
   */
  public List getOptions() {
    return options;
  }

  /**
   * Whether the feature came without options to choose from.
   */
  public boolean isEmpty() {
    return options == null || options.isEmpty();
  }

  /**
   * The action that the feature's chip sends to the search layer: the open-now feature (3)
   * toggles itself (717), any other feature toggles the result filter (721).
   */
  public int getOrder() {
    return id == 3 ? 717 : 721;
  }
}
