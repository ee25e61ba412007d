package app.layer;

import com.google.googlenav.ui.wizard.ConfirmationListener;

class BooleanStateListener implements ConfirmationListener {
	final SearchLayer outer;

	BooleanStateListener(SearchLayer outer) {
		this.outer = outer;
	}

	@Override
	public void onCancel(boolean arg0) {
	}

	@Override
	public void onNegative(boolean arg0) {
	}

	/**
	 * Only a positive answer toggles the bookmark flag; cancel and negative do nothing.
	 */
	@Override
	public void onPositive(boolean arg0) {
		outer.toggleBookmarkFlag();
	}

}
