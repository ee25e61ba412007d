/*
 * On the provider-created broadcast, asks the suggest provider to initialize through the
 * registrar's application context. It then unregisters itself so this happens once per
 * registration.
 */
package com.google.android.maps.dalrorio.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SuggestProviderReceiver extends BroadcastReceiver {
    final CarModeRegistrar registrar;

    SuggestProviderReceiver(CarModeRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override public void onReceive(Context context, Intent intent) {
        registrar.context.sendBroadcast(new Intent(
                "com.google.googlenav.suggest.android.SuggestContentProvider.INIT_SUGGEST_PROVIDER"));
        // pause copes with this by catching the exception its own later unregister throws.
        registrar.context.unregisterReceiver(registrar.suggestReceiver);
    }
}
