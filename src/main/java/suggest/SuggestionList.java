package suggest;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.SuggestMessageTypes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Class describing a list of {@link Suggestion}s.
 */
public class SuggestionList implements Cloneable {

  @Override
  public Object clone() {
    return copy();
  }

  // Maximum size of a suggestion list
  static int MAX_SIZE = 20;

  private ArrayList suggestions;

  private String name;

  public SuggestionList(String name) {
    this(name, 0);
  }

  /**
   * Capacity is capped at MAX_SIZE. Zero uses the default ArrayList capacity.
   */
  public SuggestionList(String name, int initialSize) {
    if (initialSize > MAX_SIZE) {
      initialSize = MAX_SIZE;
    }
    this.name = name;
    suggestions = initialSize == 0 ? new ArrayList() : new ArrayList(
        initialSize);
  }

  public Suggestion getSuggestion(int index) {
    return (Suggestion)suggestions.get(index);
  }

  /**
   * Add record to the end of the list
   */
  public void addSuggestion(Suggestion suggestion) {
    // Once MAX_SIZE entries are held, further suggestions are dropped silently.
    if (suggestions.size() < MAX_SIZE) {
      suggestions.add(suggestion);
    }
  }

  /**
   * Merge a suggestion according to its ranking
   *   - dedupe the item
   *
   * @param suggestion
   */
  public void addRanked(Suggestion suggestion) {
    // Lower ranking values come first. The new item goes before the first entry with a strictly
    // greater ranking, so ties land after existing equal entries. For rankings [1,3,5], adding 2
    // gives [1,2,3,5].
    boolean merged = false;
    int i = 0;
    while (i < suggestions.size()) {
      Suggestion existingSuggestion = (Suggestion) suggestions.get(i);
      if (!merged && suggestion.getRanking() < existingSuggestion
          .getRanking()) {
        // ranking ordered insertion.
        suggestions.add(i, suggestion);
        merged = true;
        // Skip past the item just inserted so it is not compared with itself.
        i++;
      } else if (suggestion.matchesSuggestion(existingSuggestion)) {
        // We have a duplicate item. Only keep the first one.
        if (!merged) {
          // A match at or before the insertion point is kept, and the newcomer is discarded
          // unchanged.
          return;
        } else {
          // remove the second instance
          suggestions.remove(i);
        }
      } else {
        i++;
      }
    }

    if (!merged) {
      addSuggestion(suggestion);
    }

    // Insertion into a full list reaches MAX_SIZE + 1, so the lowest-ranked tail entry is removed.
    while (suggestions.size() > MAX_SIZE) {
      suggestions.remove(suggestions.size() - 1);
    }
  }

  /**
   * Add all suggestions from the sourceSuggestionList to this SuggestionList
   */
  public void addAllFrom(SuggestionList sourceSuggestionList) {
    // Each item goes through addRanked, so ordering, dedupe and the size cap all apply.
    ArrayList mergeSuggestions = sourceSuggestionList.suggestions;
    for (Iterator i = mergeSuggestions.iterator(); i.hasNext();) {
      Suggestion suggestion = (Suggestion)i.next();
      addRanked(suggestion);
    }
  }

  /**
   * Removes the suggestions of the given provider.
   */
  public void retainProvider(int providerId) {
    // ProviderFilter keeps entries from other providers, so only providerId's entries go.
    suggestions = filteredCopy(
        new ProviderFilter(this, providerId));
  }

  public void retainSet(Set providerId) {
    suggestions = filteredCopy(
        new IdInSetPredicate(this, providerId));
  }

  public void limitTo(int maxPosition) {
    suggestions = filteredCopy(
        new VersionMismatchPredicate(this, maxPosition));
  }

  /**
   * The filtered view is copied into a new list, so the result does not depend on the old list.
   */
  private ArrayList filteredCopy(Predicate predicate) {
    return new ArrayList(Collections2.filter(suggestions, predicate));
  }

  public void clear() {
    suggestions.clear();
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * This is a shallow copy. The list is new but the Suggestion objects are shared.
   */
  public SuggestionList copy() {
    SuggestionList rv = null;
    try {
      rv = (SuggestionList)super.clone();
    } catch (CloneNotSupportedException e) {
      // Squash this as a checked exception; this should never happen
      throw new AssertionError("Superclass does not support clone");
    }
    rv.name = name;
    rv.suggestions = new ArrayList();
    rv.suggestions.addAll(suggestions);
    return rv;
  }

  /**
   * Get the suggestion count
   */
  public int size() {
    return suggestions.size();
  }

  /**
   * Convert a suggestion list into a protobuf suggestion object
   */
  ProtoBuf toProtoBuf() {
    // Suggestions are written as repeated field 2 in list order.
    ProtoBuf protoBuf = new ProtoBuf(SuggestMessageTypes.SUGGESTION_LIST);
    for (Iterator i = suggestions.iterator(); i.hasNext();) {
      Suggestion suggestion = (Suggestion)i.next();

      protoBuf.addProtoBuf(2, suggestion.toProtoBuf());
    }
    return protoBuf;
  }

  @Override
  public String toString() {
    StringBuilder text = new StringBuilder();
    text.append("[");

    for (Iterator i = suggestions.iterator(); i.hasNext();) {
      text.append(((Suggestion)i.next()).toString() + "; ");
    }
    text.append("]");
    return text.toString();
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof SuggestionList)) {
      return false;
    }
    SuggestionList otherList = (SuggestionList) object;

    // Equality depends on order and uses Suggestion.equals. The name is ignored.
    return suggestions.equals(otherList.suggestions);
  }

  @Override
  public int hashCode() {
    return suggestions.hashCode();
  }

}
