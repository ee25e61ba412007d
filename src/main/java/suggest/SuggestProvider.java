package suggest;

/**
 * Interface for all means to provide suggestions.
 */
public interface SuggestProvider {
  /**
   * Handler of the event when query typed in the search box changes.
   * @param query the new query
   */
  public abstract void onQueryChanged(String query);

  /**
   * Gets the name of the suggestion provider. This is used in logs.
   * @return the name of the suggestion provider.
   */
  public abstract String getName();

  /**
   * Sets the suggestion provider id. This is set by the overall system.
   * @param id the provider id
   */
  public abstract void setProviderId(int id);

  /**
   * Gets the suggestion provider id.
   * @return the provider id
   */
  public abstract int getId();

  /**
   * Gets the feature types that this provider is responsible for.
   * @return the feature types
   */
  int[] getFeatureTypes();

  /**
   * Returns whether the provider is ready to serve suggestions.
   * @return ready to serve suggestions
   */
  public abstract boolean isReady();

  /**
   * Refreshes the data. This is called when the query changes, before the
   * provider is notified of the new query.
   */
  public abstract void refresh();
  
  /**
   * Informs the provider that it may have to reset old data. If it returns
   * true, the provider's ID gets passed to
   * {@link SuggestManager#dismissItem(int)}.
   * 
   * @return True if this provider may have old data that it needs to remove
   *         from the suggestions list.
   */
  public abstract boolean needsReset();
}
