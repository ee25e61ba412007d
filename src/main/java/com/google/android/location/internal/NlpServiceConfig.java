/*
 * Describes the network location service a provider package offers, built from meta-data on that
 * package's NetworkLocationService component. forProvider returns the shared EMPTY config for
 * NONE, for a package or service that cannot be found, and for a service with no meta-data.
 * Otherwise it reads the protocol version range, release version and service intent action.
 * isVersionSupported then checks a protocol version against that range.
 */
package com.google.android.location.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

public final class NlpServiceConfig
{
  public static final NlpServiceConfig EMPTY;
  public final int maxProtocolVersion;
  public final int minProtocolVersion;
  public final NlpProvider provider;
  public final int releaseVersion;
  public final Intent serviceIntent;

  static
  {
    // With -1 for both bounds, isVersionSupported holds only for version -1.
    EMPTY = new NlpServiceConfig(NlpProvider.NONE, -1, -1, -1, null);
  }

  private NlpServiceConfig(NlpProvider provider, int minProtocolVersion, int maxProtocolVersion, int releaseVersion, Intent serviceIntent)
  {
    this.provider = provider;
    this.minProtocolVersion = minProtocolVersion;
    this.maxProtocolVersion = maxProtocolVersion;
    this.releaseVersion = releaseVersion;
    this.serviceIntent = serviceIntent;
  }

  public static NlpServiceConfig forProvider(NlpProvider provider, Context context)
  {
    if (provider == NlpProvider.NONE)
      return EMPTY;
    ComponentName componentName = new ComponentName(provider.packageName, "com.google.android.location.internal.server.NetworkLocationService");
    PackageManager packageManager = context.getPackageManager();
    try
    {
      // 128 = PackageManager.GET_META_DATA
      ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, 128);
      if (serviceInfo.metaData != null)
      {
        Bundle metaData = serviceInfo.metaData;
        // A missing bound makes its side of the range admit almost nothing. A min of
        // Integer.MAX_VALUE passes only 2147483647, and a max of Integer.MIN_VALUE passes only
        // -2147483648.
        int minVersion = metaData.getInt("minProtocolVersion", 2147483647);
        int maxVersion = metaData.getInt("maxProtocolVersion", -2147483648);
        int release = metaData.getInt("releaseVersion", -1);
        return new NlpServiceConfig(provider, minVersion, maxVersion, release, new Intent(metaData.getString("nlpServiceIntent")));
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return EMPTY;
    }
    // Reached when the service exists but declares no meta-data.
    return EMPTY;
  }

  public boolean isVersionSupported(int version)
  {
    // The range is inclusive, so with min 2 and max 4, versions 2, 3 and 4 pass and 5 fails.
    return this.minProtocolVersion <= version && version <= this.maxProtocolVersion;
  }

  @Override
  public String toString()
  {
    return this.provider + " minProtocolVersion " + this.minProtocolVersion + " maxProtocolVersion " + this.maxProtocolVersion + " releaseVersion " + this.releaseVersion;
  }
}
