package com.google.android.apps.mapt;

/**
 * Defines the string resource ids used in the app
 */
public final class R$string {
  /**
   * Each id packs three fields in the Android resource layout 0xPPTTEEEE: package 0x7f, type 0x0d,
   * and a 16-bit entry index, here 0x010f = 271. Every constant in this class shares 0x7f0d, so
   * only the low half tells them apart. The values must match the app's compiled resource table,
   * or a lookup returns a different string or throws Resources.NotFoundException. Because these
   * are static final int constants, javac copies their values into every class that uses them. A
   * changed value here reaches a caller only when that caller is recompiled too.
   */
  public static final int CHECKINS_HOME_LOCATION = 0x7f0d010f;

  public static final int CHECKINS_OPT_IN_TITLE = 0x7f0d0110;

  public static final int DIRECTIONS_ONLY_SHORTCUT_NAME = 0x7f0d0111;

  public static final int DIRECTIONS_TITLE = 0x7f0d0112;

  public static final int EXIT_COMMAND = 0x7f0d0113;

  public static final int FEATURE_SWITCHER_LATITUDE_SUBTITLE = 0x7f0d0114;

  public static final int FEATURE_SWITCHER_LOCAL = 0x7f0d0115;

  public static final int FEATURE_SWITCHER_LOCAL_SUBTITLE = 0x7f0d0116;

  public static final int FEATURE_SWITCHER_MAP = 0x7f0d0117;

  public static final int FEATURE_SWITCHER_NAV = 0x7f0d0118;

  public static final int FEATURE_SWITCHER_TRAFFIC = 0x7f0d0119;

  public static final int FRIENDS_COMMAND_ACTIVATE = 0x7f0d011a;

  public static final int FRIENDS_COMMAND_JOIN = 0x7f0d011b;

  public static final int FRIENDS_GOOGLE_PLUS_PROFILE = 0x7f0d011c;

  public static final int FRIENDS_GOOGLE_PLUS_PROFILE_DESCRIPTION = 0x7f0d011d;

  public static final int FRIENDS_HISTORY_SUMMARY_TITLE = 0x7f0d011e;

  public static final int FRIENDS_PING_ME_NOTIFICATION_TICKER = 0x7f0d011f;

  public static final int FRIENDS_PING_ME_NOTIFICATION_TITLE = 0x7f0d0120;

  public static final int GOHOME_DESTINATION_HINT = 0x7f0d0121;

  public static final int GOHOME_PICK_SHORTCUT_IMAGE = 0x7f0d0122;

  public static final int GOHOME_SAVE_SHORTCUT = 0x7f0d0123;

  public static final int GOHOME_SHORTCUT_DESTINATION = 0x7f0d0124;

  public static final int GOHOME_SHORTCUT_NAME = 0x7f0d0125;

  public static final int GOHOME_TURN_BY_TURN_LABEL = 0x7f0d0126;

  public static final int LATITUDE_APP_NAME = 0x7f0d0127;

  public static final int LATITUDE_AUTO_CHECKIN_NOTIFICATION_TICKER = 0x7f0d0128;

  public static final int LATITUDE_AUTO_CHECKIN_NOTIFICATION_TITLE = 0x7f0d0129;

  public static final int LATITUDE_CHECKIN_NOTIFICATION_CONTENT_NEW = 0x7f0d012a;

  public static final int LATITUDE_CHECKIN_NOTIFICATION_TICKER = 0x7f0d012b;

  public static final int LATITUDE_CHECKIN_NOTIFICATION_TITLE = 0x7f0d012c;

  public static final int LATITUDE_CHECKIN_NOTIFICATION_TITLE_NEW = 0x7f0d012d;

  public static final int LATITUDE_WIDGET_FRIENDS_ACTIVATE = 0x7f0d012e;

  public static final int LATITUDE_WIDGET_FRIENDS_LAST_UPDATED_TIME_ABSOLUTE = 0x7f0d012f;

  public static final int LATITUDE_WIDGET_FRIENDS_LOCATION_UNKNOWN = 0x7f0d0130;

  public static final int LATITUDE_WIDGET_START = 0x7f0d0131;

