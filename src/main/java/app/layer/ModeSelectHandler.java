/*
 * Selection handler for a mode choice: it closes the dialog, logs the mode under action "m", makes
 * the mode the selected index, clears skipNextRefresh, then enters state 9.
 */
package app.layer;

import com.google.googlenav.ui.view.ItemSelectionAdapter;
import com.google.googlenav.ui.view.ViewItem;

class ModeSelectHandler extends ItemSelectionAdapter {
	final SearchLayer outer;
	final int mode;
	
	ModeSelectHandler(SearchLayer outer, int mode) { this.outer = outer; this.mode = mode; }

	@Override
	public boolean onItemSelected(ViewItem item) {
	    outer.dismissDialog();
	    outer.uiLogAction("m", String.valueOf(mode));
	    outer.setSelectedIndex(mode);
	    outer.skipNextRefresh = false;
	    outer.enterState(9, null);
	    return true;
	}
}
