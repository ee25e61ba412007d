package com.google.googlenav.ui.android;

import com.google.googlenav.ui.TemplateCallback;

/**
 * Binds a {@link TemplateView} to a {@link TemplateCallback}.
 */
class TemplateViewWrapper implements TemplateCallback {
	/**
	 * The bound view, set once in the constructor.
	 */
	final TemplateView view;
	TemplateViewWrapper(TemplateView view) {
		this.view = view;
	}
}
