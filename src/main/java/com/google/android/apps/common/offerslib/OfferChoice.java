package com.google.android.apps.common.offerslib;

/**
 * A choice passed to {@link OfferCallbacks#onDialogRequested}.
 */
public interface OfferChoice {
}
