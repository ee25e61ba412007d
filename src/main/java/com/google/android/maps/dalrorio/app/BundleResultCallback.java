/*
 * Single-method callback that hands an Android Bundle result to its implementer.
 */
package com.google.android.maps.dalrorio.app;

import android.os.Bundle;

public interface BundleResultCallback {
   void onResult(Bundle result);
}
