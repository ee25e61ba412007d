/*
 * Finds starred places whose address matches the typed text and returns them as ranked suggestions
 * with provider id 4 and type 5. loadResults uses the injected store if one is set, otherwise the
 * work store from MyPlacesContext. It walks every item id, skips missing or unstarred items, and
 * scores matches: an address starting with the query ranks at getLevel(), and one containing the
 * query after a space ranks at getLevel() + 50. Both cache and live lookups are skipped for empty
 * queries.
 */
package suggest;

import app.places.ItemStore;
import app.places.MyPlacesContext;
import app.places.PlaceItem;
import app.places.SyncHost;
import util.StringUtil;

import java.util.Iterator;
import java.util.List;

/**
 * A {@link SuggestProvider} that serves the suggestions from starred items.
 */
public class StarSuggestProvider extends CachedQueryProvider {
  /**
   * When null, loadResults falls back to the MyPlacesContext work store; nothing in this class
   * assigns it.
   */
  private SyncHost store;

  @Override
  protected SuggestionList loadResults(String q) {
    SuggestionList res = new SuggestionList(q);

    // Returns before any store is touched, so empty queries cost nothing.
    if (StringUtil.isEmpty(q)) {
      return res;
    }

    SuggestManager.getInstance();
    SyncHost host;
    if (store != null) {
      host = store;
    } else {
      host = MyPlacesContext.getInstance().getWorkStore();
    }
    List ids = host.getStore().getAllItems();
    // Both sides are lowercased, so matching ignores case. For example, " Main" becomes "main";
    // the address "12 Main St" does not start with it but contains " main", so it scores
    // getLevel() + 50.
    q = q.trim().toLowerCase();
    // The leading space makes the second test match only at the start of a word that follows a
    // space.
    String tokQuery = " " + q;
    ItemStore items = host.getStore();

    for (Iterator i = ids.iterator(); i.hasNext();) {
      String id = (String) i.next();
      PlaceItem item = items.getItem(id);
      if (item == null || !item.isStarred()) {
        continue;
      }

      // prefix matching
      String addr =
        item.getAddress() == null ? "" : item.getAddress().toLowerCase();
      boolean match = false;
      int metric = 0;

      if (addr.startsWith(q)) {
        metric = getLevel();
        match = true;
      } else if (addr.indexOf(tokQuery) != -1) {
        metric = getLevel() + 50;
        match = true;
      }

      if (match) {
        // The built title becomes both query and detail, the address becomes the description and
        // the item name becomes the action.
        String query = MyPlacesUtil.buildTitle(items, item);
        if (!query.equals(item.getAddress())) {
        }
        SuggestionBuilder builder = new SuggestionBuilder()
                                                          .setQuery(query)
                                                          .setDescription(item.getAddress())
                                                          .setDetail(query)
                                                          .setType(5)
                                                          .setProviderId(4)
                                                          .setRanking(metric)
                                                          .setAction(item.getName())
                                                          .setLocation(item.getLocation())
                                                          .setRecordType(getPriority(5));

        builder.setExtraData("google.star:");

        res.addRanked(builder.build());
      }
    }
    return res;
  }

  @Override
  public boolean shouldQueryCache(String q) {
    // The cache is consulted only when isUnavailable(q) is true.
    return !StringUtil.isEmpty(q) && isUnavailable(q);
  }

  @Override
  public boolean shouldQueryLive(String q) {
    return !StringUtil.isEmpty(q);
  }

  @Override
  public int getId() {
    return 4;
  }

  @Override
  public String getName() {
    return "v";
  }

  public int getPriority(int restrictType) {
    return 5;
  }

  @Override
  public int[] getFeatureTypes() {
    return new int[] { 5 };
  }
}
