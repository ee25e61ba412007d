/*
 * Dialog listing offline map areas. Each incoming OfflineRequest reaches onOfflineDataUpdate,
 * which copies whatever fields that message carries into this object. It then posts an
 * OfflineStorageUpdateTask that rebuilds or refreshes the list adapter. The rename and delete
 * dialogs built here and showItemOnMap each act on a single area. The posted task reads fields
 * written in onOfflineDataUpdate, so a message's values are stored before its task is posted.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.prefetch.android.TileQueue;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.android.HeaderContainerWrapper;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.WizardManager;

import geo.GeoPoint;
import geo.ZoomLevel;
import app.prefetch2.OfflineArea;
import app.prefetch2.OfflineAreaManager;
import app.prefetch2.OfflineDataListener;
import app.prefetch2.OfflineRequest;

import java.text.DateFormat;

public class OfflineStorageDialog extends MapsDialogActivity implements OfflineDataListener {

    /**
     * Placeholder first row, used when no current area has been reported; its fields are null or
     * 0.
     */
    static final OfflineArea EMPTY_ITEM = new OfflineArea(null, null, 0, null);

    final WizardManager host;
    final OfflineAreaManager cacheManager;
    final DateFormat dateFormat;
    LayoutInflater inflater;
    OfflineItemAdapter adapter;
    OfflineArea currentItem;
    String statusText;
    /**
     * state and the sizes are written by onOfflineDataUpdate and read by getStatusText.
     */
    volatile int state;
    /**
     * Stays -1 until a message carries a max level.
     */
    int itemCount = -1;
    private volatile int totalSize;
    private volatile int usedSize;

    public OfflineStorageDialog(WizardManager wizard) {
        super(2131689496);
        host = wizard;
        cacheManager = OfflineAreaManager.getInstance();
        dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
    }

    /**
     * Returns the handler that onOfflineDataUpdate posts its update tasks to.
     */
    final UiThreadHandler enableFirstAudience() {
        return mapsActivity.getUiThreadHandler();
    }

    @Override
    public void onOfflineDataUpdate(OfflineRequest message) {
        // A field is copied only when the message has it, so a message carrying only a state keeps
        // the earlier sizes, area and item count.
        if (message.hasMaxLevel()) itemCount = message.getMaxLevel();
        if (message.hasMinLevel()) {
            state = message.getMinLevel();
            // The sizes are assigned below, so for state 1 this text uses usedSize and totalSize
            // from earlier messages; a query in the same message then replaces the text.
            statusText = getStatusText(state);
        }
        if (message.hasDataType()) totalSize = message.getDataType();
        if (message.hasTileCount()) usedSize = message.getTileCount();
        if (message.hasBounds()) currentItem = message.getBounds();
        if (message.hasQuery()) statusText = message.getQuery();

        // The task reads currentItem and the adapter, so it is posted only after every field is
        // stored.
        enableFirstAudience().postRunnable(new OfflineStorageUpdateTask(this, message), false);
    }

    @Override
    public View createContentView() {
        inflater = getLayoutInflater();
        contentView = inflater.inflate(2130968950, null);
        return contentView;
    }

    /**
     * Appends in array order to an adapter that must already exist; OfflineStorageUpdateTask
     * creates it before calling this.
     */
    void addItems(OfflineArea[] areas) {
        for (OfflineArea item : areas) {
            adapter.add(item);
        }
    }

    @Override
    protected boolean shouldUseTabletDialog() {
        return true;
    }

    /**
     * Integer math keeps one decimal: 1536 gives 1536 * 10 / 1024 = 15, then 15 / 10.0 = 1.5, so
     * "1.5MB". The product is an int, so inputs must stay at or below Integer.MAX_VALUE / 10.
     */
    static String formatMegabytes(final int bytes) {
        return bytes * 10 / 1024 / 10.0 + "MB";
    }

    /**
     * States 0, 2 and 3 map to fixed strings and state 1 to "used/total" sizes; any other state
     * gives an empty string.
     */
    private String getStatusText(final int state) {
        String text = "";
        switch (state) {
            case 0:
                text = StringResources.getString(883);
                break;
            case 1:
                text = formatMegabytes(usedSize) + "/" + formatMegabytes(totalSize);
                break;
            case 2:
                text = StringResources.getString(880);
                break;
            case 3:
                text = StringResources.getString(882);
                break;
        }
        return text;
    }

    /**
     * The item's source must be a TileQueue, or the casts throw. Zoom fits the tile extent inside
     * padding: w is the popup width plus the tablet margin, h is action bar height plus header
     * height.
     */
    void showItemOnMap(OfflineArea item) {
        int width = ((TileQueue) item.getSource()).getSpanLat();
        int height = ((TileQueue) item.getSource()).getSpanLng();

        UiHost map = mapsActivity.getState().getMapState();
        int w = TextFormatter.getInstance().getPopupWidth();
        if (AppConfig.getInstance().isTablet()) {
            w += TextFormatter.tabletMargin;
        }
        HeaderContainerWrapper header = InviteDialog.getInstance().getButtonContainer()
                .getHeaderContainer();
        int h = ActionBarController.getInstance().getBarHeight()
                + header.getHeaderHeight();

        ZoomLevel zoom = map.getLayerContext().computeZoom(width, height, w, h);

        // The shift is made in pixel coordinates at the computed zoom, so it must follow
        // computeZoom, and the same zoom level builds the new point.
        GeoPoint geo = ((TileQueue) item.getSource()).getCenter();
        if (AppConfig.getInstance().isTablet()) {
            // On tablets, shift the center left by half the popup width.
            geo = GeoPoint.of(geo.getX(zoom) - TextFormatter.getInstance().getPopupWidth() / 2,
                    geo.getY(zoom), zoom.getLevel());
        }
        // Layers are invalidated before the map is centered on the new point.
        mapsActivity.getState().getMapState().invalidateLayers();
        map.getLayerContext().centerOn(geo, zoom);

        // Only phones close the current wizard step after centering; tablets keep the dialog open.
        if (!AppConfig.getInstance().isTablet()) {
            host.currentStep().closeWizard();
        }
    }

    @Override
    public void onDismissing() {
        // Only tablets clear the map selection on dismiss, matching showItemOnMap, which leaves
        // the tablet dialog open.
        if (AppConfig.getInstance().isTablet()) {
            mapsActivity.getState().getMapState().hideSelection();
        }
    }

    /**
     * The field starts with the area's current name, and RenameClickListener reads it when OK is
     * pressed; Cancel has no listener, so it only closes the dialog.
     */
    AlertDialog createRenameDialog(final OfflineArea item) {
        final EditText text_field = new EditText(getContext());
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setIcon(
                2130838028).setMessage(
                StringResources.getString(870)).setNegativeButton(
                android.R.string.cancel, null).setPositiveButton(android.R.string.ok,
                new RenameClickListener(this, text_field, item)).create();
        text_field.setText(item.getName());
        // The view is set on the created dialog, which works because the dialog has not been shown
        // yet.
        dialog.setView(text_field);
        return dialog;
    }

    /**
     * Only status 0 counts as local: it gets message 849, and confirming removes the area; any
     * other status gets 842, and confirming retries it.
     */
    AlertDialog createDeleteDialog(final OfflineArea item) {
        final boolean isLocal = item.getStatus() == 0;
        return new AlertDialog.Builder(getContext()).setIcon(2130838028).setMessage(
                StringResources.getString(isLocal ? 849 : 842)).setNegativeButton(
                StringResources.getString(821),
                null).setPositiveButton(
                StringResources.getString(1585),
                new DeleteClickListener(this, isLocal, item)).create();
    }

}
