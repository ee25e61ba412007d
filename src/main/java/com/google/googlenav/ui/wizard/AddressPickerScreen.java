/*
 * List wizard for picking among saved places, addresses, home/work locations and direction
 * entries, and acting on the choice. A tap goes through handleItemClick to onSelected, which logs
 * the choice and then dispatches on the item's first value (group) and second value (sub-action)
 * to a handler. Most handlers push a BackState, close the wizard and pass the item to panel. A
 * long press opens an options dialog, which is held in dialog so that reset can dismiss it first.
 * Network work is queued on AppSettings or sent to the home SyncHost, and callback objects return
 * to showDialog, saveWithList, updateEntries or a tab refresh. lastItem is static, so the tab
 * state saved on a selection is restored by the next instance in onShowStep.
 */
package com.google.googlenav.ui.wizard;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TimeRangeItem;

import geo.GeoPoint;
import log.UserEventReporter;
import app.places.DirectionsRef;
import app.places.MyPlacesContext;
import app.places.PlaceItem;
import app.places.PlaceList;
import app.places.PlaceRef;
import app.places.SyncHost;
import app.proto.core.ProtoTypesCore;
import settings.AppSettings;
import app.proto.request.FetchRequest;
import app.proto.request.UploadRequest;
import text.HtmlEscaper;
import util.StringUtil;

import java.util.List;

public class AddressPickerScreen extends AbstractListWizard {
    /**
     * Static, so it is shared by every instance; reset clears it, but only when no options dialog
     * is showing.
     */
    private static TabViewState lastItem = null;
    /**
     * Options dialog opened by the last long press; reset sets it back to null after dismissing
     * it.
     */
    AbstractListDialog dialog;

    protected AddressPickerScreen(WizardManager manager) {
        super(manager);
    }

