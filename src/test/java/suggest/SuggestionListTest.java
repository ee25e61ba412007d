package suggest;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * Narrowing a suggestion list by provider and by type.
 */
public class SuggestionListTest {

  private static Suggestion suggestion(String query, int type, int providerId) {
    return new Suggestion(query, null, null, type, providerId, 0, null, null, 0, null, null,
        null);
  }

  private static SuggestionList list() {
    SuggestionList list = new SuggestionList("test");
    list.addSuggestion(suggestion("a", 1, 10));
    list.addSuggestion(suggestion("b", 2, 20));
    list.addSuggestion(suggestion("c", 1, 30));
    list.addSuggestion(suggestion("d", 3, 20));
    return list;
  }

  private static String queries(SuggestionList list) {
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < list.size(); i++) {
      out.append(list.getSuggestion(i).getQuery());
    }
    return out.toString();
  }

  @Test
  public void retainSetKeepsOnlyTheListedProvidersInOrder() {
    SuggestionList list = list();
    list.retainSet(new HashSet(Arrays.asList(new Integer[] {20, 30})));
    assertEquals("bcd", queries(list));
  }

  @Test
  public void retainProviderDropsThatProvidersEntries() {
    SuggestionList list = list();
    list.retainProvider(20);
    assertEquals("ac", queries(list));
  }

  @Test
  public void limitToDropsEntriesOfTheGivenType() {
    SuggestionList list = list();
    list.limitTo(1);
    assertEquals("bd", queries(list));
  }

  @Test
  public void aFilterMatchingNothingEmptiesTheList() {
    SuggestionList list = list();
    list.retainSet(new HashSet());
    assertEquals(0, list.size());
  }
}
