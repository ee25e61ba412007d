package com.google.android.apps.common.offerslib;

/**
 * An action passed to {@link OfferCallbacks#onActionRequested}.
 */
public interface OfferAction {
}
