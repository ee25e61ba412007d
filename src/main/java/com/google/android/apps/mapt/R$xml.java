package com.google.android.apps.mapt;

/**
 * Compile-time constants for XML resources, so their values are copied into any class that reads
 * them. The fourteen values run from 2131099648 to 2131099661, one apart in name order.
 */
public final class R$xml
{
    public static final int da_preferences = 2131099648;
    public static final int da_searchable = 2131099649;
    public static final int da_searchable_destination = 2131099650;
    public static final int display_settings = 2131099651;
    public static final int friends_appwidget_info = 2131099652;
    public static final int generic_preference_screen = 2131099653;
    public static final int latitude_settings = 2131099654;
    public static final int legal = 2131099655;
    public static final int map_tile_settings = 2131099656;
    public static final int new_settings_preference = 2131099657;
    public static final int searchable = 2131099658;
    public static final int traffic_appwidget_info = 2131099659;
    public static final int wallpaper = 2131099660;
    public static final int wallpaper_prefs = 2131099661;

    public R$xml()
    {
    }
}
