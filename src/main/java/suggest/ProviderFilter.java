/*
 * Predicate that accepts every suggestion whose provider id differs from the given one, so
 * filtering a list with it drops that provider's suggestions and keeps all others.
 */
package suggest;

import com.google.common.base.Predicate;

class ProviderFilter implements Predicate {
  final int providerId;
  final SuggestionList list;
  
  ProviderFilter(SuggestionList list, int providerId) {
    this.list = list;
    this.providerId = providerId;
  }

  @Override
  public boolean apply(Object input) {
    // Any input that is not a Suggestion fails this cast with a ClassCastException.
    return isOtherProvider((Suggestion)input);
  }

  public boolean isOtherProvider(Suggestion s) {
    return s.getProviderId() != providerId;
  }
}
