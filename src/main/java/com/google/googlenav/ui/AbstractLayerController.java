package com.google.googlenav.ui;

import com.google.googlenav.common.Config;

import geo.LayerServices;
import geo.LayerState;
import geo.TileCacheEntry;
import geo.TileRequest;
import geo.TileView;
import geo.ViewUpdate;
import graphics.Glyph;

import java.util.Vector;

/**
 * Turns each view update into a glyph whose key combines the cache entry value with the item
 * count. A glyph is rebuilt only when that key changes.
 */
public abstract class AbstractLayerController implements LayerController {
  protected final LayerState state = new LayerState();

  private boolean enabled = false;

  /** registered item providers. */
  private final Vector providers = new Vector();

  /** the view holding the cached tiles. */
  protected TileView view;

  /** map items to be displayed. */
  protected OverlayRenderer items;

  /** the item count recorded by reset(). */
  private int itemCount;

  @Override
  public void setView(TileView v) {
    view = v;
  }

  @Override
  public void reset() {
    // The count is captured here rather than in rebuild(). Item changes therefore alter glyph keys
    // only after the next reset.
    itemCount = items == null ? 0 : items.getItemCount();
  }

  @Override
  public boolean isAvailable(LayerServices serv) {
    // A null tile array means not available. An empty array means available.
    boolean available = false;

    TileRequest[] tiles = serv.getTiles();
    if (tiles != null) {
      available = true;

      for (int i = 0; i < tiles.length; i++) {
        TileRequest tile = tiles[i];
        if (serv.isRequired(tile)) {
          TileCacheEntry cache = view.getEntry(tile.getCacheKey(), false);
          // as soon as one tile drops from the
          // cache, this is invalid
          if ((cache == null) || !cache.isValid()) {
            available = false;
            break;
          }
        }
      }
    }

    return available;
  }

  @Override
  public boolean isFullyAvailable(LayerServices serv) {
    // Unlike isAvailable, a null tile array counts as fully available here.
    boolean available = true;

    TileRequest[] tiles = serv.getTiles();
    if (tiles != null) {
      TileRequest tile = null;
      for (int i = 0; i < tiles.length; i++) {
        tile = tiles[i];
        if (serv.isRequired(tile)) {
          // An unfinished entry whose value is Long.MIN_VALUE still counts as available.
          TileCacheEntry cache = view.getEntry(tile.getCacheKey(),
                                               false);
          // as soon as one tile is unavailable, this is invalid
          if (cache == null || !cache.isValid() || (!cache.isFinished()
                                              && cache.getValue() !=
                                              Long.MIN_VALUE)) {
            available = false;
            break;
          }
        }
      }
    }

    return available;
  }

  @Override
  public void setEnabled(boolean enable) {
    enabled = enable;
  }

  @Override
  public boolean process(ViewUpdate upinfo, final boolean direct) {
    return tryApply(upinfo, direct);
  }

  /**
   * Equivalent to view.flush() but with less verbosity.
   */
  @Override
  public void flush() {
    view.flush();
  }

  /**
   * Applies the appropriate glyph to the update. Called from process().
   */
  private boolean tryApply(ViewUpdate upinfo, final boolean direct) {
    TileCacheEntry cache = null;
    TileRequest tile = upinfo.getTile();

    // retrieve the cached entry if it exists.
    if (enabled && upinfo.getTile().getZoom().getLevel() >= 9
        && upinfo.getTile().getZoom().getLevel() <= 22) {
      tile = upinfo.getTile().getCacheKey();

      cache = view.getEntry(tile, direct);
    }

    // the key of the glyph to use.
    int candidate = computeKey(upinfo);
    // dispatch a new composite to the map.
    boolean applied = false;

    // Repeating an update with an unchanged key does nothing. A new glyph also needs a due or
    // forced update and an unlocked view.
    if ((isUpdateDue() || upinfo.isForced()) && !upinfo.isLocked() &&
          (upinfo.getKey() != candidate)) {
      applied = true;
      applyResult(upinfo, cache, candidate);
    }

    return applied;
  }

