package com.google.android.apps.mapt;

/**
 * Icon IDs kept in mipmap folders, type 0x03, loaded like any drawable.
 */
public final class R$mipmap {
    public static final int ic_launcher_maps = 0x7f030000;
    public static final int ic_navigation = 0x7f030001;
    public static final int latitude_icon = 0x7f030002;
    public static final int places_icon = 0x7f030003;
}
