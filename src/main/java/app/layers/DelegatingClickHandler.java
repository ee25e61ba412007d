/*
 * Wraps an optional next handler so that asking whether an item is handled, or reporting a
 * selection, first closes the host's layer bubble and then this popup. The factory passes an empty
 * allowed-id array, so handles() depends only on the fallback here.
 */
package app.layers;

class DelegatingClickHandler extends LayerClickHandler {

  final LayerPopup popup;
  final LayerClickHandler next;
  final ClickListenerFactoryImpl factory;

  DelegatingClickHandler(ClickListenerFactoryImpl factory,
                         CompletionListener cb,
                         int[] allowedIds,
                         LayerPopup popup,
                         LayerClickHandler delegateCb) {
    super(cb, allowedIds);
    this.factory = factory;
    this.popup = popup;
    this.next = delegateCb;
  }

  private void dismissMenu() {
    factory.host.getLayerManager().closeBubble();
    popup.dismiss();
  }

  @Override
  protected boolean handlesItemFallback(LayerItem item) {
    dismissMenu();
    // A null next handler means no item is claimed, though the menu is still dismissed.
    return next != null ? next.handles(item) : false;
  }

  @Override
  public void onItemSelected(LayerItem item) {
    dismissMenu();
    if (next != null) {
      next.onItemSelected(item);
    }
  }
}
