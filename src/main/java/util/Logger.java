package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Pair;
import android.view.ViewConfiguration;

import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import map.MapHost;

/**
 * Logging, the application's directories and stored protos, and what the device's screen and
 * region offer.
 */
public final class Logger {

  private static final String TAG = "Logger";

  private static boolean enabled;

  /** The last exception logged, as "message: exception". */
  private static String lastError = "";

  private Logger() {
  }

  /**
   * Turns logging on where the log tag is loggable at debug level.
   */
  public static void initialize() {
    enabled = Log.isLoggable(TAG, Log.DEBUG);
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static void debug(String tag, String message) {
    Log.d(tag, message);
  }

  public static void log(String tag, String message) {
    Log.i(tag, message);
  }

  public static void warn(String tag, String message) {
    Log.w(tag, message);
  }

  public static void logError(String tag, String message) {
    Log.e(tag, message);
  }

  public static void logException(String message, Throwable t) {
    Log.e(TAG, message, t);
    lastError = message + ": " + t;
  }

  /**
   * The last exception logged, which debug builds show when the network fails.
   */
  public static String getNetworkErrorMessage() {
    return lastError;
  }

  // * * * directories

  public static File getCacheDirectory(Context context) {
    return context.getCacheDir();
  }

  public static File getDataDirectory(Context context) {
    return context.getFilesDir();
  }

  /** The application's directory on external storage, or null while that is unavailable. */
  public static File getExternalStorageDir(Context context) {
    return context.getExternalFilesDir(null);
  }

  /** Where speech files go on external storage, or null while that is unavailable. */
  public static File getExternalSpeechDir(Context context) {
    File dir = getExternalStorageDir(context);
    return dir == null ? null : new File(dir, "speech");
  }

  /** Deletes the named file or directory under dir, with all it holds. */
  public static void deleteCache(File dir, String name) {
    delete(new File(dir, name));
  }

  /** Deletes what the directory holds, and the directory itself. */
  public static void clearDirectory(File dir, Context context) {
    delete(dir);
  }

  private static void delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    file.delete();
  }

  // * * * stored protos

  /** Writes the proto to the named file of the data directory. */
  public static void logProto(Context context, ProtoBuf proto, String name) {
    try {
      DataOutputStream out =
          new DataOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
      try {
        ProtoBufUtil.writeProtoBuf(out, proto);
      } finally {
        out.close();
      }
    } catch (IOException e) {
      logException("Could not write " + name, e);
    }
  }

  /** Reads the proto that logProto wrote, or null when there is none or it is unreadable. */
  public static ProtoBuf loadProto(Context context, String name, ProtoBufType type) {
    try {
      DataInputStream in = new DataInputStream(new FileInputStream(
          new File(getDataDirectory(context), name)));
      try {
        return ProtoBufUtil.readProtoBuf(type, in);
      } finally {
        in.close();
      }
    } catch (FileNotFoundException e) {
      return null;
    } catch (IOException e) {
      logException("Could not read " + name, e);
      return null;
    }
  }

  // * * * tile index

  /**
   * The key under which the offline index keeps the rows of a tile, with the tile: the zoom in 5
   * bits and x and y in 29 bits each, packed into one long. The kind of tile has its own column in
   * the index, so it is left out of the key.
   */
  public static Pair<Long, MapHost> toIndexKey(Material material, MapHost tile) {
    long key = ((long) tile.getZoom() << 58) | ((long) (tile.getX() & 0x1fffffff) << 29)
        | (tile.getY() & 0x1fffffff);
    return Pair.create(key, tile);
  }

  // * * * device

  public static boolean hasActionBar(Activity activity) {
    return activity.getActionBar() != null;
  }

  /** True on screens of normal size and smaller. */
  public static boolean isCompact(Context context) {
    int size = context.getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK;
    return size <= Configuration.SCREENLAYOUT_SIZE_NORMAL;
  }

  /** Devices without a menu key show a menu bar instead. */
  public static boolean usesMenuBar(Context context) {
    return !ViewConfiguration.get(context).hasPermanentMenuKey();
  }

  /**
   * The country the device is in, from the network, else from the SIM, else from the locale.
   */
  public static String getRegion(Context context) {
    TelephonyManager telephony =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (telephony != null) {
      String country = telephony.getNetworkCountryIso();
      if (country == null || country.length() == 0) {
        country = telephony.getSimCountryIso();
      }
      if (country != null && country.length() > 0) {
        return country;
      }
    }
    return context.getResources().getConfiguration().locale.getCountry();
  }
}