    @Override
    protected void onShowStep() {
        super.onShowStep();
        // Restores the tab state saved by the last selection; the current dialog is assumed to be
        // a TabbedWizardView.
        if (lastItem != null) {
            ((TabbedWizardView) currentDialog)
                    .restoreState(lastItem);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    private void saveAddress(PlaceItem item) {
        // The back state is pushed before the wizard closes, and the fetch is started from panel.
        host.getState().push(new BackState(28));
        panel.fetch(item.getName());
        closeWizard();
    }

    private void saveNamedPlace(PlaceItem item) {
        String name = item.getName();
        // A place that panel already has under this name is shown directly; otherwise panel
        // searches for the name.
        Place place = panel.getPlace(name);
        if (place != null) {
            panel.showPlace(place, 28);
        } else {
            panel.search(name, false, 28);
        }
        closeWizard();
    }

    private void saveEntry(DirectionsRef entry) {
        host.getState().push(new BackState(28));
        closeWizard();
        panel.showStep(entry.getDirectionsType());
    }

    private void checkDuplicateAndSave(PlaceItem item) {
        // A zero last-access time skips the network and goes straight to the simple confirm;
        // otherwise SuggestionCallback receives the fetch and shows either the suggestions dialog
        // or, on result 4, the same simple confirm.
        if (item.getLastAccessTime() == 0L) {
            showSimpleConfirm(item);
        } else {
            FetchRequest request = FetchRequest.create(item,
                    new SuggestionCallback(this, item));
            AppSettings.getInstance().addRequest(request);
        }
    }

    private void saveWithSuggestions(PlaceItem item) {
        // SimpleSuggestionCallback passes the fetched list to showConfirmWithList, whose positive
        // answer uploads that list.
        FetchRequest request = FetchRequest.create(item,
                new SimpleSuggestionCallback(this, item));
        AppSettings.getInstance().addRequest(request);
    }

    void showSuggestionsDialog(PlaceItem item, List suggestions, List entries) {
        // The message is HTML: the header with the escaped address, a blank line, then each entry
        // escaped on its own line; for entries "A" and "B" it is header<br/><br/>A<br/>B.
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtil.format(
                StringResources.getString(778),
                new String[] { HtmlEscaper.escape(item.getAddress()) }));
        builder.append("<br/>");
        for (String entry : (List<String>) entries) {
            builder.append("<br/>").append(HtmlEscaper.escape(entry));
        }
        showDialog(builder.toString(), item, suggestions);
    }

    void showSimpleConfirm(PlaceItem item) {
        // A null list makes the positive button call updateEntries instead of uploading.
        showDialog(
                StringUtil.format(StringResources.getString(774),
                        new String[] { HtmlEscaper.escape(item.getAddress()) }),
                item, null);
    }

    void showConfirmWithList(PlaceItem item, List suggestions) {
        // Archived items use template 777; all other items use template 774, the same one as the
        // simple confirm.
        int resId = item.isArchived() ? 777 : 774;
        showDialog(
                StringUtil.format(StringResources.getString(resId),
                        new String[] { HtmlEscaper.escape(item.getAddress()) }),
                item, suggestions);
    }

    private void showDialog(String message, PlaceItem item, List list) {
        // Every confirm here shares title 775 and buttons 892 and 107; the listener carries the
        // list and the item so that the positive button can choose between an upload and a local
        // delete.
        host.showConfirmation(StringResources.getString(775),
                Html.fromHtml(message),
                StringResources.getString(892),
                StringResources.getString(107),
                true, null,
                new DialogResultListener(this, list, item));
    }

    final void saveWithList(PlaceItem item, List list) {
        // Shows a progress step before queuing the upload; ActionResultCallback later refreshes
        // the host and, on result 0, calls updateEntries.
        host.startStep(StringResources.getString(447),
                null, BackActionStack.EMPTY, 0L, false);
        UploadRequest request = new UploadRequest(list,
                new ActionResultCallback(this, item));
        AppSettings.getInstance().addRequest(request);
    }

    final void updateEntries(PlaceItem item) {
        String name = item.getName();
        // The entry is deleted by name from every store, and null stores are skipped.
        for (SyncHost syncHost : MyPlacesContext.getInstance().getStores()) {
            if (syncHost != null) {
                syncHost.getStore().deleteEntry(name);
            }
        }
        // The tabs are refreshed only while a dialog exists.
        if (currentDialog != null) {
            ((TabbedWizardView) currentDialog).refreshTabs();
        }
    }

    private void showErrorDialog(int type) {
        // Type 0 selects string 490 and any other type selects 1584; that text is escaped and
        // inserted into template 774, and a positive answer retries through RetryDialogListener.
        int messageId = type == 0 ? 490 : 1584;
        String message = StringUtil.format(StringResources.getString(774),
                new String[] { HtmlEscaper.escape(StringResources.getString(messageId)) });
        host.showConfirmation(StringResources.getString(775),
                Html.fromHtml(message),
                StringResources.getString(892),
                StringResources.getString(107),
                true, null,
                new RetryDialogListener(this, type));
    }

    void sendProtoRequest(int type) {
        ProtoBuf request = PlaceRef.buildRequest(type);
        // Shows a progress step, then sends the request to the home store; ResponseHandler either
        // stores the reply and refreshes the tabs or shows a toast.
        host.startStep(StringResources.getString(447),
                null, BackActionStack.EMPTY, 0L, false);
        SyncHost syncHost = MyPlacesContext.getInstance().getHomeStore();
        syncHost.requestData(request, new ResponseHandler(this, syncHost));
    }

    private void saveAndNotify(PlaceItem item) {
        host.getState().push(new BackState(28));
        closeWizard();
        // The wizard is closed before panel runs the query for the item's address.
        panel.query(item.getAddress());
    }

    private void showPlacePicker(ProtoBuf request, int type) {
        // Type 0 maps to HOME and any other value maps to WORK.
        AddressType viewType = type == 0 ? AddressType.HOME : AddressType.WORK;
        host.saveAddress(request, viewType, false,
                new HomeWorkResponseListener(this));
    }

    private void showPlacePickerFor(int type) {
        // When no ref is stored for this type, toProtoBuf returns an empty message, so the picker
        // starts blank.
        ProtoBuf request = toProtoBuf(getAddressAt(type));
        showPlacePicker(request, type);
    }

    PlaceRef getAddressAt(int type) {
        PlaceList list = (PlaceList) MyPlacesContext.getInstance()
                .getHomeStore().getStore();
        return list.findById(type);
    }

    private ProtoBuf toProtoBuf(PlaceRef ref) {
        // A null ref gives an empty message. Otherwise both counts are multiplied by ten into a
        // nested message, and the query goes in field 4; for example, a result count of 5 and a
        // page count of 3 give 50 and 30.
        ProtoBuf result = new ProtoBuf(ProtoTypesCore.coreTypeC);
        if (ref != null) {
            ProtoBuf region = new ProtoBuf(ProtoTypesCore.coreTypeA);
            region.setInt(1, ref.getResultCount() * 10);
            region.setInt(2, ref.getPageCount() * 10);
            result.setProtoBuf(1, region);
            result.addString(4, ref.getQuery());
        }
        return result;
    }

    void onSelected(ValueItem item) {
        // The tab state is saved before dispatch, so an action that closes the wizard still leaves
        // it for the next instance to restore.
        lastItem = ((TabbedWizardView) currentDialog).enableFirstAudience();
        int action = item.getFirstValue();
        int subAction = item.getSecondValue();
        // Every action except the default one is logged together with the current tab.
        if (action != 2 || subAction != 0) {
            // The only unlogged choice is action 2 with sub-action 0. For example, action 2 with
            // sub-action 1 is logged with at=2, ai=1, and ti set to the tab index returned here.
            int tabIndex = ((TabbedWizardView) currentDialog).disableFirstAudience();
            UserEventReporter.logEventWithDetail(123,
                    "a",
                    UserEventReporter.joinFields(
                            new String[] {
                                "at=" + action,
                                "ai=" + subAction,
                                "ti=" + tabIndex
                            }));
        }
        // Actions outside 0 to 3 are logged but do nothing else.
        switch (action) {
            case 0:
                handleMenuKey(item);
                break;
            case 1:
                handleSaveAction(item);
                break;
            case 2:
                handleLocationAction(item);
                break;
            case 3:
                handleEntryAction(item);
                break;
        }
    }

    private void handleMenuKey(ValueItem item) {
        // All three sub-actions need a PlaceItem as the extra; other sub-values are ignored.
        switch (item.getSecondValue()) {
            case 0:
                saveAddress((PlaceItem) item.getExtra());
                break;
            case 1:
                saveNamedPlace((PlaceItem) item.getExtra());
                break;
            case 2:
                checkDuplicateAndSave((PlaceItem) item.getExtra());
                break;
        }
    }

    private void handleSaveAction(ValueItem item) {
        switch (item.getSecondValue()) {
            case 0:
                saveAndNotify((PlaceItem) item.getExtra());
                break;
            case 1:
                saveWithSuggestions((PlaceItem) item.getExtra());
                break;
        }
    }

    private void handleEntryAction(ValueItem item) {
        // Only sub-action 0 is handled, and its extra must be a DirectionsRef.
        switch (item.getSecondValue()) {
            case 0:
                saveEntry((DirectionsRef) item.getExtra());
                break;
        }
    }

    private void handleLocationAction(ValueItem item) {
        // The extra is an Integer type that selects the stored address; case 0 needs the ref
        // stored under that type to be a PlaceItem.
        switch (item.getSecondValue()) {
            case 0:
                PlaceItem place = (PlaceItem) getAddressAt(((Integer) item.getExtra()).intValue());
                saveAddress(place);
                break;
            case 1:
                showPlacePickerFor(((Integer) item.getExtra()).intValue());
                break;
            case 2:
                showErrorDialog(((Integer) item.getExtra()).intValue());
                break;
        }
    }

    @Override
    public int getLayoutMode() {
        return 4;
    }

    @Override
    public void reset() {
        // When an options dialog is open, a call only dismisses it; a later call with none open
        // clears the saved tab state and closes the wizard.
        if (dialog == null || !dialog.isShowing()) {
            lastItem = null;
            closeWizard();
        } else {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void handleItemClick(AdapterView adapterView, View view,
            int position, long id) {
        ListView listView = (ListView) adapterView;
        ListAdapter adapter = listView.getAdapter();
        TimeRangeItem item = (TimeRangeItem) adapter.getItem(position);
        // Rows with no item are ignored, and every row item must be a TimeRangeItem.
        if (item != null) {
            onSelected(item.getInfo());
        }
    }

    @Override
    protected boolean handleItemLongClick(AdapterView adapterView,
            View view, int position, long id) {
        ListView listView = (ListView) adapterView;
        ListAdapter adapter = listView.getAdapter();
        TimeRangeItem rangeItem = (TimeRangeItem) adapter.getItem(position);
        if (rangeItem == null) {
            return false;
        }
        ValueItem valueItem = rangeItem.getInfo();
        // Group 0 opens place options, group 1 opens address options, and group 2 opens route
        // options with an Integer extra; any other group returns false, so the long press is not
        // consumed.
        switch (valueItem.getFirstValue()) {
            case 0:
                dialog = new PlaceOptionsDialog(this,
                        (PlaceItem) valueItem.getExtra());
                break;
            case 1:
                dialog = new AddressOptionsDialog(this,
                        (PlaceItem) valueItem.getExtra());
                break;
            case 2:
                dialog = new RouteOptionsDialog(this,
                        (Integer) valueItem.getExtra());
                break;
            default:
                return false;
        }
        dialog.show();
        return true;
    }
}
