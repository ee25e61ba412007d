package com.google.googlenav.ui.android;

import com.google.googlenav.ui.ItemObserver;

/**
 * Binds a {@link TemplateView} to an {@link ItemObserver}.
 */
class TemplateViewWrapper implements ItemObserver {
	/**
	 * The bound view, set once in the constructor.
	 */
	final TemplateView view;
	TemplateViewWrapper(TemplateView view) {
		this.view = view;
	}
}
