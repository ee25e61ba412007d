package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.layers.LayerClickHandler;
import app.layers.LayerItem;
import app.layers.LayerItemClickListener;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.MapsIntentHandler;
import log.UserEventReporter;

public class FeatureSwitcherItemClickListener implements LayerItemClickListener {

    private final LayerClickHandler listener;
    private final Context context;

    FeatureSwitcherItemClickListener(Context context, LayerClickHandler listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView list, View view, int index, long id) {
        Intent intent;
        LayerItem item = (LayerItem) list.getItemAtPosition(index);
        // Logged before any launch, so the event is recorded even if startActivity then throws.
        UserEventReporter.logEventWithDetail(108, "c", item.getCode());
        intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK. Every item id shares this flag and the featureSwitcher extra.
        intent.setFlags(0x10000000);
        intent.putExtra("featureSwitcher", true);
        switch (item.getItemId()) {
            // An id not listed here launches an intent with no target or action set.
            default:
                break;

            case 2516:
                intent.setClassName("com.google.android.apps.mapt", "com.google.googlenav.settings.SettingsPreferenceActivity");
                intent.setAction("android.intent.action.MAIN");
                break;

            case 3001:
                intent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.MapsActivity");
                intent.setAction("android.intent.action.MAIN");
                break;

            case 3002:
                intent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.PlacesActivity");
                intent.setAction("android.intent.action.MAIN");
                break;

            case 2509:
                // Opens the configured help URL with any app that can view it.
                intent.setData(Uri.parse(AppConfig.getHelpUrl()));
                intent.setAction("android.intent.action.VIEW");
                break;

            case 3003:
                intent.setClass(context, DestinationActivity.class);
                intent.putExtra("ForceNewDestination", true);
                // setFlags replaces, rather than adds to, the flag set above. This adds
                // FLAG_ACTIVITY_REORDER_TO_FRONT to NEW_TASK.
                intent.setFlags(0x10020000);
                intent.setAction("android.intent.action.VIEW");
                break;

            case 3004:
                android.net.Uri.Builder trafficBuilder = (new android.net.Uri.Builder()).scheme("http").authority("maps.google.com").path("/").fragment("");
                trafficBuilder.appendQueryParameter("layer", "t");
                intent.setData(trafficBuilder.build());
                intent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.MapsActivity");
                intent.setAction("android.intent.action.VIEW");
                break;

            case 3009:
                intent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.MapsActivity");
                intent.setAction("android.intent.action.VIEW");
                android.net.Uri.Builder myLocationBuilder = (new android.net.Uri.Builder()).scheme("http").authority("maps.google.com").path("/").fragment("");
                myLocationBuilder.appendQueryParameter("myl", "saddr");
                intent.setData(myLocationBuilder.build());
                break;

            // Both ids open the same activity.
            case 3005:
            case 3006:
                intent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.LatitudeActivity");
                intent.setAction("android.intent.action.MAIN");
                break;

            case 3007:
                android.net.Uri.Builder transitBuilder = (new android.net.Uri.Builder()).scheme("http").authority("maps.google.com").path("/transit-entry").fragment("");
                intent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.MapsActivity");
                intent.setData(transitBuilder.build());
                intent.setAction("android.intent.action.VIEW");
                break;

            case 3008:
                android.net.Uri.Builder myPlacesBuilder = (new android.net.Uri.Builder()).scheme("http").authority("maps.google.com").path("/my-places").fragment("");
                intent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.MapsActivity");
                intent.setData(myPlacesBuilder.build());
                intent.setAction("android.intent.action.VIEW");
                break;

            case 3010:
                intent.setData(MapsIntentHandler.checkinUri);
                intent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.MapsActivity");
                intent.setAction("android.intent.action.VIEW");
                break;

            case 3011:
                intent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.MapsActivity");
                intent.setData(MapsIntentHandler.locationHistoryUri);
                intent.setAction("android.intent.action.VIEW");
                break;

            case 3012:
                android.net.Uri.Builder offersBuilder = (new android.net.Uri.Builder()).scheme("http").authority("maps.google.com").path("/offers-list").fragment("");
                intent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.MapsActivity");
                intent.setData(offersBuilder.build());
                intent.setAction("android.intent.action.VIEW");
                break;

        }
        context.startActivity(intent);
        // Runs only after startActivity returns, so it is skipped when the launch throws.
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }
}
