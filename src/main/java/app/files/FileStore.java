package app.files;

import java.io.File;

/**
 * Where the app keeps files it writes for later inspection.
 */
public class FileStore {
  private FileStore() {
  }

  /**
   * Returns the directory, created with any missing parents first. It may still not exist when
   * the storage is unavailable or read-only.
   */
  public static File getStorageDir(File directory) {
    directory.mkdirs();
    return directory;
  }
}