  public static final int LOADING = 0x7f0d0132;

  public static final int MAPS_APP_NAME = 0x7f0d0133;

  public static final int MY_PLACES_COMMAND = 0x7f0d0134;

  public static final int MY_PLACES_DELETE_CONFIRM = 0x7f0d0135;

  public static final int MY_PLACES_DELETE_CONFIRM_TITLE = 0x7f0d0136;

  public static final int MY_PLACES_DELETE_ITEM_COMMAND = 0x7f0d0137;

  public static final int MY_PLACES_DELETE_OWNED_MAP_CONFIRM = 0x7f0d0138;

  public static final int MY_PLACES_DELETE_PLACE_CONFIRM = 0x7f0d0139;

  public static final int MY_PLACES_DELETE_SERVICE_UNAVAILABLE = 0x7f0d013a;

  public static final int MY_PLACES_ITEM_IS_BOOKMARKED_MY_MAP = 0x7f0d013b;

  public static final int MY_PLACES_ITEM_IS_MY_MAP = 0x7f0d013c;

  public static final int MY_PLACES_ITEM_IS_REVIEWED = 0x7f0d013d;

  public static final int MY_PLACES_ITEM_IS_STARRED = 0x7f0d013e;

  public static final int MY_PLACES_LINK_ON_SUGGEST = 0x7f0d013f;

  public static final int MY_PLACES_SEE_ON_MAP_COMMAND = 0x7f0d0140;

  public static final int MY_PLACES_SHOW_DETAIL_PAGE_COMMAND = 0x7f0d0141;

  public static final int NAVIGATE_MODE_NAVIGATION = 0x7f0d0142;

  public static final int NEED_NET_BODY = 0x7f0d0143;

  public static final int NEED_NET_TITLE = 0x7f0d0144;

  public static final int NETWORK_DATA_ERROR = 0x7f0d0145;

  /**
   * NET_FAIL_BODY sorts before NET_FAIL_TITLE here, yet its entry index 0x0146 is one below the
   * title's 0x0147. The lowercase pair in this class is numbered the other way round: title
   * 0x0003, body 0x0004.
   */
  public static final int NET_FAIL_BODY = 0x7f0d0146;

  public static final int NET_FAIL_TITLE = 0x7f0d0147;

  public static final int NET_UNAVAILABLE_TITLE = 0x7f0d0148;

  /**
   * The singular and plural subtitles are two plain string ids (0x014a and 0x0149), not one
   * plurals resource. Whichever code shows the count has to pick between them itself.
   */
  public static final int OFFERS_FEATURE_SWITCHER_SUBTITLE_PLURAL = 0x7f0d0149;

  public static final int OFFERS_FEATURE_SWITCHER_SUBTITLE_SINGLE = 0x7f0d014a;

  public static final int OFFERS_FEATURE_SWITCHER_TITLE = 0x7f0d014b;

  public static final int PLACES_APP_NAME = 0x7f0d014c;

  public static final int RATINGS_CUSTOM_ASPECT_HINT_TEXT = 0x7f0d014d;

  public static final int RATINGS_OPTIN_CANCEL = 0x7f0d014e;

  public static final int RATINGS_OPTIN_CLOSE = 0x7f0d014f;

  public static final int RATINGS_OPTIN_FAILED = 0x7f0d0150;

  public static final int RATINGS_OPTIN_GOTO_PLACES = 0x7f0d0151;

  public static final int RATINGS_OPTIN_HEADING = 0x7f0d0152;

  public static final int RATINGS_OPTIN_NICKNAME = 0x7f0d0153;

  public static final int RATINGS_OPTIN_RATEPLACES_SUBHEADER = 0x7f0d0154;

  public static final int RATINGS_OPTIN_SAVE = 0x7f0d0155;

  public static final int RATINGS_OPTIN_SUBHEADING = 0x7f0d0156;

  public static final int RATINGS_POSTING_AS = 0x7f0d0157;

  public static final int RATINGS_POSTING_PUBLICLY = 0x7f0d0158;

  public static final int RATINGS_RATE_PLACES = 0x7f0d0159;

  public static final int RATINGS_SET_APPEARANCE = 0x7f0d015a;

