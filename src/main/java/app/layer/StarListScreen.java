/*
 * Details layer that lists the user's starred places from a StarsCache and marks the selected one
 * on the map. Selection comes from list commands 1400 and 1402, from keys, or by id through
 * selectByName and selectByKey, which set the index, push the layer and centre the map through
 * persistSelection. When a wizard is registered through setWizard, picking a star hands it to the
 * wizard instead. onNavigate follows the popped back state, and change, sign-in and sign-out
 * events queue a RefreshLayerTask.
 */
package app.layer;

import app.adapter.Adapter;
import app.adapter.StarListAdapter;
import input.TouchEvent;
import app.login.AuthStateListener;
import app.places.PlaceStarDetails;
import app.places.SyncHost;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.ItemLabel;
import com.google.googlenav.Place;
import com.google.googlenav.Route;
import com.google.googlenav.StarsCache;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.view.dialog.SearchResultsView;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.ExtendedWizardDataSource;
import com.google.googlenav.ui.wizard.PlaceTabsPage;
import com.google.googlenav.ui.wizard.WizardDataSource;
import directions.Waypoint;
import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerServices;

public class StarListScreen extends DetailsLayer implements LayerVisitor, AuthStateListener {

    /**
     * Wizard that waits for a star; while it is set, picking an entry finishes the wizard instead
     * of selecting it. onNavigate clears it, and so does a delivered result.
     */
    private WizardDataSource pendingDialog;

    /**
     * Id of the place selected when onPrepare last ran; getPendingIndex looks it up again in case
     * its index moved.
     */
    protected String pageKey;

    /**
     * Index last picked from the list; selectByName resets it to 0, and showPendingEntry and
     * consumePendingIndex read it.
     */
    private int pendingIndex;

    /** Set while the list shows the pending entry (back state 14); consuming the index clears it. */
    private boolean showingPendingEntry;

    /** Set when stars changed and the list must be built again. */
    private boolean refreshPending;

    protected StarListScreen(UiHost host, LayerServices layerservices, LayerContext layercontext, LayerController controller) {
        super(host, layerservices, layercontext, controller);
        pendingDialog = null;
        pendingIndex = 0;
        // getListState casts the container back to StarsCache, so any container set later must
        // keep that type.
        container = new StarsCache(host.getSyncHost().getStore(), this);
        // The page that a tap on the star's card opens (state 9).
        viewFactory = new PageFactory(this);
        // Starts with the pending entry not shown.
        setFlag(false);
    }

    @Override
    public void onStop() {
        // The cache is unregistered before the base class stops.
        getListState().unregister();
        super.onStop();
    }

