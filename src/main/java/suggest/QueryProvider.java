package suggest;

import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.android.AnimationDelegate;

import geo.GeoPoint;

import task.RequestTask;

import util.StringUtil;

/**
 * Defines the interface for collecting data used to display an autocompletion.
 */
public abstract class QueryProvider implements SuggestProvider {

  private int level = 0;
  private RequestTask pendingTask = null;
  protected volatile boolean ready = true;

  @Override
  public void refresh() {
    ready = false;
  }

  protected void deliver(SuggestionList list, boolean cached) {
    SuggestManager suggest = SuggestManager.getInstance();
    // This provider's current item is dismissed even when the new list turns out to be stale.
    suggest.dismissItem(getId());

    // Lists built for an earlier query are dropped, not shown.
    if (StringUtil.equal(list.getName(), suggest.getCurrentQuery())) {
      suggest.showSuggestions(list, cached, getId());
    }
  }

  protected final synchronized void scheduleDelivery(SuggestionList list) {
    // Any earlier delivery task is forgotten here; one of an empty list is also stopped.
    needsReset();
    pendingTask = new DeliveryTask(this, ExecutorProvider.getExecutor(), list);
    // Live results are delivered 3000 ms later.
    pendingTask.setDelay(3000L);
    pendingTask.setPriority(1);
    pendingTask.start();
  }

  /**
   * Returns, and then resets, a flag indicating whether a pending task will deliver results or not.
   */
  @Override
  public synchronized boolean needsReset() {
    boolean running = false;
    if (pendingTask != null) {
      // Any state other than 0 counts as running.
      running = (pendingTask.getState() != 0);
      // A forgotten empty list (SearchQueryProvider's, until the server answers) would only take
      // this provider's rows away when it comes, so it is cancelled; other lists still come.
      if (((DeliveryTask) pendingTask).result.size() == 0) {
        pendingTask.cancel();
      }
      pendingTask = null;
    }
    return running;
  }

  @Override
  public String getName() {
    return "o";
  }

  public boolean shouldQueryCache(String query) {
    return true;
  }

  public boolean shouldQueryLive(String query) {
    return true;
  }

  @Override
  public boolean isReady() {
    return ready;
  }

  @Override
  public void setProviderId(int id) {
    // The id is stored as the base ranking returned by getLevel, not as getId.
    this.level = id;
  }

  /**
   * Returns the base ranking set through setProviderId.
   */
  public int getLevel() {
    return level;
  }

  public static GeoPoint makeLatLng(int latE6, int lngE6) {
    return isValidCoord(latE6, lngE6) ? new GeoPoint(latE6, lngE6) : null;
  }

  private static boolean isValidCoord(int latE6, int lngE6) {
    // 200000000 in either coordinate marks a missing location and gives null.
    return (latE6 != 200000000) && (lngE6 != 200000000);
  }

  protected static boolean isUnavailable(String query) {
    return StringUtil.isEmpty(query) ||
        !AnimationDelegate.isNetworkConnected();
  }
}
