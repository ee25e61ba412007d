package suggest;

import com.google.common.base.Predicate;

import java.util.Set;

/**
 * Predicate that returns true if the suggestion's provider id is included in a provided set.
 */
class IdInSetPredicate implements Predicate {
  final SuggestionList owner;
  final Set ids;

  IdInSetPredicate(SuggestionList owner, Set ids) {
    this.owner = owner;
    this.ids = ids;
  }

  @Override
  public boolean apply(Object item) {
    // Items that are not a Suggestion throw ClassCastException.
    return matches((Suggestion) item);
  }

  public boolean matches(Suggestion item) {
    // Matching uses only the provider id.
    return ids.contains(item.getProviderId());
  }
}
