package com.google.android.maps.dalrorio.app;

/**
 * Formats a quantity string whose count is the distance divided by divisor, rounded.
 */
class PluralResourceRule extends DistanceRule {
  final DistanceFormatter formatter;
  private final float divisor;
  private final int pluralResourceId;
  
  /**
   * Creates a new <code>PluralResourceRule</code>.
   * 
   * @param formatter the formatter this rule belongs to
   * @param threshold the threshold below which this rule applies
   * @param pluralResourceId id of the plural string resource
   * @param divisor the divisor used together with the distance value to
             determine the count used with the plural string resource
   */
  public PluralResourceRule(final DistanceFormatter formatter,
      final int threshold, final int pluralResourceId, final float divisor) {
    super(threshold);
    this.formatter = formatter;
    this.divisor = divisor;
    this.pluralResourceId = pluralResourceId;
  }

  /**
   * Creates a new <code>PluralResourceRule</code>.
   * 
   * @param formatter the formatter this rule belongs to
   * @param threshold the threshold below which this rule applies
   * @param pluralResourceId id of the plural string resource
   * @param divisor the divisor used together with the distance value to
             determine the count used with the plural string resource
   */
  public PluralResourceRule(final DistanceFormatter formatter,
      final float threshold, final int pluralResourceId, final float divisor) {
    // The float threshold is truncated toward zero.
    this(formatter, (int) threshold, pluralResourceId, divisor);
  }

  @Override
  protected String formatValue(final int distance, final String detail) {
    // Rounds half up: 2400 m with divisor 1000 gives 2, and 2500 gives 3. The quantity picks the
    // plural form and is also the first format argument, with detail second.
    final int quantity = Math.round(distance / divisor);
    return formatter.context.getResources().getQuantityString(
        pluralResourceId, quantity, quantity, detail);
  }
}
