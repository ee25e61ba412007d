package app.cache;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.core.LinkedLruMap;

import geometry.Bounds;
import model.EntityType;
import model.Event;
import model.OrientationEvent;

import indoor.tiles.IndoorBuildingStore;
import indoor.tiles.BuildingLoadListener;

/**
 * Singleton tracking selected buildings, requested ids, per-id bounds and level groups. Fields are
 * guarded by lock, cache or groupsByKey as noted on each access.
 */
public class BuildingManager implements BuildingLoadListener {

    /**
     * The first init call fixes the source; getInstance returns null before that.
     */
    private static BuildingManager instance;

    // Marker cached for an id that is known to have no result
    private static final Bounds NONE = new Bounds(new EntityType(0L, 0L), 0);

    private final LocationProviderBase fallbackProvider;

    private final IndoorBuildingStore source;

    // Keys of the active transition
    private volatile Bounds primary, secondary;

    // All map observers
    // (iteration over this must be synchronized on observers)
    private Map observers = Collections.synchronizedMap(new WeakHashMap());

    // Id whose selection waits for its data to load
    private EntityType pendingKey;

    private Bounds nextResult;

    private Event selected;

    private final Set requested = Sets.newHashSet();

    // Requested ids whose data has not been loaded yet
    // (access to this must be synchronized on lock)
    private final Set missing = Sets.newHashSet();

    private final List loaded = Lists.newArrayList();

    private final Object lock = new Object();

    private final Map groups = Maps.newHashMap();
    private final Map groupsByKey =
            Collections.synchronizedMap(new HashMap());

    /**
     * Both caches hold 100 entries and are guarded by the cache monitor.
     */
    private final LinkedLruMap cache = new LinkedLruMap(100);

    private final LinkedLruMap previousCache = new LinkedLruMap(100);


    BuildingManager(IndoorBuildingStore source) {
        this.source = source;
        fallbackProvider = new ResourceBuildingProvider();
    }

    /**
     * Later calls return the first instance and ignore their argument.
     */
    public static BuildingManager init(IndoorBuildingStore source) {
        if (instance == null) {
            instance = new BuildingManager(source);
        }
        return instance;
    }

    public static BuildingManager getInstance() {
        return instance;
    }

    public void addObserver(ManagerObserver observer) {
        observers.put(observer, null);
    }

    /**
     * Called when a load request for an id completes.
     */
    @Override
    public void onBuildingLoaded(EntityType entityType, int result, Event data) {
        // Results other than 0 change no state here.
        if (result == 0) {

            // If anyone has requested that we load building bounds data
            // for a building we must track it.
            Bounds claimedResult = null;
            // nextResult is claimed under lock but applied outside it, so applyResult's loads and
            // notifications run unlocked.
            synchronized (lock) {
                if (nextResult != null && nextResult.getId().equals(entityType)) {
                    claimedResult = nextResult;
                    nextResult = null;
                }
            }
            if (claimedResult != null) {
                applyResult(data, claimedResult);
            }

            // Also ensure that the bounds for the returned data have been resolved
            resolveResult(data);
            boolean changed = false;
            // If we are supposed to have selected a new
            // Event then let's do it.
            synchronized (lock) {
                if (entityType.equals(pendingKey)) {
                    // If the data is for a different event than what is
                    // currently selected, then change the selection state.
                    if (selected == null
                            || !data.getId().equals(selected.getId())) {
                        // Data with no levels clears the selection instead of selecting it.
                        if (!data.getLevels().isEmpty()) {
                            selected = data;
                            changed = true;
                        } else if (selected != null) {
                            selected = null;
                            changed = true;
                        }
                    }
                    // Whether or not there is a result, we need to
                    // consider the key no longer pending.
                    pendingKey = null;
                }
            }

            if (changed) {
                // Tell the observers if we have a new selection
                notifyChanged();
            }

            boolean loadedChanged = false;
            synchronized (lock) {
                // Only ids still missing from the requested set move to loaded, so a repeated load
                // for one id adds it once.
                if (missing.contains(entityType)) {
                    missing.remove(entityType);
                    loaded.add(data);
                    loadedChanged = true;
                }
            }

            if (loadedChanged) {
                notifyAllChanged();
            }
        }
    }

    /**
     * Stale ids are never requested.
     */
    private void loadResource(EntityType entityType, BuildingLoadListener callback) {
        if (source.isStale(entityType)) {
            return;
        }
        source.enqueueRequest(entityType, callback);
    }

