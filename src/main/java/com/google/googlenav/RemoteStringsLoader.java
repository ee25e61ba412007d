package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.IoUtil;
import com.google.googlenav.common.io.PreferenceStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.ProtocolRequest;

/**
 * Loads strings from the server and caches them in the preference store.
 */
public abstract class RemoteStringsLoader implements request.EventListener, DocumentCallback {

  /**
   * The key used to identify this set of strings.
   */
  private final String key;

  /**
   * The version of the strings file.
   */
  private final String version;

  private final PreferenceStore prefs;

  private boolean failed;
  private byte[] remoteData;
  private final Object lock = new Object();

  /**
   * The preference store is looked up once, here. Both stored entries are keyed by key alone, so
   * two loaders with the same key overwrite each other.
   */
  public RemoteStringsLoader(String key, String version) {
    this.prefs = Config.getInstance().getPreferenceStore();

    this.key = key;
    this.version = version;
  }

  /**
   * Syncronously loads strings from the server or the store.
   *
   * @param forceRefresh use this to load from the server
   * @return strings array. null if failed.
   */
  public String[] getStrings(boolean forceRefresh) {
    if (!forceRefresh) {
      // try finding block in local storage
      remoteData = readStoredBlock();
    }

    // Either nothing was stored or a refresh was asked for. Request the data, then block this
    // thread until onDocumentReady or cancelLoad wakes it.
    if (remoteData == null || forceRefresh) {
      remoteData = null;
      failed = false;
      settings.AppSettings.getInstance()
          .addRequest(new DocumentFetcher(version, this));

      // wait until the resource is loaded
      synchronized (lock) {
        // The loop guards against spurious wakeups. Interrupts are swallowed, so only a payload or
        // cancelLoad ends the wait.
        while (remoteData == null && !failed) {
          try {
            lock.wait();
          } catch (InterruptedException ie) { }
        }
      }

      if (failed) {
        return null;
      }

      // Only fetched data is written back; a block that was read from storage is not stored again.
      storeData(remoteData);
    }

    // A parse error surfaces as a RuntimeException tagged with the version, not as a null return.
    DataInput input = IoUtil.createDataInput(remoteData);
    try {
      return Config.loadStrings(key, input, true);
    } catch (IOException ioe) {
      throw new RuntimeException(version + ": " + ioe.getMessage());
    }
  }

  /**
   * Stores the version as writeUTF bytes under the version preference, then the raw block under
   * the block key. The result of the block write does not reach the caller.
   */
  private void storeData(byte[] data) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(bos);
    byte[] versionData;
    try {
      dos.writeUTF(version);
      versionData = bos.toByteArray();
      dos.close();
    } catch (IOException ioe) {
      throw new RuntimeException(version + ": " + ioe.getMessage());
    }
    prefs.writePreference("RemoteStringsVersionPref_" + key, versionData);
    prefs.flush();

    if (prefs.writePreference(data, "RemoteStringsBlock_" + key) <= 0) {
      // failed to store check the persistence manager
    }
  }

  /**
   * True when no version is stored or the stored one differs from this loader's version. A stored
   * value that is not valid writeUTF data throws.
   */
  public boolean isVersionStale() {
    byte[] storedData = prefs.readPreference("RemoteStringsVersionPref_" + key);
    if (storedData == null) {
      return true;
    }
    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(storedData));
    String storedVersion;
    try {
      storedVersion = dis.readUTF();
      dis.close();
    } catch (IOException ioe) {
      throw new RuntimeException(version + ": " + ioe.getMessage());
    }
    return !storedVersion.equals(version);
  }

  // * * * request.EventListener interface

  @Override
  public void onRequestCompleted(ProtocolRequest e) {
  }

  @Override
  public void onStatusChanged(int status, boolean isStrongAuth, String statusMessage) {
    // Anything other than status 3 with strong auth goes to onError. A successful status does not
    // wake getStrings; only onDocumentReady does.
    boolean success = status == 3 && isStrongAuth;
    if (!success) {
      onError(status);
    }
  }

  @Override
  public void onIdle() {
  }

  @Override
  public void onRequestFailed(ProtocolRequest e) {
  }

   // * * * DocumentCallback interface

  @Override
  public void onDocumentReady(String filename, byte[] data) {
    // A null payload reports error 6 but does not set failed, so a waiting getStrings wakes and
    // waits again unless onError called cancelLoad.
    if (data != null) {
      remoteData = data;
    } else {
      onError(6);
    }

    synchronized (lock) {
      lock.notifyAll();
    }
  }

  /**
   * Notifies that the data loading request failed with the given error code.
   */
  protected abstract void onError(int errorCode);

  /**
   * Cancels a load operation, making getStrings() return null.
   */
  protected void cancelLoad() {
    // failed is set before the notify so that the woken waiter sees it and returns null.
    failed = true;
    synchronized (lock) {
      lock.notifyAll();
    }
  }

  /**
   * Reads the stored remote strings block.
   *
   * @return the stored block
   */
  private byte[] readStoredBlock() {
    return prefs.readPreference("RemoteStringsBlock_" + key);
  }
}
