package com.google.googlenav.android;

import android.os.Build;

/**
 * What the device's platform, touch screen and GL driver can be trusted with, read once from the
 * platform build. Each flag turns on the workaround for one quirk.
 */
public class DeviceCapabilities {
  /** The emulator draws with the platform's software GL, which speaks GL ES 1.0 only. */
  private static final boolean SOFTWARE_GL = AndroidVersions.isEmulator()
      && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;

  /**
   * Text views before Honeycomb clip the last glyph of a line, so route summaries end with a
   * space.
   */
  public static final boolean spaceAfterText =
      Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

  /**
   * The Java GL11 binding has no call that maps a buffer object, so vertex data is always handed
   * over from staging storage.
   */
  public static final boolean bufferMappingSupported = false;

  /** Multitouch drivers before Gingerbread report a jittery span between the fingers. */
  public static final boolean hasCoarseTouch =
      Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;

  /** The software GL accepts bitmaps only through the legacy upload path. */
  public static final boolean prefersLegacyUpload = SOFTWARE_GL;

  /**
   * Whether any workaround is on for this device.
   */
  public static boolean isEnabled() {
    return spaceAfterText || hasCoarseTouch || prefersLegacyUpload;
  }

  /**
   * Whether the device's GL driver offers the GL ES 1.1 calls (buffer objects).
   */
  public static boolean isGl11Capable() {
    return !SOFTWARE_GL;
  }
}
