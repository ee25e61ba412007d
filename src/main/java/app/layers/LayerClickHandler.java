package app.layers;

import com.google.common.collect.Sets;

import java.util.Set;

/**
 * Decides whether an operation-specific caller takes over a layer item click. It does so when the
 * item id is in the allowed set or the fallback says yes.
 */
public class LayerClickHandler {

  /**
   * Stores registered callback for this handler
   */
  private final CompletionListener callback;

  private final Set allowedIds;

  /**
   * With no allowed set, handles() can only return true through handlesItemFallback.
   */
  public LayerClickHandler() {
    this.allowedIds = null;
    this.callback = null;
  }

  public LayerClickHandler(CompletionListener callback, int ... allowedItemIds) {
    this.callback = callback;
    this.allowedIds = Sets.newHashSet();
    for (int allowedItemId : allowedItemIds) {
      allowedIds.add(allowedItemId);
    }
  }

  public CompletionListener getCallback() {
    return callback;
  }

  public void onItemSelected(LayerItem item) {
  }

  /**
   * The allowed-id check runs first and short-circuits, so handlesItemFallback and any side
   * effects it has run only for ids outside the set.
   */
  public final boolean handles(LayerItem item) {
    return isInAllowedIds(item) || handlesItemFallback(item);
  }

  /**
   * Permit client to respond to items which are not in the allowed ID list
   * @param item the item to check for a dispatch
   * @return true to handle this item as though it were directly allowed anyhow
   */
  protected boolean handlesItemFallback(LayerItem item) {
    return false;
  }

  private boolean isInAllowedIds(LayerItem item) {
    return allowedIds != null && allowedIds.contains(item.itemId);
  }
}