  public static final int RATINGS_WAIT = 0x7f0d015b;

  public static final int SEARCH_HINT = 0x7f0d015c;

  public static final int SHORT_APP_NAME = 0x7f0d015d;

  public static final int TRAFFIC_WIDGET_END_LOCATION = 0x7f0d015e;

  public static final int TRAFFIC_WIDGET_NAME = 0x7f0d015f;

  public static final int TRAFFIC_WIDGET_NAME_FIELD = 0x7f0d0160;

  public static final int TRAFFIC_WIDGET_SAVE_WIDGET = 0x7f0d0161;

  public static final int TRAFFIC_WIDGET_START_LOCATION = 0x7f0d0162;

  public static final int TRANSIT_NAVIGATION = 0x7f0d0163;

  public static final int TRANSIT_TITLE = 0x7f0d0164;

  public static final int TRANSIT_TYPE_FILTER_ALL = 0x7f0d0165;

  public static final int TRANSIT_TYPE_FILTER_BUS = 0x7f0d0166;

  public static final int TRANSIT_TYPE_FILTER_SUBWAY = 0x7f0d0167;

  public static final int TRANSIT_TYPE_FILTER_TRAIN = 0x7f0d0168;

  public static final int TRANSIT_TYPE_FILTER_TRAM = 0x7f0d0169;

  public static final int UNKNOWN_COMMUNICATION_FAILURE_BODY = 0x7f0d016a;

  public static final int UNKNOWN_COMMUNICATION_FAILURE_TITLE = 0x7f0d016b;

  public static final int UPGRADE_BODY = 0x7f0d016c;

  public static final int UPGRADE_TITLE = 0x7f0d016d;

  public static final int WALLPAPER_AUTHOR = 0x7f0d016e;

  public static final int WALLPAPER_DESCRIPTION = 0x7f0d016f;

  public static final int WALLPAPER_MAP_MODE = 0x7f0d0170;

  public static final int WALLPAPER_MAP_MODE_NORMAL = 0x7f0d0171;

  public static final int WALLPAPER_MAP_MODE_SATELLITE = 0x7f0d0172;

  public static final int WALLPAPER_MAP_MODE_SUMMARY = 0x7f0d0173;

  public static final int WALLPAPER_MAP_MODE_TERRAIN = 0x7f0d0174;

  public static final int WALLPAPER_SETTINGS = 0x7f0d0175;

  public static final int WALLPAPER_SHOW_TRAFFIC = 0x7f0d0176;

  public static final int WALLPAPER_WEATHER_ON_SUMMARY = 0x7f0d0177;

  public static final int WALLPAPER_WEATHER_ON_TITLE = 0x7f0d0178;

  public static final int WALLPAPER_ZOOM_LEVEL = 0x7f0d0179;

  /**
   * The lowercase block fills entries 0x0000 through 0x010e with no gaps, which is 271 ids for 271
   * constants. The uppercase block then continues from 0x010f to 0x0179, which is 107 more.
   * Declaration order is alphabetical, not id order. For example, da_about (0x008e) comes before
   * da_agreement_with_walking (0x0030), so neighbouring lines say nothing about neighbouring ids.
   */
  public static final int da_about = 0x7f0d008e;

  public static final int da_agreement_with_walking = 0x7f0d0030;

  public static final int da_area_view = 0x7f0d003d;

  public static final int da_attention = 0x7f0d0059;

  public static final int da_avoiding_highways = 0x7f0d00df;

  public static final int da_avoiding_tolls = 0x7f0d00de;

  public static final int da_beta = 0x7f0d0005;

  public static final int da_bicycling = 0x7f0d00d5;

  public static final int da_bicycling_warning = 0x7f0d00d8;

  public static final int da_calibrate_compass = 0x7f0d00da;

  public static final int da_calibrate_compass_title = 0x7f0d00d9;

  public static final int da_change_destination = 0x7f0d0093;

  public static final int da_checking_navigation_availability = 0x7f0d006a;

  public static final int da_clear_layers = 0x7f0d0081;

  public static final int da_combined_maneuver = 0x7f0d009c;

  public static final int da_confirm_exit_text = 0x7f0d00dc;

