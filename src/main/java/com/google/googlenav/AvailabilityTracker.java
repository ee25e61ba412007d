package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.LockableStore;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.StoreLock;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FeatureRestrictionProtos;

import geo.QuadKey;
import geo.GeoPoint;
import log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Keeps the feature restrictions received from the server and stores them in the preference
 * store.
 * <p>
 * {@link #restrictionBits} stores a {@link RestrictionBitmap} per feature.
 */
public class AvailabilityTracker
    implements RestrictionsCallback {
  /**
   * Server version number per feature.
   */
  protected final int[] versions = new int[4];
  /**
   * Server restriction info per feature.
   */
  protected final RestrictionBitmap[] restrictionBits =
    new RestrictionBitmap[4];

  /**
   * True only after stored data was found and read. A missing store is tried again on the next
   * call.
   */
  private boolean loaded;

  /**
   * While true, {@link #isRestricted} reports no restriction.
   */
  private boolean applying;

  /**
   * Volatile, so a value set by markStale is visible to readers on other threads.
   */
  private volatile boolean stale;

  /**
   * The answers and failures of the restriction requests so far; refresh waits for the next one.
   */
  private int replies;

  /**
   * Requests the restrictions of the given features from the server.
   *
   * @param enabledFeatures features to request restrictions for.
   */
  public void requestRestrictions(int[] enabledFeatures) {
    // Set before sending, so isRestricted reports false until a response is applied or the
    // request fails. A read error leaves it set.
    applying = true;
    // Loading first makes each entry carry the last stored version of its feature.
    ensureLoaded();
    ClientFeatureRestrictionsRequest request =
        new ClientFeatureRestrictionsRequest(this);
    request.setTimeout(30000L);

    request.setClientVersion(Integer.parseInt("6100020"));

    for (int i = 0; i < enabledFeatures.length; i++) {
      // Feature ids index versions directly, so each must be in 0 to 3.
      request.addEntry(enabledFeatures[i], versions[enabledFeatures[i]]);
    }
    request.send();
  }

  /**
   * Asks the server for the restrictions of the features (1 to 3) and waits until they are
   * applied or the request fails, at most as long as the request's timeout.
   */
  public synchronized void refresh() {
    int asked = replies;
    requestRestrictions(new int[] {1, 2, 3});
    long end = System.currentTimeMillis() + 30000L;
    try {
      for (long left = 30000L; replies == asked && left > 0;
          left = end - System.currentTimeMillis()) {
        wait(left);
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** Counts an answer or a failure and wakes refresh. */
  private synchronized void replied() {
    replies++;
    notifyAll();
  }

  private boolean readRestrictions(DataInput in) throws IOException {
    boolean changed = false;
    ProtoBuf response = ProtoBufUtil
        .readProtoBuf(FeatureRestrictionProtos.RESTRICTIONS, in);
    int n = response.getCount(1);
    for (int i = 0; i < n; ++i) {
      ProtoBuf restriction = response.getProtoBuf(1, i);
      int feature = restriction.getInt(1);
      // Ids outside 0 to 3 are skipped to match the four-slot arrays.
      if (feature < 0 || feature > 3) {
        continue;
      }
      // The version is updated even without a bitmap. An entry without field 3 keeps the old
      // bitmap and does not set changed, so version-only updates are not saved.
      versions[feature] = restriction.getInt(2);

      if (restriction.getCount(3) > 0) {
        restrictionBits[feature] =
            new RestrictionBitmap(restriction.getProtoBuf(3));
        changed = true;
      }
    }
    return changed;
  }

  @Override
  public void onRestrictionsData(DataInput in) {
    try {
      // Only responses that replace a bitmap are written back to storage.
      if (readRestrictions(in)) {
        saveToStorage();
      }
      applying = false;
    } catch (IOException ioe) {
      Logger.logException("CFR", ioe);
    }
    replied();
  }

  @Override
  public void markStale() {
    stale = true;
    applying = false;
    replied();
  }

  public boolean isStale() {
    return stale;
  }

  public boolean ensureLoaded() {
    if (!loaded) {
      PreferenceStore store = Config.getInstance().getPreferenceStore();
      StoreLock lock = openLock(store);
      try {
        // Storage uses the same format as the server response, so one parser reads both.
        DataInput data = PreferenceReader.readData(store, "Restrictions");
        if (data != null) {
          readRestrictions(data);
          loaded = true;
        }
      } catch (IOException ioe) {
        Logger.logException("CFR", ioe);
      } finally {
        releaseLock(lock);
      }
    }
    return loaded;
  }

  /**
   * Only features that have a bitmap are saved. Serializing happens before the lock is taken, so
   * the lock covers just the write.
   */
  private void saveToStorage() {
    PreferenceStore store = Config.getInstance().getPreferenceStore();
    StoreLock lock = null;
    try {
      ProtoBuf restrictions =
          new ProtoBuf(FeatureRestrictionProtos.RESTRICTIONS);
      for (int feature = 0; feature < restrictionBits.length; ++feature) {
        if (restrictionBits[feature] != null) {
          ProtoBuf restriction =
              new ProtoBuf(FeatureRestrictionProtos.RESTRICTION);
          restriction.setInt(1, feature);
          restriction.setInt(2, versions[feature]);
          restriction.setProtoBuf(3, restrictionBits[feature].toProto());
          restrictions.addProtoBuf(1, restriction);
        }
      }

      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      ProtoBufUtil.writeProtoBuf(new DataOutputStream(buf), restrictions);

      lock = openLock(store);
      store.writePreference(buf.toByteArray(),
               "Restrictions");
    } catch (IOException ioe) {
      // On failure the stored entry is deleted, so the next load finds nothing instead of old
      // data.
      store.remove("Restrictions");
    } finally {
      // The lock is still null if serializing failed; releaseLock accepts null.
      releaseLock(lock);
    }
  }

  /**
   * Returns whether or not feature is currently allowed at the
   * specified location.
   */
  public boolean isAvailable(int feature, GeoPoint location,
                             boolean defaultToAllow) {
    // An unknown feature or one with no bitmap falls back to defaultToAllow.
    if (feature > 3
            || restrictionBits[feature] == null) {
      return defaultToAllow;
    }
    long[] bits = restrictionBits[feature].getBits();
    if (bits == null) {
      return defaultToAllow;
    }
    long quadkey = QuadKey.toSearchKey(QuadKey.fromPoint(location));
    // binarySearch requires bits sorted ascending.
    int pos = Arrays.binarySearch(bits, quadkey);
    return pos > 0 || pos % 2 == 0;
  }

  /**
   * Returns true if restriction data is known for the specified feature and
   * no restrictions request is being applied. In all other cases returns false.
   */
  public boolean isRestricted(int feature) {
    if (applying || feature > 3) {
      return false;
    }
    return restrictionBits[feature] != null;
  }

  private static StoreLock openLock(PreferenceStore store) {
    // Only lockable stores are locked. For any other store this returns null and no lock is held.
    return store instanceof LockableStore
        ? ((LockableStore) store)
          .getLock("Restrictions_lock")
        : null;
  }

  private static void releaseLock(StoreLock lock) {
    if (lock != null) {
      lock.release();
    }
  }
}
