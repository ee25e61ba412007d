package com.google.android.gsf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

/**
 * Reads named settings from the services settings provider. Values are cached per process; the
 * first read starts a thread that clears the cache whenever the provider reports a change.
 */
public class Gservices
{
  public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");

  /** Setting name to value; a missing setting is cached as null. Guarded by Gservices.class. */
  static final HashMap cache = new HashMap();

  /** Replaced on every change, so a read that raced with a change does not fill the new cache. */
  static Object cacheVersion;

  private static ContentResolver observedResolver;

  /**
   * Returns the setting as an int, or defaultValue when it is missing or not a number.
   */
  public static int getInt(ContentResolver resolver, String name, int defaultValue)
  {
    String value = getString(resolver, name);
    if (value == null)
    {
      return defaultValue;
    }
    try
    {
      return Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }

  /**
   * Returns the setting's value, or null when the provider has none.
   */
  private static String getString(ContentResolver resolver, String name)
  {
    Object version;
    synchronized (Gservices.class)
    {
      if (observedResolver == null)
      {
        observedResolver = resolver;
        cacheVersion = new Object();
        Thread observer = new SettingsObserverThread(resolver);
        // Watching settings must not keep the process alive.
        observer.setDaemon(true);
        observer.start();
      }
      if (cache.containsKey(name))
      {
        return (String) cache.get(name);
      }
      version = cacheVersion;
    }
    String value = null;
    Cursor cursor = resolver.query(CONTENT_URI, new String[] {"value"}, "name=?",
        new String[] {name}, null);
    if (cursor != null)
    {
      try
      {
        if (cursor.moveToFirst())
        {
          value = cursor.getString(0);
        }
      }
      finally
      {
        cursor.close();
      }
    }
    synchronized (Gservices.class)
    {
      if (version == cacheVersion)
      {
        cache.put(name, value);
      }
    }
    return value;
  }
}