  /**
   * Actually applies the result to the update. Called from tryApply().
   */
  private void applyResult(ViewUpdate upinfo, TileCacheEntry cache,
                           int candidate) {
    // A glyph that already has a non-zero key is removed, not replaced. New glyphs are created
    // only from key 0, and only when a cache entry or items exist.
    if (((cache == null) && (items == null))
          || (upinfo.getKey() != 0)) {
      // a glyph is already set; drop it if its key is outdated
        if ((upinfo.getKey() != 0) &&
            (upinfo.getKey() != candidate)) {
        upinfo.removeGlyph();
        upinfo.repaint();
      }
    } else {
      // has displayable contents
      Glyph glyph = createGlyph(upinfo,
                                (cache == null || cache.isValid()) ? cache
                                : null);

      if (glyph == null) {
        // The key is recorded even without a glyph, so the same key is not tried again.
        upinfo.setKey(candidate);
      } else {
        upinfo.setGlyph(glyph, candidate, true);
      }
    }
  }

  /**
   * Computes a candidate key for the current view.
   */
  private int computeKey(ViewUpdate upinfo) {
    // Finished or missing entries add 0, so the key is then just itemCount.
    int candidate = 0;

    if (enabled) {
      TileCacheEntry cache = view.getEntry(upinfo.getTile().getCacheKey(), false);
      if (cache != null && cache.isValid()) {
        if (!cache.isFinished()) {
          candidate = (int)cache.getValue();
        }

        // we use the "latest" value everytime
        cache.touch(Config.getInstance().getClock().currentTimeMillis());
      }
    }

    // Example: entry value 3 and itemCount 5 give 3 * 29 + 5 = 92.
    return (candidate * 29) + itemCount;
  }

  @Override
  public void clear() {
    view.clear();
  }

  @Override
  public OverlayRenderer getItems() {
    return items;
  }

  @Override
  public void rebuild() {
    OverlayItem[][] parts = new OverlayItem[providers.size()][];
    int total = 0;

    int n = providers.size();
    for (int i = 0; i < n; i++) {
      ItemProvider provider = (ItemProvider)providers.elementAt(i);

      // This local shadows the field, so the result must be stored through this.items.
      OverlayItem[] items = provider.getItems();
      // Null arrays are skipped. Providers returning [a, null, b] and null yield [a, b].
      if (items != null) {
        // drop the null entries
        int count = 0;
        for (int j = 0; j < items.length; j++) {
          if (items[j] != null) {
            count++;
          }
        }

        // compact the array if necessary
        if (items.length != count) {
          OverlayItem[] old = items;
          items = new OverlayItem[count];

          int index = 0;
          for (int j = 0, size = old.length; j < size; j++) {
            if (old[j] != null) {
              items[index++] = old[j];
            }
          }
        }

        parts[i] = items;
        total += items.length;
      }
    }

    // With no items the renderer is null, and getItems() returns null.
    if (total == 0) {
      this.items = null;
    } else {
      OverlayItem[] all = new OverlayItem[total];
      int assemblehead = 0;
      for (int i = 0; i < parts.length; i++) {
        if (parts[i] != null) {
          System.arraycopy(parts[i], 0, all, assemblehead,
                           parts[i].length);
          assemblehead += parts[i].length;
        }
      }

      this.items = new OverlayRenderer(all);
    }
  }

  @Override
  public void addProvider(ItemProvider itemProvider) {
    providers.addElement(itemProvider);
  }

  @Override
  public void removeProvider(ItemProvider purge) {
    providers.removeElement(purge);
  }

  /**
   * Specifically implement how to represent the data for the layer.
   */
  protected abstract Glyph createGlyph(ViewUpdate upinfo, TileCacheEntry cache);

  /**
   * Determine whether it is time to create a new composite.
   */
  protected abstract boolean isUpdateDue();
}