  public static final int da_confirm_exit_title = 0x7f0d00db;

  public static final int da_continue_for_distance = 0x7f0d000c;

  public static final int da_data_connection_lost = 0x7f0d0064;

  public static final int da_destination = 0x7f0d0006;

  public static final int da_destination_not_found = 0x7f0d00bb;

  public static final int da_destination_not_here = 0x7f0d0090;

  public static final int da_destination_not_here_title = 0x7f0d0062;

  public static final int da_destination_not_here_warning = 0x7f0d0061;

  public static final int da_destination_on_the_left = 0x7f0d0010;

  public static final int da_destination_on_the_right = 0x7f0d0011;

  public static final int da_destination_reached = 0x7f0d0012;

  public static final int da_destination_will_be_on_the_left = 0x7f0d000d;

  public static final int da_destination_will_be_on_the_right = 0x7f0d000e;

  public static final int da_dialog_accept = 0x7f0d007b;

  public static final int da_dialog_cancel = 0x7f0d0079;

  public static final int da_dialog_done = 0x7f0d007a;

  public static final int da_dialog_dont_accept = 0x7f0d007d;

  public static final int da_dialog_get_directions = 0x7f0d007f;

  public static final int da_dialog_go = 0x7f0d007e;

  public static final int da_dialog_install = 0x7f0d007c;

  /**
   * The dialog button labels are consecutive from 0x0077 to 0x007f, in the order ok, skip, cancel,
   * done, accept, install, dont_accept, go, get_directions.
   */
  public static final int da_dialog_ok = 0x7f0d0077;

  public static final int da_dialog_skip = 0x7f0d0078;

  public static final int da_did_you_mean = 0x7f0d0098;

  public static final int da_did_you_say = 0x7f0d0099;

  /**
   * These eight ids run consecutively from 0x00e3 to 0x00ea in the order north, north_west, west,
   * south_west, south, south_east, east, north_east. That order is unlike the alphabetical order
   * below. Fetch each one by its own name instead of deriving it from another id by an offset,
   * since the offsets hold only while the resource table keeps this exact numbering.
   */
  public static final int da_direction_east = 0x7f0d00e9;

  public static final int da_direction_north = 0x7f0d00e3;

  public static final int da_direction_north_east = 0x7f0d00ea;

  public static final int da_direction_north_west = 0x7f0d00e4;

  public static final int da_direction_south = 0x7f0d00e7;

  public static final int da_direction_south_east = 0x7f0d00e8;

  public static final int da_direction_south_west = 0x7f0d00e6;

  public static final int da_direction_west = 0x7f0d00e5;

  public static final int da_disclaimer_checkbox = 0x7f0d0031;

  /**
   * Each unit has an abbreviated form and, one entry later, a compressed form. The pairs are miles
   * 0x001c/0x001d, feet 0x001e/0x001f, yards 0x0020/0x0021, kilometers 0x0022/0x0023, and meters
   * 0x0024/0x0025. The separator (0x0026) and mode (0x0027) come straight after the last pair.
   */
  public static final int da_distance_format_feet_abbreviated = 0x7f0d001e;

  public static final int da_distance_format_feet_compressed = 0x7f0d001f;

  public static final int da_distance_format_kilometers_abbreviated = 0x7f0d0022;

  public static final int da_distance_format_kilometers_compressed = 0x7f0d0023;

  public static final int da_distance_format_meters_abbreviated = 0x7f0d0024;

  public static final int da_distance_format_meters_compressed = 0x7f0d0025;

  public static final int da_distance_format_miles_abbreviated = 0x7f0d001c;

  public static final int da_distance_format_miles_compressed = 0x7f0d001d;

  public static final int da_distance_format_mode = 0x7f0d0027;

  public static final int da_distance_format_separator = 0x7f0d0026;

  public static final int da_distance_format_yards_abbreviated = 0x7f0d0020;

  public static final int da_distance_format_yards_compressed = 0x7f0d0021;

  public static final int da_driving = 0x7f0d00d3;

  public static final int da_email_me_when_resolved = 0x7f0d004d;

  public static final int da_exit = 0x7f0d0096;

