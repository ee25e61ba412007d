/*
 * Confirmation listener that toggles the search layer's bookmark flag only on the positive choice;
 * cancel and negative do nothing, and the checkbox state is ignored.
 */
package app.layer;

import com.google.googlenav.ui.wizard.ConfirmationListener;

class BooleanStateListener implements ConfirmationListener {
	final SearchLayer outer;

	BooleanStateListener(SearchLayer outer) {
		this.outer = outer;
	}

	@Override
	public void onCancel(boolean checked) {
	}

	@Override
	public void onNegative(boolean checked) {
	}

	@Override
	public void onPositive(boolean checked) {
		outer.toggleBookmarkFlag();
	}

}
