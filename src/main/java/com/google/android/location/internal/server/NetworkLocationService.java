/*
 * Hosts a location service whose implementation class is loaded at run time. onCreate looks for an
 * asset named nlp-dex*.jar. If one is found, it copies the asset into an app-private directory,
 * but only when the existing copy's size differs, and builds a DexClassLoader over that copy plus
 * the app's own code. Without such an asset it uses the app class loader. It then creates the
 * implementation by class name and calls init. Bind, start, destroy and dump are synchronized and
 * reach the implementation only while that instance exists.
 */
package com.google.android.location.internal.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.IBinder;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class NetworkLocationService extends Service {

  /**
   * Null when loading or init failed, or after onDestroy; every forwarding method checks it before
   * use.
   */
  private NetworkLocationService$NetworkServiceInterface networkService;
  private ClassLoader classLoader;

  @Override
  public synchronized void onCreate() {
    // The loader is built once per service instance. If building throws, the field stays null and
    // the block below creates no implementation.
    if (classLoader == null) {
      try {
        NetworkLocationService$DexJarNameFilter filter = new NetworkLocationService$DexJarNameFilter(".jar");
        String dexJarName = findDexJarName(this, filter);
        // With no matching asset, the implementation class must be found on the app's own class
        // path.
        if (dexJarName != null) {
          classLoader = loadDexClassLoader(dexJarName, this, filter);
        } else {
          classLoader = getClassLoader();
        }
      } catch (Exception e) {
      }
    }
    if (classLoader != null) {
      try {
        networkService =
            (NetworkLocationService$NetworkServiceInterface)
                classLoader
                    .loadClass("com.google.android.location.internal.server.NetworkLocationServiceImpl")
                    .newInstance();
        networkService.init(this);
      } catch (Exception e) {
        // Clearing the field after any failure, including one thrown by init, stops the other
        // methods from reaching a half-initialized instance.
        networkService = null;
      }
    }
  }

  private ClassLoader loadDexClassLoader(String assetName, Context context, FilenameFilter filter) {
    ClassLoader ret = null;
    try {
      AssetFileDescriptor assetFd = context.getAssets().openFd(assetName);
      if (assetFd != null) {
        long assetFdSize = assetFd.getLength();
        assetFd.close();
        File packageCodePath = new File(context.getPackageCodePath());
        // Mixes the package file's modification time, the asset length and the package size, so a
        // changed install or asset usually yields a different file name.
        long packageCodePathStat = packageCodePath.lastModified() ^ assetFdSize ^ packageCodePath.length();
        // Only the low 24 bits survive, and toHexString drops leading zeros. For example, a mix of
        // 0x12ABCDEF gives nlp-dex-abcdef.jar.
        String dexJarName =
            "nlp-dex-" + Integer.toHexString(((int) packageCodePathStat) & 0x00FFFFFF) + ".jar";
        // getDir with an empty name gives an app-private directory. Both the copied jar and the
        // DexClassLoader's optimized output live there.
        String dir = context.getDir("", Context.MODE_PRIVATE).getAbsolutePath();
        File dexJar = new File(dir, dexJarName);
        // A length mismatch triggers a fresh copy, and that includes a missing file, whose length
        // is 0. A file of equal size is reused without comparing its content.
        if (dexJar.length() != assetFdSize) {
          // Every jar matching the filter is deleted first, including any stale file under this
          // same name.
          for (File jarFile : new File(dir, "").listFiles(filter)) {
            if (!jarFile.delete()) {
            }
          }
          // Cached nlp-dex*.dex files are deleted too, except one whose path equals the target
          // jar's path.
          for (File dexFile : new File(dir, "").listFiles(new NetworkLocationService$DexJarNameFilter(".dex"))) {
            if (!dexFile.getAbsolutePath().equals(dexJar.getAbsolutePath())) {
              if (!dexFile.delete()) {
              }
            }
          }
          InputStream is = new BufferedInputStream(context.getAssets().open(assetName));
          try {
            OutputStream out = new BufferedOutputStream(new FileOutputStream(dexJar));
            try {
              byte[] buffer = new byte[8192];
              int len;
              // Copies in 8 KB chunks until read returns 0 or -1.
              while ((len = is.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, len);
              }
            } finally {
              // The nested finally blocks close the output and then the input even when copying
              // throws. Such an IOException then leaves ret null.
              out.close();
            }
          } finally {
            is.close();
          }
        }
        String classPath = context.getPackageCodePath();
        // The class path lists the copied jar before the package code path, and the app loader is
        // the parent, which the loader asks first. The optimized output goes to the same private
        // directory.
        ret =
            new DexClassLoader(
                dexJar.getAbsolutePath() + File.pathSeparator + classPath,
                dir,
                null,
                context.getClassLoader());
      }
    } catch (IOException e) {
    }
    // Null when the asset can't be opened or any I/O step fails, in which case onCreate creates no
    // implementation.
    return ret;
  }

  /**
   * Returns the first asset-root name the filter accepts, in the order list reports them. Returns
   * null if none match or listing fails.
   */
  private String findDexJarName(Context context, FilenameFilter filter) {
    String ret = null;
    try {
      for (String assetName : context.getAssets().list("")) {
        if (filter.accept(null, assetName)) {
          ret = assetName;
          break;
        }
      }
    } catch (IOException e) {
    }
    return ret;
  }

  @Override
  public synchronized IBinder onBind(Intent intent) {
    // With no loaded implementation this returns null, so a bind gets no interface.
    return (networkService != null) ? networkService.getBinder() : null;
  }

  @Override
  public synchronized void onStart(Intent intent, int startId) {
    // Null intents are dropped rather than forwarded.
    if (intent != null && networkService != null) {
      networkService.handleIntent(intent);
    }
  }

  @Override
  public synchronized void onDestroy() {
    if (networkService != null) {
      networkService.destroy();
      // Cleared after destroy so later lifecycle calls become no-ops.
      networkService = null;
    }
  }

  @Override
  protected synchronized void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
    if (networkService != null) {
      networkService.dump(writer);
    }
  }
}
