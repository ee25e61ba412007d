/*
 * Process-wide owner of which lab features are on. It reads the stored enabled and obsolete id
 * lists, enables known features silently and remembers unknown ids as obsolete. It then keeps the
 * stored list and the app settings in step with each enable or disable. Ids are stored under each
 * key as a count followed by that many ints.
 */
package labs;

import log.Logger;
import log.UserEventReporter;

import com.google.common.collect.Lists;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.ui.UiHost;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class owns the state of what features are enabled and disabled and
 * dispatches enable and disable events on important state changes.
 */
public class LabsManager {

  // Singleton lifetime management
  private static LabsManager instance;

  /**
   * Each call replaces the singleton and re-reads storage. getInstance returns null until this
   * runs.
   */
  public static void init(UiHost view, LabFeature[] fs) {
    instance = new LabsManager(view, fs);
  }

  public static LabsManager getInstance() {
    return instance;
  }

  private LabsManager(UiHost v, LabFeature[] fs) {
    view = v;
    features = fs;
    syncState();
  }

  private final UiHost view;
  private final LabFeature[] features;
  /**
   * Holds the enabled features themselves, and getActiveIds derives the persisted ids from them.
   */
  private final Set activeFeatures = Collections.synchronizedSet(new HashSet());
  /**
   * Holds stored ids with no matching feature in the array, so they can be reported until
   * clearObsolete drops them.
   */
  private List obsoleteIds = Lists.newArrayList();
  
  public LabFeature[] getFeatures() {
    return features;
  }
  
  private LabFeature findFeature(int id) {
    for (LabFeature f : features) {
      if (f.getId() == id) {
        return f;
      }
    }
    return null;
  }

  /**
   * Returns true if the given featureId is contained in the stored list of
   * enabled lab ids, false otherwise
   */
  public static boolean isLabIdEnabled(int featureId) {
    // Reads storage directly, so this works before init and reflects what was saved rather than
    // the in-memory set.
    boolean ret = false;
    int[] labs = readIdList("Labs");
    for (int f : labs) {
      if (f == featureId) {
        ret = true;
        break;
      }
    }
    return ret;
  }

  /**
   * Example: stored Labs [21, 99] with only feature 21 known. 21 is enabled silently, 99 is added
   * to the obsolete list, Labs is rewritten as [21] and LabsObsolete gains 99.
   */
  private void syncState() {
    boolean obsoleteContentChanges = false;
    boolean enabledContentChanges = false;

    // obsolete = history - current
    for (int id : readIdList("LabsObsolete")) {
      obsoleteIds.add(Integer.valueOf(id));
    }

    // turn on all recorded lab features
    for (int id : readIdList("Labs")) {
      LabFeature feature = findFeature(id);
      if (feature == null) {
        enabledContentChanges = true;
        if (!obsoleteIds.contains(Integer.valueOf(id))) {
          obsoleteContentChanges = true;
          obsoleteIds.add(Integer.valueOf(id));
        }
      } else {
        // A known id that was once marked obsolete is taken off that list again.
        if (obsoleteIds.remove(Integer.valueOf(id))) {
          obsoleteContentChanges = true;
        }
        // A silent enable skips writing Labs, but it still pushes the ids to AppSettings.
        enableInternal(feature, true);
      }
    }

    // Clean up enabled lab features if necessary.
    if (enabledContentChanges) {
      writeIdList("Labs", getActiveIds());
    }

    if (obsoleteContentChanges) {
      saveObsolete();
    }
  }

  /**
   * The Integer parameter makes remove match by value, not by index. Storage is rewritten only
   * when an id was actually removed.
   */
  public boolean clearObsolete(Integer labIntId) {
    if (!obsoleteIds.remove(labIntId)) {
      return false;
    }
    saveObsolete();
    return true;
  }

  private void saveObsolete() {
    //Save obsoleteIds to client storage
    int[] ids = new int[obsoleteIds.size()];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = ((Integer) obsoleteIds.get(i)).intValue();
    }
    writeIdList("LabsObsolete", ids);
  }

  /**
   * Missing data gives an empty list. A read error logs, erases the key and also gives an empty
   * list.
   */
  private static int[] readIdList(String key) {
    DataInput dataInput = PreferenceReader.read(key);
    if (dataInput == null) {
      return new int[0];
    }
    try {
      int len = dataInput.readInt();
      int[] ret = new int[len];
      for (int i = 0; i < len; i++) {
        ret[i] = dataInput.readInt();
      }
      return ret;
    } catch (IOException ex) {
      Logger.logException("FLASH", ex);
      PreferenceReader.putBytes(key, null);
      return new int[0];
    }
  }

  public LabFeature[] getActiveFeatures() {
    return (LabFeature[]) activeFeatures.toArray(new LabFeature[activeFeatures.size()]);
  }

  private int[] getActiveIds() {
    LabFeature[] aLabFeatures = getActiveFeatures();
    int[] ids = new int[aLabFeatures.length];
    for (int i = 0; i < aLabFeatures.length; i++) {
      ids[i] = aLabFeatures[i].getId();
    }
    return ids;
  }

  public void enable(LabFeature feature) {
    enableInternal(feature, false);
  }

  private void enableInternal(LabFeature feature, boolean silent) {
    // Features that are null or already enabled are skipped, so duplicates never reach the set and
    // callbacks don't fire twice.
    if (feature == null || feature.isEnabled()) {
      return;
    }
    activeFeatures.add(feature);
    feature.onEnable(view, silent);
    persistActiveIds(silent);
    if (!silent) {
      // only log user initiated events
      UserEventReporter.logEventWithDetail(71, "a", "" + feature.getId());
    }
  }

  public void disable(LabFeature feature) {
    if (feature == null || !feature.isEnabled()) {
      return;
    }
    activeFeatures.remove(feature);
    feature.onDisable(view);
    persistActiveIds(false);
    UserEventReporter.logEventWithDetail(71, "d", "" + feature.getId());
  }

  private void persistActiveIds(boolean silent) {
    int[] ids = getActiveIds();
    if (!silent) {
      writeIdList("Labs", ids);
    }
    // AppSettings may not exist yet, for example during the startup sync.
    if (settings.AppSettings.getInstance() != null) {
      settings.AppSettings.getInstance().setLabIds(ids);
    }
  }

  /**
   * On a write error the key is erased, so a later readIdList returns an empty list.
   */
  private void writeIdList(String key, int[] ids) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(out);
    try {
      dos.writeInt(ids.length);
      for (int id : ids) {
        dos.writeInt(id);
      }
      PreferenceReader.putBytes(key, out.toByteArray());
    } catch (IOException ex) {
      Logger.logException("FLASH", ex);
      PreferenceReader.putBytes(key, null);
    }
  }

  /**
   * Creates a comma-separated list of the ids of the active features.
   */
  public String describeActive() {
    // Create a string like 123, 234, 456.
    StringBuilder ids = new StringBuilder();
    // Example: active ids 15 and 21 give "15, 21" in set iteration order, and none gives an empty
    // string.
    for (Iterator it = activeFeatures.iterator(); it.hasNext(); ) {
      LabFeature feature = (LabFeature) it.next();
      if (ids.length() > 0) {
        ids.append(", ");
      }
      ids.append(feature.getId());
    }
    return ids.toString();
  }
}