  public static final int da_exit_button = 0x7f0d0097;

  public static final int da_exit_navigation = 0x7f0d0045;

  public static final int da_follow_the_route = 0x7f0d0065;

  public static final int da_for_your_end_point = 0x7f0d009a;

  public static final int da_gmm_duplicated_settings = 0x7f0d0050;

  public static final int da_go_home = 0x7f0d00c8;

  /**
   * Entry index 0 still gives a nonzero id here, 0x7f0d0000. It therefore never collides with the
   * id value 0, which Android reserves to mean no resource.
   */
  public static final int da_google_maps = 0x7f0d0000;

  public static final int da_google_maps_navigation = 0x7f0d0001;

  public static final int da_gps_is_disabled = 0x7f0d006f;

  public static final int da_help = 0x7f0d003f;

  public static final int da_home_setting_set_address = 0x7f0d004a;

  public static final int da_home_setting_set_address_hint = 0x7f0d004b;

  public static final int da_image_error = 0x7f0d00c0;

  public static final int da_info_settings_category = 0x7f0d004c;

  public static final int da_install_voice_guidance_prompt = 0x7f0d0072;

  public static final int da_launch_maps = 0x7f0d00be;

  public static final int da_layer_name_atms_and_banks = 0x7f0d0087;

  public static final int da_layer_name_attractions = 0x7f0d0083;

  public static final int da_layer_name_convenience_stores = 0x7f0d0088;

  public static final int da_layer_name_gas_stations = 0x7f0d0084;

  public static final int da_layer_name_parking = 0x7f0d0082;

  public static final int da_layer_name_restaurants = 0x7f0d0085;

  public static final int da_layer_name_supermarkets = 0x7f0d0086;

  public static final int da_layers = 0x7f0d002f;

  public static final int da_legal_notices = 0x7f0d0043;

  public static final int da_list_delimiter = 0x7f0d000a;

  public static final int da_loading_route_details = 0x7f0d006b;

  public static final int da_map = 0x7f0d0080;

  public static final int da_menu_more = 0x7f0d0035;

  public static final int da_name_delimiter = 0x7f0d0009;

  public static final int da_navigate_to = 0x7f0d00cc;

  public static final int da_navigation = 0x7f0d002d;

  public static final int da_navigation_not_supported = 0x7f0d00bc;

  public static final int da_navigation_not_supported_at_current_loc = 0x7f0d00bd;

  public static final int da_navigation_suspended = 0x7f0d0044;

  /**
   * da_net_fail_title (0x0003) and da_net_fail_body (0x0004) are separate resources from
   * NET_FAIL_TITLE (0x0147) and NET_FAIL_BODY (0x0146). Despite the similar names they are not
   * interchangeable ids, and they may hold different text.
   */
  public static final int da_net_fail_body = 0x7f0d0004;

  public static final int da_net_fail_title = 0x7f0d0003;

  public static final int da_new_destination = 0x7f0d0091;

  public static final int da_no_alternate_routes = 0x7f0d00c1;

  public static final int da_no_details = 0x7f0d006e;

  public static final int da_no_image_available = 0x7f0d00bf;

  public static final int da_no_route = 0x7f0d00b9;

  public static final int da_no_traffic_here = 0x7f0d003b;

  public static final int da_not_shown_in_release_versions = 0x7f0d0051;

  public static final int da_notification_step_format = 0x7f0d002c;

  public static final int da_on_left = 0x7f0d0017;

  public static final int da_on_right = 0x7f0d0018;

  public static final int da_one_button_map_issue_reporting = 0x7f0d004f;

  public static final int da_onto = 0x7f0d0008;

  public static final int da_picker_contacts = 0x7f0d00c4;

  public static final int da_picker_new_contact = 0x7f0d00c7;

  public static final int da_picker_no_contacts = 0x7f0d00d2;

  public static final int da_picker_no_starred_items = 0x7f0d00d1;

  public static final int da_picker_recent_destinations = 0x7f0d00ca;

  public static final int da_picker_saved_destinations = 0x7f0d00c9;

  public static final int da_picker_search_hint = 0x7f0d00ce;

  public static final int da_picker_shortcuts = 0x7f0d00cb;

