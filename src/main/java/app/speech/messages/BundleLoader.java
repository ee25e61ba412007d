package app.speech.messages;

import android.content.Context;

import app.core.Preferences;
import log.Logger;
import settings.LocationController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the voice bundles fetched from the server, one per locale and units variant, in a
 * directory of the app's files. Their index is saved in the preferences under the bundle name. A
 * cached bundle is handed out at once and fetched again once a day; a missing one is fetched and
 * handed to the callback when it arrives.
 */
public class BundleLoader implements VoiceBundleFactory {

  private static BundleLoader instance;

  private final LocationController requestQueue;
  private final Context context;
  final String directory;

  private final Map<BundleKey, VoiceBundle> bundles = new HashMap<BundleKey, VoiceBundle>();
  private final Map<BundleKey, BundleCallback> callbacks = new HashMap<BundleKey, BundleCallback>();
  private final Map<BundleKey, List<BundleCallback>> waitingCallbacks =
      new HashMap<BundleKey, List<BundleCallback>>();

  BundleLoader(LocationController requestQueue, Context context) {
    this.requestQueue = requestQueue;
    this.context = context;
    this.directory = context.getFilesDir().getPath() + getDirectory();
    new File(directory).mkdirs();
    loadIndex();
  }

  /**
   * Singleton: the arguments matter only on the first call.
   */
  public static BundleLoader getInstance(LocationController requestQueue, Context context) {
    if (instance == null) {
      instance = new BundleLoader(requestQueue, context);
    }
    return instance;
  }

  protected String getDirectory() {
    return "/cannedspeech/";
  }

  protected String getBundleName() {
    return "VoiceBundles";
  }

  protected String getInstructionsFileName(int variant) {
    return "voice_instructions.xml";
  }

  /**
   * Makes the bundle's sounds available; the server's bundles carry them already.
   */
  void ensureDownloaded(MessageBundle bundle) {
  }

  /**
   * Returns the cached bundle, or null while it is being fetched; the callback hears of a bundle
   * fetched now.
   */
  @Override
  public synchronized MessageBundle createBundle(Locale locale, int units, BundleCallback callback) {
    BundleKey key = new BundleKey(locale.toString(), units);
    VoiceBundle cached = bundles.get(key);
    MessageBundle result = null;
    if (cached != null) {
      try {
        result = open(cached);
        cached.touch();
        saveIndex();
      } catch (IOException e) {
        Logger.warning("CannedSpeechManager", "Unable to open voice bundle " + cached);
        cached = null;
      }
    }
    if (cached == null || cached.isExpired()) {
      if (callbacks.containsKey(key)) {
        List<BundleCallback> waiting = waitingCallbacks.get(key);
        if (waiting == null) {
          waiting = new ArrayList<BundleCallback>();
          waitingCallbacks.put(key, waiting);
        }
        waiting.add(callback);
      } else {
        callbacks.put(key, callback);
        requestQueue.addRequest(new VoiceBundleRequest(this, locale, units, cached));
      }
    }
    return result;
  }

  private MessageBundle open(VoiceBundle bundle) throws IOException {
    MessageBundle messages = MessageBundle.open(bundle.getFile());
    ensureDownloaded(messages);
    return messages;
  }

  private List<BundleCallback> takeCallbacks(BundleKey key) {
    List<BundleCallback> taken = new ArrayList<BundleCallback>();
    taken.add(callbacks.remove(key));
    List<BundleCallback> others = waitingCallbacks.remove(key);
    if (others != null) {
      taken.addAll(others);
    }
    return taken;
  }

  /**
   * Reads the index, dropping the bundles not used for thirty days along with their files.
   */
  private synchronized void loadIndex() {
    String index = Preferences.getString(context, getBundleName(), "");
    boolean dropped = false;
    for (String entry : index.split(",")) {
      VoiceBundle bundle = entry.length() > 0 ? VoiceBundle.parse(entry, directory) : null;
      if (bundle == null) {
        continue;
      }
      if (bundle.isStale() || !bundle.getFile().exists()) {
        bundle.getFile().delete();
        dropped = true;
      } else {
        bundles.put(bundle.getKey(), bundle);
      }
    }
    if (dropped) {
      saveIndex();
    }
  }

  synchronized void saveIndex() {
    StringBuilder index = new StringBuilder();
    for (VoiceBundle bundle : bundles.values()) {
      if (index.length() > 0) {
        index.append(',');
      }
      index.append(bundle);
    }
    Preferences.putString(context, getBundleName(), index.toString());
  }

  /**
   * Writes the fetched file, replaces the older version of the bundle and hands it to the
   * waiting callback.
   */
  static void storeBundle(BundleLoader manager, VoiceBundleRequest request, VoiceBundle bundle,
      byte[] data) {
    List<BundleCallback> waiting;
    MessageBundle messages = null;
    synchronized (manager) {
      waiting = manager.takeCallbacks(bundle.getKey());
      try {
        FileOutputStream out = new FileOutputStream(bundle.getFile());
        try {
          out.write(data);
        } finally {
          out.close();
        }
        VoiceBundle old = manager.bundles.put(bundle.getKey(), bundle);
        if (old != null && !old.getFile().equals(bundle.getFile())) {
          old.getFile().delete();
        }
        manager.saveIndex();
        messages = manager.open(bundle);
      } catch (IOException e) {
        Logger.warning("CannedSpeechManager", "Unable to store voice bundle for " + request.locale);
        bundle.getFile().delete();
      }
    }
    for (BundleCallback callback : waiting) {
      if (callback != null) {
        if (messages != null) {
          callback.onSuccess(messages);
        } else {
          callback.onError();
        }
      }
    }
  }

  static void handleFailure(BundleLoader manager, VoiceBundleRequest request) {
    List<BundleCallback> waiting;
    synchronized (manager) {
      waiting = manager.takeCallbacks(new BundleKey(request.locale.toString(), request.variant));
    }
    for (BundleCallback callback : waiting) {
      if (callback != null) {
        callback.onError();
      }
    }
  }

  /**
   * The server has no bundle for the locale: a cached one is dropped as well.
   */
  static void handleNotFound(BundleLoader manager, VoiceBundleRequest request) {
    synchronized (manager) {
      VoiceBundle old = manager.bundles.remove(new BundleKey(request.locale.toString(), request.variant));
      if (old != null) {
        old.getFile().delete();
        manager.saveIndex();
      }
    }
    handleFailure(manager, request);
  }
}
