/*
 * Turns a TipList into dialog rows and shows or hides an empty-state view. The constructor
 * registers a ReloadListener, so changes to the list come back through refresh, and it logs an
 * event tagged with the list id. populate appends to the caller's list in a fixed order: tips
 * card, transit routes or a placeholder label, empty-state update, then the connections section.
 * attach and detach share savedWeight: attach stores the list view's weight and forces 1, and
 * detach restores it and unregisters the listener.
 */
package com.google.googlenav.ui.view.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import image.BitmapSource;
import app.cards.ContactPhotosRow;
import app.cards.SimpleLabelItem;
import app.cards.TextRow;
import app.cards.TipsItem;
import app.cards.TransitItem;
import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.StartupStage;
import com.google.googlenav.StringResources;
import com.google.googlenav.TipList;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.DialogView;
import app.layer.Layer;
import log.UserEventReporter;

import java.util.List;

public class ListPopulator {
    private final View emptyView;
    private final ListView listView;
    private float savedWeight;
    final TipList source;

    public ListPopulator(TipList tipList, Layer layer, DialogView dialogView, ViewGroup viewGroup) {
        this.source = tipList;
        this.emptyView = viewGroup.findViewById(2131755995);
        this.listView = (ListView) viewGroup.findViewById(2131755046);
        tipList.setListener(new ReloadListener(this, dialogView, viewGroup, layer));
        UserEventReporter.logEventWithDetail(84, "ts", tipList.getId());
    }

    public void refresh() {
        // When the app delegate exists and its layer state is ready, the reload waits for the
        // ON_RESUME stage through ResumeCallback; otherwise the source reloads at once.
        if (AndroidGmmApplicationDelegate.getInstance() != null && AndroidGmmApplicationDelegate.getInstance().getAppController().getLayerState().isReady()) {
            DeferredTaskQueue.post(StartupStage.ON_RESUME, new ResumeCallback(this));
        } else {
            this.source.refresh();
        }
    }

    public List populate(List list) {
        addTopItems(list);
        addEntries(list);
        // The empty-state check runs before the connections section, but that section adds no
        // TransitItem, so the result does not depend on this order.
        updateEmptyState(list);
        addSecondarySection(list);
        return list;
    }

    private void addTopItems(List list) {
        if (this.source.getTipCount() != 0) {
            // Each row gets list.size() at insertion time, which is its own position in the list.
            list.add(new TipsItem(this.source, new ItemAddListener(this), 32, list.size()));
        }
    }

    final AndroidGmmApplicationDelegate getAppComponent() {
        return (AndroidGmmApplicationDelegate) ((AndroidGmmApplication) TextFormatter.getContext().getApplicationContext()).getDelegate();
    }

    private void addEntries(List list) {
        int tipCount = this.source.getTransitRouteCount();
        if (tipCount == 0) {
            // With no routes a single label row of type 35 stands in for them.
            list.add(new SimpleLabelItem(35));
            return;
        }
        for (int i = 0; i < tipCount; i++) {
            // The first route is flagged only when there are no tips. Example: 0 tips and 3 routes
            // gives true, false, false; any tip makes all three false.
            list.add(new TransitItem(this.source.getTransitRoute(i), i == 0 && this.source.getTipCount() == 0, 31, list.size()));
        }
    }

    private void addSecondarySection(List list) {
        int moreCount = this.source.getConnectionCount();
        if (moreCount > 0) {
            // The header row and its connection rows appear only when there is at least one
            // connection; their indices restart at 0.
            list.add(new TextRow(StringResources.getString(796)));
            for (int i = 0; i < moreCount; i++) {
                list.add(new ContactPhotosRow(this.source.getConnection(i), i, 33, 4005));
            }
        }
    }

    public void updateEmptyState(List list) {
        // The view is shown with string 1238 when some TransitItem is available, and hidden
        // otherwise, including for an empty list.
        if (hasSelectedEntry(list)) {
            ((TextView) this.emptyView.findViewById(2131755997)).setText(StringResources.getString(1238));
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops at the first TransitItem whose isAvailable is true; rows of other types are skipped.
     */
    private static boolean hasSelectedEntry(List list) {
        boolean z;
        int i = 0;
        while (true) {
            if (i >= list.size()) {
                z = false;
                break;
            }
            if (!(list.get(i) instanceof TransitItem) || !((TransitItem) list.get(i)).isAvailable()) {
                i++;
            } else {
                z = true;
                break;
            }
        }
        return z;
    }

    public static Bitmap getBitmapById(long j) {
        BitmapSource bitmap = (BitmapSource) TextFormatter.getInstance().getIconCache().getIconBitmapById(j);
        // Returns null when the icon cache has no bitmap source for this id.
        if (bitmap != null) {
            return bitmap.getBitmap();
        }
        return null;
    }

    public void detach() {
        this.emptyView.setVisibility(View.GONE);
        // Unregistering stops later tip-list changes from triggering reloads through this
        // populator.
        this.source.setListener(null);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.listView.getLayoutParams();
        // Restores the weight saved by attach; if attach never ran, savedWeight is still 0.
        layoutParams.weight = this.savedWeight;
        this.listView.setLayoutParams(layoutParams);
    }

    public void attach() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.listView.getLayoutParams();
        this.savedWeight = layoutParams.weight;
        // The previous weight is saved before it is overwritten, so detach can put it back.
        layoutParams.weight = 1.0f;
        this.listView.setLayoutParams(layoutParams);
    }
}