    /**
     * Call this if you suspect you may select a specific key.
     */
    public void setNextResult(Bounds key) {
        synchronized (lock) {
            // Skipped when this key is already pending or cached under any id. The request itself
            // is made outside the lock.
            if (key.equals(nextResult)) {
                // already set
                return;
            }
            if (isCached(key)) {
                return;
            }
            nextResult = key;
        }
        loadResource(key.getId(), this);
    }

    /**
     * Records NONE for the building's own id, so resolveView returns null for it. A prior key
     * moves to previousCache.
     */
    public void selectBuilding(Event building) {
        if (building != null) {
            putResult(building.getId(), NONE);
            notifyBuilding(building);
        }
    }

    /**
     * Null when no key is cached or resolvable yet; a load may be started as a side effect.
     */
    public OrientationEvent resolveView(Event building) {
        Bounds key = getResult(building.getId());
        return key != null ? building.getLevel(key) : null;
    }


    /**
     * Sets the two keys which form an active transition (possibly equal)
     */
    public void setActive(Bounds key1, Bounds key2) {
        primary = key1;
        secondary = key2;
        rebuildGroups();
    }

    /**
     * Clears the active transition.
     */
    public void clearActive() {
        primary = null;
        secondary = null;
        rebuildGroups();
    }

    /**
     * Tests whether a key is part of the currently active transition
     */
    public boolean isActive(Bounds key) {
        return key != null && (key.equals(primary)
                || key.equals(secondary));
    }

    /**
     * Tests if two keys are associated with the current active transition
     */
    public boolean isActivePair(Bounds key1, Bounds key2) {
        return key1 != null && key2 != null
            && key1.equals(primary) && key2.equals(secondary);
    }

    /**
     * On a miss with valid data the default level is cached, and observers may be notified.
     * Otherwise a load is requested and null returned.
     */
    public Bounds getResult(EntityType entityType) {
        Bounds result;
        synchronized (cache) {
            result = (Bounds) cache.get(entityType);
        }
        Event building = null;
        if (result == null) {
            building = source.getValidData(entityType);
            if (building != null) {
                result = resolveResult(building);
            } else {
                // Make a request for the associated bounds
                loadResource(entityType, this);
            }
        }
        return result == NONE ? null : result;
    }

    public ImmutableSet buildInfo(EntityType entityType) {
        Bounds result = getResult(entityType);
        return result == null ? null : ImmutableSet.builder().add(result).build();
    }

    public Bounds getPrevious(EntityType key) {
        Bounds result;
        synchronized (cache) {
            // previousCache shares the cache monitor.
            result = (Bounds) previousCache.get(key);
        }
        return result == NONE ? null : result;
    }

    public void setKey(EntityType entityType) {
        // A null id clears both selection and pendingKey, notifying only if something was
        // selected.
        if (entityType == null) {
            boolean notify = false;
            synchronized (lock) {
                // Clear any pending key.
                pendingKey = null;
                if (selected != null) {
                    selected = null;
                    notify = true;
                }
            }
            if (notify) {
                notifyChanged();
            }
        } else {
            synchronized (lock) {
                // Nothing is requested when the id is already pending or already selected.
                if (!entityType.equals(pendingKey)
                        && (selected == null
                            || !selected.getId().equals(entityType))) {
                    // If the current building key isn't the one currently
                    // selected, then we have request-tracking work to do
                    // (we have to make sure we eventually notify the
                    // selection model when we have information about
                    // the indicated event).
                    pendingKey = entityType;
                } else {
                    return;
                }
            }
            loadResource(entityType, this);
        }
    }

    public Event getBuilding() {
        synchronized (lock) {
            return selected;
        }
    }

    private void notifyChanged() {
        synchronized (observers) {
            // A synchronizedMap view must be iterated while holding the map's own monitor.
            for (Iterator it = observers.keySet().iterator(); it.hasNext();) {
                ManagerObserver viewService = (ManagerObserver) it.next();
                viewService.computePriority(this);
            }
        }
    }

    public void setRequested(Set block) {
        synchronized (lock) {
            // Null counts as the empty set. An equal set returns early without notifying
            // observers.
            if (block == null) {
                block = ImmutableSet.of();
            }

            if (block.equals(requested)) {
                // Doesn't appear to be a real change
                return;
            }

            requested.clear();
            requested.addAll(block);

            // Re-populate missing set
            missing.clear();
            missing.addAll(block);

            // clear the entire list of loaded buildings.
            loaded.clear();

            // Ids with valid data go straight to loaded; the rest stay missing until onBuildingLoaded.
            for (Iterator it = requested.iterator(); it.hasNext();) {
                EntityType entityType = (EntityType) it.next();
                Event event = source.getValidData(entityType);
                if (event != null) {
                    loaded.add(event);
                    missing.remove(entityType);
                } else {
                    loadResource(entityType, this);
                }
            }
        }
        // Observers are notified after lock is released.
        notifyAllChanged();
    }

