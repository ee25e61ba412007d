package data.items;

/**
 * Each notifyListener call on an ItemListResponse invokes exactly one of these methods.
 */
public interface ItemListener{
	   
	 /**
     * Method to be invoked if the item request has been completed.
     *
     * @param primaryItems the primary items of the response
     * @param secondaryItems the secondary items of the response
     */
    void onItemsReceived(ItemInfo[] primaryItems, ItemInfo[] secondaryItems);

    /**
     * Method to be invoked if the item request has failed.
     */
    void onRequestFailed();
}
