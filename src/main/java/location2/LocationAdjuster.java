package location2;

/**
 * Location adjuster. Source specific adjustment can be implemented using this
 * interface.
 */
public interface LocationAdjuster {
	/**
	 * Adjusts the location.
	 * 
	 * @return the adjusted location.
	 */
	LocationFix adjust(LocationFix currentLocation);
}
