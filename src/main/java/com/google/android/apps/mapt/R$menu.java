package com.google.android.apps.mapt;

/**
 * IDs of menu XML files, type 0x11, 31 entries from 0x7f110000 to 0x7f11001e. Pass one to
 * MenuInflater.inflate along with the Menu to fill. Inflation adds to items already present, so
 * inflating twice into the same Menu duplicates them.
 */
public final class R$menu {
    public static final int ad_action_menu = 0x7f110000;
    public static final int area_selector_menu = 0x7f110001;
    public static final int checkin_menu = 0x7f110002;
    public static final int da_destination = 0x7f110003;
    public static final int da_navigation = 0x7f110004;
    public static final int directions_input_dialog = 0x7f110005;
    public static final int directions_list_dialog = 0x7f110006;
    public static final int directions_summary_dialog = 0x7f110007;
    public static final int friends_list_dialog = 0x7f110008;
    public static final int local_plus_page_dialog = 0x7f110009;
    public static final int map_view_default = 0x7f11000a;
    public static final int map_view_directions = 0x7f11000b;
    public static final int map_view_latitude = 0x7f11000c;
    public static final int map_view_nearby_lines = 0x7f11000d;
    public static final int map_view_nearby_stations = 0x7f11000e;
    public static final int map_view_offline_layer = 0x7f11000f;
    public static final int map_view_search = 0x7f110010;
    public static final int map_view_search_single_search_result = 0x7f110011;
    public static final int my_places_dialog = 0x7f110012;
    public static final int nearby_transit_dialog = 0x7f110013;
    public static final int nearby_transit_station_details_dialog = 0x7f110014;
    public static final int offers_no_search_results = 0x7f110015;
    public static final int offers_search_results_list_dialog = 0x7f110016;
    public static final int person_orientated_dialog = 0x7f110017;
    public static final int photo_upload_menu = 0x7f110018;
    public static final int placemark_details_dialog = 0x7f110019;
    public static final int places_wizard = 0x7f11001a;
    public static final int ratings_menu = 0x7f11001b;
    public static final int search_results_list_dialog = 0x7f11001c;
    public static final int tablet_base_menu = 0x7f11001d;
    public static final int transit_navigation = 0x7f11001e;
}
