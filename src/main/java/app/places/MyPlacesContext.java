/*
 * Singleton holding seven synced item stores that share one SyncViewManager and one
 * PlaceDetailsCache. getInstance(wizard) creates it on the first call. Later calls with a non-null
 * wizard rebind the wizard on the work and parking stores and on the view manager. getInstance()
 * returns null until that first call. Lookups scan the stores array in its fixed order, from work
 * first to history last.
 */
package app.places;

import app.login.AuthSession;
import settings.AppSettings;
import com.google.googlenav.AppConfig;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.DebugLog;
import com.google.googlenav.ui.wizard.WizardManager;
import com.google.wireless.googlenav.proto.j2me.PlaceLinkProtos;
import com.google.wireless.googlenav.proto.j2me.SyncItemProtos;
import com.google.wireless.googlenav.proto.j2me.WorkItemProtos;

public class MyPlacesContext {
    private static MyPlacesContext instance;

    private SyncHost workStore;
    private SyncHost parkingStore;
    private SyncHost homeStore;
    private SyncHost starStore;
    private SyncHost favoriteStore;
    private SyncHost recentStore;
    private SyncHost[] stores;
    private SyncHost historyStore;
    private SyncViewManager places;
    private PlaceDetailsCache throttle;

    /**
     * When sync is enabled, AuthSession is told to forget credentials for the work and parking
     * stores right after they are built.
     */
    private MyPlacesContext(WizardManager wizard) {
        init(wizard);
        if (AppConfig.getInstance().isSyncEnabled()) {
            AuthSession.getInstance().forgetCredentials(workStore);
            if (parkingStore != null) {
                AuthSession.getInstance().forgetCredentials(parkingStore);
            }
        }
    }

    public static MyPlacesContext getInstance() {
        return instance;
    }

    /**
     * Lazily creates the singleton. A null wizard on later calls returns the existing instance
     * unchanged.
     */
    public static MyPlacesContext getInstance(WizardManager wizard) {
        if (instance == null) {
            DebugLog.logMessage("MyPlacesContext.MyPlacesContext");
            instance = new MyPlacesContext(wizard);
            DebugLog.logWarning("MyPlacesContext.MyPlacesContext");
        } else if(wizard != null) {
            instance.updateContext(wizard);
        }
        return instance;
    }

    /**
     * The same SyncViewManager is exposed both as a SyncSource here and as a SyncedDataView below.
     */
    public SyncSource getPlaces() {
        return places;
    }

    public SyncedDataView getPlacesSource() {
        return places;
    }

    /**
     * Returns the field itself, not a copy; callers rely on the order set by initStores.
     */
    public SyncHost[] getStores() {
        return stores;
    }

    public SyncHost getHomeStore() {
        return homeStore;
    }

    public SyncHost getWorkStore() {
        return workStore;
    }

    public SyncHost getParkingStore() {
        return parkingStore;
    }

    public SyncHost getStarStore() {
        return starStore;
    }

    public SyncHost getFavoriteStore() {
        return favoriteStore;
    }

    public SyncHost getRecentStore() {
        return recentStore;
    }

    public SyncHost getHistoryStore() {
        return historyStore;
    }

    public PlaceDetailsCache getThrottle() {
        return this.throttle;
    }

    public void refresh() {
        places.refresh(false);
    }

    /**
     * Returns the item from the first store, in stores order, whose ItemStore has the id, or null
     * if none does.
     */
    public PlaceItem findPlace(String id) {
        for (int i = 0; i < stores.length; i++) {
            final SyncHost store = stores[i];
            if (store != null) {
                PlaceItem item = store.getStore().getItem(id);
                if (item != null) return item;
            }
        }
        return null;
    }

    /**
     * Checks isDeleted, not getItem, on each store and returns true at the first store that
     * reports the id. PlaceDetailsFetcher.deleteItem uses this to skip requesting a new check.
     */
    public boolean hasPlace(String id) {
        boolean found = false;
        for (int i = 0; i < stores.length; i++) {
            SyncHost store = stores[i];
            if (store != null && store.getStore().isDeleted(id)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Only the work and parking stores and the view manager get the new wizard; the other stores
     * keep the one they were built with.
     */
    private void updateContext(WizardManager wizard) {
        workStore.setWizard(wizard);
        if (parkingStore != null) {
            parkingStore.setWizard(wizard);
        }
        places.setUi(wizard);
    }

    /**
     * The view manager and details cache are built first because every store takes both. Each
     * store gets a distinct integer and proto type.
     */
    private void init(WizardManager wizard) {
        this.places = new SyncViewManager(wizard);

        throttle = new PlaceDetailsCache(Config.getInstance().getPreferenceStore());
        this.workStore = new SyncedItemStore(wizard, places, AppSettings.getInstance(),
                1, WorkItemProtos.WORK_ITEM, throttle);
        this.parkingStore = new SyncedItemStore(wizard, places, AppSettings.getInstance(),
                3, SyncItemProtos.SYNC_ITEM, throttle);
        this.homeStore = new SyncedItemStore(wizard, places, AppSettings.getInstance(),
                8, PlaceLinkProtos.PLACE_LINK, throttle);
        this.recentStore = new SyncedItemStore(wizard, places, AppSettings.getInstance(),
                7, SyncItemProtos.SYNC_ITEM, throttle);
        this.favoriteStore = new SyncedItemStore(wizard, places, AppSettings.getInstance(),
                5, SyncItemProtos.SYNC_ITEM, throttle);
        this.starStore = new SyncedItemStore(wizard, places, AppSettings.getInstance(),
                4, SyncItemProtos.SYNC_ITEM, throttle);
        this.historyStore = new SyncedItemStore(wizard, places, AppSettings.getInstance(),
                6, SyncItemProtos.SYNC_ITEM, throttle);

        initStores();
    }


    /**
     * Array order fixes lookup priority in findPlace, hasPlace and FetchDetailsTask: work,
     * parking, star, favorite, recent, home, history.
     */
    private void initStores() {
        stores = new SyncHost[] {
            workStore, parkingStore, starStore, favoriteStore, recentStore, homeStore, historyStore
        };
    }
}
