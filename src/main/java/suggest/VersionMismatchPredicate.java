package suggest;

import com.google.common.base.Predicate;

/**
 * Predicate that returns true if the suggestion's type differs from a provided value.
 */
class VersionMismatchPredicate implements Predicate {
  final SuggestionList owner;
  final int version;

  VersionMismatchPredicate(SuggestionList owner, int version) {
    this.owner = owner;
    this.version = version;
  }

  @Override
  public boolean apply(Object item) {
    // Items that are not a Suggestion throw ClassCastException.
    return matches((Suggestion) item);
  }

  public boolean matches(Suggestion item) {
    // This compares the suggestion's type with version and returns true when they differ.
    return item.getType() != version;
  }
}