  public static final int da_picker_speak_destination = 0x7f0d00c3;

  public static final int da_picker_starred = 0x7f0d00c6;

  public static final int da_picker_starred_items = 0x7f0d00c5;

  public static final int da_picker_type_destination = 0x7f0d00c2;

  public static final int da_point_on_map = 0x7f0d0095;

  public static final int da_power_settings_category = 0x7f0d0047;

  public static final int da_prepare_event = 0x7f0d009d;

  public static final int da_privacy_policy = 0x7f0d0042;

  public static final int da_problem_reported = 0x7f0d004e;

  public static final int da_query_banks_and_atms = 0x7f0d0089;

  public static final int da_quoted_text = 0x7f0d00d6;

  public static final int da_record_feedback = 0x7f0d008f;

  public static final int da_report_a_problem = 0x7f0d005b;

  public static final int da_report_a_problem_dialog_title = 0x7f0d005c;

  public static final int da_reroute_to_destination = 0x7f0d0092;

  public static final int da_rerouting = 0x7f0d008a;

  public static final int da_return_to = 0x7f0d00cd;

  public static final int da_rmi_preference_bad_location_summary = 0x7f0d0060;

  public static final int da_rmi_preference_camera_summary = 0x7f0d005e;

  public static final int da_rmi_preference_no_button_summary = 0x7f0d005f;

  public static final int da_rmi_preference_trackball_summary = 0x7f0d005d;

  public static final int da_rmi_warning = 0x7f0d005a;

  public static final int da_route_and_alternates = 0x7f0d0033;

  public static final int da_route_includes_tolls = 0x7f0d00dd;

  public static final int da_route_includes_tolls_explanation = 0x7f0d00e1;

  public static final int da_route_includes_unavoidable_tolls = 0x7f0d00e0;

  public static final int da_route_not_found = 0x7f0d00ba;

  public static final int da_route_options = 0x7f0d00cf;

  public static final int da_route_prefixes = 0x7f0d00b7;

  public static final int da_route_suffixes = 0x7f0d00b8;

  public static final int da_satellite = 0x7f0d0039;

  public static final int da_save = 0x7f0d0046;

  public static final int da_screen_dimming_setting_summary = 0x7f0d0049;

  public static final int da_screen_dimming_setting_title = 0x7f0d0048;

  public static final int da_search_for_destination = 0x7f0d0094;

  public static final int da_search_label = 0x7f0d002e;

  public static final int da_searching_for_gps = 0x7f0d0063;

  public static final int da_seasonally_closed = 0x7f0d00e2;

  public static final int da_settings = 0x7f0d003e;

  public static final int da_share_destination = 0x7f0d0036;

  /**
   * The subject (0x0037) and body (0x0038) are distinct resources from da_share_destination
   * (0x0036). All three ids are consecutive, with the plain label first.
   */
  public static final int da_share_destination_body = 0x7f0d0038;

  public static final int da_share_destination_subject = 0x7f0d0037;

  public static final int da_show_list = 0x7f0d0032;

  public static final int da_show_map = 0x7f0d0034;

  /**
   * The metric spoken-distance ids sit at 0x009e through 0x00a3, and the imperial ones at 0x00a5
   * through 0x00b6. da_speech_generic_continue (0x00a4) lies between the two groups. The half,
   * quarter, three-quarter and one-and-a-half variants each have their own id rather than a shared
   * format with a number.
   */
  public static final int da_speech_continue_for_a_half_mile = 0x7f0d00ae;

  public static final int da_speech_continue_for_a_quarter_mile = 0x7f0d00ad;

  public static final int da_speech_continue_for_one_and_a_half_kilometers = 0x7f0d00a1;

  public static final int da_speech_continue_for_one_and_a_half_miles = 0x7f0d00b0;

  public static final int da_speech_continue_for_three_quarters_of_a_mile = 0x7f0d00af;

  public static final int da_speech_continue_for_x_feet = 0x7f0d00ab;

  public static final int da_speech_continue_for_x_meters = 0x7f0d00a0;

  public static final int da_speech_continue_for_x_yards = 0x7f0d00ac;