    @Override
    public void onPrepare() {
        // With no selection, the previous pageKey is kept.
        Place place = (Place)getCurrentItem();
        if(place != null)
            pageKey = place.getId();
        super.onPrepare();
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

    public boolean isPanelVisible() {
        return false;
    }

    @Override
    public void onLayerRemoved(Layer layer) {
        // The resume work goes to the task queue instead of running inside the removal callback.
        host.getTaskQueue().postRunnable(new ResumeTask(this), true);
    }

    protected boolean shouldRetry() {
        return false;
    }

    protected boolean shouldSkip() {
        return false;
    }

    @Override
    protected void setContainer(Container container) {
        this.container = container;
        // Every new container starts with no selection, index -1.
        setSelectedIndex(-1);
    }

    @Override
    public Feature getCurrentItem() {
        // The selection lives in the container, not in this layer.
        return container.getSelectedFeature();
    }

    @Override
    protected boolean handleKey(TouchEvent event) {
        boolean flag = true;
        // Action 7 enters state 9 only when the list has features and is selectable; action 8
        // navigates only when the back stack has entries; any other key is reported unhandled.
        if(container.getFeatureCount() > 0 && event.getAction() == 7 && isSelectable())
            enterState(9, null);
        else
        if(event.getAction() == 8 && host.getBackStack().hasActions())
            onNavigate();
        else
            flag = false;
        return flag;
    }

    @Override
    public boolean handleAction(int i, int j, Object obj) {
        boolean flag = true;
        SyncHost appsettings = host.getSyncHost();
        switch(i) {
        default:
            flag = super.handleAction(i, j, obj);
            break;

        // Starts a sync now and, where stars are supported, shows a message.
        case 1401:
            appsettings.syncNow();
            if(AppConfig.getInstance().supportsStars())
                host.showMessage(StringResources.getString(1434));
            break;

        case 1017:
            refresh();
            break;

        // With an extra object the base handles it as is. Otherwise j is a list position: it is
        // mapped to a star id and then to a cache index, which is selected before the base runs
        // with that index. An unknown position does nothing and still returns true.
        case 1400:
            if(obj != null) {
                flag = super.handleAction(i, j, obj);
            } else {
                String starId = getNameAt(j);
                if(starId != null) {
                    int k = indexOf(starId);
                    getListState().setSelectedIndex(k);
                    flag = super.handleAction(i, k, null);
                }
            }
            break;

        // With stars supported the view is updated and a list rebuild is flagged; otherwise
        // listeners are only notified.
        case 1: // '\001'
            if(AppConfig.getInstance().supportsStars()) {
                updateView();
                setRefreshPending(true);
            } else {
                notifyChanged();
            }
            break;

        // Maps list position j to a star id and picks it; unknown positions are ignored.
        case 1402:
            String starId = getNameAt(j);
            if(starId != null)
                selectIndex(indexOf(starId));
            break;
        }
        return flag;
    }

    private String getNameAt(int i) {
        // List positions are turned into star ids by the invite sender page.
        return getDialogHelper().getStarId(i);
    }

    @Override
    public boolean onItemSelected(ViewItem viewitem) {
        boolean flag;
        // The bubble item opens state 9; any other item goes to the base handler.
        if(bubbleItem != null && viewitem == bubbleItem) {
            enterState(9, null);
            flag = true;
        } else {
            flag = super.onItemSelected(viewitem);
        }
        return flag;
    }

    @Override
    protected Adapter createAdapter() {
        return new StarListAdapter(this);
    }

    public void onNavigate() {
        // Ignored while the host is loading, so nothing is popped from the back stack.
        if(host.isLoading())
            return;
        // Any waiting wizard is dropped before the popped state is handled.
        pendingDialog = null;
        BackState backstate = host.getBackStack().pop();
        int i = backstate.getState();
        switch(i) {
        default:
            goBack();
            break;

        // Back state 28, which selectIndex pushes while the invite sender is open, removes this
        // layer and shows the stars layer.
        case 28: // '\034'
            host.getLayerManager().removeLayer(this);
            host.showLayer("stars");
            break;

        case 6: // '\006'
            host.getLayerManager().removeLayer(this);
            host.showLayer("15");
            break;

        case 9: // '\t'
            // Returns to map state 0, passing the container's selected index.
            enterState(0, Integer.valueOf(container.getSelectedIndex()));
            break;

        case 7: // '\007'
            // Restores an index saved as the state's Integer context; any other context does
            // nothing.
            if(backstate.getContext() != null && (backstate.getContext() instanceof Integer))
                setCurrentIndex(((Integer)backstate.getContext()).intValue());
            break;

        case 14: // '\016'
            // Marks the pending entry as shown, then selects it again.
            setFlag(true);
            showPendingEntry();
            break;

        case 16: // '\020'
            goBack();
            // Goes back first, then resets the invite sender page.
            host.getWizardManager().getPanels().getInviteSender().reset();
            break;

        case 22: // '\026'
            // Sends command 812 to the friend request panel before going back.
            host.getWizardManager().getPanels().getFriendRequest().handle(812, 0, null);
            goBack();
            break;
        }
    }

    public void setWizard(WizardDataSource wizarddatasource) {
        // The next pick from the list answers this wizard; null clears it.
        pendingDialog = wizarddatasource;
    }

    /** Whether a wizard waits for a star to be picked from this list. */
    boolean hasPendingDialog() {
        return pendingDialog != null;
    }

    /** Hands control back to the waiting wizard, which shows itself again or closes. */
    void showPendingDialog() {
        // Needs a non-null pendingDialog; ResumeTask checks hasPendingDialog first.
        pendingDialog.onNoResult();
    }

    private void selectIndex(int index) {
        // Out-of-range indices are ignored; with 5 features only 0 to 4 are taken.
        if(index >= getListState().getFeatureCount() || index < 0)
            return;
        String id = getListState().entryAt(index).getId();
        // A waiting wizard gets the star, and the list selection is left as it is.
        if(pendingDialog != null) {
            finishWizard(id);
        } else {
            selectByName(id, false);
            // Set after selectByName, which resets pendingIndex to 0, so the picked index is what
            // remains.
            pendingIndex = index;
            // With the invite sender open, its page is reset and back state 28 is pushed, which
            // onNavigate later turns into showing the stars layer.
            if(host.getWizardManager().getPanels().hasInviteSenderOpen())
            {
                host.getWizardManager().getPanels().getInviteSender().reset();
                host.getBackStack().push(new BackState(28));
            }
        }
    }

    public void selectByName(String id, boolean flag) {
        // Does nothing when the id is not in the list.
        int i = getListState().indexOfId(id);
        if(i != -1) {
            setSelectedIndex(i);
            host.getLayerManager().pushLayer(this);
            persistSelection();
            // Resets the pending index; selectIndex sets it again right after this returns.
            pendingIndex = 0;
            // flag true enters state 14, false enters map state 0; action "s" is then logged with
            // the id.
            enterState(flag ? 14 : 0, null);
            getSettings().logAction("s", id);
        }
    }

    private void finishWizard(String id) {
        boolean back = true;
        PlaceStarDetails starData = getSettings().getStore().getEntry(id);
        // Only a stored star with a payload is delivered; otherwise the wizard stays registered
        // and the layer still goes back.
        if(starData != null && starData.getPayload() != null) {
            Place place = SearchResultsView.toPlace(starData);
            Long l = Long.valueOf(0L);
            // The waypoint is built from the stored star's place, with 0 as the Long argument.
            pendingDialog.onResult(Waypoint.fromPlace(place), l, null, null);
            // An ExtendedWizardDataSource keeps this layer showing; any other wizard leads to
            // goBack below.
            back = !(pendingDialog instanceof ExtendedWizardDataSource);
            // Cleared once the result is delivered, so a later pick selects normally.
            pendingDialog = null;
        }
        if(back) {
            goBack();
            // The page closes without its back (812), which would show the wizard's picker again.
            if(host.getWizardManager().getPanels().hasInviteSenderOpen())
                getDialogHelper().closeWizard();
            host.getWizardManager().getPanels().getInviteSender().refreshStars();
        }
    }

    protected void setCurrentIndex(int i) {
        // Indices at or past the feature count are ignored; otherwise the index is selected, the
        // view updated, the map centred and state 0 entered.
        if(i < container.getFeatureCount()) {
            container.setSelectedIndex(i);
            updateView();
            persistSelection();
            enterState(0, null);
        }
    }

    protected void restoreSelection() {
        // Selects again the place that onPrepare stored in pageKey.
        setCurrentIndex(getPendingIndex());
    }

    @Override
    protected boolean processPending() {
        // Both results are computed first so the cache refresh runs even when the base returns
        // true; an inline || would skip it.
        boolean flag = super.processPending();
        boolean listRefreshed = getListState().refresh(false);
        return flag || listRefreshed;
    }

    protected void saveState() {
        // Starts an async cache refresh with no follow-up task, then logs action "v"; a current
        // entry is needed for its id.
        getListState().refreshAsync(null);
        getSettings().logAction("v", getListState().getCurrentEntry().getId());
    }

    protected boolean matchesPending(Place place) {
        boolean flag = false;
        Route starsentry = getListState().getCurrentEntry();
        // True only when the current entry is this place and is no longer pending; then an async
        // refresh starts with PostShowTask as its follow-up.
        if(starsentry != null && starsentry.getId().equals(place.getId()) && !starsentry.isPending())
        {
            getListState().refreshAsync(new PostShowTask(this));
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onSave() {
        Place place = (Place)container.getSelectedFeature();
        // Does nothing without a selected place; otherwise its id is posted to the sync host and
        // action "o" logged before the base save.
        if(place != null) {
            String placeId = place.getId();
            getSettings().postMessage(placeId);
            getSettings().logAction("o", place.getId());
            super.onSave();
        }
    }

    @Override
    public void goBack() {
        // With no selection (index below 0) the layer is removed instead of the base going back.
        if(container.getSelectedIndex() >= 0)
            super.goBack();
        else
            host.getLayerManager().removeLayer(this);
    }

    /** On the map (state 0) the selected star shows its card, which LayerFactory builds. */
    @Override
    protected void enterState(int state, Object data) {
        super.enterState(state, data);
        // The bubble is refreshed after the base state change, and only for state 0 with a
        // selection.
        if(state == 0 && getCurrentItem() != null)
            refreshBubble();
    }

    /** The selected star's marker on the map. */
    @Override
    protected void drawContent(ClipState clip) {
        Place place = (Place)getCurrentItem();
        if(place != null)
            drawItem(clip, place.getId());
    }

    @Override
    protected void onDetach() {
        getDialogHelper().closeWizard();
    }

    public void onSelectTab(int i, Object obj) {
        // Every tab choice shows the stars layer; both arguments are ignored.
        host.showLayer("stars");
    }

    @Override
    public int getOffset(Feature feature) {
        return 0;
    }

    @Override
    public int getLeftInset(Feature feature) {
        // Centres on half the feature height, shifted by 2: a height of 20 gives 2 - 10 = -8, and
        // a height of 0 gives 0.
        int i = getHeight(feature);
        int j = 0;
        if(i != 0)
            j = 2 - i / 2;
        return j;
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    @Override
    public int getLayerType() {
        return 2;
    }

    @Override
    public boolean isCommandEnabled(int i) {
        switch(i) {
        default:
            return super.isCommandEnabled(i);

        // Commands 1 and 2 are disabled here; all others defer to the base.
        case 1: // '\001'
        case 2: // '\002'
            return false;
        }
    }

    public void persistSelection() {
        // Refreshes the host and centres the viewport on the selected place; nothing happens
        // without a selection or a location.
        Place place = (Place)getCurrentItem();
        if(place != null) {
            GeoPoint geopoint = place.getLocation();
            if(geopoint != null) {
                host.refresh();
                viewport.setCenter(geopoint);
            }
        }
    }

    public int indexOf(String id) {
        // Callers treat -1 as an id that is not in the list.
        return getListState().indexOfId(id);
    }

    public void drawItem(ClipState clipstate, String id) {
        // The id is looked up again on each draw, and getLabelX picks the icon for the same index.
        int i = indexOf(id);
        Feature feature = container.getFeature(i);
        if(feature != null) {
            GeoPoint geopoint = feature.getLocation();
            services.toScreen(geopoint, point);
            ItemLabel.draw(getLabelX(i), clipstate, point.x, point.y);
        }
    }

    protected int getPendingIndex() {
        int index = getListState().indexOfId(pageKey);
        // Returns -2 when pageKey is not in the list, apart from the -1 that indexOfId uses.
        return index < 0 ? -2 : index;
    }

    public StarsCache getListState() {
        // The cast relies on the container being a StarsCache, as the constructor sets it.
        return (StarsCache)container;
    }

    public SyncHost getSettings() {
        return host.getSyncHost();
    }

    public LocationTracker getFilterSource() {
        return host.getLocationTracker();
    }

    public void refreshMap() {
        getSettings().syncNow();
    }

    private void scheduleUpdate() {
        // Changes, sign-in and sign-out reload the list from the task queue, not inside the
        // callback.
        host.getTaskQueue().postRunnable(new RefreshLayerTask(this), true);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onChanged() {
        scheduleUpdate();
    }

    @Override
    public void onSignedIn() {
        scheduleUpdate();
    }

    @Override
    public void onSignedOut() {
        scheduleUpdate();
    }

    /**
     * Unlike selectByName, the layer goes on the map before the index is set and no command is
     * sent.
     */
    public void selectByKey(String id) {
        int i = getListState().indexOfId(id);
        if(i != -1) {
            host.getLayerManager().pushLayer(this);
            setSelectedIndex(i);
            updateView();
            persistSelection();
        }
    }

    private void setFlag(boolean flag) {
        showingPendingEntry = flag;
    }

    private void setRefreshPending(boolean pending) {
        refreshPending = pending;
    }

    /** Selects the entry that back state 14 left waiting. */
    private void showPendingEntry() {
        // Uses the index left by the last pick from the list.
        setCurrentIndex(pendingIndex);
    }

    /** The star's own icon as a marker label, else the plain result marker. */
    private ItemLabel getLabelX(int i) {
        Feature feature = container.getFeature(i);
        if(feature instanceof Place && ((Place)feature).hasIcon())
            return ItemLabel.bottomCentered(((Place)feature).getIcon());
        // Places without their own icon get the default icon's glyph for key '0'.
        return ItemLabel.bottomCentered(iconProvider.getDefaultIcon().getGlyph('0'));
    }

    public int consumePendingIndex() {
        int i = 0;
        // Returns 0 when the layer is hidden or pendingIndex is negative. Otherwise it returns the
        // stored index and clears the shown flag, leaving pendingIndex itself unchanged.
        if(isVisible() && pendingIndex >= 0) {
            setFlag(false);
            i = pendingIndex;
        }
        return i;
    }

    public PlaceTabsPage getDialogHelper() {
        // The invite sender page of the wizard panels gives star ids, refreshes stars and closes
        // the wizard.
        return host.getWizardManager().getPanels().getInviteSender();
    }

}
