package app.layers;

import android.view.View;

/**
 * <p>
 * The view-agnostic interface for the layer menu popup.  This pops up when the user clicks on the
 * main layer button, and includes things like "maps", "places", "my places", etc.
 * </p>
 */

public interface LayerPopup
{
	/**
	 * Shows the popup.
	 */
    void show();

	/**
	 * Reports whether the popup is on screen; the controller posts a menu refresh only while this
	 * returns true.
	 */
	boolean isShowing();

	/**
	 * Dismisses the popup.
	 */
    void dismiss();

	/**
	 * Sets the anchor view -- some implementations position themselves and ignore the view.
	 *
	 * @param view
	 */
    void setAnchorView(View view);

	/**
	 * Sets the click listener for the popup
	 * @param listener
	 */
    void setItemClickListener(LayerItemClickListener listener);
}
