package suggest;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * A new query goes to the providers; results are merged only for the query in progress, and the
 * results of a provider whose data went stale are pulled.
 */
public class SuggestManagerTest {

  /** A provider that records the queries it is told. */
  static class Provider implements SuggestProvider {
    final List queries = new ArrayList();
    boolean stale;
    int id;

    public void onQueryChanged(String query) {
      queries.add(query);
    }

    public String getName() {
      return "test";
    }

    public void setProviderId(int id) {
      this.id = id;
    }

    public int getId() {
      return id;
    }

    public int[] getFeatureTypes() {
      return new int[0];
    }

    public boolean isReady() {
      return true;
    }

    public void refresh() {
    }

    public boolean needsReset() {
      return stale;
    }
  }

  private SuggestManager manager;
  private Provider places;
  private Provider history;
  private final List updates = new ArrayList();

  @Before
  public void setUp() throws Exception {
    Field field = SuggestManager.class.getDeclaredField("instance");
    field.setAccessible(true);
    field.set(null, null);
    SuggestManager.setSources(null, null, null);
    manager = SuggestManager.getInstance();
    places = new Provider();
    history = new Provider();
    manager.registerProvider(places, 2);
    manager.registerProvider(history, 3);
    manager.setListener(new SuggestListener() {
      public void onSuggestionsUpdated(SuggestionList list, boolean done) {
        updates.add(list);
      }
    });
  }

  private static SuggestionList results(String query, String suggestion, int providerId) {
    SuggestionList list = new SuggestionList(query);
    list.addSuggestion(new SuggestionBuilder().setQuery(suggestion).setProviderId(providerId)
        .build());
    return list;
  }

  @Test
  public void onlyResultsForTheQueryInProgressAreMerged() {
    manager.submitRequest(new SuggestRequestBuilder().setQuery("piz").build());
    assertEquals("[piz]", places.queries.toString());
    assertEquals("[piz]", history.queries.toString());
    assertEquals(1, updates.size());

    // A list for a prefix of the query is merged; one for another query is dropped.
    manager.showSuggestions(results("pi", "pizza", 2), true, 2);
    manager.showSuggestions(results("cafe", "cafe latte", 2), true, 2);
    assertEquals("pizza", manager.getSuggestion(0).getQuery());
    assertEquals(1, ((SuggestionList) updates.get(updates.size() - 1)).size());

    // The same query again reaches no provider.
    manager.submitRequest(new SuggestRequestBuilder().setQuery("piz").build());
    assertEquals(1, places.queries.size());
  }

  @Test
  public void staleProviderLosesItsResults() {
    manager.submitRequest(new SuggestRequestBuilder().setQuery("ca").build());
    manager.showSuggestions(results("ca", "cafe", 2), false, 2);
    manager.showSuggestions(results("ca", "car wash", 3), false, 3);

    places.stale = true;
    manager.resetStaleProviders();

    assertEquals("car wash", manager.getSuggestion(0).getQuery());
    assertEquals(3, manager.getSuggestion(0).getProviderId());
  }
}
