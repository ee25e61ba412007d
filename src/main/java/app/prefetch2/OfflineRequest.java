/*
 * Holds one offline data update as a set of optional fields, each paired with a flag that records
 * whether its setter ever ran. Setters store the value, raise the flag and return this so calls
 * chain, e.g. new OfflineRequest().setMinLevel(5).setMaxLevel(14). Getters return the stored value
 * either way, so a reader checks the matching has method first to tell an unset field from an
 * explicit 0 or null.
 */
package app.prefetch2;

/**
 * Offline data update with optional fields; each setter marks its field as
 * present.
 */
public class OfflineRequest {
    /**
     * An unset int field reads as 0 and an unset object field as null, so only the flags below
     * separate those from values that were really set.
     */
    private int minLevel;
    private int maxLevel;
    private int tileCount;
    private int dataType;
    private String query;
    private OfflineArea[] tileKeys;
    private OfflineArea bounds;
    private OfflineArea[] excluded;
    /**
     * The flags start false and only the setters change them; nothing clears a flag, so a field
     * once set stays present for the object's lifetime.
     */
    private boolean hasMinLevel = false;
    private boolean hasMaxLevel = false;
    private boolean hasTileCount = false;
    private boolean hasDataType = false;
    private boolean hasTileKeys = false;
    private boolean hasBounds = false;
    private boolean hasExcluded = false;
    private boolean hasQuery = false;

    public OfflineRequest() {
    }

    public OfflineRequest setMinLevel(int minLevel) {
        this.hasMinLevel = true;
        this.minLevel = minLevel;
        return this;
    }

    public OfflineRequest setMaxLevel(int maxLevel) {
        this.hasMaxLevel = true;
        this.maxLevel = maxLevel;
        return this;
    }

    public OfflineRequest setTileCount(int tileCount) {
        this.hasTileCount = true;
        this.tileCount = tileCount;
        return this;
    }

    public OfflineRequest setDataType(int dataType) {
        this.hasDataType = true;
        this.dataType = dataType;
        return this;
    }

    /**
     * Marks the query present even when it is given null, so hasQuery can be true while getQuery
     * returns null.
     */
    public OfflineRequest setQuery(String query) {
        this.hasQuery = true;
        this.query = query;
        return this;
    }

    /**
     * Keeps the caller's array reference as given, so later changes to that array show through
     * getTileKeys; setExcluded works the same way.
     */
    public OfflineRequest setTileKeys(OfflineArea[] tileKeys) {
        this.hasTileKeys = true;
        this.tileKeys = tileKeys;
        return this;
    }

    public OfflineRequest setBounds(OfflineArea bounds) {
        this.hasBounds = true;
        this.bounds = bounds;
        return this;
    }

    public OfflineRequest setExcluded(OfflineArea[] excluded) {
        this.hasExcluded = true;
        this.excluded = excluded;
        return this;
    }

    public String getQuery() {
        return query;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getTileCount() {
        return tileCount;
    }

    public int getDataType() {
        return dataType;
    }

    public OfflineArea[] getTileKeys() {
        return tileKeys;
    }

    public OfflineArea getBounds() {
        return bounds;
    }

    public OfflineArea[] getExcluded() {
        return excluded;
    }
    public boolean hasQuery() {
        return hasQuery;
    }

    public boolean hasMinLevel() {
        return hasMinLevel;
    }

    public boolean hasMaxLevel() {
        return hasMaxLevel;
    }

    public boolean hasTileCount() {
        return hasTileCount;
    }

    public boolean hasDataType() {
        return hasDataType;
    }

    public boolean hasTileKeys() {
        return hasTileKeys;
    }

    public boolean hasBounds() {
        return hasBounds;
    }

    public boolean hasExcluded() {
        return hasExcluded;
    }
}
