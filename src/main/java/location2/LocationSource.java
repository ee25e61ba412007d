package location2;

/****
 * Source of location fixes.
 */
public abstract interface LocationSource {
	
	public abstract void addCallback(LocationFixListener locationFixCallback);
	
	public abstract void removeCallback(LocationFixListener locationFixCallback);
	
	public abstract LocationFix getLocation();

	public abstract LocationFix getCachedLocation();
	
	/****
	 * @return String identifying the type of location fix provider
	 */
	public abstract String getProviderName();

}
