package app.layers;

/**
 * Completion callback for the delegating handler. It reaches the operation-specific handler's own
 * callback; a null delegate or callback is a no-op.
 */
class CallbackAdapter implements CompletionListener {

  final LayerClickHandler delegate;
  final ClickListenerFactoryImpl factory;

  CallbackAdapter(ClickListenerFactoryImpl factory, LayerClickHandler delegateHandler) {
    this.factory = factory;
    this.delegate = delegateHandler;
  }

  /**
   * <p>Forwards the method call to the callback of the delegate handler, if there are both.</p>
   */

  @Override
  public void onItemSelected(LayerItem item) {
    if (delegate != null) {
      CompletionListener completionCb = delegate.getCallback();
      if (completionCb != null) {
        completionCb.onItemSelected(item);
      }
    }
  }
};
