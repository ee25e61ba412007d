/*
 * Operations a place-sync host offers: toggling starred items, sending requests, applying edits,
 * logging, and exposing its ItemStore. As an AuthCallback it also receives sign-in results.
 * SyncedItemStore implements it.
 */
package app.places;

import app.layer.BaseLayer;
import app.login.AuthCallback;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.wizard.WizardManager;

public interface SyncHost extends AuthCallback {

    PlaceItem saveItem(PlaceItem item, PlaceStarDetails details,
            BaseLayer layer, String source);

    void requestData(ProtoBuf request, SyncCallback cb);

    void setWizard(WizardManager wizard);

    void postMessage(String key);

    void logAction(String action, String id);

    boolean applyUpdate(String key, ProtoBuf payload);

    void syncNow();

    boolean isReady();

    ItemStore getStore();
}