    public boolean hasBuildings() {
        synchronized (lock) {
            return !loaded.isEmpty();
        }
    }

    public List getBuildings() {
        synchronized (lock) {
            // Copied under lock so callers iterate without locking.
            return ImmutableList.copyOf(loaded);
        }
    }

    public Set getViews() {
        List buildings = getBuildings();
        Set result = Sets.newHashSet();
        for (Iterator it = buildings.iterator(); it.hasNext();) {
            Event building = (Event) it.next();
            // Buildings without a resolvable view are left out.
            OrientationEvent view = resolveView(building);
            if (view != null) {
                result.add(view);
            }
        }
        return result;
    }

    public Set getViewKeys() {
        List buildings = getBuildings();
        Set result = Sets.newHashSet();
        for (Iterator it = buildings.iterator(); it.hasNext();) {
            Event building = (Event) it.next();
            OrientationEvent view = resolveView(building);
            if (view != null) {
                result.add(view.getBounds());
            }
        }
        return result;
    }

    public boolean containsResult(Bounds key) {
        Set views = getViews();
        for (Iterator it = views.iterator(); it.hasNext();) {
            OrientationEvent view = (OrientationEvent) it.next();
            // Matches on id alone, not full key equality.
            if (view.getId().equals(key.getId())) {
                return true;
            }
        }
        return false;
    }


    // This is called internally when the state of a block can be seen to have changed
    private void notifyAllChanged() {
        // Groups are rebuilt before observers are told, so onRebuilt sees current groups.
        rebuildGroups();
        synchronized (observers) {
            for (Iterator it = observers.keySet().iterator(); it.hasNext();) {
                ManagerObserver v = (ManagerObserver) it.next();
                v.onRebuilt(this);
            }
        }
    }

    // Returns the cached key for a building, computing and caching it if absent.
    private Bounds resolveResult(Event building) {
        boolean notifyViewObservers = false;
        Bounds result;
        synchronized (cache) {
            result = (Bounds) cache.get(building.getId());
            if (result == null) {
                OrientationEvent v = building.getDefaultLevel();
                // NONE is cached too, so a building without a default level is resolved only once.
                result = v == null ? NONE : v.getBounds();
                cache.put(building.getId(), result);
                // Notify the observers only if a valid view
                // was found for the building
                if (result != NONE) {
                    notifyViewObservers = true;
                }
            }
        }
        // Notifies only on the first valid resolution, and outside the cache monitor.
        if (notifyViewObservers) {
            notifyBuilding(building);
        }
        return result;
    }

    // Rebuilds the groups and notifies observers that data for a building is available
    void notifyBuilding(Event data) {
        rebuildGroups();
        synchronized (observers) {
            for (Iterator it = observers.keySet().iterator(); it.hasNext();) {
                ManagerObserver viewService = (ManagerObserver) it.next();
                viewService.onBuildingChanged(this, data);
            }
        }
    }

    // Caches the key for an id; returns whether the cached key changed
    public boolean putResult(EntityType entityType, Bounds key) {
        Bounds existingKey;
        synchronized (cache) {
            existingKey = (Bounds) cache.get(entityType);
            // An equal key changes nothing and returns false. Only a replaced key is saved as
            // previous.
            if (key.equals(existingKey)) {
                // already have the result in the cache
                return false;
            }
            cache.put(entityType, key);

            if (existingKey != null) {
                updatePrevious(entityType, key, existingKey);
            }
            return true;
        }
    }

    /**
     * Runs inside putResult's cache monitor; the nested lock is reentrant.
     */
    private void updatePrevious(
        EntityType entityType, Bounds newKey, Bounds oldKey) {
        synchronized (cache) {
            previousCache.put(entityType, oldKey);
            OrientationEvent oldBuilding =
                source.getBuildingDetails(oldKey.getId());
            // If either building's details are unavailable, only the id's own old key is saved.
            if (oldBuilding == null) {
                // The old building is not currently cached?
                return;
            }
            List newKeys = ImmutableList.of();
            if (newKey != NONE) {
                OrientationEvent newBuilding =
                    source.getBuildingDetails(newKey.getId());
                if (newBuilding == null) {
                    // old is cached, new is not.
                    return;
                }
                newKeys = newBuilding.getIds();
            }
            List oldKeys = oldBuilding.getIds();
            // Ids in the old building but not the new one are marked NONE, their prior keys kept.
            // With old ids [A,B,C], new ids [A,C] and entityType A, only B becomes NONE.
            for (Iterator it = oldKeys.iterator(); it.hasNext();) {
                EntityType oldEntityType = (EntityType) it.next();
                if (oldEntityType.equals(entityType)) {
                    continue;
                }
                if (newKeys.contains(oldEntityType)) {
                    continue;
                }
                previousCache.put(oldEntityType, cache.get(oldEntityType));
                cache.put(oldEntityType, NONE);
            }
        }
    }

