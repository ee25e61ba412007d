package com.google.android.maps.dalrorio.app;

/**
 * Formats from a string resource; the distance argument is not used, only the rule's fixed unit
 * name and the detail.
 */
class StringResourceRule extends DistanceRule {
  final DistanceFormatter formatter;
  private final int resourceId;
  private final String unitName;
  
  /**
   * Creates a new <code>StringResourceRule</code>.
   * 
   * @param formatter the formatter this rule belongs to
   * @param threshold the threshold below which this rule applies
   * @param resourceId id of the string resource
   * @param unitName the value to be used with the rule result or
   *     {@code null} if the value is part of the resource
   */
  public StringResourceRule(final DistanceFormatter formatter,
      final int threshold, final int resourceId, final String unitName) {
    super(threshold);
    this.formatter = formatter;
    this.resourceId = resourceId;
    this.unitName = unitName;
  }

  /**
   * Creates a new <code>StringResourceRule</code>.
   * 
   * @param formatter the formatter this rule belongs to
   * @param threshold the threshold below which this rule applies
   * @param resourceId id of the string resource
   * @param unitName the value to be used with the rule result or
   *     {@code null} if the value is part of the resource
   */
  public StringResourceRule(final DistanceFormatter formatter,
      final float threshold, final int resourceId, final String unitName) {
    // The float threshold is truncated toward zero; for example, 1126.5408 becomes 1126.
    this(formatter, (int) threshold, resourceId, unitName);
  }

  @Override
  protected String formatValue(final int distance, final String detail) {
    // With no unit name, detail is the first format argument. Otherwise the unit name comes first
    // and detail second. detail may be null.
    return (unitName == null) ?
        formatter.context.getString(resourceId, detail) :
        formatter.context.getString(resourceId, unitName, detail);
  }
}