  public static final int da_speech_continue_on_road_for_a_half_mile = 0x7f0d00b4;

  public static final int da_speech_continue_on_road_for_a_quarter_mile = 0x7f0d00b3;

  public static final int da_speech_continue_on_road_for_one_and_a_half_kilometers = 0x7f0d00a3;

  public static final int da_speech_continue_on_road_for_one_and_a_half_miles = 0x7f0d00b6;

  public static final int da_speech_continue_on_road_for_three_quarters_of_a_mile = 0x7f0d00b5;

  public static final int da_speech_continue_on_road_for_x_feet = 0x7f0d00b1;

  public static final int da_speech_continue_on_road_for_x_meters = 0x7f0d00a2;

  public static final int da_speech_continue_on_road_for_x_yards = 0x7f0d00b2;

  public static final int da_speech_generic_continue = 0x7f0d00a4;

  public static final int da_speech_in_a_half_mile = 0x7f0d00a8;

  public static final int da_speech_in_a_quarter_mile = 0x7f0d00a7;

  public static final int da_speech_in_one_and_a_half_kilometers = 0x7f0d009f;

  public static final int da_speech_in_one_and_a_half_miles = 0x7f0d00aa;

  public static final int da_speech_in_three_quarters_of_a_mile = 0x7f0d00a9;

  public static final int da_speech_in_x_feet = 0x7f0d00a5;

  public static final int da_speech_in_x_meters = 0x7f0d009e;

  public static final int da_speech_in_x_yards = 0x7f0d00a6;

  public static final int da_speech_lost_data_connection = 0x7f0d0014;

  public static final int da_speech_lost_gps = 0x7f0d0013;

  public static final int da_speech_navigation_resumed = 0x7f0d0015;

  public static final int da_speech_please_describe_problem = 0x7f0d0016;

  public static final int da_stay_on_road_primary = 0x7f0d0019;

  public static final int da_stay_on_road_secondary_maneuver = 0x7f0d001b;

  public static final int da_stay_on_road_secondary_road = 0x7f0d001a;

  public static final int da_step_continue_onto = 0x7f0d00fb;

  public static final int da_step_continue_straight = 0x7f0d00fc;

  /**
   * All maneuver step ids fall in one unbroken range from da_step_depart (0x00eb) to
   * da_step_take_exit_n (0x010a). Each "_onto" variant is a separate entry from its plain form.
   * For instance, da_step_turn_left is 0x00ef and da_step_turn_left_onto is 0x00f5.
   */
  public static final int da_step_depart = 0x7f0d00eb;

  public static final int da_step_depart_on = 0x7f0d00ec;

  public static final int da_step_fork_left = 0x7f0d00f9;

  public static final int da_step_fork_right = 0x7f0d00fa;

  public static final int da_step_sharp_left = 0x7f0d00f1;

  public static final int da_step_sharp_left_onto = 0x7f0d00f7;

  public static final int da_step_sharp_right = 0x7f0d00f2;

  public static final int da_step_sharp_right_onto = 0x7f0d00f8;

  public static final int da_step_slight_left = 0x7f0d00ed;

  public static final int da_step_slight_left_onto = 0x7f0d00f3;

  public static final int da_step_slight_right = 0x7f0d00ee;

  public static final int da_step_slight_right_onto = 0x7f0d00f4;

  public static final int da_step_take_exit_n = 0x7f0d010a;

  public static final int da_step_take_the_exit = 0x7f0d0104;

  public static final int da_step_take_the_exit_on_the_left = 0x7f0d0105;

  public static final int da_step_take_the_exit_on_the_left_onto = 0x7f0d0108;

  public static final int da_step_take_the_exit_on_the_right = 0x7f0d0106;

  public static final int da_step_take_the_exit_on_the_right_onto = 0x7f0d0109;

  public static final int da_step_take_the_exit_onto = 0x7f0d0107;

  public static final int da_step_take_the_ramp = 0x7f0d00fe;

  public static final int da_step_take_the_ramp_on_the_left = 0x7f0d0100;

  public static final int da_step_take_the_ramp_on_the_left_onto = 0x7f0d0101;

  public static final int da_step_take_the_ramp_on_the_right = 0x7f0d0102;

