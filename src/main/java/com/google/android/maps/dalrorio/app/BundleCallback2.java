package com.google.android.maps.dalrorio.app;

import android.os.Bundle;

/**
 * Callback receiving a single Bundle result.
 */
public interface BundleCallback2 {
   void onResult(Bundle result);
}
