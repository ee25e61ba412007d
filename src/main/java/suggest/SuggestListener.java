package suggest;

/**
 * Interface to register to SuggestManager to receive notifications.
 */
public interface SuggestListener {
  /**
   * Notifies that the suggestions are updated.
   * @param list the new suggestion list
   * @param done {@code true} if new suggestions are ready
   */
  public void onSuggestionsUpdated(SuggestionList list, boolean done);
}
