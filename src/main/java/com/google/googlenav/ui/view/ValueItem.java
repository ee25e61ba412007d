package com.google.googlenav.ui.view;

/**
 * A {@link ViewItem} holding two int values and an optional extra object.
 */
public class ValueItem implements ViewItem {

  /**
   * The first value.
   */
  private final int firstValue;

  /**
   * The second value.
   */
  private final int secondValue;

  /**
   * Other details
   */
  private final Object extra;

  /**
   * Initializes instance.
   *
   * @param firstValue the first value.
   * @param secondValue the second value.
   */
  public ValueItem(int firstValue, int secondValue) {
    // Leaves extra null.
    this(firstValue, secondValue, null);
  }

  /**
   * Initializes instance.
   *
   * @param firstValue the first value.
   * @param secondValue the second value
   * @param extra other information for the item.
   */
  public ValueItem(int firstValue, int secondValue, Object extra) {
    // All fields are final and extra is stored as given, not copied.
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.extra = extra;
  }

  /**
   * Gets the first value
   *
   * @return the value
   */
  public int getFirstValue() {
    return firstValue;
  }

  /**
   * Gets the second value.
   *
   * @return the second value.
   */
  public int getSecondValue() {
    return secondValue;
  }

  /**
   * Gets the details of the item.
   *
   * @return the details for the item.
   */
  public Object getExtra() {
    return extra;
  }
}
