package app.layers;

import com.google.googlenav.ui.UiHost;

/**
 * <p>The click listener factory for the layer menu.  The created listener first dismisses the popup and
 * offers the click to the operation-specific handler, then falls back to the standard operation.
 * {@link LayerAdapter} contains mostly local code logic, while this and {@link LayerItemClickHandler}
 * have more global logic.
 * </p>
 *
 */
public class ClickListenerFactoryImpl implements ClickListenerFactory {


  final UiHost host;

  public ClickListenerFactoryImpl(UiHost host) {
    this.host = host;
  }

  @Override
  public LayerItemClickListener createItemClickListener(LayerPopup popup, LayerClickHandler operationSpecificHandler) {
    CallbackAdapter adaptedCb = new CallbackAdapter(this, operationSpecificHandler);
    LayerClickHandler delegatingHandler = new DelegatingClickHandler(this, adaptedCb, new int[0], popup, operationSpecificHandler);
    return new LayerItemClickHandler(host, delegatingHandler);
  }
 }