    private void applyResult(Event data, Bounds key) {
        // Compute set of keys which are affected by loading data for the given key
        OrientationEvent view = data.getLevel(key);
        if (view == null) {
            return;
        }
        List relevantKeys = view.getIds();
        for (Iterator it = relevantKeys.iterator(); it.hasNext();) {
            EntityType currEntityType = (EntityType) it.next();
            // Only ids whose cached key actually changed start a load. ManagerListener reports
            // success to observers.
            if (!putResult(currEntityType, view.getBounds())) {
                continue;
            }
            // Load the corresponding data for each tracked key.
            loadResource(currEntityType, new ManagerListener(this));
        }
    }

    public boolean isCached(Bounds biKey) {
        synchronized (cache) {
            // Matches by equals over every cached value.
            return cache.values().contains(biKey);
        }
    }

    public boolean hasErrors() {
        Set views = getViews();
        for (Iterator it = views.iterator(); it.hasNext();) {
            OrientationEvent view = (OrientationEvent) it.next();
            // A negative level number on any current view counts as an error.
            if (view.getLevelNumber() < 0) {
                return true;
            }
        }
        return false;
    }

    public LabelOffset getGroup(
        EntityType entityType, boolean fetch, boolean validate,
        boolean complete) {
        synchronized (groupsByKey) {
            LabelOffset group = (LabelOffset) groupsByKey.get(entityType);
            // Without fetch, only a cached group is returned and nothing is loaded.
            if (group == null && !fetch) {
                return null;
            }
            // When validating, a cached group spanning several ids is built
            // again; the old group is kept to derive the group of the others.
            LabelOffset incompleteGroup = null;
            // With validate, a cached group spanning several ids is rebuilt for this id alone.
            if (validate && group != null && group.getIds().size() > 1) {
                incompleteGroup = group;
                group = null;
            }
            if (group == null) {
                Event building = source.getValidData(entityType);
                if (building == null) {
                    loadResource(entityType, null);
                    return null;
                }
                OrientationEvent view = building.getLevelFor(entityType);
                if (view == null) {
                    return null;
                }

                group = new LabelOffset(view);
                // Without complete, the new group is returned uncached and the old mapping stays.
                if (complete) {
                    groupsByKey.put(entityType, group);
                    if (incompleteGroup != null) {
                        LabelOffset merged = incompleteGroup.split(entityType);
                        // The group split returns is registered under each of its ids.
                        for (Iterator it = merged.getIds().iterator();
                             it.hasNext();) {
                            EntityType keyTemp = (EntityType) it.next();
                            groupsByKey.put(keyTemp, merged);
                        }
                    }
                }


            }
            return group;
        }
    }

    public LabelOffset getOrLoadGroup(EntityType entityType) {
        // Never caches the group it builds.
        return getGroup(entityType, true, false, false);
    }

    public Set getAllGroups() {
        synchronized (groupsByKey) {
            return ImmutableSet.copyOf(groupsByKey.values());
        }
    }

    private void rebuildGroups() {
        // Both maps are cleared and refilled under one monitor, so getGroup never sees them
        // half-built.
        synchronized (groupsByKey) {
            groups.clear();
            groupsByKey.clear();
            Set views = getViews();
            for (Iterator it = views.iterator(); it.hasNext();) {
                OrientationEvent view = (OrientationEvent) it.next();
                // If this view is part of the active transition, don't use the groups
                boolean active = isActive(view.getBounds());
                // Views in the active transition get no group and no groupsByKey entry.
                if (active) {
                    continue;
                }
                // Views sharing a level number share one group. Each view's id maps to that group.
                LabelOffset group = (LabelOffset) groups.get(view.getLevelNumber());
                if (group == null) {
                    group = new LabelOffset(view);
                    groups.put(view.getLevelNumber(), group);
                } else {
                    group.add(view);
                }
                groupsByKey.put(view.getId(), group);
            }
        }
    }

    public LocationProviderBase getFallbackProvider() {
        return fallbackProvider;
    }
}