  /**
   * The ramp ids cover 0x00fe to 0x0103 and the exit ids cover 0x0104 to 0x0109. In both groups
   * the left and right "_onto" forms are separate entries from the side-less "_onto" form.
   */
  public static final int da_step_take_the_ramp_on_the_right_onto = 0x7f0d0103;

  public static final int da_step_take_the_ramp_onto = 0x7f0d00ff;

  public static final int da_step_turn_left = 0x7f0d00ef;

  public static final int da_step_turn_left_onto = 0x7f0d00f5;

  public static final int da_step_turn_right = 0x7f0d00f0;

  public static final int da_step_turn_right_onto = 0x7f0d00f6;

  public static final int da_step_u_turn = 0x7f0d00fd;

  public static final int da_terms_and_conditions = 0x7f0d0041;

  public static final int da_terms_privacy_notices = 0x7f0d0040;

  public static final int da_then_next_step = 0x7f0d000b;

  /**
   * The four time-format ids are consecutive: days 0x0028, hours 0x0029, minutes 0x002a, clock
   * 0x002b. da_notification_step_format follows at 0x002c.
   */
  public static final int da_time_format_clock = 0x7f0d002b;

  public static final int da_time_format_days = 0x7f0d0028;

  public static final int da_time_format_hours = 0x7f0d0029;

  public static final int da_time_format_minutes = 0x7f0d002a;

  public static final int da_to_destination = 0x7f0d008c;

  public static final int da_toward = 0x7f0d0007;

  public static final int da_traffic = 0x7f0d003c;

  public static final int da_traffic_view = 0x7f0d003a;

  public static final int da_turn_on_gps = 0x7f0d0070;

  /**
   * The unit setting ids run from the title at 0x0052 to the imperial description at 0x0058.
   * Between them the labels are ordered automatic, metric, imperial (0x0053 to 0x0055), and the
   * descriptions follow in the same order.
   */
  public static final int da_units_setting_automatic = 0x7f0d0053;

  public static final int da_units_setting_description_automatic = 0x7f0d0056;

  public static final int da_units_setting_description_imperial = 0x7f0d0058;

  public static final int da_units_setting_description_metric = 0x7f0d0057;

  public static final int da_units_setting_imperial = 0x7f0d0055;

  public static final int da_units_setting_metric = 0x7f0d0054;

  public static final int da_units_setting_title = 0x7f0d0052;

  public static final int da_unnamed_road = 0x7f0d009b;

  public static final int da_updating_directions = 0x7f0d00d0;

  public static final int da_vector_maps = 0x7f0d0002;

  public static final int da_via = 0x7f0d008b;

  public static final int da_via_name_separator = 0x7f0d008d;

  public static final int da_voice_guidance = 0x7f0d0071;

  public static final int da_voice_guidance_off = 0x7f0d0076;

  public static final int da_voice_guidance_on = 0x7f0d0075;

  public static final int da_voice_off = 0x7f0d0073;

  public static final int da_voice_on = 0x7f0d0074;

  public static final int da_waiting_for_alternates = 0x7f0d006c;

  public static final int da_waiting_for_bicycling_directions = 0x7f0d0068;

  public static final int da_waiting_for_details = 0x7f0d006d;

  public static final int da_waiting_for_directions = 0x7f0d0066;

  public static final int da_waiting_for_location = 0x7f0d0069;

  public static final int da_waiting_for_walking_directions = 0x7f0d0067;

  public static final int da_walking = 0x7f0d00d4;

  public static final int da_walking_warning = 0x7f0d00d7;

  public static final int da_you_will_reach_destination = 0x7f0d000f;

  /**
   * These four are the highest lowercase entries, 0x010b to 0x010e. da_map_copyrights_google_only
   * (0x010b) is numbered before dav_map_copyrights_full (0x010c), although it is declared after
   * it.
   */
  public static final int dav_map_copyrights_full = 0x7f0d010c;

  public static final int dav_map_copyrights_google_only = 0x7f0d010b;

  public static final int dav_map_copyrights_imagery_only = 0x7f0d010d;

  public static final int dav_map_copyrights_map_data_only = 0x7f0d010e;
}
