package app.layers;

/**
 * <p>Creates the click listeners for layer popups.
 * </p>
 */

public interface ClickListenerFactory {


  /**
   * Creates the dispatch listener for a given {@link LayerPopup} implementation
   * 
   * @param popup the popup impl
   * @param operationSpecificHandler the operation specific handler, may be null
   * @return the click handler
   */
  LayerItemClickListener createItemClickListener(LayerPopup popup,
      LayerClickHandler operationSpecificHandler);  
}
