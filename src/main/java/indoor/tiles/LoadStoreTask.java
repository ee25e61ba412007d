/*
 * Opens the on-disk cache of the TileCacheManager singleton. execute needs getInstance() to be
 * non-null, which init ensures before starting this task.
 */
package indoor.tiles;

import task.RequestCallback;
import task.TaskRunner;

import java.io.File;

/**
 * Asynchronous task that runs {@link TileCacheManager#loadStore(File)}.
 */
final class LoadStoreTask extends TaskRunner {
  final File cacheDir;

  LoadStoreTask(RequestCallback cb, File cacheDir) {
    super(cb);
    this.cacheDir = cacheDir;
  }

  @Override
  public void execute() {
    TileCacheManager.getInstance().loadStore(cacheDir);
  }
}
