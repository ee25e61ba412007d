package com.google.android.apps.mapt;

public final class R {

    public static final class anim {
        public static final int accelerate_interpolator = 2131034112;
        public static final int checkin_awards_expand_crown = 2131034113;
        public static final int checkin_awards_expand_faintly = 2131034114;
        public static final int checkin_awards_flash = 2131034115;
        public static final int checkin_awards_flash_expansion_interpolator = 2131034116;
        public static final int checkin_awards_show_badge = 2131034117;
        public static final int checkin_awards_shrink_crown = 2131034118;
        public static final int da_push_down_in = 2131034119;
        public static final int da_push_down_out = 2131034120;
        public static final int da_push_left_in = 2131034121;
        public static final int da_push_left_out = 2131034122;
        public static final int da_push_right_in = 2131034123;
        public static final int da_push_right_out = 2131034124;
        public static final int da_push_up_in = 2131034125;
        public static final int da_push_up_out = 2131034126;
        public static final int decelerate_interpolator = 2131034127;
        public static final int fade_in = 2131034128;
        public static final int fade_out = 2131034129;
        public static final int input_dialog_enter = 2131034130;
        public static final int input_dialog_exit = 2131034131;
        public static final int long_fade_in = 2131034132;
        public static final int long_fade_out = 2131034133;
        public static final int popup_selector_close = 2131034134;
        public static final int popup_selector_open = 2131034135;
        public static final int ratings_recommendation_list_slide_in = 2131034136;
        public static final int ratings_recommendation_slide_in = 2131034137;
        public static final int slide_down_100pc = 2131034138;
        public static final int slide_down_200pc = 2131034139;
        public static final int slide_in_100pc = 2131034140;
        public static final int slide_out_100pc = 2131034141;
        public static final int slide_up_100pc = 2131034142;
        public static final int slide_up_200pc = 2131034143;
        public static final int window_enter = 2131034144;
        public static final int window_exit = 2131034145;
        public static final int alpha_in = 2131034146;
        public static final int icon_fade_out = 2131034147;
        public static final int route_step_detail_dismiss_background = 2131034148;
        public static final int route_step_detail_dismiss_content = 2131034149;
        public static final int route_step_detail_show_background = 2131034150;
        public static final int route_step_detail_show_content = 2131034151;
        public static final int slide_left_in = 2131034152;
        public static final int slide_left_out = 2131034153;
        public static final int slidein = 2131034154;
        public static final int status_fade_out = 2131034155;
    }

    public static final class array {
        public static final int da_units = 2131361792;
        public static final int da_units_descriptions = 2131361793;
    }

    public static final class attr {
        public static final int arrowOnLeft = 2130771977;
        public static final int da_desiredTextSize = 2130771979;
        public static final int da_minTextSize = 2130771980;
        public static final int desiredTextSize = 2130771969;
        public static final int dialogResource = 2130771976;
        public static final int horizontalGridSize = 2130771971;
        public static final int horizontalGridSpacing = 2130771973;
        public static final int icon = 2130771982;
        public static final int maxTextWidth = 2130771968;
        public static final int minTextSize = 2130771970;
        public static final int selectableItemBackground = 2130771975;
        public static final int spinner_max_width = 2130771978;
        public static final int title = 2130771981;
        public static final int verticalGridSize = 2130771972;
        public static final int verticalGridSpacing = 2130771974;
    }

    public static final class bool {
        public static final int enable_history_intent_service = 2131230723;
        public static final int enable_latitude_widget = 2131230722;
        public static final int enable_traffic_widget = 2131230721;
        public static final int enable_widgets = 2131230720;
        public static final int is_tablet = 2131230724;
        public static final int wallpaper_enabled = 2131230725;
    }

    public static final class color {
        public static final int ad_background = 2131296297;
        public static final int ad_background_color = 2131296399;
        public static final int ad_background_color_ics = 2131296400;
        public static final int ad_background_pressed = 2131296298;
        public static final int ad_background_pressed_ics = 2131296299;
        public static final int ad_dialog_divider = 2131296372;
        public static final int ad_dialog_url_bar_bg = 2131296371;
        public static final int ad_link_text = 2131296300;
        public static final int ad_menu_divider = 2131296301;
        public static final int ad_text = 2131296294;
        public static final int ad_text_gray = 2131296295;
        public static final int ad_url = 2131296296;
        public static final int aspect_label_text_color = 2131296348;
        public static final int aspect_rating_text_color = 2131296349;
        public static final int aspect_secondary_text_color = 2131296350;
        public static final int attribution_green = 2131296291;
        public static final int banner_ad_text = 2131296305;
        public static final int banner_ad_title = 2131296304;
        public static final int banner_ad_website = 2131296303;
        public static final int black = 2131296257;
        public static final int black_semi_transparent = 2131296258;
        public static final int black_transparent = 2131296259;
        public static final int blue = 2131296285;
        public static final int blue_divider = 2131296293;
        public static final int burgundy = 2131296324;
        public static final int category_dark_red = 2131296313;
        public static final int checkin_awards_header_background_black = 2131296356;
        public static final int checkin_awards_highlight_grad_bottom = 2131296357;
        public static final int checkin_awards_highlight_grad_top = 2131296358;
        public static final int checkin_awards_pale_gray = 2131296354;
        public static final int checkin_awards_primary_text = 2131296352;
        public static final int checkin_awards_secondary_text = 2131296353;
        public static final int checkin_awards_sky_blue = 2131296355;
        public static final int checkin_wizard_separator_text = 2131296311;
        public static final int da_destination_action_bar_bg_color = 2131296397;
        public static final int da_destination_activity_gradient_center = 2131296393;
        public static final int da_destination_activity_gradient_start = 2131296392;
        public static final int da_destination_button_background = 2131296395;
        public static final int da_destination_button_stroke = 2131296396;
        public static final int da_destination_list_header_text = 2131296394;
        public static final int da_destination_list_primary_text = 2131296386;
        public static final int da_destination_list_secondary_text = 2131296387;
        public static final int da_destination_picker_button_bg = 2131296390;
        public static final int da_destination_picker_pager_title_item_color = 2131296391;
        public static final int da_list_header_background_grey = 2131296381;
        public static final int da_list_view_highlighed = 2131296380;
        public static final int da_navigation_menu_item_button_bg = 2131296388;
        public static final int da_navigation_menu_item_button_stroke = 2131296389;
        public static final int da_primary_text = 2131296377;
        public static final int da_secondary_text = 2131296378;
        public static final int da_splash_beta_text_color = 2131296384;
        public static final int da_splash_gradient_end = 2131296383;
        public static final int da_splash_gradient_start = 2131296382;
        public static final int da_text_shadow = 2131296379;
        public static final int da_warning_text = 2131296385;
        public static final int dark_grey = 2131296267;
        public static final int dav_highlight = 2131296398;
        public static final int dim_background = 2131296284;
        public static final int directions_alert_red = 2131296286;
        public static final int directions_travel_advisories = 2131296287;
        public static final int dot_grey = 2131296269;
        public static final int elevation_graph_fill = 2131296374;
        public static final int elevation_graph_stroke = 2131296373;
        public static final int entity_blue = 2131296282;
        public static final int floorpicker_text = 2131296321;
        public static final int focused = 2131296260;
        public static final int friend_item_text_color = 2131296401;
        public static final int friend_item_text_color_secondary = 2131296402;
        public static final int friend_item_text_color_tertiary = 2131296403;
        public static final int grey = 2131296263;
        public static final int history_summary_desc = 2131296307;
        public static final int history_traveling_background = 2131296367;
        public static final int lat_plus_migration_footer = 2131296375;
        public static final int light_blue = 2131296281;
        public static final int light_grey = 2131296264;
        public static final int light_text_grey = 2131296268;
        public static final int link_blue = 2131296280;
        public static final int link_text_color = 2131296404;
        public static final int link_text_color_inverse = 2131296405;
        public static final int list_header_background_grey = 2131296273;
        public static final int list_header_secondary_grey = 2131296274;
        public static final int list_real_time_updating_secondary_orange = 2131296276;
        public static final int list_separator_grey = 2131296272;
        public static final int list_separator_tablet_grey = 2131296275;
        public static final int local_plus_add_photo_background = 2131296341;
        public static final int local_plus_add_photo_text = 2131296340;
        public static final int local_plus_button_text = 2131296342;
        public static final int local_plus_tab_divider = 2131296336;
        public static final int local_plus_tab_divider_tablet = 2131296337;
        public static final int local_plus_tab_text = 2131296338;
        public static final int local_plus_tab_text_tablet = 2131296339;
        public static final int map_default_background = 2131296292;
        public static final int navy_blue = 2131296283;
        public static final int offer_separator = 2131296308;
        public static final int offers_search_list_item_title = 2131296309;
        public static final int offers_search_list_separator = 2131296310;
        public static final int open_state = 2131296306;
        public static final int photo_border = 2131296290;
        public static final int places_activity_feed_background = 2131296363;
        public static final int places_background = 2131296361;
        public static final int places_dark_gray = 2131296362;
        public static final int pp_top_ad_background_color = 2131296406;
        public static final int pressed = 2131296261;
        public static final int promo_banner_creative = 2131296370;
        public static final int promo_banner_divider = 2131296369;
        public static final int promo_bg_white = 2131296368;
        public static final int red = 2131296262;
        public static final int refinement_button_text = 2131296334;
        public static final int refinement_button_text_tablet = 2131296335;
        public static final int refinement_buttons_background = 2131296332;
        public static final int refinement_buttons_background_tablet = 2131296333;
        public static final int route_list_endpoint = 2131296278;
        public static final int route_list_turn = 2131296277;
        public static final int selectable_background = 2131296407;
        public static final int selectable_background_black = 2131296408;
        public static final int selectable_background_ics = 2131296409;
        public static final int selected_background = 2131296289;
        public static final int shadow = 2131296279;
        public static final int spicy_categories = 2131296325;
        public static final int spicy_content_private = 2131296346;
        public static final int spicy_content_public = 2131296345;
        public static final int spicy_gray = 2131296326;
        public static final int spicy_light_gray = 2131296323;
        public static final int spicy_not_rated_gray = 2131296327;
        public static final int spicy_optin_footer = 2131296344;
        public static final int spicy_optin_header = 2131296343;
        public static final int spicy_rating_label_gray = 2131296329;
        public static final int spicy_refinement = 2131296322;
        public static final int spicy_title = 2131296328;
        public static final int sponsored_link_action_url = 2131296302;
        public static final int tab_background = 2131296314;
        public static final int tab_background_tablet = 2131296315;
        public static final int tab_text = 2131296410;
        public static final int tab_text_color = 2131296316;
        public static final int tab_text_color_tablet = 2131296317;
        public static final int text_grey = 2131296270;
        public static final int time_unit_shade = 2131296312;
        public static final int tip_overlay_bottom = 2131296365;
        public static final int tip_overlay_top = 2131296364;
        public static final int tip_title = 2131296366;
        public static final int toll_note = 2131296271;
        public static final int transit_blue = 2131296359;
        public static final int transit_dark = 2131296360;
        public static final int ultralight_grey = 2131296266;
        public static final int url_link = 2131296288;
        public static final int userfeedback_proactive_qn = 2131296347;
        public static final int vehicle_selector_item_background = 2131296376;
        public static final int verylight_grey = 2131296265;
        public static final int white = 2131296256;
        public static final int widgets_action_button_disabled_text_color = 2131296319;
        public static final int widgets_action_button_enabled_text_color = 2131296318;
        public static final int widgets_action_button_shadow_color = 2131296320;
        public static final int write_review_hint_text_color = 2131296351;
        public static final int zagat_explanation_circle = 2131296330;
        public static final int zagat_rating_label_grey = 2131296331;
        public static final int aqua_highlight = 2131296411;
        public static final int dalrorio_text_body = 2131296412;
        public static final int dalrorio_text_content = 2131296413;
        public static final int er_disabled_text_color = 2131296414;
        public static final int er_text_shadow_color = 2131296415;
        public static final int ic_card_background_color = 2131296416;
        public static final int realtime_schedule_connection_link_color = 2131296417;
        public static final int realtime_schedule_departure_text_color = 2131296418;
        public static final int realtime_schedule_name_text_color = 2131296419;
        public static final int realtime_schedule_regular_link_color = 2131296420;
        public static final int text_color_gray = 2131296421;
        public static final int theme_default_primary_reverse = 2131296422;
        public static final int vector_button_tint = 2131296423;
    }

    public static final class drawable {
        public static final int ab_ic_directions = 0x7f020000;
        public static final int active_nav_icon = 0x7f020001;
        public static final int app_icon = 0x7f020002;
        public static final int avatar_common_person = 0x7f020003;
        public static final int bg_light = 0x7f020004;
        public static final int board_step = 0x7f020005;
        public static final int button_background_dark = 0x7f020006;
        public static final int button_radio_off = 0x7f020007;
        public static final int button_radio_on = 0x7f020008;
        public static final int circle_enabled = 0x7f020009;
        public static final int cmd_mute = 0x7f02000a;
        public static final int cmd_unmute = 0x7f02000b;
        public static final int compass_icon = 0x7f02000c;
        public static final int compass_icon_tablet = 0x7f02000d;
        public static final int compass_tip_stem = 0x7f02000e;
        public static final int deals_selector = 0x7f02000f;
        public static final int dialog_background = 0x7f020010;
        public static final int dialog_border = 0x7f020011;
        public static final int drive_header_logo = 0x7f020012;
        public static final int drive_left = 0x7f020013;
        public static final int dropdown_audience_destination = 0x7f020014;
        public static final int dropdown_audience_location = 0x7f020015;
        public static final int editorial_rating_background = 0x7f020016;
        public static final int empty_icon = 0x7f020017;
        public static final int ferry = 0x7f020018;
        public static final int friend_list_do_not_share_location = 0x7f020019;
        public static final int friend_list_no_wifi_icon = 0x7f02001a;
        public static final int get_off_step = 0x7f02001b;
        public static final int gmm_custom_standard_card_background = 0x7f02001c;
        public static final int home_place_marker = 0x7f02001d;
        public static final int hourglass_animation_drawable = 0x7f02001e;
        public static final int ic_action_driving_navigation = 0x7f02001f;
        public static final int ic_action_get_directions = 0x7f020020;
        public static final int ic_action_map = 0x7f020021;
        public static final int ic_action_map_disabled = 0x7f020022;
        public static final int ic_action_search_disabled = 0x7f020023;
        public static final int ic_action_streetview = 0x7f020024;
        public static final int ic_arrow_down = 0x7f020025;
        public static final int ic_arrow_up = 0x7f020026;
        public static final int ic_call = 0x7f020027;
        public static final int ic_cancel = 0x7f020028;
        public static final int ic_cancel_download = 0x7f020029;
        public static final int ic_dialog_home = 0x7f02002a;
        public static final int ic_dialog_map = 0x7f02002b;
        public static final int ic_driving_navigation = 0x7f02002c;
        public static final int ic_empty_star = 0x7f02002d;
        public static final int ic_filled_star = 0x7f02002e;
        public static final int ic_find_space = 0x7f02002f;
        public static final int ic_free = 0x7f020030;
        public static final int ic_get_directions = 0x7f020031;
        public static final int ic_home = 0x7f020032;
        public static final int ic_home_maps = 0x7f020033;
        public static final int ic_hours_blk = 0x7f020034;
        public static final int ic_launcher = 0x7f020035;
        public static final int ic_layers_transit = 0x7f020036;
        public static final int ic_local_dining_blk = 0x7f020037;
        public static final int ic_local_info_blk = 0x7f020038;
        public static final int ic_map = 0x7f020039;
        public static final int ic_map_layers = 0x7f02003a;
        public static final int ic_maps_indt_clear_google = 0x7f02003b;
        public static final int ic_menu_globe = 0x7f02003c;
        public static final int ic_menu_globe_disabled = 0x7f02003d;
        public static final int ic_menu_home_holo_light = 0x7f02003e;
        public static final int ic_menu_map_layers_disabled = 0x7f02003f;
        public static final int ic_menu_phone = 0x7f020040;
        public static final int ic_menu_phone_selected = 0x7f020041;
        public static final int ic_menu_route = 0x7f020042;
        public static final int ic_menu_satellite = 0x7f020043;
        public static final int ic_menu_traffic_view = 0x7f020044;
        public static final int ic_menu_traffic_view_traffic = 0x7f020045;
        public static final int ic_notifications_blk = 0x7f020046;
        public static final int ic_oan = 0x7f020047;
        public static final int ic_open = 0x7f020048;
        public static final int ic_place_details = 0x7f020049;
        public static final int ic_reservation = 0x7f02004a;
        public static final int ic_restaurant = 0x7f02004b;
        public static final int ic_revert = 0x7f02004c;
        public static final int ic_search = 0x7f02004d;
        public static final int ic_select_location = 0x7f02004e;
        public static final int ic_start_download = 0x7f02004f;
        public static final int ic_streetview = 0x7f020050;
        public static final int ic_table = 0x7f020051;
        public static final int ic_work = 0x7f020052;
        public static final int icn_back = 0x7f020053;
        public static final int icon_gplus_32 = 0x7f020054;
        public static final int icon_qu_audiences = 0x7f020055;
        public static final int icon_qu_show_provider = 0x7f020056;
        public static final int indoor_highlight = 0x7f020057;
        public static final int item_redesign_parking = 0x7f020058;
        public static final int latitude_friend_logo = 0x7f020059;
        public static final int latitude_friend_logo_marquee = 0x7f02005a;
        public static final int leaderboard_background = 0x7f02005b;
        public static final int leaderboard_highlight = 0x7f02005c;
        public static final int lh_buddy_photoframe_generic = 0x7f02005d;
        public static final int listing_dialog_check_orange = 0x7f02005e;
        public static final int listing_dialog_placeholder_orange = 0x7f02005f;
        public static final int lock_icon = 0x7f020091;
        public static final int maps_action_bar_button = 0x7f020060;
        public static final int maps_logo = 0x7f020061;
        public static final int maps_text_view_background = 0x7f020062;
        public static final int menu_dropdown_panel = 0x7f020063;
        public static final int my_location_icon_sharing = 0x7f020064;
        public static final int mylocation_blue_dot = 0x7f020065;
        public static final int new_flag = 0x7f020066;
        public static final int options_dialog_background = 0x7f020067;
        public static final int paused_nav_icon = 0x7f020068;
        public static final int progressspinner = 0x7f020069;
        public static final int rating_background = 0x7f02006a;
        public static final int realtime_schedule_pulse_animation = 0x7f02006b;
        public static final int recently_active_icon = 0x7f02006c;
        public static final int red_ball = 0x7f02006d;
        public static final int rounded_dialog = 0x7f02006e;
        public static final int route_detail_bg_faded = 0x7f02006f;
        public static final int route_detail_bg_solid = 0x7f020070;
        public static final int route_detail_top_faded = 0x7f020071;
        public static final int route_detail_top_solid = 0x7f020072;
        public static final int route_tab_drive = 0x7f020073;
        public static final int route_tab_transit = 0x7f020074;
        public static final int route_tab_walk = 0x7f020075;
        public static final int search_dialog_background_bitmap = 0x7f020076;
        public static final int sp_entry_na = 0x7f020077;
        public static final int spicy_aroused = 0x7f020090;
        public static final int spicy_down = 0x7f020078;
        public static final int spicy_refused = 0x7f02008f;
        public static final int spicy_reset = 0x7f020079;
        public static final int spicy_soso = 0x7f02008d;
        public static final int spicy_up = 0x7f02007a;
        public static final int spicy_yummy = 0x7f02008e;
        public static final int status_history = 0x7f02007b;
        public static final int stay_step = 0x7f02007c;
        public static final int suggestion_dialog_background = 0x7f02007d;
        public static final int tick_menu_icon = 0x7f02007e;
        public static final int tm_drive = 0x7f02007f;
        public static final int tm_transit = 0x7f020080;
        public static final int tm_walk = 0x7f020081;
        public static final int transitmedium = 0x7f020082;
        public static final int underline = 0x7f020083;
        public static final int v_contact_blue = 0x7f020084;
        public static final int walking_step = 0x7f020085;
        public static final int web_page_next = 0x7f020086;
        public static final int widget_stoplight_error = 0x7f020087;
        public static final int widget_stoplight_green = 0x7f020088;
        public static final int widget_stoplight_loading = 0x7f020089;
        public static final int widget_stoplight_red = 0x7f02008a;
        public static final int widget_stoplight_sleeping = 0x7f02008b;
        public static final int widget_stoplight_yellow = 0x7f02008c;
        public static final int ab_ic_checkin_friends = 0x7f0200aa;
        public static final int friend_row_checkin = 0x7f0200b2;
        public static final int ab_ic_time_range = 0x7f0200b3;
        public static final int post_target_circle_selected = 0x7f0200b5;
        public static final int post_target_other_circles_selected = 0x7f0200b6;
        public static final int post_target_custom_selected = 0x7f0200b7;
        public static final int nav_mylocation_bearing = 0x7f0200f0;
        public static final int friend_action_navigate = 0x7f0200f7;
        public static final int nav_mylocation_dot = 0x7f0200f8;
        public static final int da_layer_icon_atms = 0x7f02011a;
        public static final int da_layer_icon_attractions = 0x7f02011b;
        public static final int da_layer_icon_convenience_stores = 0x7f02011d;
        public static final int da_layer_icon_gas_stations = 0x7f02011e;
        public static final int da_layer_icon_parking = 0x7f02011f;
        public static final int da_layer_icon_restaurants = 0x7f020121;
        public static final int da_layer_icon_traffic_incidents = 0x7f020123;
        public static final int da_layer_icon_web = 0x7f020124;
        public static final int da_layer_marker_atms = 0x7f020125;
        public static final int da_layer_marker_attractions = 0x7f020126;
        public static final int da_layer_marker_blue = 0x7f020127;
        public static final int da_layer_marker_convenience_stores = 0x7f020128;
        public static final int da_layer_marker_destination = 0x7f020129;
        public static final int da_layer_marker_gas_stations = 0x7f02012a;
        public static final int da_layer_marker_parking = 0x7f02012b;
        public static final int da_layer_marker_purple = 0x7f02012c;
        public static final int da_layer_marker_restaurants = 0x7f02012d;
        public static final int da_layer_marker_yellow = 0x7f02012f;
        public static final int nav_label_pointer = 0x7f020165;
        public static final int nav_label_pin = 0x7f020166;
        public static final int list_divider = 0x7f020199;
        public static final int window_background_plain = 0x7f02019f;
        public static final int map_watermark_logo = 0x7f0201e3;
        public static final int list_item_background = 0x7f0201f0;
        public static final int heading_arrow = 0x7f0201f5;
        public static final int history_item_action = 0x7f0201fa;
        public static final int dialog_icon_maps = 0x7f02020c;
        public static final int layer_icon_checkin = 0x7f02020d;
        public static final int layer_icon_directions = 0x7f02020e;
        public static final int layer_icon_history = 0x7f02020f;
        public static final int layer_icon_latitude = 0x7f020210;
        public static final int layer_icon_local = 0x7f020211;
        public static final int layer_icon_map = 0x7f020212;
        public static final int layer_icon_my_places = 0x7f020213;
        public static final int layer_icon_navigation = 0x7f020214;
        public static final int layer_icon_traffic = 0x7f020215;
        public static final int post_target_custom2 = 0x7f020217;
        public static final int post_target_custom2_selected = 0x7f020218;
        public static final int ab_ic_default = 0x7f020219;
        public static final int details_icon_type4 = 0x7f02021f;
        public static final int details_icon_type3 = 0x7f020221;
        public static final int ic_menu_calendar = 0x7f020231;
        public static final int ic_menu_view_map = 0x7f02025b;
        public static final int stat_notify_leaderboard = 0x7f020279;
        public static final int ab_ic_friends = 0x7f02027b;
        public static final int stat_notify_checkin = 0x7f02027c;
        public static final int waypoint_level_digits = 0x7f020283;
        public static final int waypoint_level_digits_low_dpi = 0x7f020284;
        public static final int waypoint_level_digits_ghosted = 0x7f020285;
        public static final int waypoint_level_digits_ghosted_low_dpi = 0x7f020286;
        public static final int post_target_circle = 0x7f02028f;
        public static final int post_target_other_circles = 0x7f020290;
        public static final int post_target_custom = 0x7f020294;
        public static final int route_mode_bike_active = 0x7f0202ab;
        public static final int route_mode_bike_inactive = 0x7f0202ac;
        public static final int route_mode_drive_active = 0x7f0202ad;
        public static final int route_mode_drive_inactive = 0x7f0202ae;
        public static final int route_mode_transit_active = 0x7f0202b5;
        public static final int route_mode_transit_inactive = 0x7f0202b6;
        public static final int route_mode_walk_active = 0x7f0202bd;
        public static final int route_mode_walk_inactive = 0x7f0202be;
        public static final int wizard_tab_background = 0x7f0202c0;
        public static final int wizard_tab_background_wide = 0x7f0202c1;
        public static final int waypoint_major_badge = 0x7f0202cb;
        public static final int waypoint_major_badge_low_dpi = 0x7f0202cc;
        public static final int waypoint_major_badge_ghosted = 0x7f0202cd;
        public static final int waypoint_major_badge_ghosted_low_dpi = 0x7f0202ce;
        public static final int status_row_search = 0x7f0202df;
        public static final int shortcut_category_1 = 0x7f0202e3;
        public static final int shortcut_category_2 = 0x7f0202e7;
        public static final int shortcut_category_3 = 0x7f0202eb;
        public static final int shortcut_category_4 = 0x7f0202ef;
        public static final int shortcut_letter_background = 0x7f0202f3;
        public static final int shortcut_category_5 = 0x7f0202f7;
        public static final int shortcut_category_6 = 0x7f0202fb;
        public static final int shortcut_category_7 = 0x7f0202ff;
        public static final int shortcut_category_8 = 0x7f020303;
        public static final int shortcut_category_9 = 0x7f020307;
        public static final int status_row_location = 0x7f02030b;
        public static final int ab_ic_local_search = 0x7f02030c;
        public static final int place_card_icon_default = 0x7f020314;
        public static final int place_card_icon_type5 = 0x7f020315;
        public static final int place_card_icon_type6 = 0x7f020316;
        public static final int place_card_icon_type4 = 0x7f020317;
        public static final int place_card_icon_source = 0x7f020318;
        public static final int place_card_icon_pending = 0x7f020319;
        public static final int place_card_icon_type3 = 0x7f02031a;
        public static final int button_bar_background = 0x7f02031d;
        public static final int invite_background = 0x7f02031f;
        public static final int bubble_single_pressed = 0x7f020321;
        public static final int bubble_right_pressed = 0x7f020322;
        public static final int bubble_single_key_pressed = 0x7f020329;
        public static final int bubble_left_pressed = 0x7f02032a;
        public static final int bubble_single = 0x7f02032d;
        public static final int bubble_right = 0x7f02032e;
        public static final int bubble_single_key = 0x7f020335;
        public static final int bubble_left = 0x7f020336;
        public static final int layer_icon_offers = 0x7f020345;
        public static final int promo_icon_upgrade = 0x7f020353;
        public static final int promo_icon_sign_up = 0x7f020354;
        public static final int friend_row_location_sharing = 0x7f020365;
        public static final int rating_icon_no_review = 0x7f020371;
        public static final int rating_icon_reviewed = 0x7f020372;
        public static final int waypoint_major = 0x7f020379;
        public static final int waypoint_major_low_dpi = 0x7f02037a;
        public static final int waypoint_major_ghosted = 0x7f02037b;
        public static final int waypoint_major_ghosted_low_dpi = 0x7f02037c;
        public static final int waypoint_point_ghosted_large = 0x7f02037f;
        public static final int waypoint_point_ghosted_low_dpi_large = 0x7f020380;
        public static final int waypoint_point_ghosted_medium = 0x7f020381;
        public static final int waypoint_point_ghosted_low_dpi_medium = 0x7f020382;
        public static final int waypoint_point_ghosted_small = 0x7f020383;
        public static final int waypoint_point_ghosted_low_dpi_small = 0x7f020384;
        public static final int waypoint_point_ghosted_xsmall = 0x7f020385;
        public static final int waypoint_point_ghosted_low_dpi_xsmall = 0x7f020386;
        public static final int waypoint_point_large = 0x7f020387;
        public static final int waypoint_point_low_dpi_large = 0x7f020388;
        public static final int waypoint_point_medium = 0x7f020389;
        public static final int waypoint_point_low_dpi_medium = 0x7f02038a;
        public static final int waypoint_point_small = 0x7f02038b;
        public static final int waypoint_point_low_dpi_small = 0x7f02038c;
        public static final int waypoint_point_xsmall = 0x7f02038d;
        public static final int waypoint_point_low_dpi_xsmall = 0x7f02038e;
        public static final int friend_row_location = 0x7f020396;
        public static final int search_results_header_image = 0x7f0203b0;
        public static final int suggest_query = 0x7f0203cb;
        public static final int suggest_recent_query = 0x7f0203cc;
        public static final int suggest_place = 0x7f0203cd;
        public static final int suggest_starred = 0x7f0203cf;
        public static final int friend_action_call = 0x7f0203d6;
        public static final int friend_action_map = 0x7f0203d9;
        public static final int history_visit_local_compact = 0x7f0203ef;
        public static final int history_visit_local = 0x7f0203f0;
        public static final int history_visit_local_focused_compact = 0x7f0203f1;
        public static final int history_visit_local_focused = 0x7f0203f2;
        public static final int history_visit_place_compact = 0x7f0203f7;
        public static final int history_visit_place = 0x7f0203f8;
        public static final int history_visit_place_focused_compact = 0x7f0203f9;
        public static final int history_visit_place_focused = 0x7f0203fa;
        public static final int history_visit_other_compact = 0x7f020405;
        public static final int history_visit_other = 0x7f020406;
        public static final int history_visit_other_focused_compact = 0x7f020407;
        public static final int history_visit_other_focused = 0x7f020408;
        public static final int history_visit_travel_compact = 0x7f020409;
        public static final int history_visit_travel = 0x7f02040a;
        public static final int history_visit_travel_focused_compact = 0x7f02040b;
        public static final int history_visit_travel_focused = 0x7f02040c;
        public static final int transit_step_bottom_faded = 0x7f020410;
        public static final int transit_step_bottom_solid = 0x7f020413;
        public static final int traffic_level_gray = 0x7f020419;
        public static final int traffic_level_green = 0x7f02041a;
        public static final int traffic_level_red = 0x7f02041b;
        public static final int traffic_level_yellow = 0x7f02041c;
        public static final int transit_step_top_faded = 0x7f02043b;
        public static final int transit_step_top_solid = 0x7f02043e;
        public static final int location_dot_outlined = 0x7f020447;
        public static final int location_dot_outlined_center = 0x7f020448;
        public static final int location_dot = 0x7f020449;
        public static final int location_dot_center = 0x7f02044a;
        public static final int location_arrow_outlined = 0x7f02044b;
        public static final int location_arrow_outlined_center = 0x7f02044c;
        public static final int location_arrow = 0x7f02044d;
        public static final int location_arrow_center = 0x7f02044e;
        public static final int location_dot_stale = 0x7f02044f;
        public static final int location_dot_stale_center = 0x7f020450;
        public static final int promo_button_upgrade = 0x7f020464;
        public static final int promo_button_sign_up = 0x7f020471;
    }

    /**
     * IDs of the app's dimension resources, not sizes. Each follows the platform's 0xPPTTEEEE layout:
     * package 0x7f, type 0x0b, then the entry index, so 0x7f0b004d is entry 0x004d, i.e. 77. Read the
     * real size through Resources, which applies the current screen density and configuration.
     */
    public static final class dimen {
        /**
         * These are compile-time constants, so callers copy the number into their own class files.
         * Changing an ID here without rebuilding every user leaves them pointing at the old entry. It
         * also lets the IDs serve as switch case labels.
         */
        public static final int action_bar_height = 0x7f0b004d;
        /**
         * Entry numbers do not follow name order: this height is 0x4f while the width below is 0x4e.
         * Never compute one ID from another by adding an offset.
         */
        public static final int action_bar_icon_height = 0x7f0b004f;
        public static final int action_bar_icon_width = 0x7f0b004e;
        /**
         * This is a separate entry from list_item_padding_top (0x89), so changing one padding leaves
         * the other untouched.
         */
        public static final int action_list_item_padding_top = 0x7f0b008b;
        public static final int arrival_header_button_text = 0x7f0b0086;
        public static final int btn_back_to_nav_height = 0x7f0b00bb;
        public static final int btn_measure_height = 0x7f0b00ba;
        public static final int btn_my_location_height = 0x7f0b00bc;
        public static final int btn_spacer_height = 0x7f0b00b9;
        public static final int btn_zoom_down_height = 0x7f0b00b8;
        public static final int btn_zoom_up_height = 0x7f0b00b7;
        public static final int bubble_text_width = 0x7f0b0050;
        public static final int checkin_awards_board_item_height = 0x7f0b00c1;
        public static final int checkin_awards_board_item_margin = 0x7f0b00c0;
        public static final int checkin_awards_board_item_rank_width = 0x7f0b00c2;
        public static final int checkin_awards_board_switcher_height = 0x7f0b00c3;
        public static final int checkin_awards_border_padding = 0x7f0b00be;
        public static final int checkin_awards_border_width = 0x7f0b00bd;
        public static final int checkin_awards_continue_button_horizontal_padding = 0x7f0b00ca;
        public static final int checkin_awards_continue_button_min_width = 0x7f0b00cb;
        public static final int checkin_awards_continue_button_vertical_padding = 0x7f0b00c9;
        public static final int checkin_awards_default_margin = 0x7f0b00bf;
        public static final int checkin_awards_footer_bottom_margin = 0x7f0b00c8;
        public static final int checkin_awards_footer_middle_margin = 0x7f0b00c7;
        public static final int checkin_awards_footer_top_margin = 0x7f0b00c6;
        public static final int checkin_awards_pager_titlebar_horizontal_padding = 0x7f0b00ce;
        public static final int checkin_awards_pager_titlebar_padding = 0x7f0b00cd;
        public static final int checkin_awards_result_panel_badge_margin = 0x7f0b00c5;
        public static final int checkin_awards_result_panel_margin = 0x7f0b00c4;
        public static final int checkin_awards_text_link_height = 0x7f0b00cc;
        public static final int checkin_wizard_padding = 0x7f0b00a8;
        public static final int content_hint_left_margin = 0x7f0b005a;
        public static final int content_hint_left_padding = 0x7f0b0059;
        public static final int content_hint_width = 0x7f0b0057;
        /**
         * The tablet value has its own ID rather than sharing content_hint_width under a configuration
         * qualifier. The caller must choose between the two IDs itself, because the platform will not
         * switch between them.
         */
        public static final int content_hint_width_tablet = 0x7f0b0058;
        public static final int current_position = 0x7f0b006a;
        public static final int da_button_width = 0x7f0b0027;
        public static final int da_camera_positioner_bottom_margin = 0x7f0b0028;
        public static final int da_camera_rectangle_screen_sides_margin = 0x7f0b0026;
        public static final int da_compass_offset_with_turn_x = 0x7f0b0011;
        public static final int da_compass_offset_with_turn_y = 0x7f0b0012;
        public static final int da_compass_offset_without_turn_x = 0x7f0b0013;
        public static final int da_compass_offset_without_turn_y = 0x7f0b0014;
        public static final int da_copyrights_right_padding = 0x7f0b0025;
        /**
         * Anchor and offset entries are still dimensions. getDimension returns an unrounded float and
         * getDimensionPixelOffset truncates. getDimensionPixelSize rounds and turns any non-zero value
         * below one pixel into one pixel, so the three can differ by a pixel.
         */
        public static final int da_crosshairs_anchor_x = 0x7f0b0002;
        public static final int da_crosshairs_anchor_y = 0x7f0b0003;
        public static final int da_destination_activity_btn_height = 0x7f0b003e;
        public static final int da_destination_activity_btn_inner_margin = 0x7f0b003c;
        public static final int da_destination_activity_btn_inner_size = 0x7f0b003f;
        public static final int da_destination_activity_btn_margin_tablet = 0x7f0b003b;
        public static final int da_destination_activity_btn_width = 0x7f0b003d;
        public static final int da_destination_activity_button_margin = 0x7f0b003a;
        public static final int da_destination_activity_header_bar_height = 0x7f0b000e;
        public static final int da_destination_activity_pager_title_height = 0x7f0b0037;
        public static final int da_destination_activity_pager_title_padding_horizontal = 0x7f0b0039;
        public static final int da_destination_activity_pager_title_padding_vertical = 0x7f0b0038;
        public static final int da_destination_picker_list_item_height = 0x7f0b0040;
        /**
         * IDs in this class run from entry 0x0000 to 0x00ed, which gives 238 slots for the 238 fields.
         */
        public static final int da_dot_anchor_x = 0x7f0b0000;
        public static final int da_dot_anchor_y = 0x7f0b0001;
        public static final int da_free_drive_action_bar_height = 0x7f0b000d;
        public static final int da_layer_marker_anchor_x = 0x7f0b0004;
        public static final int da_layer_marker_anchor_y = 0x7f0b0005;
        public static final int da_loading_dialog_text_size = 0x7f0b0033;
        public static final int da_marker_destination_anchor_x = 0x7f0b0006;
        public static final int da_marker_destination_anchor_y = 0x7f0b0007;
        public static final int da_marker_destination_height = 0x7f0b0009;
        public static final int da_marker_destination_width = 0x7f0b0008;
        public static final int da_menu_row_height = 0x7f0b0036;
        public static final int da_mylocation_chevron_size = 0x7f0b000a;
        public static final int da_navigation_button_bar_height = 0x7f0b002a;
        public static final int da_navigation_button_bar_with_side_panel_height = 0x7f0b002b;
        public static final int da_next_turn_image_size = 0x7f0b0032;
        public static final int da_road_name_offset_from_center = 0x7f0b0029;
        public static final int da_route_polyline_width = 0x7f0b0015;
        public static final int da_route_selector_height = 0x7f0b000c;
        public static final int da_route_summary_toll_warning_width = 0x7f0b0035;
        public static final int da_route_summary_width = 0x7f0b0034;
        public static final int da_splash_beta_text_size = 0x7f0b0031;
        public static final int da_splash_gradient_end_x = 0x7f0b002f;
        public static final int da_splash_gradient_end_y = 0x7f0b0030;
        public static final int da_splash_gradient_start_x = 0x7f0b002d;
        public static final int da_splash_gradient_start_y = 0x7f0b002e;
        public static final int da_splash_text_size = 0x7f0b002c;
        public static final int da_status_bar_clickable_height = 0x7f0b0022;
        public static final int da_status_bar_height = 0x7f0b0021;
        public static final int da_status_bar_menu_btn_side_padding = 0x7f0b0024;
        /**
         * The da_ entries have their own IDs, separate from the unprefixed status bar and step
         * description entries further down. For example, da_status_bar_height is 0x7f0b0021 and
         * status_bar_height is 0x7f0b0081, and editing one resource leaves the other unchanged.
         */
        public static final int da_status_bar_min_text = 0x7f0b001c;
        public static final int da_status_bar_text = 0x7f0b001b;
        public static final int da_status_bar_top_padding = 0x7f0b0023;
        public static final int da_status_message_text = 0x7f0b001a;
        public static final int da_step_description_big_text = 0x7f0b001d;
        public static final int da_step_description_medium_text = 0x7f0b001f;
        public static final int da_step_description_min_text = 0x7f0b0020;
        public static final int da_step_description_small_text = 0x7f0b001e;
        public static final int da_top_bar_button_text_size = 0x7f0b000f;
        public static final int da_top_bar_height = 0x7f0b000b;
        public static final int da_turn_arrow_min_size = 0x7f0b0019;
        public static final int da_turn_arrow_stem_width = 0x7f0b0017;
        public static final int da_turn_arrow_stroke_width = 0x7f0b0018;
        public static final int da_turn_arrow_width = 0x7f0b0016;
        public static final int da_turn_layout_height = 0x7f0b0010;
        /**
         * dav_ is a distinct prefix from da_, with its own entries. dav_compass_size and
         * dav_compass_size_tablet are again two separate IDs, and the caller picks one.
         */
        public static final int dav_compass_margin_x_tablet = 0x7f0b0046;
        public static final int dav_compass_margin_y_tablet = 0x7f0b0047;
        public static final int dav_compass_size = 0x7f0b0044;
        public static final int dav_compass_size_tablet = 0x7f0b0045;
        public static final int dav_hud_console_fontsize = 0x7f0b004b;
        public static final int dav_hud_copyright_fontsize = 0x7f0b004a;
        public static final int dav_hud_scalebar_fontsize = 0x7f0b0049;
        public static final int dav_hud_scalebar_maxwidth = 0x7f0b0048;
        public static final int dav_loading_spinny_right_margin = 0x7f0b0042;
        public static final int dav_loading_spinny_size = 0x7f0b0041;
        public static final int dav_loading_spinny_top_margin = 0x7f0b0043;
        public static final int dav_my_location_bubble_y_offset = 0x7f0b004c;
        public static final int directions_map_banner_view_height = 0x7f0b00b3;
        public static final int end_icon_radius = 0x7f0b0065;
        public static final int feature_switcher_width = 0x7f0b0051;
        public static final int floorpicker_margin_right = 0x7f0b00b1;
        public static final int floorpicker_margin_top = 0x7f0b00b0;
        /**
         * This is another separate tablet ID; floorpicker_margin_top never resolves to it on its own.
         */
        public static final int floorpicker_margin_top_tablet = 0x7f0b00b2;
        public static final int floorpicker_width = 0x7f0b00af;
        public static final int latitude_view_pager_title_height = 0x7f0b00d8;
        public static final int latitude_view_pager_title_padding_horizontal = 0x7f0b00da;
        public static final int latitude_view_pager_title_padding_vertical = 0x7f0b00d9;
        public static final int line_color_length = 0x7f0b007d;
        public static final int line_color_offset_from_text_x = 0x7f0b007a;
        public static final int line_color_offset_from_text_y = 0x7f0b007b;
        public static final int line_color_spacing = 0x7f0b007e;
        public static final int line_color_width = 0x7f0b007c;
        public static final int line_icon_height = 0x7f0b0062;
        public static final int line_schematic_center_y = 0x7f0b006b;
        public static final int line_schematic_circle_radius = 0x7f0b006d;
        public static final int line_schematic_circle_stroke_width = 0x7f0b0073;
        public static final int line_schematic_interval = 0x7f0b006e;
        public static final int line_schematic_left_pinned_view_width = 0x7f0b0071;
        public static final int line_schematic_line_width = 0x7f0b006c;
        public static final int line_schematic_start_offset = 0x7f0b006f;
        public static final int line_schematic_station_text_size = 0x7f0b0070;
        public static final int line_schematic_view_height = 0x7f0b0072;
        public static final int line_scroll_view_top_padding = 0x7f0b0063;
        public static final int line_time_table_branch_width = 0x7f0b0076;
        public static final int line_time_table_row_height = 0x7f0b0074;
        public static final int line_time_table_start_offset = 0x7f0b0075;
        public static final int line_width = 0x7f0b005c;
        public static final int list_item_padding_bottom = 0x7f0b008a;
        public static final int list_item_padding_left = 0x7f0b0087;
        public static final int list_item_padding_right = 0x7f0b0088;
        public static final int list_item_padding_top = 0x7f0b0089;
        public static final int local_plus_page_padding_left = 0x7f0b00a1;
        public static final int locationSelectorHeight = 0x7f0b00ac;
        public static final int location_history_icon_width = 0x7f0b00d6;
        public static final int location_history_list_item_height = 0x7f0b00d5;
        public static final int location_history_list_margin = 0x7f0b00d7;
        public static final int location_history_list_padding = 0x7f0b00d2;
        public static final int location_history_place_list_item_padding = 0x7f0b00d4;
        public static final int location_history_travel_list_item_padding = 0x7f0b00d3;
        public static final int manage_circles_padding = 0x7f0b00a9;
        public static final int map_banner_view_height = 0x7f0b00b4;
        public static final int maximum_spinner_width = 0x7f0b0053;
        public static final int minimum_search_box_width = 0x7f0b0052;
        public static final int my_location_notifier_header_view_max_width = 0x7f0b0054;
        public static final int my_location_notifier_header_view_top_padding = 0x7f0b0055;
        public static final int my_location_notifier_header_view_top_padding_more = 0x7f0b0056;
        public static final int myplaces_list_item_desc_height = 0x7f0b008e;
        public static final int myplaces_list_item_height = 0x7f0b008c;
        public static final int myplaces_list_item_left_padding = 0x7f0b008f;
        public static final int myplaces_list_item_margin_bottom = 0x7f0b0095;
        public static final int myplaces_list_item_margin_left = 0x7f0b0091;
        public static final int myplaces_list_item_margin_right = 0x7f0b0092;
        public static final int myplaces_list_item_margin_top = 0x7f0b0094;
        public static final int myplaces_list_item_right_padding = 0x7f0b0090;
        public static final int myplaces_list_item_spacing_extra = 0x7f0b0093;
        public static final int myplaces_list_item_title_height = 0x7f0b008d;
        public static final int navigation_action_bar_height = 0x7f0b0068;
        public static final int navigation_footer_height = 0x7f0b0067;
        public static final int navigation_header_height = 0x7f0b0066;
        public static final int offers_search_list_photo_height = 0x7f0b00df;
        public static final int offers_search_list_photo_left_padding = 0x7f0b00dd;
        public static final int offers_search_list_photo_width = 0x7f0b00de;
        public static final int offers_search_list_side_padding = 0x7f0b00db;
        public static final int offers_search_list_vertical_padding = 0x7f0b00dc;
        public static final int padding_step_bottom = 0x7f0b005e;
        public static final int photos_story_minheight = 0x7f0b009d;
        public static final int photos_thumbnail_height = 0x7f0b009c;
        public static final int photos_thumbnail_width = 0x7f0b009b;
        public static final int place_page_offer_list_item_icon_padding = 0x7f0b00a0;
        public static final int place_page_offers_photo_height = 0x7f0b009f;
        public static final int place_page_offers_photo_width = 0x7f0b009e;
        public static final int place_page_padding_bottom = 0x7f0b009a;
        public static final int place_page_padding_left = 0x7f0b0098;
        public static final int place_page_padding_top = 0x7f0b0099;
        public static final int places_footer_height = 0x7f0b0097;
        public static final int places_header_icon_width = 0x7f0b0096;
        public static final int profileIconHeight = 0x7f0b00ae;
        public static final int profileIconWidth = 0x7f0b00ad;
        public static final int profile_photo_height = 0x7f0b00a4;
        public static final int rating_photos_block_size = 0x7f0b00a2;
        public static final int rating_photos_thumbnail_size = 0x7f0b00a3;
        public static final int route_segment_width = 0x7f0b005d;
        public static final int schematic_line_width = 0x7f0b0069;
        public static final int search_list_review_bar_thumb_width = 0x7f0b00b6;
        public static final int search_list_review_bar_width = 0x7f0b00b5;
        public static final int snapToPlaceOverlayHeight = 0x7f0b00ab;
        public static final int star_empty_space_top = 0x7f0b00aa;
        public static final int start_icon_radius = 0x7f0b0064;
        public static final int station_radius = 0x7f0b005b;
        public static final int station_text_start_x = 0x7f0b0078;
        public static final int station_text_start_y = 0x7f0b0079;
        public static final int status_bar_clickable_height = 0x7f0b007f;
        public static final int status_bar_height = 0x7f0b0081;
        public static final int status_bar_text_size = 0x7f0b0080;
        public static final int step_description_big_text = 0x7f0b0082;
        public static final int step_description_instruction_text = 0x7f0b0085;
        public static final int step_description_min_text = 0x7f0b0084;
        public static final int step_description_small_text = 0x7f0b0083;
        public static final int text_box_inner_left_right_padding = 0x7f0b0060;
        public static final int text_box_left_right_padding = 0x7f0b005f;
        public static final int transit_line_icon = 0x7f0b00cf;
        public static final int transit_line_icon_small = 0x7f0b00d0;
        public static final int transit_line_icon_stroke_width = 0x7f0b00d1;
        public static final int triangle_center = 0x7f0b0077;
        public static final int vehicle_text_size = 0x7f0b0061;
        /**
         * This is a distinct entry from da_mylocation_chevron_size (0x7f0b000a), and the two can hold
         * different sizes.
         */
        public static final int vm_mylocation_chevron_size = 0x7f0b00e0;
        public static final int vs_bubble_dialog_height = 0x7f0b00e5;
        public static final int vs_bubble_height = 0x7f0b00e4;
        public static final int vs_dialog_height = 0x7f0b00e9;
        public static final int vs_dialog_pos_left = 0x7f0b00ea;
        public static final int vs_dialog_pos_top = 0x7f0b00eb;
        public static final int vs_dialog_text_size = 0x7f0b00ed;
        public static final int vs_dialog_width = 0x7f0b00e8;
        public static final int vs_header_footer_size = 0x7f0b00ec;
        public static final int vs_help_action_area_height = 0x7f0b00e6;
        public static final int vs_help_dialog_marginTop = 0x7f0b00e3;
        public static final int vs_indicator_size = 0x7f0b00e7;
        public static final int vs_recognition_dialog_marginTop = 0x7f0b00e1;
        public static final int vs_spinner_marginTop = 0x7f0b00e2;
        /**
         * Shadow offsets and radius must be resolved through Resources before use. Using the ID itself
         * as a pixel amount would give 0x7f0b00a5, i.e. 2131427493.
         */
        public static final int widgets_action_button_shadow_offset_x = 0x7f0b00a5;
        public static final int widgets_action_button_shadow_offset_y = 0x7f0b00a6;
        public static final int widgets_action_button_shadow_radius = 0x7f0b00a7;
        public static final int btn_shadow_dx = 0x7f0b00ee;
        public static final int btn_shadow_dy = 0x7f0b00ef;
        public static final int btn_shadow_radius = 0x7f0b00f0;
        public static final int bubble_card_menu_x = 0x7f0b00f1;
        public static final int bubble_card_menu_y = 0x7f0b00f2;
        public static final int compassMarginY = 0x7f0b00f3;
        public static final int compass_button_size = 0x7f0b00f4;
        public static final int compass_button_size_tablet = 0x7f0b00f5;
        public static final int da_bottom_side_margin = 0x7f0b00f6;
        public static final int da_bottom_top_margin = 0x7f0b00f7;
        public static final int da_controls_height = 0x7f0b00f8;
        public static final int da_info_container_panel_max_height = 0x7f0b00f9;
        public static final int da_info_container_panel_max_width = 0x7f0b00fa;
        public static final int da_info_container_panel_side_margin = 0x7f0b00fb;
        public static final int da_info_header_margin = 0x7f0b00fc;
        public static final int da_maneuver_icon_width = 0x7f0b00fd;
        public static final int da_route_overview_column_container_width = 0x7f0b00fe;
        public static final int da_route_overview_container_child_padding = 0x7f0b00ff;
        public static final int da_route_overview_container_height = 0x7f0b0100;
        public static final int da_side_margin = 0x7f0b0101;
        public static final int da_turn_text_margin = 0x7f0b0102;
        public static final int layer_marker_offset_x = 0x7f0b0103;
        public static final int layer_marker_offset_y = 0x7f0b0104;
        public static final int line_bottom_padding = 0x7f0b0105;
        public static final int line_expanded_extra = 0x7f0b0106;
        public static final int line_spacing = 0x7f0b0107;
        public static final int line_top_padding = 0x7f0b0108;
        public static final int mainbubble_primary_textsize = 0x7f0b0109;
        public static final int maneuver_textsize = 0x7f0b010a;
        public static final int maneuver_textsize_horizontal = 0x7f0b010b;
        public static final int profile_photo_size = 0x7f0b010c;
        public static final int ride_about_control_panel_width = 0x7f0b010d;
        public static final int schematic_line_offset = 0x7f0b010e;
        public static final int smallCompassMarginX = 0x7f0b010f;
        public static final int smallCompassMarginY = 0x7f0b0110;
        public static final int surveyDivider = 0x7f0b0111;
        public static final int transit_route_font_size = 0x7f0b0112;
    }

    /**
     * Holds one int for each view and menu-item ID declared in the app's Android resources. Code
     * passes these to calls such as findViewById or compares them with the ID of a clicked menu item.
     * The Android build writes this class from the resource files. To add, rename or drop an ID, edit
     * the resources; hand edits here are replaced on the next build.
     */
    public static final class id {
        /**
         * Every field is a static final int with a constant initializer, so Java copies the number
         * into each class that uses it. That is what lets these fields serve as switch case labels. It
         * also means code compiled against old values keeps the old numbers until it is rebuilt. The
         * number follows the Android package/type/entry layout: 2131756061 is 0x7F10041D, which is
         * package byte 0x7F, type byte 0x10 and entry 0x041D (1053).
         */
        public static final int accept = 2131756061;
        public static final int accept_and_hide = 2131755786;
        public static final int accept_and_share = 2131755784;
        public static final int acceptButton = 2131756065;
        public static final int accolades = 2131755122;
        public static final int accountName = 2131755469;
        public static final int action = 2131755192;
        public static final int actionItem = 2131755041;
        public static final int actionList = 2131756036;
        public static final int actionListItem = 2131755191;
        public static final int adHeader = 2131755811;
        public static final int adMenu = 2131755037;
        public static final int ad_action_texts = 2131755018;
        public static final int ad_banner = 2131755033;
        public static final int ad_banner_creative1 = 2131755942;
        public static final int ad_banner_creative2 = 2131755943;
        public static final int ad_banner_extension = 2131755944;
        public static final int ad_banner_extension_icon = 2131755946;
        public static final int ad_banner_map = 2131755936;
        public static final int ad_banner_map_icon = 2131755937;
        public static final int ad_banner_scroll = 2131755938;
        public static final int ad_banner_text = 2131755939;
        public static final int ad_banner_title = 2131755940;
        public static final int ad_banner_visurl = 2131755941;
        public static final int ad_creative1 = 2131756030;
        public static final int ad_creative2 = 2131756031;
        public static final int ad_header = 2131756029;
        public static final int ad_layer_banner_stub = 2131755098;
        public static final int ad_promo = 2131755934;
        public static final int ad_promo_v2 = 2131755935;
        public static final int ad_text1 = 2131755031;
        public static final int ad_text2 = 2131755032;
        public static final int ad_url = 2131756032;
        public static final int addContact = 2131756236;
        public static final int addPhoto = 2131755716;
        public static final int addPhotoImage = 2131755708;
        public static final int addPhotoTitle = 2131755709;
        public static final int addPlaceLayout = 2131755048;
        public static final int addPlaceListItem = 2131755058;
        public static final int addPlaceSearchResults = 2131755061;
        public static final int add_category = 2131756254;
        public static final int add_friends = 2131755553;
        public static final int add_friends_field = 2131755552;
        public static final int add_photo = 2131755972;
        public static final int address = 2131755079;
        public static final int addressLabel = 2131755196;
        public static final int addressLine1 = 2131755406;
        public static final int addressLine2 = 2131755407;
        public static final int addressLine3 = 2131755815;
        public static final int address_bar = 2131755022;
        public static final int agencyInfo = 2131756228;
        public static final int alert_title = 2131756128;
        public static final int alert_title_text = 2131756129;
        public static final int alertsDivider = 2131756146;
        public static final int alertsList = 2131756145;
        public static final int alertsTitle = 2131756144;
        public static final int androidVectorView = 2131755066;
        /**
         * androidVectorView_stub (2131755751) and androidVectorView (2131755066) are separate values.
         * The same applies to every *_stub / base-name pair in this class. A lookup by one name does
         * not return a view tagged with the other.
         */
        public static final int androidVectorView_stub = 2131755751;
        public static final int androidView = 2131755067;
        /**
         * androidView_stub (2131755750) has a different value from androidView (2131755067).
         */
        public static final int androidView_stub = 2131755750;
        public static final int answer_text = 2131755914;
        public static final int area_selector_top_bar = 2131755068;
        public static final int arrival = 2131756172;
        public static final int aspects = 2131755880;
        public static final int aspects_disliked_text = 2131755882;
        public static final int aspects_liked_text = 2131755881;
        /**
         * aspect_cost (2131755958) and aspect_label (2131755947) are unrelated to aspects (2131755880)
         * despite the shared prefix.
         */
        public static final int aspect_cost = 2131755958;
        public static final int aspect_label = 2131755947;
        public static final int aspect_ratings = 2131755969;
        /**
         * aspect_rating_0 to aspect_rating_3 happen to be consecutive (2131755950 to 2131755953). The
         * build assigns the numbers, so adding resources can change that spacing. Refer to each field
         * by name rather than computing base + i.
         */
        public static final int aspect_rating_0 = 2131755950;
        public static final int aspect_rating_1 = 2131755951;
        public static final int aspect_rating_2 = 2131755952;
        public static final int aspect_rating_3 = 2131755953;
        public static final int aspect_rating_group = 2131755949;
        public static final int attr1 = 2131755871;
        public static final int attr2 = 2131755872;
        public static final int attr3 = 2131755873;
        public static final int attribution = 2131755907;
        public static final int attributions = 2131755870;
        public static final int author = 2131755556;
        public static final int author_icon = 2131755876;
        public static final int author_name = 2131755877;
        public static final int author_name_and_date = 2131755875;
        /**
         * autoCheckinCheckbox (2131755179) and autoCheckinsCheckBox (2131755582) are separate IDs. A
         * view tagged with one is not found by the other, and findViewById returns null when the ID is
         * absent from the searched hierarchy.
         */
        public static final int autoCheckinCheckbox = 2131755179;
        /**
         * This differs from autoCheckinCheckbox by an "s" and a capital B, and it has a different
         * value.
         */
        public static final int autoCheckinsCheckBox = 2131755582;
        public static final int automaticButton = 2131755576;
        public static final int avatar = 2131755436;
        public static final int average_per_week = 2131755537;
        public static final int backToNav = 2131756174;
        public static final int bikingButton = 2131755367;
        public static final int banner_text = 2131755030;
        public static final int block = 2131755788;
        public static final int blueDotOff = 2131756118;
        public static final int blueDotOn = 2131756117;
        public static final int blue_divider = 2131755698;
        public static final int body = 2131755561;
        public static final int bodyParent = 2131756078;
        /**
         * bodyParent_stub (2131756076) is not the same ID as bodyParent (2131756078).
         */
        public static final int bodyParent_stub = 2131756076;
        public static final int bodyText = 2131755190;
        public static final int bodyTitleText = 2131755557;
        public static final int boardPager = 2131755132;
        public static final int boardPagerStrip = 2131755133;
        public static final int bottomBar_stub = 2131755755;
        public static final int bottom_bar = 2131755069;
        public static final int btn_back_to_nav = 2131755115;
        public static final int btn_feature_switcher = 2131755422;
        public static final int btn_header_layer = 2131755512;
        public static final int btn_header_myloc = 2131755513;
        public static final int btn_header_places = 2131755510;
        public static final int btn_header_places_divider = 2131755511;
        public static final int btn_list = 2131755105;
        public static final int btn_list_label = 2131755104;
        public static final int btn_list_xlarge = 2131755757;
        public static final int btn_measure = 2131755113;
        public static final int btn_measure_clear = 2131755114;
        public static final int btn_my_location = 2131755116;
        public static final int btn_next_up = 2131755108;
        public static final int btn_notification_settings = 2131755107;
        public static final int btn_prev_down = 2131755106;
        public static final int btn_zoom_down = 2131755110;
        public static final int btn_zoom_up = 2131755111;
        public static final int bubble = 2131755089;
        public static final int bubbleContainer = 2131755088;
        /**
         * bubbleContainer_stub (2131755753) has a different value from bubbleContainer (2131755088).
         */
        public static final int bubbleContainer_stub = 2131755753;
        public static final int bubbleContent1 = 2131755074;
        public static final int bubbleContent2 = 2131755076;
        public static final int bubbleTemplate = 2131755073;
        public static final int bubbleWithClickableIcons = 2131755082;
        public static final int bubble_view_container = 2131755085;
        /**
         * bucketed_price_1 to bucketed_price_4 are consecutive (2131755962 to 2131755965). They sit
         * apart from bucketed_price_container (2131755959), so a range over the container's value does
         * not reach them.
         */
        public static final int bucketed_price_1 = 2131755962;
        public static final int bucketed_price_2 = 2131755963;
        public static final int bucketed_price_3 = 2131755964;
        public static final int bucketed_price_4 = 2131755965;
        public static final int bucketed_price_container = 2131755959;
        public static final int bucketed_price_group = 2131755961;
        public static final int bucketed_price_tip = 2131755960;
        public static final int bullet1 = 2131756041;
        public static final int bullet2 = 2131756042;
        public static final int bullet3 = 2131756043;
        public static final int businessAddress = 2131755659;
        public static final int businessName = 2131755658;
        public static final int button = 2131755589;
        public static final int button1 = 2131755056;
        public static final int button2 = 2131755057;
        public static final int button3 = 2131755071;
        public static final int buttonBar = 2131756114;
        public static final int buttonIcon = 2131755042;
        public static final int buttonPanel = 2131755054;
        public static final int buttonSuperscriptIcon = 2131756071;
        public static final int buttonText = 2131756070;
        public static final int button_container = 2131755091;
        public static final int buttons = 2131755225;
        public static final int call = 2131756204;
        public static final int callButton = 2131755020;
        public static final int camera_pick = 2131755426;
        public static final int cancel = 2131755363;
        public static final int cancelButton = 2131755348;
        public static final int cancelInfo = 2131756054;
        public static final int caption = 2131755837;
        public static final int card = 2131755121;
        public static final int category = 2131755405;
        public static final int categoryList = 2131755838;
        public static final int change_for_tablet = 2131755538;
        /**
         * check_box (2131756005) and checkbox (2131755183) are distinct despite the near-identical
         * names.
         */
        public static final int check_box = 2131756005;
        public static final int checkable = 2131755349;
        public static final int checkbox = 2131755183;
        public static final int checkin = 2131755474;
        /**
         * checkin0, checkin1 and checkin2 step by 6 (2131755455, 2131755461, 2131755467), not by 1.
         */
        public static final int checkin0 = 2131755455;
        public static final int checkin1 = 2131755461;
        public static final int checkin2 = 2131755467;
        public static final int checkinBtn = 2131755475;
        public static final int checkinButton = 2131755177;
        public static final int checkinDividingLine = 2131755473;
        public static final int checkinNotificationsCheckBox = 2131755584;
        public static final int checkinPlace = 2131755156;
        public static final int checkinStatus = 2131755446;
        public static final int checkinStreamPostText = 2131755175;
        public static final int checkinsDivider1 = 2131755583;
        public static final int checkinsDivider2 = 2131755585;
        public static final int checkinsHeader = 2131755581;
        public static final int checkoutButton = 2131755740;
        public static final int choices = 2131756185;
        public static final int circleList = 2131755866;
        public static final int cityLevelEmptyDescriptionText = 2131755566;
        public static final int cityLevelSharingAudience = 2131755567;
        /**
         * cityLevelSharingSubTitle (2131755565) and cityLevelSharingSubtitle (2131755747) differ only
         * in the case of one letter. They are two different IDs, so code must use the one that matches
         * the layout it searches.
         */
        public static final int cityLevelSharingSubTitle = 2131755565;
        /**
         * This is the lowercase-"t" twin of cityLevelSharingSubTitle and has its own value.
         */
        public static final int cityLevelSharingSubtitle = 2131755747;
        public static final int cityLevelSharingTitle = 2131755564;
        public static final int clear_map = 2131756240;
        public static final int collapse_command = 2131755186;
        public static final int collapse_icon = 2131755187;
        public static final int collapse_summary = 2131755188;
        public static final int column_answers_divider_line = 2131755694;
        public static final int column_graph = 2131755539;
        public static final int confirm = 2131755738;
        public static final int confirmButton = 2131756093;
        public static final int confirmPlaceButton = 2131755631;
        public static final int confirmPlaceIcon = 2131755629;
        public static final int confirmPlaceText = 2131755630;
        public static final int confirmText = 2131755562;
        public static final int content = 2131755072;
        public static final int contentSummaryHelpText = 2131756063;
        public static final int content_hint_popup = 2131755193;
        public static final int content_hint_popup_stub = 2131755102;
        public static final int contents = 2131755040;
        public static final int context_bubble = 2131755077;
        public static final int contextual_group = 2131756255;
        public static final int continueButton = 2131755558;
        public static final int continueButtonPanel = 2131755559;
        public static final int continueToPlace = 2131755162;
        public static final int continuous_cost_container = 2131755956;
        public static final int controllButton = 2131755669;
        public static final int controllButtonImage = 2131755670;
        public static final int controllButtonLabel = 2131755671;
        public static final int cost = 2131756179;
        public static final int cost_currency_symbol = 2131755957;
        public static final int cost_label = 2131755955;
        public static final int creativeLine1 = 2131756026;
        public static final int creativeLine2 = 2131756027;
        public static final int crown = 2131755154;
        /**
         * currentRoadName (2131756107) and da_currentRoadName (2131755323) are separate.
         */
        public static final int currentRoadName = 2131756107;
        public static final int da_actionBar = 2131755216;
        public static final int da_alternateRouteButton = 2131755214;
        public static final int da_backToMyLocationButton = 2131755207;
        public static final int da_bubbleText = 2131755251;
        public static final int da_bubbleTitle = 2131755250;
        public static final int da_buttonBar = 2131755206;
        public static final int da_checkbox = 2131755235;
        public static final int da_clearButton = 2131755255;
        public static final int da_contentContainer = 2131755332;
        public static final int da_continueText = 2131755232;
        /**
         * Most da_-prefixed names have an unprefixed counterpart with a different value, for example
         * da_currentRoadName 2131755323 and currentRoadName 2131756107. A view tagged with one form
         * does not answer to the other.
         */
        public static final int da_currentRoadName = 2131755323;
        public static final int da_destinationAddress = 2131755313;
        public static final int da_destinationButton = 2131755237;
        public static final int da_destinationButtonPanel = 2131755336;
        public static final int da_destinationNotHereButton = 2131755338;
        public static final int da_destinationSideView = 2131755266;
        public static final int da_destinationTitle = 2131755312;
        public static final int da_destination_activity_button_image = 2131755221;
        public static final int da_destination_activity_button_text = 2131755222;
        public static final int da_direction = 2131755294;
        public static final int da_directionsListView = 2131755263;
        public static final int da_disclaimer_text = 2131755234;
        public static final int da_distanceAndTime = 2131755311;
        public static final int da_distanceText = 2131755293;
        public static final int da_durationText = 2131755307;
        public static final int da_email_me_checkbox = 2131755300;
        public static final int da_errorMessage = 2131755324;
        public static final int da_exitButton = 2131755339;
        public static final int da_featureSwitcherButton = 2131755217;
        public static final int da_featureSwitcherSeparator = 2131755218;
        public static final int da_freeDriveActionBar = 2131755236;
        /**
         * This stub name uses a "Stub" suffix rather than "_stub", and stub_feature_opt_out puts
         * "stub" first. Search for all three spellings when tracing stubs.
         */
        public static final int da_freeDriveActionBarStub = 2131755259;
        public static final int da_freedrive_menu_bar = 2131755274;
        public static final int da_fullText = 2131755231;
        public static final int da_fullTextLayout = 2131755230;
        public static final int da_icon = 2131755226;
        public static final int da_labelTest = 2131755318;
        public static final int da_layersButton = 2131755240;
        public static final int da_list = 2131755253;
        public static final int da_listViewButton = 2131755211;
        public static final int da_mainBackground = 2131755325;
        public static final int da_mainFrame = 2131755260;
        public static final int da_mapFrame = 2131755290;
        public static final int da_menuButton = 2131755257;
        public static final int da_menuButtonLayout = 2131755256;
        public static final int da_menu_bar = 2131755272;
        public static final int da_menu_bottom_row = 2131755249;
        public static final int da_menu_change_destination = 2131755286;
        public static final int da_menu_debug_disable_mock_provider = 2131756219;
        public static final int da_menu_debug_dump_event_log = 2131756220;
        public static final int da_menu_debug_dump_gl_memory_stats = 2131756221;
        public static final int da_menu_debug_enable_mock_provider = 2131756218;
        public static final int da_menu_exit = 2131755245;
        public static final int da_menu_freedrive_set_destination = 2131755242;
        public static final int da_menu_help = 2131755247;
        public static final int da_menu_home_location = 2131756209;
        public static final int da_menu_layers = 2131755244;
        public static final int da_menu_middle_row = 2131755248;
        public static final int da_menu_more = 2131755283;
        public static final int da_menu_mute = 2131756216;
        public static final int da_menu_new_contact = 2131756207;
        public static final int da_menu_overflow = 2131755273;
        public static final int da_menu_report_a_problem = 2131755288;
        public static final int da_menu_report_a_problem_separator = 2131755287;
        public static final int da_menu_route_options = 2131756208;
        public static final int da_menu_route_overview = 2131755280;
        public static final int da_menu_route_overview_back_to_map = 2131756212;
        public static final int da_menu_search = 2131755243;
        public static final int da_menu_search_free_drive = 2131756214;
        public static final int da_menu_settings = 2131755246;
        public static final int da_menu_settings_free_drive = 2131756215;
        public static final int da_menu_share_destination = 2131755285;
        public static final int da_menu_share_destination_separator = 2131755284;
        public static final int da_menu_show_list = 2131755281;
        public static final int da_menu_show_list_back_to_map = 2131756213;
        public static final int da_menu_show_map = 2131756211;
        public static final int da_menu_top_row = 2131755241;
        public static final int da_menu_unmute = 2131756217;
        public static final int da_menu_voice_toggle = 2131755282;
        public static final int da_muteButton = 2131755210;
        public static final int da_navigationImage = 2131755262;
        public static final int da_navigationImageErrorBox = 2131755277;
        public static final int da_navigationImageProgress = 2131755279;
        public static final int da_navigationImageShade = 2131755275;
        public static final int da_navigationImageSwitcher = 2131755276;
        public static final int da_navigationImageText = 2131755278;
        public static final int da_navigationRootView = 2131755289;
        public static final int da_navigationView = 2131755258;
        public static final int da_nextStep = 2131755331;
        public static final int da_nextStepView = 2131755265;
        public static final int da_noteText = 2131755233;
        public static final int da_picker_list_item = 2131755292;
        /**
         * da_popup_selector (2131755295) and popup_selector (2131755869) are distinct IDs.
         */
        public static final int da_popup_selector = 2131755295;
        public static final int da_prevStep = 2131755330;
        public static final int da_primaryText = 2131755227;
        public static final int da_progressBar = 2131755308;
        public static final int da_recording_levels = 2131755299;
        public static final int da_rerouteToDestinationButton = 2131755337;
        public static final int da_roadName = 2131755328;
        public static final int da_routeContainer = 2131755305;
        public static final int da_routeOneContainer = 2131755302;
        public static final int da_routeOptionsButton = 2131755215;
        public static final int da_routeOverviewButton = 2131755314;
        public static final int da_routeOverviewPanel = 2131755334;
        public static final int da_routeOverviewToast = 2131755269;
        public static final int da_routeSingleContainer = 2131755301;
        public static final int da_routeStatus = 2131755319;
        public static final int da_routeSummaryToast = 2131755267;
        public static final int da_routeThreeContainer = 2131755304;
        public static final int da_routeTwoContainer = 2131755303;
        public static final int da_secondaryRoad = 2131755329;
        public static final int da_secondaryText = 2131755228;
        public static final int da_separator = 2131755315;
        public static final int da_showMapButton = 2131755220;
        public static final int da_spacer = 2131755254;
        public static final int da_squeezedLabelContainer = 2131755317;
        public static final int da_statusBar = 2131755268;
        public static final int da_stepDescriptionView = 2131755333;
        public static final int da_streetViewButton = 2131755212;
        public static final int da_streetViewLaunchButton = 2131755213;
        public static final int da_text = 2131755291;
        public static final int da_textLayout = 2131755327;
        public static final int da_timeRemaining = 2131755322;
        public static final int da_topBarShadow = 2131755261;
        public static final int da_topFrame = 2131755271;
        public static final int da_topOverlayText = 2131755264;
        public static final int da_topStatusMessage = 2131755335;
        /**
         * da_trafficDot (2131755321) and trafficDot (2131755377) are separate. The same holds for
         * da_trafficStatusButton and trafficStatusButton.
         */
        public static final int da_trafficDot = 2131755321;
        public static final int da_trafficStatusButton = 2131755320;
        public static final int da_travelModeButton = 2131755340;
        public static final int da_travelModeButtonSeparator = 2131755219;
        public static final int da_travelModeDownArrow = 2131755341;
        public static final int da_travelModeIcon = 2131755309;
        public static final int da_travelModeText = 2131755310;
        public static final int da_travel_mode = 2131756210;
        public static final int da_turnIcon = 2131755229;
        public static final int da_turnLayout = 2131755326;
        public static final int da_viaText = 2131755306;
        public static final int da_voiceGuidanceToast = 2131755270;
        public static final int da_voiceSearchButton = 2131755239;
        public static final int da_voiceSearchButtonSeparator = 2131755238;
        public static final int da_warning = 2131755316;
        public static final int da_zoomDownButton = 2131755209;
        public static final int da_zoomUpButton = 2131755208;
        public static final int date = 2131755404;
        public static final int dateButton = 2131755344;
        public static final int dateTimePanel = 2131755343;
        public static final int dateTimeType = 2131755342;
        public static final int defaultCategories = 2131755862;
        public static final int deleteButton = 2131755674;
        public static final int deleteOfflineMap = 2131755653;
        public static final int delete_review = 2131755974;
        public static final int departureTime = 2131756101;
        public static final int desc = 2131755043;
        public static final int description = 2131755399;
        public static final int descriptiveText = 2131755737;
        public static final int detail_text = 2131756132;
        public static final int details = 2131755439;
        public static final int dialogButtonPanel = 2131755346;
        public static final int dialogContent = 2131756089;
        public static final int dialogTitle = 2131755868;
        public static final int dialog_panel = 2131755760;
        public static final int dialog_panel_wrapper = 2131755759;
        public static final int dialog_scroll = 2131755021;
        public static final int directionButton = 2131755019;
        public static final int directionSpinner = 2131755626;
        public static final int directionSummary = 2131755612;
        public static final int directionSummaryListItem = 2131755352;
        public static final int directions = 2131756203;
        public static final int directionsActionBarView = 2131755372;
        public static final int directionsButton = 2131755443;
        public static final int directionsEndBox = 2131755611;
        public static final int directionsOptionBoolean = 2131755385;
        public static final int directionsOptionBooleanPanel = 2131755383;
        public static final int directionsOptionBooleanText = 2131755384;
        public static final int directionsOptionChoicePanel = 2131755386;
        public static final int directionsOptionChoiceSpinner = 2131755388;
        public static final int directionsOptionChoiceText = 2131755387;
        public static final int directionsPanel = 2131755364;
        public static final int directionsPanelTablet = 2131755353;
        public static final int directionsStartBox = 2131755609;
        public static final int directionsStartEndBox = 2131755608;
        public static final int directionsTopBar = 2131755601;
        public static final int directions_map_banner_view = 2131755378;
        public static final int directions_map_banner_view_stub = 2131755097;
        public static final int disabled = 2131755799;
        public static final int disclaimer = 2131755534;
        public static final int disclaimer2 = 2131755535;
        public static final int disclosure_button = 2131755075;
        public static final int dismiss = 2131755252;
        public static final int distance = 2131755402;
        public static final int distance0 = 2131755454;
        public static final int distance1 = 2131755460;
        public static final int distance2 = 2131755466;
        public static final int distanceAndHeading = 2131755441;
        public static final int distanceAndHeadingParent = 2131756069;
        public static final int distanceText = 2131756166;
        public static final int distanceTimeSeparator = 2131756177;
        public static final int divider = 2131755039;
        public static final int divider1 = 2131755596;
        public static final int divider2 = 2131755597;
        public static final int divider3 = 2131755598;
        public static final int divider4 = 2131756008;
        public static final int divider_line = 2131755545;
        public static final int done = 2131756064;
        public static final int down_arrow = 2131756130;
        public static final int drivingButton = 2131755365;
        public static final int dropdownButton = 2131755673;
        public static final int duplicatedLineText = 2131755780;
        public static final int duration = 2131755614;
        public static final int earnedPointBadge = 2131755152;
        public static final int earnedPointInfo = 2131755157;
        public static final int editOfflineMap = 2131755652;
        public static final int editText = 2131755393;
        public static final int email = 2131755438;
        /**
         * The fields are listed roughly by name, not by value, and the order is not strict: emptyStars
         * sits between email and email_me. Position in this file carries no meaning.
         */
        public static final int emptyStars = 2131755394;
        public static final int email_me = 2131756012;
        public static final int email_me_layout = 2131756011;
        public static final int empty_background = 2131755752;
        public static final int enable = 2131755536;
        public static final int enable_content_hints = 2131755798;
        public static final int errorMessage = 2131755891;
        public static final int eventAttribution = 2131755816;
        public static final int eventAttributionText1 = 2131755817;
        public static final int eventAttributionText2 = 2131755818;
        public static final int eventLine1 = 2131755813;
        public static final int eventLine2 = 2131755814;
        public static final int event_click_target = 2131755894;
        public static final int event_second_line = 2131755896;
        public static final int event_separator = 2131755893;
        public static final int event_title = 2131755895;
        public static final int event_view_container = 2131755892;
        public static final int events_group = 2131755646;
        public static final int exampleFrame = 2131756047;
        public static final int exampleLayout = 2131756045;
        public static final int exampleReviewPlaceHolder = 2131756048;
        public static final int exampleTitle = 2131756046;
        public static final int exitNav = 2131756173;
        /**
         * exit_transit_navigation (2131756258), exitNav (2131756173) and da_exitButton (2131755339)
         * are three separate IDs.
         */
        public static final int exit_transit_navigation = 2131756258;
        public static final int expand_command = 2131755415;
        /**
         * expand_icon, expander_icon and expanderIcon are three separate values. A lookup must use the
         * exact name carried by the view.
         */
        public static final int expand_icon = 2131755416;
        public static final int expand_summary = 2131755417;
        public static final int expanderIcon = 2131755172;
        public static final int expanderTriangle = 2131755834;
        public static final int expander_icon = 2131755686;
        public static final int expandyIcon = 2131755730;
        public static final int expandyText = 2131755729;
        public static final int explanation = 2131755554;
        public static final int extraInfo = 2131755672;
        public static final int failedLoad = 2131755732;
        public static final int failedLoadButton = 2131755734;
        public static final int failedLoadText = 2131755733;
        public static final int favicon = 2131755397;
        public static final int featureSwitcherDivider = 2131755424;
        public static final int feature_opt_out_layout = 2131755165;
        public static final int feature_switcher_anchor = 2131755796;
        public static final int feature_switcher_icon = 2131755423;
        public static final int fileChooser = 2131756090;
        /**
         * filterButton1 to filterButton4 are consecutive (2131755009 to 2131755012) only as the build
         * left them, not by any rule.
         */
        public static final int filterButton1 = 2131755009;
        public static final int filterButton2 = 2131755010;
        public static final int filterButton3 = 2131755011;
        public static final int filterButton4 = 2131755012;
        public static final int filterOption1 = 2131755428;
        public static final int filterOption2 = 2131755429;
        public static final int filterOption3 = 2131755430;
        public static final int filterOption4 = 2131755431;
        public static final int filterOption5 = 2131755432;
        public static final int fineGrainEmptyDescriptionText = 2131755570;
        public static final int fineGrainSharingAudience = 2131755571;
        /**
         * fineGrainSharingSubTitle (2131755569) and fineGrainSharingSubtitle (2131755748) follow the
         * same case-only split as the city-level pair.
         */
        public static final int fineGrainSharingSubTitle = 2131755569;
        /**
         * This is the lowercase-"t" twin of fineGrainSharingSubTitle and has its own value.
         */
        public static final int fineGrainSharingSubtitle = 2131755748;
        public static final int fineGrainSharingTitle = 2131755568;
        /**
         * firstLine (2131755185) and first_line (2131755848) are separate IDs. secondLine and
         * second_line split the same way.
         */
        public static final int firstLine = 2131755185;
        public static final int firstPlaceCrown = 2131755144;
        public static final int first_line = 2131755848;
        public static final int flash = 2131755153;
        public static final int floorlabel = 2131755633;
        public static final int floorpicker = 2131755434;
        public static final int floorpickerfloor = 2131755632;
        public static final int floorpickerlayout = 2131755433;
        public static final int floor_picker_layout_stub = 2131755117;
        public static final int focusStealer = 2131755354;
        public static final int footer = 2131755161;
        public static final int footer_spacer = 2131755092;
        public static final int footer_text = 2131755689;
        public static final int frame = 2131755663;
        public static final int friendsListHeader = 2131755485;
        public static final int friendsPager = 2131755484;
        public static final int fromChooseButton = 2131755357;
        public static final int fromField = 2131755356;
        public static final int fromInputPanel = 2131755355;
        public static final int futureContent = 2131756060;
        public static final int gallery = 2131755905;
        public static final int gallery_pick = 2131755427;
        public static final int getDirectionsButton = 2131755359;
        public static final int getDirectionsButtonPanel = 2131755369;
        public static final int getDirectionsLabel = 2131755371;
        public static final int google_reviews_group = 2131755641;
        public static final int get_directions = 2131756224;
        public static final int google_review_container = 2131755874;
        public static final int google_reviews_block = 2131755639;
        public static final int google_userfeedback_block = 2131755682;
        public static final int gplus_image = 2131755711;
        public static final int grayDotOff = 2131756121;
        public static final int grayDotOn = 2131756120;
        public static final int groups = 2131755550;
        public static final int handle = 2131755547;
        public static final int header = 2131755502;
        public static final int header1 = 2131755593;
        public static final int header2 = 2131755594;
        public static final int header3 = 2131755912;
        public static final int headerBar_stub = 2131755749;
        /**
         * headerButton1 to headerButton3 step by 2 (2131755410, 2131755412, 2131755414), while
         * headerButton4 is 2131755599. Any arithmetic across this series gives wrong IDs.
         */
        public static final int headerButton1 = 2131755410;
        public static final int headerButton1Divider = 2131755619;
        public static final int headerButton2 = 2131755412;
        public static final int headerButton2Divider = 2131755620;
        public static final int headerButton3 = 2131755414;
        public static final int headerButton3Divider = 2131755621;
        public static final int headerButton4 = 2131755599;
        public static final int headerButton4Divider = 2131755622;
        public static final int headerButtonLayout = 2131755166;
        public static final int headerButtonMap = 2131756102;
        public static final int headerButtonPanel = 2131755044;
        public static final int headerDividerBottom = 2131755618;
        public static final int headerDividerHorizontal = 2131755409;
        public static final int headerDividerVertical1 = 2131755411;
        public static final int headerDividerVertical2 = 2131755413;
        public static final int headerIcon = 2131755140;
        public static final int headerProgress = 2131755168;
        public static final int headerRefreshButton = 2131755169;
        public static final int headerRefreshDivider = 2131755167;
        public static final int headerText = 2131755503;
        public static final int headerTitle = 2131755065;
        public static final int header_bar = 2131755505;
        public static final int header_bar_extra_items = 2131755507;
        public static final int header_bar_first_row = 2131755771;
        public static final int header_bar_with_extra_items = 2131755770;
        public static final int header_bar_with_feature_switcher = 2131755506;
        public static final int header_container = 2131755094;
        public static final int header_line = 2131755600;
        public static final int header_line_top = 2131755595;
        public static final int header_switcher = 2131756108;
        public static final int header_text = 2131755640;
        public static final int heading = 2131755403;
        public static final int help = 2131756233;
        public static final int hierarchiesHeadline = 2131755728;
        public static final int hierarchiesHeadlineTitle = 2131755727;
        public static final int hintFooter = 2131755497;
        public static final int hintHeader = 2131755491;
        public static final int hintOK = 2131755498;
        /**
         * hintTableRow1 to hintTableRow5 are consecutive here (2131755492 to 2131755496). Treat that
         * as a property of this build only.
         */
        public static final int hintTableRow1 = 2131755492;
        public static final int hintTableRow2 = 2131755493;
        public static final int hintTableRow3 = 2131755494;
        public static final int hintTableRow4 = 2131755495;
        public static final int hintTableRow5 = 2131755496;
        public static final int hintText = 2131755195;
        public static final int hintTitle = 2131755490;
        public static final int historyPager = 2131755731;
        public static final int home = 2131755530;
        public static final int homeAddress = 2131756022;
        public static final int homepageUrl = 2131755824;
        public static final int horizontalRule = 2131755805;
        public static final int horizontal_divider_details = 2131756140;
        public static final int horizontal_scroll = 2131756098;
        public static final int hotpot_photo_upload_place_title = 2131755541;
        public static final int hotpot_photo_upload_post = 2131755544;
        public static final int hotpot_upload_photo = 2131755540;
        public static final int hwAirplaneBlock = 2131755516;
        public static final int hwAirplaneImage = 2131755519;
        public static final int hwDisclaimer = 2131755515;
        public static final int hwLastWeekSeparator = 2131755520;
        public static final int hwMilesToTheMoon = 2131755518;
        public static final int hwPieChart = 2131755528;
        public static final int hwSeparator = 2131755529;
        public static final int hwTimeAtHome = 2131755523;
        public static final int hwTimeAtHomePng = 2131755522;
        public static final int hwTimeAtWork = 2131755525;
        public static final int hwTimeAtWorkColor = 2131755524;
        public static final int hwTimeBlock = 2131755521;
        public static final int hwTimeOut = 2131755527;
        public static final int hwTimeOutColor = 2131755526;
        public static final int hwTotalMilesTraveled = 2131755517;
        public static final int hybridStationPage_stub = 2131755754;
        public static final int i_was_stationary = 2131756006;
        public static final int icon = 2131755059;
        public static final int icon1 = 2131755774;
        public static final int icon2 = 2131755775;
        public static final int icon3 = 2131755776;
        public static final int icon4 = 2131755777;
        public static final int image = 2131755146;
        public static final int imageGallery = 2131755203;
        public static final int imageLabel = 2131755204;
        public static final int inMin = 2131756151;
        public static final int inTraffic = 2131755615;
        public static final int info_text = 2131755543;
        public static final int informationPanel = 2131755864;
        public static final int installButton = 2131755504;
        public static final int instruction = 2131756171;
        public static final int instructions = 2131755768;
        public static final int interiorImage = 2131755810;
        public static final int interior_divider = 2131755809;
        public static final int interior_title = 2131755808;
        public static final int inviteNotification = 2131755488;
        public static final int justificationOrAwards = 2131755829;
        public static final int justificationPhoto = 2131755828;
        public static final int kmlDetails = 2131755887;
        public static final int kmlFolder = 2131755821;
        public static final int kmlSnippet = 2131755822;
        public static final int knownForTerms = 2131755128;
        public static final int knownForTermsTitle = 2131755720;
        public static final int knownLocationMarker = 2131756116;
        public static final int labActionListItem = 2131755555;
        public static final int label = 2131755379;
        public static final int lastRefreshTime = 2131756153;
        public static final int lastUpdated = 2131755440;
        public static final int latitude = 2131756256;
        public static final int layers = 2131756245;
        public static final int lbs_crippled = 2131755081;
        public static final int leaderboard = 2131756205;
        public static final int leaderboardItem = 2131755143;
        public static final int leaderboardItemBack = 2131755142;
        public static final int leaderboardItemContainer = 2131755141;
        public static final int leaderboardLayout = 2131755159;
        public static final int learnMore = 2131755163;
        public static final int left = 2131755470;
        public static final int leftChip = 2131755854;
        public static final int leftImage = 2131755782;
        public static final int left_bound = 2131756136;
        public static final int left_caption = 2131755678;
        public static final int left_detail_text = 2131756139;
        public static final int left_image = 2131755034;
        public static final int left_image_divider = 2131755083;
        public static final int left_text = 2131755035;
        public static final int left_tier = 2131756072;
        public static final int legend_line = 2131755995;
        public static final int legend_text = 2131755997;
        public static final int line1 = 2131755375;
        public static final int line2 = 2131755376;
        public static final int lineIcon = 2131756135;
        public static final int lineNames = 2131755772;
        public static final int lineScrollView = 2131756113;
        public static final int lineTitle = 2131756159;
        public static final int line_title = 2131756133;
        public static final int line_title_text = 2131756134;
        public static final int linearLayout = 2131755890;
        public static final int linkDivider = 2131755699;
        public static final int linkText = 2131756025;
        public static final int link_click_target = 2131755897;
        public static final int link_text = 2131755898;
        public static final int list = 2131755298;
        public static final int listHeader = 2131755592;
        public static final int listHeaderOfferSetting = 2131755625;
        public static final int listItem = 2131755090;
        public static final int listItemAction = 2131755450;
        public static final int listItemAd = 2131755627;
        public static final int listItemSeparator = 2131755664;
        /**
         * This is the smallest value in the class, 2131755008 = 0x7F100000, entry 0. The largest is
         * 2131756261 (0x7F1004E5, entry 1253). That gives 1,254 values for the 1,254 fields.
         */
        public static final int listOptionsHeader = 2131755008;
        public static final int listView = 2131755046;
        public static final int list_item_divider = 2131756142;
        public static final int list_parent = 2131755551;
        public static final int live_events_section = 2131755645;
        public static final int loadingContainer = 2131755888;
        public static final int loadingMessage = 2131755889;
        public static final int loadingMoreResult = 2131755591;
        public static final int loadingText = 2131755501;
        public static final int location = 2131755401;
        public static final int location0 = 2131755456;
        public static final int location1 = 2131755462;
        public static final int location2 = 2131755468;
        public static final int locationAndDetails = 2131755719;
        public static final int locationBar = 2131755831;
        public static final int locationDotPath = 2131756115;
        public static final int locationHistoryCheckBox = 2131755580;
        public static final int locationHistoryHeader = 2131755579;
        public static final int locationIndicator = 2131755832;
        public static final int locationLabel = 2131755833;
        public static final int locationPrivacyNotification = 2131755486;
        public static final int locationReportingHeader = 2131755573;
        public static final int locationSettings = 2131755742;
        public static final int locationSettingsSelector = 2131755741;
        public static final int locationSettingsSubtitle = 2131755743;
        public static final int location_settings = 2131756232;
        public static final int locationText = 2131755052;
        public static final int locationTitle = 2131755051;
        public static final int longNameLines = 2131755778;
        public static final int mainBackground = 2131756163;
        public static final int mainFrame = 2131756111;
        public static final int main_fields = 2131755830;
        public static final int main_progress = 2131755695;
        public static final int managePlaces = 2131755588;
        public static final int manualButton = 2131755577;
        public static final int manual_tile_prefetch = 2131756250;
        public static final int mapButton = 2131755442;
        public static final int map_caption = 2131755677;
        public static final int map_copyrights = 2131755109;
        public static final int map_marker_wrapper = 2131755660;
        public static final int marginLeft = 2131755916;
        public static final int marginRight = 2131755925;
        public static final int marker = 2131755610;
        public static final int measure_btn_container = 2131755112;
        public static final int measurement_banner = 2131755761;
        public static final int measurement_banner_stub = 2131755095;
        public static final int measurement_chart = 2131755763;
        public static final int measurement_content = 2131755762;
        public static final int measurement_series = 2131755764;
        public static final int menuReminder = 2131755533;
        public static final int merchantRating = 2131755820;
        public static final int migrateButton = 2131755560;
        public static final int migrateSome = 2131756049;
        public static final int migrationList = 2131756062;
        public static final int moreLink = 2131755400;
        public static final int moreOptionsSeparator = 2131755178;
        public static final int more_events_container = 2131755647;
        public static final int more_info = 2131755130;
        public static final int more_offers_text = 2131755827;
        /**
         * myLocation (2131755472) and mylocation (2131755635) differ only in case and are separate
         * IDs.
         */
        public static final int myLocation = 2131755472;
        public static final int myLocationCorrection = 2131755767;
        /**
         * This is the all-lowercase twin of myLocation and has a different value.
         */
        public static final int mylocation = 2131755635;
        public static final int my_places = 2131756257;
        public static final int name = 2131755147;
        public static final int nameField = 2131755202;
        public static final int nameLabel = 2131755201;
        public static final int navigate = 2131756223;
        public static final int navigateButton = 2131755370;
        public static final int navigation = 2131756247;
        public static final int navigationButton = 2131755602;
        public static final int navigationText = 2131755603;
        public static final int navigation_footer = 2131755093;
        public static final int navigation_footer_stub = 2131755118;
        public static final int nearbyPanel = 2131756094;
        public static final int nearbyStationDivider = 2131756160;
        public static final int nearbyStationListView = 2131755548;
        public static final int nearbyStationPage = 2131755546;
        public static final int nearbyStationTitle = 2131756161;
        public static final int nearbyStations = 2131756162;
        public static final int networkInitiatedRefreshing = 2131755637;
        public static final int new_features_content_hint = 2131755781;
        public static final int new_features_content_hint_stub = 2131755103;
        public static final int next = 2131755789;
        public static final int nextStep = 2131756176;
        public static final int noButtonPanel = 2131755070;
        public static final int noDataText = 2131755649;
        public static final int noHistory = 2131755735;
        public static final int noHistoryText = 2131755736;
        public static final int no_thanks = 2131755787;
        public static final int noneButton = 2131755578;
        public static final int note = 2131755080;
        public static final int notificationCount = 2131755194;
        public static final int notification_settings = 2131756259;
        public static final int notificationsCheckbox = 2131755180;
        public static final int offerSettingsBar = 2131755624;
        public static final int offer_details = 2131755794;
        public static final int offer_fragment = 2131755797;
        public static final int offer_fragment_container = 2131755795;
        public static final int offer_view_switcher = 2131755792;
        public static final int offers = 2131755123;
        public static final int offers_image = 2131755825;
        public static final int offers_list = 2131755899;
        public static final int offers_text = 2131755826;
        public static final int offline = 2131756237;
        public static final int offlineMapDescription = 2131755651;
        public static final int offline_layer_top_bar = 2131755800;
        public static final int ok = 2131755867;
        public static final int okButton = 2131755396;
        public static final int on_google_desciption = 2131755712;
        public static final int on_google_plus_button = 2131755715;
        public static final int on_google_plus_header = 2131755713;
        public static final int on_google_plus_text = 2131755714;
        public static final int oneIcon = 2131755773;
        public static final int openHours = 2131755724;
        public static final int openHoursTitle = 2131755723;
        public static final int openState = 2131755126;
        public static final int open_browser = 2131755026;
        public static final int optIn = 2131755801;
        public static final int opt_in_button = 2131755420;
        public static final int opt_out_button = 2131755421;
        public static final int opt_out_description = 2131755419;
        public static final int opt_out_title = 2131755418;
        public static final int optionalCheckbox = 2131756079;
        public static final int optionsButton1 = 2131755013;
        public static final int optionsButton2 = 2131755014;
        public static final int optionsButton3 = 2131755015;
        public static final int optionsButton4 = 2131755016;
        public static final int optionsPanel = 2131755362;
        public static final int out = 2131755532;
        public static final int overallScore = 2131756201;
        public static final int overlay = 2131755138;
        public static final int overlayProgress = 2131755766;
        public static final int overlayText = 2131755765;
        public static final int padding = 2131755055;
        public static final int page_icon = 2131755023;
        public static final int page_load_progress = 2131755027;
        public static final int page_reload = 2131755024;
        public static final int page_url = 2131755025;
        public static final int pagecount = 2131755906;
        public static final int pager = 2131755705;
        public static final int pagerFrame = 2131755131;
        public static final int pagerGoLeft = 2131755135;
        public static final int pagerGoRight = 2131755136;
        public static final int pagerTitleBarOverlay = 2131755134;
        public static final int panel = 2131755155;
        public static final int paragraph = 2131756050;
        public static final int pauseReportingCheckBox = 2131755574;
        public static final int people_audience_view_button = 2131755803;
        public static final int people_audience_view_chip_container = 2131755802;
        public static final int permanentlyClosed = 2131755718;
        public static final int personDescription = 2131755739;
        public static final int personalAvatar = 2131755636;
        public static final int phone = 2131755722;
        public static final int phoneNumber = 2131755819;
        public static final int phoneTitle = 2131755721;
        public static final int photo = 2131755717;
        public static final int photo0 = 2131755452;
        public static final int photo1 = 2131755458;
        public static final int photo2 = 2131755464;
        public static final int photoButton = 2131755704;
        public static final int photoContentSummary = 2131756038;
        public static final int photo_container = 2131755884;
        public static final int photo_group = 2131755883;
        public static final int photo_innerframe = 2131755885;
        public static final int photo_layout = 2131755992;
        public static final int photo_scrollview = 2131755991;
        public static final int photo_upload_container = 2131755988;
        public static final int photo_upload_divider = 2131755989;
        public static final int photos = 2131756052;
        public static final int photosContainer = 2131755707;
        public static final int photosTitle = 2131755706;
        public static final int pick_location = 2131756003;
        public static final int pieline = 2131755804;
        public static final int pingForCheckin = 2131755447;
        public static final int pinned_view = 2131756100;
        public static final int placard = 2131755435;
        public static final int placardDetails = 2131755437;
        public static final int placeAddress = 2131755174;
        public static final int placeCreationLayout = 2131755047;
        public static final int placeDuration = 2131755655;
        public static final int placeIcon = 2131755654;
        public static final int placeLayout = 2131755170;
        public static final int placeName = 2131755173;
        public static final int placeNameEditField = 2131755050;
        public static final int placeNameTitle = 2131755049;
        public static final int placePageAd = 2131756028;
        public static final int placeSelector = 2131755171;
        public static final int placeStats = 2131755656;
        public static final int place_page_simple_list_item = 2131755806;
        public static final int place_page_streetview = 2131755807;
        public static final int placemarkNote = 2131755644;
        public static final int placemark_address = 2131755931;
        public static final int placemark_details = 2131755928;
        public static final int placemark_photo = 2131755929;
        public static final int placemark_title = 2131755930;
        public static final int places = 2131756244;
        public static final int placesHeader = 2131755835;
        public static final int platters = 2131755844;
        public static final int plattersDivider = 2131755843;
        public static final int plattersHeader = 2131755842;
        public static final int plattersPromo = 2131755840;
        public static final int plusProfile = 2131755445;
        public static final int popup_selector = 2131755869;
        public static final int post = 2131755973;
        public static final int postButtonInstructions = 2131755063;
        public static final int postTargetView = 2131755176;
        public static final int post_bar = 2131755970;
        public static final int pp_hierarchies_children = 2131755886;
        public static final int preIcsHeader = 2131755064;
        public static final int prev = 2131756246;
        public static final int prevStep = 2131756175;
        public static final int previous = 2131756184;
        public static final int price = 2131755125;
        public static final int primaryText = 2131755350;
        public static final int privacy_note = 2131756007;
        public static final int privateContentSummary = 2131756059;
        public static final int privateContentTitle = 2131756058;
        public static final int problem_subtype = 2131756010;
        public static final int problem_type = 2131756009;
        public static final int proceedButton = 2131755392;
        public static final int profile = 2131755850;
        public static final int profileHeader = 2131755851;
        public static final int profile_content = 2131755852;
        public static final int progress = 2131755478;
        public static final int progressBar = 2131755500;
        public static final int progressContainer = 2131755499;
        public static final int progressDetail = 2131755667;
        public static final int progressNumber = 2131755668;
        public static final int progressView = 2131755863;
        public static final int progressbar_loading_offer = 2131755793;
        public static final int promo_container = 2131755853;
        public static final int promo_view_banner_stub = 2131755099;
        public static final int promo_view_banner_v2_stub = 2131755101;
        public static final int providerLink = 2131755398;
        public static final int providers = 2131755408;
        public static final int providers_links = 2131755648;
        public static final int publicContentSummary = 2131756056;
        public static final int publicContentTitle = 2131756055;
        public static final int publicIdentity = 2131756057;
        public static final int publish = 2131756252;
        public static final int publish_date = 2131755878;
        public static final int question_answer_container = 2131755687;
        public static final int question_container = 2131755685;
        public static final int question_text = 2131755688;
        /**
         * This is the largest value in the class, 2131756261 (entry 1253). ra_menu_playback just above
         * it is 2131756260.
         */
        public static final int ra_menu_mocked_tracking = 2131756261;
        public static final int ra_menu_playback = 2131756260;
        public static final int radio = 2131755933;
        public static final int radioGroup = 2131755575;
        public static final int rank = 2131755145;
        public static final int rating = 2131755124;
        public static final int ratingImagePlacePage = 2131755917;
        /**
         * Numbered names do not imply consecutive values. ratingItem1 is 2131755918 and ratingItem2 is
         * 2131755920, with ratingLabel (2131755919) between them.
         */
        public static final int ratingItem1 = 2131755918;
        public static final int ratingItem2 = 2131755920;
        public static final int ratingItem3 = 2131755921;
        public static final int ratingItem4 = 2131755922;
        public static final int ratingLabel = 2131755919;
        public static final int ratingRemindersCheckBox = 2131755586;
        public static final int ratingRemindersDivider = 2131755587;
        public static final int ratingSummaryAndPriceOrClosed = 2131755823;
        public static final int ratingTable = 2131755915;
        public static final int rating_bar = 2131756073;
        public static final int rating_review_text = 2131755879;
        public static final int rating_tip = 2131755948;
        public static final int ratings_cancel = 2131755984;
        public static final int ratings_close = 2131755985;
        public static final int ratings_cost_layout = 2131755954;
        public static final int ratings_gotoplaces = 2131755982;
        public static final int ratings_heading = 2131755976;
        public static final int ratings_identitylabel = 2131755978;
        public static final int ratings_nickname = 2131755979;
        public static final int ratings_photo_delete_icon = 2131755987;
        public static final int ratings_photo_progress = 2131755990;
        public static final int ratings_photo_view = 2131755986;
        public static final int ratings_rateplaces = 2131755980;
        public static final int ratings_save = 2131755983;
        public static final int ratings_scroll_view = 2131755967;
        public static final int ratings_setappearance = 2131755975;
        public static final int ratings_subheading = 2131755977;
        public static final int ratings_subheading2 = 2131755981;
        public static final int ratings_top_bar = 2131755968;
        public static final int rbl = 2131756253;
        public static final int realtimeImage = 2131756149;
        public static final int realtimeLayout = 2131756148;
        public static final int realtimeScheduleDivider = 2131756154;
        public static final int realtimeScheduleTitle = 2131756150;
        public static final int realtimeScheduleTitleLayout = 2131756147;
        public static final int realtimeSchedules = 2131756152;
        public static final int realtime_icon = 2131755996;
        public static final int refinement = 2131755855;
        public static final int refinementButtons = 2131755696;
        public static final int refinementButtonsSpicybowl = 2131755697;
        public static final int refinementsDivider = 2131755846;
        public static final int refinementsHeader = 2131755845;
        /**
         * refinements comes after refinementsDivider and refinementsHeader here, but its value
         * (2131755847) is above both. Neither file order nor name order predicts the numbers.
         */
        public static final int refinements = 2131755847;
        public static final int refinement_banner = 2131755999;
        public static final int refinement_banner_stub = 2131755100;
        public static final int refinement_content = 2131756000;
        public static final int refresh = 2131755476;
        public static final int refreshButton = 2131755391;
        public static final int refreshIcon = 2131755477;
        public static final int refreshPanelText = 2131755390;
        public static final int remainingTime = 2131755158;
        public static final int removeFriend = 2131755449;
        public static final int report = 2131756238;
        public static final int report_a_problem = 2131756229;
        public static final int reportingStatus = 2131755471;
        public static final int reservations = 2131755701;
        public static final int reset = 2131755563;
        public static final int resultBase = 2131755151;
        public static final int reverse = 2131756225;
        public static final int reverse_start_end = 2131756222;
        public static final int review = 2131756053;
        public static final int reviewContentSummary = 2131756037;
        public static final int reviewCountAndPricePlacePage = 2131755923;
        public static final int review_icon = 2131756074;
        public static final int review_text = 2131756075;
        public static final int rideabout_separator = 2131756001;
        public static final int rightChip = 2131755856;
        public static final int right_bound = 2131756138;
        public static final int right_caption = 2131755679;
        public static final int right_detail_text = 2131756141;
        public static final int right_divider = 2131755945;
        public static final int right_image = 2131755087;
        public static final int right_image_divider = 2131755086;
        public static final int right_text = 2131755036;
        public static final int ringtoneCheckBox = 2131756126;
        public static final int ringtoneVolumeSlider = 2131756127;
        public static final int roadName = 2131756169;
        public static final int rootFrame = 2131755150;
        public static final int routeStatus = 2131756104;
        /**
         * routeSummary (2131755373) and route_summary (2131756178) are distinct IDs.
         */
        public static final int routeSummary = 2131755373;
        /**
         * route_options (2131756227) and da_menu_route_options (2131756208) are different IDs. A
         * menu-item handler that matches one does not match the other.
         */
        public static final int route_options = 2131756227;
        /**
         * route_summary and routeSummary differ only in spelling, and their values are 2131756178 and
         * 2131755373.
         */
        public static final int route_summary = 2131756178;
        public static final int row_answers_divider_line = 2131755691;
        public static final int saveButton = 2131755205;
        public static final int save_map = 2131756241;
        public static final int scheduleTitle = 2131756155;
        public static final int schedule_text = 2131755998;
        public static final int schedules = 2131756157;
        public static final int schedulesDivider = 2131756158;
        public static final int schedulesUnknownHint = 2131756156;
        public static final int schematic = 2131756095;
        public static final int score = 2131755149;
        public static final int scrollPanel = 2131756122;
        public static final int scrollView = 2131755861;
        public static final int search = 2131756206;
        /**
         * searchBox (2131755865) and search_box (2131755017) are separate IDs.
         */
        public static final int searchBox = 2131755865;
        public static final int searchLayout = 2131755181;
        public static final int searchList = 2131755062;
        public static final int searchRefinementItem = 2131756018;
        public static final int searchRefinementItemLabel = 2131756019;
        public static final int searchRefinementItemOptions = 2131756020;
        public static final int searchRefinementItemRadioGroup = 2131756021;
        public static final int searchReverseGeocode = 2131755182;
        public static final int searchView = 2131755836;
        public static final int search_bar = 2131755508;
        /**
         * This is the underscore twin of searchBox and has a different value.
         */
        public static final int search_box = 2131755017;
        public static final int search_edit_frame = 2131756015;
        public static final int search_go_btn = 2131756017;
        public static final int search_nearby_stations = 2131756249;
        public static final int search_plate = 2131756014;
        public static final int search_src_text = 2131756016;
        public static final int searchresults = 2131755634;
        public static final int secondLine = 2131755184;
        public static final int second_line = 2131755849;
        public static final int secondaryRoad = 2131756170;
        public static final int secondaryText = 2131755351;
        public static final int seeMap = 2131756230;
        public static final int seeMyOffers = 2131756251;
        public static final int seeOnMapButton = 2131755604;
        public static final int seeOnMapText = 2131755605;
        public static final int see_offers = 2131755900;
        public static final int see_offers_fewer = 2131755903;
        public static final int see_offers_more = 2131755902;
        public static final int see_offers_text = 2131755901;
        public static final int selectOnMap = 2131755791;
        public static final int select_all_header = 2131756051;
        public static final int selector_arrow = 2131755297;
        public static final int selector_frame = 2131755296;
        public static final int separator = 2131755693;
        public static final int settings = 2131756243;
        public static final int share = 2131756235;
        public static final int sharingNotification = 2131755487;
        public static final int sharingOptions = 2131755448;
        public static final int sharing_mode = 2131755785;
        public static final int shortNameLines = 2131755779;
        public static final int showExample = 2131756044;
        public static final int showMore = 2131755160;
        public static final int show_hide_stale_friends = 2131756231;
        public static final int show_offline = 2131756242;
        public static final int signedOutLayout = 2131755479;
        public static final int signout = 2131755572;
        public static final int simpleHeaderText = 2131756033;
        public static final int simpleSeparatorText = 2131756035;
        public static final int simpleTextListItem = 2131756034;
        public static final int snapToPlace = 2131755395;
        public static final int snapToPlaceContainer = 2131755857;
        public static final int snapToPlaceNote = 2131755859;
        public static final int snapToPlaceText = 2131755858;
        public static final int snippet = 2131755127;
        public static final int socialActivityFeedPager = 2131755839;
        public static final int spaceInfo = 2131756013;
        public static final int spacer = 2131755119;
        public static final int speed = 2131756092;
        public static final int speedLabel = 2131756091;
        public static final int speedbump = 2131756023;
        public static final int sponsoredLink = 2131756024;
        public static final int staleLocationMarker = 2131756119;
        public static final int star = 2131755812;
        public static final int starButton = 2131755703;
        public static final int staticMapListItem = 2131755675;
        public static final int static_map = 2131755676;
        public static final int station_title = 2131756066;
        public static final int stationary_layout = 2131756004;
        public static final int status = 2131755148;
        public static final int statusBar = 2131756103;
        public static final int story = 2131755908;
        public static final int streetViewButton = 2131755444;
        /**
         * street_view (2131756248) and streetview (2131756234) are two IDs. Neither matches a view
         * tagged streetViewButton or place_page_streetview.
         */
        public static final int street_view = 2131756248;
        public static final int street_view_image = 2131755078;
        /**
         * This is the no-underscore twin of street_view and has its own value.
         */
        public static final int streetview = 2131756234;
        public static final int stub_feature_opt_out = 2131755164;
        public static final int subTitles = 2131755623;
        public static final int subtitle = 2131755425;
        public static final int subtitleText = 2131756039;
        public static final int suggestField = 2131755661;
        public static final int suggestView = 2131755790;
        public static final int suggestedCategory = 2131755662;
        public static final int summary = 2131755590;
        public static final int summaryListView = 2131756181;
        public static final int summarySchematic = 2131756182;
        public static final int switchStartEnd = 2131755361;
        public static final int tabhost = 2131755769;
        public static final int table_surface = 2131755120;
        public static final int tablet_list_icon_wrapper = 2131755756;
        public static final int tabrow = 2131756200;
        public static final int tabsLayout = 2131756067;
        public static final int text = 2131755060;
        public static final int textLayout = 2131756168;
        public static final int textPanel = 2131755389;
        public static final int textView = 2131755628;
        public static final int text_box_content = 2131756002;
        public static final int text_divider = 2131755029;
        public static final int text_list_xlarge = 2131755758;
        public static final int text_parent = 2131755084;
        public static final int text_views = 2131755904;
        public static final int themedWebViewContainer = 2131756081;
        /**
         * themedWebViewContainer_stub (2131756077) has a different value from themedWebViewContainer
         * (2131756081).
         */
        public static final int themedWebViewContainer_stub = 2131756077;
        public static final int third_party_review_link = 2131755910;
        public static final int third_party_review_link_container = 2131755909;
        public static final int third_party_review_separator = 2131755911;
        public static final int third_party_reviews_group = 2131755643;
        public static final int third_party_reviews_title = 2131755642;
        public static final int thumbnail = 2131755666;
        public static final int time = 2131755638;
        public static final int timeButton = 2131755345;
        public static final int timeFrame = 2131755137;
        public static final int timeLine = 2131756180;
        public static final int timeRemaining = 2131756106;
        public static final int timeText = 2131756167;
        public static final int time_table = 2131756097;
        public static final int time_table_scroll = 2131756096;
        public static final int timestamp = 2131755860;
        public static final int title = 2131755038;
        public static final int titleBar = 2131755702;
        public static final int titleDivider = 2131755783;
        public static final int titleField = 2131756085;
        public static final int titleHeaderOld = 2131755139;
        public static final int titleLabel = 2131756084;
        public static final int titleText = 2131755045;
        public static final int title_strip = 2131755224;
        public static final int to = 2131755374;
        public static final int toChooseButton = 2131755360;
        public static final int toField = 2131755197;
        public static final int toInputPanel = 2131755358;
        public static final int toLabel = 2131756086;
        public static final int toggleStar = 2131756239;
        public static final int top = 2131755189;
        public static final int topBarShadow = 2131756112;
        public static final int topSpacer = 2131755841;
        public static final int top_border = 2131755927;
        public static final int top_frame_land = 2131756110;
        public static final int top_frame_portrait = 2131756109;
        public static final int total_duration = 2131756088;
        public static final int traffic_appwidget = 2131756083;
        public static final int traffic_light = 2131756087;
        public static final int trafficDot = 2131755377;
        /**
         * trafficStatusButton (2131756105) is not da_trafficStatusButton (2131755320).
         */
        public static final int trafficStatusButton = 2131756105;
        public static final int transit_nav_top_bar_stub = 2131755096;
        public static final int transit_type = 2131756143;
        public static final int transitButton = 2131755366;
        public static final int transitLine1 = 2131755381;
        public static final int transitLine2 = 2131755382;
        public static final int transitTimeInfo = 2131755380;
        public static final int travelAdvisories = 2131755616;
        public static final int travelAdvisoriesView = 2131755617;
        public static final int travelDescription = 2131755680;
        public static final int travelDistance = 2131755681;
        public static final int travelModeButton = 2131755606;
        public static final int travelModeDownArrow = 2131755607;
        public static final int travelModeLabel = 2131755199;
        public static final int travelTypePanel = 2131755198;
        public static final int tripSummary = 2131756183;
        public static final int turnByTurnButton = 2131755200;
        public static final int turnIcon = 2131756165;
        public static final int turnLayout = 2131756164;
        public static final int unverified = 2131755726;
        public static final int unverifiedTitle = 2131755725;
        public static final int up_arrow = 2131756131;
        public static final int updateButton = 2131755347;
        public static final int update_route = 2131756226;
        public static final int upload_bar = 2131755542;
        public static final int urlTextLayout = 2131756186;
        public static final int user0 = 2131755453;
        public static final int user1 = 2131755459;
        public static final int user2 = 2131755465;
        public static final int user_answers_group = 2131755690;
        public static final int user_answers_row_group = 2131755692;
        public static final int user_feedback_container = 2131755913;
        public static final int user_identity = 2131755971;
        public static final int user_identity_container = 2131756187;
        public static final int user_identity_subtitle = 2131756188;
        public static final int userfeedback_background_block = 2131755683;
        public static final int userfeedback_selectable_block = 2131755684;
        public static final int vehicle_type_spinner = 2131755509;
        public static final int verticalDivider = 2131755657;
        public static final int vertical_divider_bound = 2131756137;
        public static final int via = 2131755613;
        public static final int vibrationCheckBox = 2131756123;
        public static final int viewAndManageCircles = 2131755745;
        public static final int viewAndManageCirclesSelector = 2131755744;
        public static final int viewAndManageCirclesSubtitle = 2131755746;
        public static final int viewMapButton = 2131755514;
        public static final int viewOfflineMap = 2131755650;
        public static final int viewPager = 2131755223;
        public static final int viewSavedMap = 2131755665;
        public static final int viewSwitcher = 2131755480;
        public static final int view_on_googleplus = 2131755710;
        public static final int view_on_map = 2131755129;
        public static final int voiceCheckBox = 2131756124;
        public static final int voiceVolumeSlider = 2131756125;
        public static final int vs_action = 2131756191;
        public static final int vs_address = 2131756196;
        public static final int vs_address_layout = 2131756194;
        public static final int vs_description = 2131756193;
        public static final int vs_icon = 2131756190;
        public static final int vs_phone_number = 2131756197;
        public static final int vs_small_pin = 2131756195;
        public static final int vs_timeout_cancel_button = 2131756199;
        public static final int vs_timeout_dialog = 2131756189;
        public static final int vs_timeout_go_button = 2131756198;
        public static final int vs_title = 2131756192;
        public static final int waiting = 2131755481;
        public static final int waitingProgress = 2131755483;
        public static final int waitingTitle = 2131755549;
        public static final int waitingText = 2131755482;
        public static final int walkingButton = 2131755368;
        public static final int warningPublic = 2131755053;
        public static final int webFooter = 2131756082;
        public static final int webView = 2131755028;
        public static final int website = 2131755700;
        public static final int wholeHeader = 2131756080;
        public static final int whole_view = 2131756099;
        /**
         * widgetItem0/1/2 are 2131755451, 2131755457 and 2131755463, six apart. photoN, userN,
         * distanceN, checkinN and locationN fill the five values after each. For example, widgetItem1
         * is 457, photo1 458, user1 459, distance1 460, checkin1 461 and location1 462 (all
         * 2131755xxx). This spacing comes from the build, so do not derive one of these IDs from
         * another.
         */
        public static final int widgetItem0 = 2131755451;
        public static final int widgetItem1 = 2131755457;
        public static final int widgetItem2 = 2131755463;
        public static final int wifiNotification = 2131755489;
        public static final int work = 2131755531;
        public static final int workspace = 2131756068;
        public static final int write_review = 2131755994;
        public static final int write_review_label = 2131755993;
        public static final int xlargeDialogTitle = 2131755966;
        public static final int yourNameWillBeVisible = 2131756040;
        public static final int zagatEditorial = 2131755926;
        public static final int zagatExplanationPlacePage = 2131755924;
        public static final int zagatPlaceSummary = 2131756202;
        public static final int zagat_aspects = 2131755932;
        public static final int BottomView = 2131756262;
        public static final int DisplayText = 2131756263;
        public static final int Excerpt = 2131756264;
        public static final int Favicon = 2131756265;
        public static final int Headline = 2131756266;
        public static final int Icon = 2131756267;
        public static final int LastUpdated = 2131756268;
        public static final int LayerTVList = 2131756269;
        public static final int MenuBarCloseButtonView = 2131756270;
        public static final int NoLayersText = 2131756271;
        public static final int PlaceListView = 2131756272;
        public static final int ResetButton = 2131756273;
        public static final int RouteListSettingsList = 2131756274;
        public static final int RouteListSettingsOutline = 2131756275;
        public static final int RouteListSettingsView = 2131756276;
        public static final int TitleBar = 2131756277;
        public static final int TransitLayerFooter = 2131756278;
        public static final int TransitStopsFirstDividerView = 2131756279;
        public static final int WebView = 2131756280;
        public static final int ab_cancel = 2131756281;
        public static final int ab_save = 2131756282;
        public static final int ab_search = 2131756283;
        public static final int acquaintances_audience = 2131756284;
        public static final int acquaintances_label = 2131756285;
        public static final int acquaintances_subtitle = 2131756286;
        public static final int acquaintances_title = 2131756287;
        public static final int action_bar = 2131756288;
        public static final int action_button = 2131756289;
        public static final int action_button_0 = 2131756290;
        public static final int action_button_1 = 2131756291;
        public static final int action_button_2 = 2131756292;
        public static final int action_button_3 = 2131756293;
        public static final int action_hint_narrow = 2131756294;
        public static final int action_hint_wide = 2131756295;
        public static final int action_icon = 2131756296;
        public static final int action_lines = 2131756297;
        public static final int action_search = 2131756298;
        public static final int action_text_view = 2131756299;
        public static final int action_view_item_subtitle = 2131756300;
        public static final int action_view_item_title = 2131756301;
        public static final int actions = 2131756302;
        public static final int activity_layout_webview = 2131756303;
        public static final int add = 2131756304;
        public static final int add_friends_dialog_invite_friends = 2131756305;
        public static final int add_friends_listview = 2131756306;
        public static final int add_people_link = 2131756307;
        public static final int additional_labels = 2131756308;
        public static final int address_or_category = 2131756309;
        public static final int address_view = 2131756310;
        public static final int address_view_label = 2131756311;
        public static final int address_view_text = 2131756312;
        public static final int advertising_text = 2131756313;
        public static final int advertising_title = 2131756314;
        public static final int aha_search_button = 2131756315;
        public static final int allresults = 2131756316;
        public static final int android_attribute_stack_menu_alternate_action = 2131756317;
        public static final int android_attribute_stack_menu_back = 2131756318;
        public static final int animated_indoor_legend = 2131756319;
        public static final int appwidget_config_help1_text = 2131756320;
        public static final int appwidget_config_help2_text = 2131756321;
        public static final int appwidget_config_save_button = 2131756322;
        public static final int appwidget_config_title = 2131756323;
        public static final int audience_container = 2131756324;
        public static final int audience_content = 2131756325;
        public static final int audience_edit_button = 2131756326;
        public static final int audience_header_description = 2131756327;
        public static final int audience_list = 2131756328;
        public static final int audience_my_place_check = 2131756329;
        public static final int audience_others_place_check = 2131756330;
        public static final int audience_picker = 2131756331;
        public static final int audience_text = 2131756332;
        public static final int audience_view = 2131756333;
        public static final int audiences = 2131756334;
        public static final int autocomplete = 2131756335;
        public static final int avatar_photo = 2131756336;
        public static final int back_button = 2131756337;
        public static final int badge_view = 2131756338;
        public static final int banner = 2131756339;
        public static final int base_time = 2131756340;
        public static final int body_intro = 2131756341;
        public static final int bottom_background = 2131756342;
        public static final int bottom_button1 = 2131756343;
        public static final int bottom_button2 = 2131756344;
        public static final int bottom_button3 = 2131756345;
        public static final int bottom_button_divider = 2131756346;
        public static final int bottom_buttons = 2131756347;
        public static final int bottom_layout = 2131756348;
        public static final int bubble_arrow = 2131756349;
        public static final int bubble_container = 2131756350;
        public static final int button_close = 2131756351;
        public static final int button_recenter_default = 2131756352;
        public static final int button_subtitle_view = 2131756353;
        public static final int button_title_view = 2131756354;
        public static final int buttons_container = 2131756355;
        public static final int cancel_button = 2131756356;
        public static final int cardTray = 2131756357;
        public static final int card_extra = 2131756358;
        public static final int card_failed = 2131756359;
        public static final int card_icon = 2131756360;
        public static final int card_info_lines = 2131756361;
        public static final int card_loading = 2131756362;
        public static final int card_margin = 2131756363;
        public static final int card_padding = 2131756364;
        public static final int card_primary = 2131756365;
        public static final int card_secondary = 2131756366;
        public static final int card_text = 2131756367;
        public static final int card_title = 2131756368;
        public static final int card_top_view = 2131756369;
        public static final int cards_wizard_tabs = 2131756370;
        public static final int carousel = 2131756371;
        public static final int carousel_placeholder = 2131756372;
        public static final int change = 2131756373;
        public static final int checks = 2131756374;
        public static final int chip_icon = 2131756375;
        public static final int choice1 = 2131756376;
        public static final int choice2 = 2131756377;
        public static final int choice_control = 2131756378;
        public static final int choice_explanation = 2131756379;
        public static final int choice_personal_view = 2131756380;
        public static final int choice_text = 2131756381;
        public static final int circle_audience = 2131756382;
        public static final int circle_list_item_checkbox = 2131756383;
        public static final int circle_list_item_icon = 2131756384;
        public static final int circle_list_item_subtitle = 2131756385;
        public static final int circle_list_item_title = 2131756386;
        public static final int circles_subtitle = 2131756387;
        public static final int circles_suggest_label = 2131756388;
        public static final int circles_title = 2131756389;
        public static final int city = 2131756390;
        public static final int clarify_message = 2131756391;
        public static final int click_row = 2131756393;
        public static final int clickable_text = 2131756394;
        public static final int cmd = 2131756395;
        public static final int collapse_tips = 2131756396;
        public static final int comment = 2131756397;
        public static final int comment_hint = 2131756398;
        public static final int confirm_button = 2131756399;
        public static final int confirm_label = 2131756400;
        public static final int confirm_stub = 2131756401;
        public static final int confirm_with_label = 2131756402;
        public static final int confirmation_dialog_checkbox = 2131756403;
        public static final int consent_label = 2131756404;
        public static final int container = 2131756405;
        public static final int content_layout = 2131756406;
        public static final int content_panel = 2131756407;
        public static final int content_view = 2131756408;
        public static final int context_click_handler = 2131756409;
        public static final int continue_button = 2131756410;
        public static final int count = 2131756411;
        public static final int custom_holder = 2131756412;
        public static final int dalrorio_screen = 2131756413;
        public static final int datetimeBackRow = 2131756414;
        public static final int datetimeDateRow = 2131756415;
        public static final int datetimeDoneRow = 2131756416;
        public static final int datetimeRows = 2131756417;
        public static final int datetimeTimeRow = 2131756418;
        public static final int delay = 2131756419;
        public static final int description_label = 2131756420;
        public static final int description_text = 2131756421;
        public static final int description_view = 2131756422;
        public static final int destination = 2131756423;
        public static final int detail = 2131756424;
        public static final int detailText1 = 2131756425;
        public static final int detailText2 = 2131756426;
        public static final int detailText3 = 2131756427;
        public static final int detail_leading_icon = 2131756428;
        public static final int detail_trailing_icon = 2131756429;
        public static final int details_empty_footer = 2131756430;
        public static final int details_header = 2131756431;
        public static final int details_header_compat = 2131756432;
        public static final int details_icon = 2131756433;
        public static final int details_link_container = 2131756434;
        public static final int details_text_container = 2131756435;
        public static final int details_text_container_stub = 2131756436;
        public static final int details_text_content = 2131756437;
        public static final int details_view_label = 2131756438;
        public static final int details_view_text = 2131756439;
        public static final int dialogContainer = 2131756440;
        public static final int dialog_bottom = 2131756441;
        public static final int dialog_button = 2131756442;
        public static final int dialog_button_old = 2131756443;
        public static final int dialog_done_button = 2131756444;
        public static final int dialog_list = 2131756445;
        public static final int dialog_name = 2131756446;
        public static final int dialog_title = 2131756447;
        public static final int directionDetail = 2131756448;
        public static final int directionIcon = 2131756449;
        public static final int directionTime = 2131756450;
        public static final int directionTitle = 2131756451;
        public static final int directions_linear_layout = 2131756452;
        public static final int directions_primary_flipper = 2131756453;
        public static final int directions_secondary_flipper = 2131756454;
        public static final int distance_and_heading_container = 2131756455;
        public static final int distance_indicator = 2131756456;
        public static final int distance_label = 2131756457;
        public static final int distance_panel_distance = 2131756458;
        public static final int distance_panel_high_end = 2131756459;
        public static final int distance_text = 2131756460;
        public static final int distance_view = 2131756461;
        public static final int divider_1 = 2131756462;
        public static final int divider_2 = 2131756463;
        public static final int divider_3 = 2131756464;
        public static final int divider_4 = 2131756465;
        public static final int do_not_ask = 2131756466;
        public static final int download_map = 2131756467;
        public static final int drawer_nested = 2131756468;
        public static final int drawer_panel_action_bar = 2131756469;
        public static final int drawer_panel_footer = 2131756470;
        public static final int drop = 2131756471;
        public static final int edit = 2131756472;
        public static final int edit_section_description = 2131756473;
        public static final int edit_section_title = 2131756474;
        public static final int elevation_chart_card = 2131756475;
        public static final int elevation_chart_card_content = 2131756476;
        public static final int elevation_chart_card_subtitle = 2131756477;
        public static final int end_input = 2131756478;
        public static final int entries = 2131756479;
        public static final int error = 2131756480;
        public static final int error_text_view = 2131756481;
        public static final int expand_tips = 2131756482;
        public static final int expandable_header = 2131756483;
        public static final int extra = 2131756484;
        public static final int extra_info = 2131756485;
        public static final int f_at = 2131756486;
        public static final int f_loc = 2131756487;
        public static final int fifth_icon = 2131756488;
        public static final int first_icon = 2131756489;
        public static final int first_row = 2131756490;
        public static final int first_screen = 2131756491;
        public static final int floor_info_indicator = 2131756492;
        public static final int floor_marker = 2131756493;
        public static final int floor_name = 2131756494;
        public static final int flow = 2131756495;
        public static final int fo_at = 2131756496;
        public static final int fo_loc = 2131756497;
        public static final int follow_up_action_answer_yes_no = 2131756498;
        public static final int follow_up_action_background = 2131756499;
        public static final int follow_up_action_detail = 2131756500;
        public static final int follow_up_action_do_answer_row_cell = 2131756501;
        public static final int follow_up_action_do_answer_yes_no = 2131756502;
        public static final int follow_up_action_icon = 2131756503;
        public static final int follow_up_action_name = 2131756504;
        public static final int follow_up_action_row_horizontal_divider = 2131756505;
        public static final int footerContainer = 2131756506;
        public static final int footer_buttons = 2131756507;
        public static final int footer_link = 2131756508;
        public static final int footer_row = 2131756509;
        public static final int form = 2131756510;
        public static final int fourth_icon = 2131756511;
        public static final int free_drive_menu_item = 2131756512;
        public static final int friend_avatar = 2131756513;
        public static final int friend_circle_avatar = 2131756514;
        public static final int friend_header_invite = 2131756515;
        public static final int friend_header_request = 2131756516;
        public static final int friend_item = 2131756517;
        public static final int friend_list = 2131756518;
        public static final int friend_name = 2131756519;
        public static final int friend_options = 2131756520;
        public static final int friend_profile_button_web_title = 2131756521;
        public static final int friend_profile_content = 2131756522;
        public static final int friend_profile_details = 2131756523;
        public static final int friend_profile_image = 2131756524;
        public static final int friend_profile_info_title = 2131756525;
        public static final int friend_profile_label = 2131756526;
        public static final int friend_subtitle = 2131756527;
        public static final int friend_title = 2131756528;
        public static final int from = 2131756529;
        public static final int from_text = 2131756530;
        public static final int gas = 2131756531;
        public static final int gloss_title = 2131756532;
        public static final int gmmview_stub = 2131756533;
        public static final int gmmview_stub_vm = 2131756534;
        public static final int go = 2131756535;
        public static final int google_now_summary_commute = 2131756536;
        public static final int google_now_summary_commute_home = 2131756537;
        public static final int google_now_summary_commute_out = 2131756538;
        public static final int google_now_summary_commute_work = 2131756539;
        public static final int google_now_summary_detail_label = 2131756540;
        public static final int google_now_summary_driving_time = 2131756541;
        public static final int google_now_summary_graph = 2131756542;
        public static final int google_now_summary_home_time = 2131756543;
        public static final int google_now_summary_something_new_time = 2131756544;
        public static final int google_now_summary_totals_label = 2131756545;
        public static final int google_now_summary_update_next = 2131756546;
        public static final int google_now_summary_walking_time = 2131756547;
        public static final int google_now_summary_work_time = 2131756548;
        public static final int grid = 2131756549;
        public static final int group_dialog_menu_items = 2131756550;
        public static final int header_buttons = 2131756551;
        public static final int header_divider1 = 2131756552;
        public static final int header_divider2 = 2131756553;
        public static final int header_divider3 = 2131756554;
        public static final int header_divider4 = 2131756555;
        public static final int header_divider_icon = 2131756556;
        public static final int header_divider_row = 2131756557;
        public static final int header_left_button = 2131756558;
        public static final int header_leveler = 2131756559;
        public static final int header_menu_indicator_icon = 2131756560;
        public static final int header_middle_button = 2131756561;
        public static final int header_overflow_button = 2131756562;
        public static final int header_panel = 2131756563;
        public static final int header_right_button = 2131756564;
        public static final int header_row = 2131756565;
        public static final int header_section = 2131756566;
        public static final int header_stub = 2131756567;
        public static final int header_subtext = 2131756568;
        public static final int header_subtitle = 2131756569;
        public static final int header_subtitle_container = 2131756570;
        public static final int header_subtitle_devider = 2131756571;
        public static final int header_title = 2131756572;
        public static final int header_view = 2131756573;
        public static final int heading_indicator = 2131756574;
        public static final int heading_view = 2131756575;
        public static final int hint_message = 2131756576;
        public static final int history_message = 2131756577;
        public static final int history_row_list_view = 2131756578;
        public static final int history_row_no_data_text_box = 2131756579;
        public static final int history_row_no_data_text_detail = 2131756580;
        public static final int history_row_segment_list = 2131756581;
        public static final int history_row_unavailable_box = 2131756582;
        public static final int history_row_unavailable_text_detail = 2131756583;
        public static final int history_summary_line_graph = 2131756584;
        public static final int history_summary_row_content_label = 2131756585;
        public static final int history_summary_row_detail = 2131756586;
        public static final int history_summary_row_drilldown = 2131756587;
        public static final int home_menu_item = 2131756588;
        public static final int horizontal_divider = 2131756589;
        public static final int icon_and_badge = 2131756590;
        public static final int icon_header_icon = 2131756591;
        public static final int icon_header_row = 2131756592;
        public static final int icon_header_title = 2131756593;
        public static final int icon_list = 2131756594;
        public static final int icon_text = 2131756595;
        public static final int image_divider = 2131756596;
        public static final int image_divider_bottom = 2131756597;
        public static final int image_info = 2131756598;
        public static final int image_view = 2131756599;
        public static final int img_entity_icon_one = 2131756600;
        public static final int img_entity_icon_three = 2131756601;
        public static final int img_entity_icon_two = 2131756602;
        public static final int img_in_latitude_one = 2131756603;
        public static final int img_in_latitude_three = 2131756604;
        public static final int img_in_latitude_two = 2131756605;
        public static final int indicator = 2131756606;
        public static final int indoor_maps_floorpicker = 2131756607;
        public static final int indoor_maps_top_content = 2131756608;
        public static final int indoor_maps_top_content_stub = 2131756609;
        public static final int info_message = 2131756610;
        public static final int infobox_title = 2131756611;
        public static final int initial = 2131756612;
        public static final int input = 2131756613;
        public static final int inputButtonsContainer = 2131756614;
        public static final int input_buttons_container = 2131756615;
        public static final int input_options_divider = 2131756616;
        public static final int input_options_divider_2 = 2131756617;
        public static final int input_options_divider_3 = 2131756618;
        public static final int input_options_divider_4 = 2131756619;
        public static final int input_options_label_1 = 2131756620;
        public static final int input_options_label_2 = 2131756621;
        public static final int input_positive_button_left = 2131756622;
        public static final int input_positive_button_right = 2131756623;
        public static final int instructions_view = 2131756624;
        public static final int invite_address_entry_field = 2131756625;
        public static final int invite_address_hint = 2131756626;
        public static final int invite_button = 2131756627;
        public static final int invite_friends = 2131756628;
        public static final int invite_menu_frame = 2131756629;
        public static final int invite_menu_ok = 2131756630;
        public static final int item_button_expand = 2131756631;
        public static final int item_button_highlighted = 2131756632;
        public static final int item_button_icon = 2131756633;
        public static final int item_button_label = 2131756634;
        public static final int item_container = 2131756635;
        public static final int item_parent1 = 2131756636;
        public static final int item_parent2 = 2131756637;
        public static final int item_root = 2131756638;
        public static final int item_text = 2131756639;
        public static final int itemsLayout = 2131756640;
        public static final int key_search = 2131756641;
        public static final int label1 = 2131756642;
        public static final int label2 = 2131756643;
        public static final int label3 = 2131756644;
        public static final int label4 = 2131756645;
        public static final int launcher_content_view = 2131756646;
        public static final int layer = 2131756647;
        public static final int layerButtons = 2131756648;
        public static final int layer_anchor = 2131756649;
        public static final int layer_bar = 2131756650;
        public static final int layer_button = 2131756651;
        public static final int layerdivider = 2131756652;
        public static final int layers_icon = 2131756653;
        public static final int layersicon = 2131756654;
        public static final int layout_stack_item_title = 2131756655;
        public static final int left_button = 2131756656;
        public static final int left_button_padding = 2131756657;
        public static final int leveler_icon = 2131756658;
        public static final int li_primary_section = 2131756659;
        public static final int li_secondary_section = 2131756660;
        public static final int li_section_label = 2131756661;
        public static final int lib_panel_bar = 2131756662;
        public static final int lib_panel_bar_title = 2131756663;
        public static final int link_details_1 = 2131756664;
        public static final int link_details_2 = 2131756665;
        public static final int link_details_3 = 2131756666;
        public static final int link_details_4 = 2131756667;
        public static final int link_title = 2131756668;
        public static final int list_card_button = 2131756669;
        public static final int list_card_item_container = 2131756670;
        public static final int list_card_label = 2131756671;
        public static final int list_card_primary_icon = 2131756672;
        public static final int list_card_secondary_icon = 2131756673;
        public static final int list_container = 2131756674;
        public static final int list_header = 2131756675;
        public static final int list_header_right = 2131756676;
        public static final int list_item_bitmap_container = 2131756677;
        public static final int list_item_button_container = 2131756678;
        public static final int list_item_button_divider = 2131756679;
        public static final int list_item_title = 2131756680;
        public static final int list_panel_buttons = 2131756681;
        public static final int list_panel_items = 2131756682;
        public static final int list_panel_labels = 2131756683;
        public static final int list_panel_left_button = 2131756684;
        public static final int list_panel_middle_button = 2131756685;
        public static final int list_panel_right_button = 2131756686;
        public static final int list_subheader = 2131756687;
        public static final int list_view = 2131756688;
        public static final int listener = 2131756689;
        public static final int listview = 2131756690;
        public static final int listview_plain_title = 2131756691;
        public static final int loading_indicator = 2131756692;
        public static final int loading_overlay = 2131756693;
        public static final int loading_text = 2131756694;
        public static final int loading_text_view = 2131756695;
        public static final int locate_button = 2131756696;
        public static final int location_back_button = 2131756697;
        public static final int location_info_content = 2131756698;
        public static final int location_info_title = 2131756699;
        public static final int location_option = 2131756700;
        public static final int location_pane = 2131756701;
        public static final int location_view = 2131756702;
        public static final int logo = 2131756703;
        public static final int lone_detail_top = 2131756704;
        public static final int lone_scroll_panel_items = 2131756705;
        public static final int main_text = 2131756706;
        public static final int map_area = 2131756707;
        public static final int map_center_marker = 2131756708;
        public static final int map_infocard_description = 2131756709;
        public static final int map_infocard_title = 2131756710;
        public static final int maps_button_bar = 2131756711;
        public static final int maps_button_negative = 2131756712;
        public static final int maps_button_positive = 2131756713;
        public static final int maps_confirm = 2131756714;
        public static final int maps_dialog_title = 2131756715;
        public static final int maps_header = 2131756716;
        public static final int maps_list = 2131756717;
        public static final int maps_menu_item = 2131756718;
        public static final int maps_title = 2131756719;
        public static final int marauder_content = 2131756720;
        public static final int menu_alternate_routes = 2131756721;
        public static final int menu_camera = 2131756722;
        public static final int menu_cancel_nav = 2131756723;
        public static final int menu_close_view = 2131756724;
        public static final int menu_directions_map_it = 2131756725;
        public static final int menu_disable_location = 2131756726;
        public static final int menu_done = 2131756727;
        public static final int menu_feature = 2131756728;
        public static final int menu_friends_disable = 2131756729;
        public static final int menu_friends_invite = 2131756730;
        public static final int menu_friends_refresh = 2131756731;
        public static final int menu_friends_settings = 2131756732;
        public static final int menu_friends_viewas = 2131756733;
        public static final int menu_friends_viewons = 2131756734;
        public static final int menu_help = 2131756735;
        public static final int menu_hideWidget = 2131756736;
        public static final int menu_hideus = 2131756737;
        public static final int menu_item_advertise = 2131756738;
        public static final int menu_item_directions = 2131756739;
        public static final int menu_item_more = 2131756740;
        public static final int menu_item_rate = 2131756741;
        public static final int menu_item_remove_or_message = 2131756742;
        public static final int menu_item_route = 2131756743;
        public static final int menu_item_send = 2131756744;
        public static final int menu_item_show_map = 2131756745;
        public static final int menu_layer = 2131756746;
        public static final int menu_layers = 2131756747;
        public static final int menu_layertitle = 2131756748;
        public static final int menu_list = 2131756749;
        public static final int menu_location = 2131756750;
        public static final int menu_location_action = 2131756751;
        public static final int menu_lock = 2131756752;
        public static final int menu_map_current = 2131756753;
        public static final int menu_map_directions = 2131756754;
        public static final int menu_map_nearby_places = 2131756755;
        public static final int menu_map_reverse = 2131756756;
        public static final int menu_map_route_details = 2131756757;
        public static final int menu_map_save_directions = 2131756758;
        public static final int menu_map_set_mylocation = 2131756759;
        public static final int menu_maptypes = 2131756760;
        public static final int menu_navigate_to = 2131756761;
        public static final int menu_navigation_alternate_route = 2131756762;
        public static final int menu_navigation_end = 2131756763;
        public static final int menu_navigation_satellite = 2131756764;
        public static final int menu_navigation_traffic = 2131756765;
        public static final int menu_next_prev = 2131756766;
        public static final int menu_next_prev_bc = 2131756767;
        public static final int menu_offline = 2131756768;
        public static final int menu_online = 2131756769;
        public static final int menu_overview = 2131756770;
        public static final int menu_prod_config = 2131756771;
        public static final int menu_prod_demo = 2131756772;
        public static final int menu_quit = 2131756773;
        public static final int menu_rate = 2131756774;
        public static final int menu_rmi_navigation = 2131756775;
        public static final int menu_route_star = 2131756776;
        public static final int menu_search = 2131756777;
        public static final int menu_search_help = 2131756778;
        public static final int menu_settings = 2131756779;
        public static final int menu_setviewmode = 2131756780;
        public static final int menu_showWidget = 2131756781;
        public static final int menu_signin = 2131756782;
        public static final int menu_sound_off = 2131756783;
        public static final int menu_sound_on = 2131756784;
        public static final int menu_start_nav = 2131756785;
        public static final int menu_start_recording = 2131756786;
        public static final int menu_title = 2131756787;
        public static final int menu_toggle_mute = 2131756788;
        public static final int menu_traffic = 2131756789;
        public static final int menu_view_other_routes = 2131756790;
        public static final int menu_viewroute = 2131756791;
        public static final int message = 2131756792;
        public static final int message_input = 2131756793;
        public static final int metrics_content_container = 2131756794;
        public static final int mi_change_route_options = 2131756795;
        public static final int mi_destination = 2131756796;
        public static final int migration_action = 2131756797;
        public static final int migration_action_bar = 2131756798;
        public static final int migration_avatar = 2131756799;
        public static final int migration_description = 2131756800;
        public static final int migration_info = 2131756801;
        public static final int migration_item_back = 2131756802;
        public static final int migration_item_check = 2131756803;
        public static final int migration_item_group = 2131756804;
        public static final int migration_item_icon = 2131756805;
        public static final int migration_item_link = 2131756806;
        public static final int migration_item_message = 2131756807;
        public static final int migration_item_name = 2131756808;
        public static final int migration_item_root = 2131756809;
        public static final int migration_item_title = 2131756810;
        public static final int migration_pref = 2131756811;
        public static final int migration_rank_view = 2131756812;
        public static final int migration_save = 2131756813;
        public static final int migration_score_view = 2131756814;
        public static final int migration_title = 2131756815;
        public static final int migration_title_bar = 2131756816;
        public static final int missing_information = 2131756817;
        public static final int modal_overlay = 2131756818;
        public static final int modal_overlay_message = 2131756819;
        public static final int modal_overlay_progress = 2131756820;
        public static final int modeSelector = 2131756821;
        public static final int mode_row = 2131756822;
        public static final int modes_menu_item = 2131756823;
        public static final int more_content = 2131756824;
        public static final int more_icon = 2131756825;
        public static final int more_play_options_divider = 2131756826;
        public static final int more_play_options_row_1 = 2131756827;
        public static final int more_play_options_row_2 = 2131756828;
        public static final int more_play_options_row_3 = 2131756829;
        public static final int more_play_options_row_4 = 2131756830;
        public static final int more_text = 2131756831;
        public static final int mta_detail = 2131756832;
        public static final int my_circles_link = 2131756833;
        public static final int name_header = 2131756834;
        public static final int name_input = 2131756835;
        public static final int name_text = 2131756836;
        public static final int name_view = 2131756837;
        public static final int navigationButtonAccept = 2131756838;
        public static final int navigationButtonCancel = 2131756839;
        public static final int nearby_button = 2131756840;
        public static final int nearby_items_container = 2131756841;
        public static final int nearby_row_distance = 2131756842;
        public static final int nearby_row_heading = 2131756843;
        public static final int negative_button = 2131756844;
        public static final int new_bottom_bar_stub = 2131756845;
        public static final int nextArrow = 2131756846;
        public static final int next_arrow = 2131756847;
        public static final int no_friends_hint = 2131756848;
        public static final int no_thanks_button = 2131756849;
        public static final int notice = 2131756850;
        public static final int notice_card = 2131756851;
        public static final int offer_details_title = 2131756852;
        public static final int offers_details = 2131756853;
        public static final int offline_data_item_icon = 2131756854;
        public static final int offline_data_item_progress_action_button = 2131756855;
        public static final int offline_data_item_progress_bar = 2131756856;
        public static final int offline_data_item_progress_container = 2131756857;
        public static final int offline_data_item_progress_container_for_retry_and_cancel = 2131756858;
        public static final int offline_data_item_progress_percent = 2131756859;
        public static final int offline_data_item_progress_retry_button = 2131756860;
        public static final int offline_data_item_progress_state_icon = 2131756861;
        public static final int offline_data_item_progress_state_label = 2131756862;
        public static final int offline_data_item_progress_status_text = 2131756863;
        public static final int offline_data_item_progress_title = 2131756864;
        public static final int offline_data_item_title = 2131756865;
        public static final int ok_button = 2131756866;
        public static final int onboarding_view = 2131756867;
        public static final int opt_in_error = 2131756868;
        public static final int opt_new_contact = 2131756869;
        public static final int option_a = 2131756870;
        public static final int option_b = 2131756871;
        public static final int option_c = 2131756872;
        public static final int option_choose_existing = 2131756873;
        public static final int option_d = 2131756874;
        public static final int option_e = 2131756875;
        public static final int option_take_new = 2131756876;
        public static final int options = 2131756877;
        public static final int options_clear = 2131756878;
        public static final int options_label = 2131756879;
        public static final int options_modes = 2131756880;
        public static final int options_suggest = 2131756881;
        public static final int other_audience_view = 2131756882;
        public static final int overflow = 2131756883;
        public static final int overflow_button = 2131756884;
        public static final int padlock = 2131756885;
        public static final int participant_checkbox = 2131756886;
        public static final int participant_id = 2131756887;
        public static final int pending_text = 2131756888;
        public static final int permanent_title = 2131756889;
        public static final int phone_label = 2131756890;
        public static final int phone_number = 2131756891;
        public static final int phone_number_subtitle = 2131756892;
        public static final int photo_display = 2131756893;
        public static final int photo_gallery = 2131756894;
        public static final int photo_list = 2131756895;
        public static final int photo_scroll = 2131756896;
        public static final int pin_from = 2131756897;
        public static final int pin_to = 2131756898;
        public static final int place_description = 2131756899;
        public static final int place_footer_container = 2131756900;
        public static final int place_info_card = 2131756901;
        public static final int place_info_card_access_row = 2131756902;
        public static final int place_info_card_access_row_icon = 2131756903;
        public static final int place_info_card_access_row_label = 2131756904;
        public static final int place_info_card_address_1 = 2131756905;
        public static final int place_info_card_address_2 = 2131756906;
        public static final int place_info_card_caption = 2131756907;
        public static final int place_info_card_card_main_row = 2131756908;
        public static final int place_info_card_distance = 2131756909;
        public static final int place_info_card_distance_distance = 2131756910;
        public static final int place_info_card_distance_icon = 2131756911;
        public static final int place_info_card_name = 2131756912;
        public static final int place_info_card_scroll_view_container = 2131756913;
        public static final int place_list_card_container = 2131756914;
        public static final int place_list_title_container = 2131756915;
        public static final int place_name = 2131756916;
        public static final int place_page_cell_left = 2131756917;
        public static final int place_page_cell_right = 2131756918;
        public static final int place_page_info_card_divider = 2131756919;
        public static final int place_page_info_card_icon = 2131756920;
        public static final int place_page_info_card_subtitle = 2131756921;
        public static final int place_page_info_card_title = 2131756922;
        public static final int place_page_item_container = 2131756923;
        public static final int place_page_item_header = 2131756924;
        public static final int place_page_items_divider = 2131756925;
        public static final int place_page_selected_item_container = 2131756926;
        public static final int place_page_suggestion_header = 2131756927;
        public static final int place_page_suggestion_items = 2131756928;
        public static final int place_page_suggestions_divider = 2131756929;
        public static final int place_page_summary_cards = 2131756930;
        public static final int place_page_summary_section = 2131756931;
        public static final int place_page_summary_text = 2131756932;
        public static final int place_picker_list = 2131756933;
        public static final int place_row_bearing = 2131756934;
        public static final int place_row_distance = 2131756935;
        public static final int place_row_leading_image = 2131756936;
        public static final int place_row_subtitle = 2131756937;
        public static final int place_row_title = 2131756938;
        public static final int place_subtitle = 2131756939;
        public static final int place_to_send_msg = 2131756940;
        public static final int popUpLayout = 2131756941;
        public static final int popUpPointer = 2131756942;
        public static final int popupMenu = 2131756943;
        public static final int popup_list_view = 2131756944;
        public static final int positive_button = 2131756945;
        public static final int prefix_image = 2131756946;
        public static final int prev_arrow = 2131756947;
        public static final int previousArrow = 2131756948;
        public static final int price_view = 2131756949;
        public static final int primary = 2131756950;
        public static final int primary_step_label = 2131756951;
        public static final int privacy_terms_link = 2131756952;
        public static final int problem = 2131756953;
        public static final int progress_bar = 2131756954;
        public static final int progress_panel = 2131756955;
        public static final int query_view = 2131756956;
        public static final int radio_group = 2131756957;
        public static final int rated_description = 2131756958;
        public static final int rated_description_label = 2131756959;
        public static final int rated_description_options = 2131756960;
        public static final int rated_thing = 2131756961;
        public static final int rating1 = 2131756962;
        public static final int rating2 = 2131756963;
        public static final int rating3 = 2131756964;
        public static final int rating4 = 2131756965;
        public static final int rating_description = 2131756966;
        public static final int ratings = 2131756967;
        public static final int realtime_schedule_connections_label = 2131756968;
        public static final int realtime_schedule_connections_list = 2131756969;
        public static final int realtime_schedule_connections_separator = 2131756970;
        public static final int realtime_schedule_connections_title = 2131756971;
        public static final int realtime_schedule_departures_header = 2131756972;
        public static final int realtime_schedule_departures_label = 2131756973;
        public static final int realtime_schedule_departures_list = 2131756974;
        public static final int realtime_schedule_departures_space = 2131756975;
        public static final int realtime_schedule_last_updated_label = 2131756976;
        public static final int realtime_schedule_pulse_image = 2131756977;
        public static final int realtime_schedule_refreshing_group = 2131756978;
        public static final int realtime_schedule_refreshing_label = 2131756979;
        public static final int realtime_schedule_routes_label = 2131756980;
        public static final int realtime_schedule_routes_list = 2131756981;
        public static final int realtime_schedule_routes_separator = 2131756982;
        public static final int realtime_schedule_schedule_empty_label = 2131756983;
        public static final int realtime_schedule_schedule_space = 2131756984;
        public static final int realtime_schedule_schedules_label = 2131756985;
        public static final int realtime_schedule_schedules_list = 2131756986;
        public static final int recording_view = 2131756987;
        public static final int relevance = 2131756988;
        public static final int remember = 2131756989;
        public static final int remember_mark_layout = 2131756990;
        public static final int remove_item = 2131756991;
        public static final int reset_button = 2131756992;
        public static final int result_list = 2131756993;
        public static final int results_list = 2131756994;
        public static final int retry_button = 2131756995;
        public static final int review_holder = 2131756996;
        public static final int review_section = 2131756997;
        public static final int reviews_label = 2131756998;
        public static final int reviews_text = 2131756999;
        public static final int rich_image = 2131757000;
        public static final int right = 2131757001;
        public static final int right_button = 2131757002;
        public static final int right_button_padding = 2131757003;
        public static final int route0 = 2131757004;
        public static final int route1 = 2131757005;
        public static final int route2 = 2131757006;
        public static final int routeOverviewPanel = 2131757007;
        public static final int route_details = 2131757008;
        public static final int route_help = 2131757009;
        public static final int route_map_addplace = 2131757010;
        public static final int route_map_mylocation = 2131757011;
        public static final int route_pager = 2131757012;
        public static final int route_selector = 2131757013;
        public static final int route_star = 2131757014;
        public static final int routes_menu_item = 2131757015;
        public static final int row0 = 2131757016;
        public static final int row1 = 2131757017;
        public static final int row2 = 2131757018;
        public static final int row3 = 2131757019;
        public static final int row4 = 2131757020;
        public static final int row_1 = 2131757021;
        public static final int row_2 = 2131757022;
        public static final int row_3 = 2131757023;
        public static final int row_4 = 2131757024;
        public static final int row_badge = 2131757025;
        public static final int row_checkbox = 2131757026;
        public static final int row_container = 2131757027;
        public static final int row_divider = 2131757028;
        public static final int row_follow_up_action_answer_yes_no = 2131757029;
        public static final int row_follow_up_action_do_called = 2131757030;
        public static final int row_follow_up_action_question = 2131757031;
        public static final int row_icon = 2131757032;
        public static final int rows = 2131757033;
        public static final int s_at = 2131757034;
        public static final int s_loc = 2131757035;
        public static final int save_button = 2131757036;
        public static final int schematic_scroll = 2131757037;
        public static final int schematic_view = 2131757038;
        public static final int scroll_view_child = 2131757039;
        public static final int search_map_button = 2131757040;
        public static final int search_none = 2131757041;
        public static final int search_panel = 2131757042;
        public static final int search_primary = 2131757043;
        public static final int second_icon = 2131757044;
        public static final int second_info_message = 2131757045;
        public static final int second_row = 2131757046;
        public static final int second_row_data = 2131757047;
        public static final int second_row_line_one = 2131757048;
        public static final int second_row_line_three = 2131757049;
        public static final int second_row_line_two = 2131757050;
        public static final int secondary = 2131757051;
        public static final int secondary_step_label = 2131757052;
        public static final int separator_icon = 2131757053;
        public static final int service_list_card = 2131757054;
        public static final int set_directions_from = 2131757055;
        public static final int set_directions_to = 2131757056;
        public static final int settings_menu_item = 2131757057;
        public static final int share_button = 2131757058;
        public static final int share_container = 2131757059;
        public static final int share_section_description = 2131757060;
        public static final int share_section_title = 2131757061;
        public static final int share_status = 2131757062;
        public static final int share_user_email = 2131757063;
        public static final int share_with_extra_label = 2131757064;
        public static final int share_with_label = 2131757065;
        public static final int show_more = 2131757066;
        public static final int signup_switcher = 2131757067;
        public static final int signup_title = 2131757068;
        public static final int similar_places = 2131757069;
        public static final int single_text = 2131757070;
        public static final int skip = 2131757071;
        public static final int small_item_parent = 2131757072;
        public static final int social_widget = 2131757073;
        public static final int source = 2131757074;
        public static final int source_selection_icon = 2131757075;
        public static final int source_selection_label = 2131757076;
        public static final int source_selection_list = 2131757077;
        public static final int spicybowl_list_item_checkbox = 2131757078;
        public static final int spicybowl_list_item_detail = 2131757079;
        public static final int spicybowl_list_item_flow = 2131757080;
        public static final int spicybowl_list_item_footer = 2131757081;
        public static final int spicybowl_list_item_subtitle = 2131757082;
        public static final int spicybowl_list_item_title = 2131757083;
        public static final int spicybowl_row1 = 2131757084;
        public static final int spicybowl_row2 = 2131757085;
        public static final int spicybowl_row3 = 2131757086;
        public static final int spicybowl_subtitle = 2131757087;
        public static final int spicybowl_suggestion1 = 2131757088;
        public static final int spicybowl_suggestion2 = 2131757089;
        public static final int spicybowl_title = 2131757090;
        public static final int spinner = 2131757091;
        public static final int spinner_layout = 2131757092;
        public static final int squeezedLabelSubtitle = 2131757093;
        public static final int squeezedLabelTitle = 2131757094;
        public static final int start = 2131757095;
        public static final int start_dialog = 2131757096;
        public static final int start_input = 2131757097;
        public static final int station_name = 2131757098;
        public static final int step_description = 2131757099;
        public static final int step_icon = 2131757100;
        public static final int sub_title = 2131757101;
        public static final int submit = 2131757102;
        public static final int submit_button = 2131757103;
        public static final int submit_panel = 2131757104;
        public static final int subrow_container = 2131757105;
        public static final int subtitle_text = 2131757106;
        public static final int subtitle_view = 2131757107;
        public static final int subview_photo_list = 2131757108;
        public static final int summaryDetail = 2131757109;
        public static final int summaryDistance = 2131757110;
        public static final int summaryDivider = 2131757111;
        public static final int summaryIcon = 2131757112;
        public static final int summaryRouteOverviewButton = 2131757113;
        public static final int summaryText = 2131757114;
        public static final int summaryTitle = 2131757115;
        public static final int summaryWarning = 2131757116;
        public static final int summary_view = 2131757117;
        public static final int t_at = 2131757118;
        public static final int t_loc = 2131757119;
        public static final int tab_title = 2131757120;
        public static final int task_select_contact = 2131757121;
        public static final int task_select_starred = 2131757122;
        public static final int task_speak_destination = 2131757123;
        public static final int task_type_destination = 2131757124;
        public static final int templateImage = 2131757125;
        public static final int templateImageTop = 2131757126;
        public static final int templateText = 2131757127;
        public static final int templateTextRight = 2131757128;
        public static final int template_content = 2131757129;
        public static final int terms_dialog_explanation = 2131757130;
        public static final int terms_dialog_header_description = 2131757131;
        public static final int text_field = 2131757132;
        public static final int text_view = 2131757133;
        public static final int text_view_name = 2131757134;
        public static final int text_view_phone = 2131757135;
        public static final int third_icon = 2131757136;
        public static final int third_row = 2131757137;
        public static final int this_play_options_row_1 = 2131757138;
        public static final int this_play_options_row_2 = 2131757139;
        public static final int this_play_options_row_3 = 2131757140;
        public static final int this_play_options_row_4 = 2131757141;
        public static final int tile_icon = 2131757142;
        public static final int time_box = 2131757143;
        public static final int tip_body = 2131757144;
        public static final int tip_content = 2131757145;
        public static final int tip_count = 2131757146;
        public static final int titleLink = 2131757147;
        public static final int title_divider = 2131757148;
        public static final int title_duration = 2131757149;
        public static final int title_frame = 2131757150;
        public static final int title_layout = 2131757151;
        public static final int title_message = 2131757152;
        public static final int title_text = 2131757153;
        public static final int title_view = 2131757154;
        public static final int titlebar_container = 2131757155;
        public static final int titlebar_text = 2131757156;
        public static final int titled_dialog_content_layout = 2131757157;
        public static final int top_background = 2131757158;
        public static final int top_img_entity_icon = 2131757159;
        public static final int top_text = 2131757160;
        public static final int touch_bubble = 2131757161;
        public static final int touch_bubble_stub = 2131757162;
        public static final int traffic = 2131757163;
        public static final int traffic_option = 2131757164;
        public static final int transfer_lines = 2131757165;
        public static final int transitFooterExtra = 2131757166;
        public static final int transitFooterInstruction = 2131757167;
        public static final int transitStepDescriptionBackground = 2131757168;
        public static final int transitStepDescriptionButtonBar = 2131757169;
        public static final int transitStepDescriptionContainer = 2131757170;
        public static final int transitStepDescriptionIcon = 2131757171;
        public static final int transitStepDescriptionPrimaryText = 2131757172;
        public static final int transitStepDescriptionSecondaryText = 2131757173;
        public static final int transitStepDescriptionSeparator = 2131757174;
        public static final int transitStepDescriptionStatus = 2131757175;
        public static final int transitStepDescriptionSwitcher = 2131757176;
        public static final int transitStepDescriptionTopBackground = 2131757177;
        public static final int transit_footer = 2131757178;
        public static final int transit_heading = 2131757179;
        public static final int transit_station_grid = 2131757180;
        public static final int transit_station_header = 2131757181;
        public static final int transit_station_list = 2131757182;
        public static final int turn_by_turn = 2131757183;
        public static final int txt_friend_distance_one = 2131757184;
        public static final int txt_friend_distance_three = 2131757185;
        public static final int txt_friend_distance_two = 2131757186;
        public static final int txt_friend_name_one = 2131757187;
        public static final int txt_friend_name_three = 2131757188;
        public static final int txt_friend_name_two = 2131757189;
        public static final int txt_friend_status = 2131757190;
        public static final int txt_status_one = 2131757191;
        public static final int txt_status_three = 2131757192;
        public static final int txt_status_two = 2131757193;
        public static final int ugc_label = 2131757194;
        public static final int ugc_value = 2131757195;
        public static final int unlabeled_input_message = 2131757196;
        public static final int update = 2131757197;
        public static final int value = 2131757198;
        public static final int value1 = 2131757199;
        public static final int value2 = 2131757200;
        public static final int value3 = 2131757201;
        public static final int value4 = 2131757202;
        public static final int vertical_divider = 2131757203;
        public static final int view_switcher = 2131757204;
        public static final int view_update_banner_separator = 2131757205;
        public static final int voice_button = 2131757206;
        public static final int voice_search_menu_item = 2131757207;
        public static final int web_info_content = 2131757208;
        public static final int web_info_controls = 2131757209;
        public static final int web_info_header_icon = 2131757210;
        public static final int web_info_header_next = 2131757211;
        public static final int web_info_header_prev = 2131757212;
        public static final int webview = 2131757213;
        public static final int webview_container_stub = 2131757214;
        public static final int white_pages_list_view = 2131757215;
        public static final int widget_top = 2131757216;
        public static final int write_signal = 2131757217;
        public static final int layer_title = 0x7f1008a2;
    }

    /**
     * IDs of integer resources, type 0x0c. Resources.getInteger returns the stored value, so percent
     * or ms names describe that value, not the ID.
     */
    public static final class integer {
        public static final int da_mylocation_chevron_margin_percent = 0x7f0c0002;
        public static final int da_mylocation_chevron_margin_walking_percent = 0x7f0c0003;
        public static final int da_mylocation_chevron_opaque_percent = 0x7f0c0001;
        public static final int da_mylocation_dot_opaque_percent = 0x7f0c0000;
        public static final int da_slide_animation_duration_ms = 0x7f0c0004;
        public static final int vm_mylocation_chevron_opaque_percent = 0x7f0c0006;
        public static final int vm_mylocation_dot_opaque_percent = 0x7f0c0005;
    }

    /**
     * Every field is a layout resource ID in the standard Android 0xPPTTEEEE form. The top byte 0x7f
     * is the application's own package, the next byte 0x04 is the resource type shared by all fields
     * here, and the low 16 bits are the entry index. The fields are static final int constants, so
     * javac copies their values into every class that reads them. If a value here changes, classes
     * compiled against the old value keep using it until they are rebuilt. Because the values are
     * constants, they can also be used as switch case labels.
     */
    public static final class layout {
        /**
         * This is entry index 0, so the ID equals the type base, 0x7f040000 (2130968576 in decimal).
         * It is positive because the top byte is below 0x80. It can never be 0, which Android uses to
         * mean "no resource".
         */
        public static final int action_bar_search=0x7f040000;
        public static final int ad_dialog=0x7f040001;
        public static final int ad_dialog_action=0x7f040002;
        public static final int ad_layer_banner=0x7f040003;
        public static final int ad_menu=0x7f040004;
        public static final int ad_menu_ics=0x7f040005;
        public static final int ad_menu_item=0x7f040006;
        public static final int ad_menu_item_ics=0x7f040007;
        public static final int add_friend_dialog=0x7f040008;
        public static final int add_place_layout=0x7f040009;
        public static final int add_place_list_item=0x7f04000a;
        public static final int add_place_search_layout=0x7f04000b;
        public static final int add_place_wizard=0x7f04000c;
        public static final int android_vector_view=0x7f04000d;
        public static final int android_view=0x7f04000e;
        public static final int area_selector_top_bar=0x7f04000f;
        public static final int bottom_bar_with_buttons=0x7f040010;
        public static final int bottom_button_panel=0x7f040011;
        public static final int bottom_button_panel_full_width=0x7f040012;
        public static final int bubble=0x7f040013;
        public static final int bubble_container=0x7f040014;
        public static final int build_flags_list_item=0x7f040015;
        public static final int button_container=0x7f040016;
        public static final int button_container_tablet=0x7f040017;
        public static final int card=0x7f040018;
        public static final int checkin_leaderboard=0x7f040019;
        public static final int checkin_leaderboard_content=0x7f04001a;
        public static final int checkin_leaderboard_header=0x7f04001b;
        public static final int checkin_leaderboard_item=0x7f04001c;
        public static final int checkin_result=0x7f04001d;
        public static final int checkin_result_base=0x7f04001e;
        public static final int checkin_wizard=0x7f04001f;
        public static final int checkin_wizard_header=0x7f040020;
        public static final int checkin_wizard_place=0x7f040021;
        public static final int checkin_wizard_search=0x7f040022;
        public static final int circle_list_item=0x7f040023;
        public static final int collapse_command=0x7f040024;
        public static final int confirm_place=0x7f040025;
        public static final int confirmation=0x7f040026;
        public static final int confirmed_place_action_list_item=0x7f040027;
        public static final int content_hint_popup=0x7f040028;
        public static final int context_menu_dialog=0x7f040029;
        public static final int create_shortcut=0x7f04002a;
        public static final int da_button_bar=0x7f04002b;
        public static final int da_destination_activity=0x7f04002c;
        public static final int da_destination_activity_action_button=0x7f04002d;
        public static final int da_destination_activity_btn_group_tablet=0x7f04002e;
        public static final int da_destination_activity_button_group=0x7f04002f;
        public static final int da_destination_activity_button_tablet=0x7f040030;
        public static final int da_destination_activity_redesign=0x7f040031;
        public static final int da_destination_activity_tablet=0x7f040032;
        public static final int da_destination_list_item=0x7f040033;
        public static final int da_directions_list_item=0x7f040034;
        public static final int da_disclaimer_dialog=0x7f040035;
        public static final int da_free_drive_action_bar=0x7f040036;
        public static final int da_freedrive_menu=0x7f040037;
        public static final int da_generic_exit=0x7f040038;
        public static final int da_infobubble=0x7f040039;
        public static final int da_layer_dialog=0x7f04003a;
        public static final int da_menu_button=0x7f04003b;
        public static final int da_navigation=0x7f04003c;
        public static final int da_navigation_image_view=0x7f04003d;
        public static final int da_navigation_menu=0x7f04003e;
        public static final int da_navigation_menu_item=0x7f04003f;
        public static final int da_navigation_menu_overflow=0x7f040040;
        public static final int da_navigation_root=0x7f040041;
        public static final int da_picker_list_header=0x7f040042;
        public static final int da_picker_list_item=0x7f040043;
        public static final int da_picker_list_message=0x7f040044;
        public static final int da_picker_loading=0x7f040045;
        public static final int da_popup_selector=0x7f040046;
        public static final int da_recording_dialog=0x7f040047;
        public static final int da_route_selector=0x7f040048;
        public static final int da_route_selector_one_route=0x7f040049;
        public static final int da_route_selector_single_route=0x7f04004a;
        public static final int da_route_summary_view=0x7f04004b;
        public static final int da_simple_list_item_checked=0x7f04004c;
        /**
         * This entry takes an index in the sequence like any other. Removing it would shift every
         * later da_ entry and everything after it down by one.
         */
        public static final int da_squeezed_label_test=0x7f04004d;
        public static final int da_status_bar=0x7f04004e;
        public static final int da_step_description=0x7f04004f;
        public static final int da_top_bar=0x7f040050;
        public static final int da_travel_mode_button=0x7f040051;
        public static final int da_travel_mode_item=0x7f040052;
        public static final int dark_title_and_listview=0x7f040053;
        public static final int date_time_dialog=0x7f040054;
        public static final int date_time_dialog_tablet=0x7f040055;
        public static final int descriptive_checkbox=0x7f040056;
        public static final int descriptive_radiobutton=0x7f040057;
        public static final int direction_summary_list_item=0x7f040058;
        public static final int directions_action_item=0x7f040059;
        public static final int directions_agencies_title_list_item=0x7f04005a;
        public static final int directions_agency_wizard=0x7f04005b;
        public static final int directions_alert_item=0x7f04005c;
        public static final int directions_change_time_item=0x7f04005d;
        public static final int directions_input_dialog_tablet=0x7f04005e;
        public static final int directions_input_dialog_with_options=0x7f04005f;
        public static final int directions_layer_action_bar_custom_view=0x7f040060;
        public static final int directions_map_banner_view=0x7f040061;
        public static final int directions_option_boolean=0x7f040062;
        public static final int directions_option_choice=0x7f040063;
        public static final int directions_option_dialog=0x7f040064;
        public static final int directions_refresh_route_dialog=0x7f040065;
        public static final int directions_simple_item=0x7f040066;
        public static final int directions_step_item=0x7f040067;
        public static final int disabled_action_list_item=0x7f040068;
        public static final int edit_text=0x7f040069;
        public static final int empty_stars=0x7f04006a;
        public static final int enter_address=0x7f04006b;
        public static final int event_details_list_item=0x7f04006c;
        public static final int event_details_view=0x7f04006d;
        public static final int expand_command=0x7f04006e;
        public static final int feature_opt_out_layout=0x7f04006f;
        public static final int feature_switcher_anchor=0x7f040070;
        public static final int feature_switcher_item=0x7f040071;
        public static final int feature_switcher_top_bar=0x7f040072;
        public static final int file_browser_wizard=0x7f040073;
        public static final int filter_checkboxes=0x7f040074;
        public static final int filter_dialog_multi_selections=0x7f040075;
        public static final int filter_dialog_single_selection=0x7f040076;
        public static final int filter_radiobuttons=0x7f040077;
        public static final int floorpicker=0x7f040078;
        public static final int floorpicker_tablet=0x7f040079;
        public static final int friend_list_divider=0x7f04007a;
        public static final int friend_profile_dialog=0x7f04007b;
        public static final int friend_profile_list_item=0x7f04007c;
        public static final int friends_appwidget=0x7f04007d;
        public static final int friends_appwidget_footer=0x7f04007e;
        public static final int friends_appwidget_header=0x7f04007f;
        public static final int friends_appwidget_loggedout=0x7f040080;
        public static final int friends_list_circles_frame=0x7f040081;
        public static final int friends_list_header=0x7f040082;
        public static final int friends_list_new=0x7f040083;
        public static final int friends_list_page=0x7f040084;
        public static final int friends_list_page_header=0x7f040085;
        public static final int full_screen_tip=0x7f040086;
        public static final int googleplus_optin_dialog=0x7f040087;
        public static final int googleplus_prompt_to_install_dialog=0x7f040088;
        public static final int header_bar=0x7f040089;
        public static final int header_bar_offers_search_list_view=0x7f04008a;
        public static final int header_bar_with_feature_switcher=0x7f04008b;
        public static final int hierarchies_children_page=0x7f04008c;
        public static final int history_summary=0x7f04008d;
        public static final int history_summary_optin=0x7f04008e;
        public static final int history_summary_time_block=0x7f04008f;
        public static final int hotpot_photo_upload_dialog=0x7f040090;
        public static final int hybrid_station_page=0x7f040091;
        public static final int inline_loading=0x7f040092;
        public static final int invite_activity=0x7f040093;
        public static final int invite_by_email=0x7f040094;
        public static final int invite_by_sms=0x7f040095;
        public static final int invite_item=0x7f040096;
        public static final int invite_list_confirm=0x7f040097;
        public static final int invite_notification=0x7f040098;
        public static final int invite_notification_list_item=0x7f040099;
        public static final int lab_action_list_item=0x7f04009a;
        public static final int labs_dialog=0x7f04009b;
        public static final int latitude_migrate_to_circles_welcome_dialog=0x7f04009c;
        public static final int latitude_migration_orphan_check_dialog=0x7f04009d;
        public static final int latitude_migration_sharing_dialog=0x7f04009e;
        public static final int latitude_privacy_wizard=0x7f04009f;
        public static final int latitudeplus_optin_default=0x7f0400a0;
        public static final int latitudeplus_optin_welcome=0x7f0400a1;
        public static final int layers_wizard=0x7f0400a2;
        /**
         * A name that is a prefix of others, such as list, sorts before every longer name that shares
         * that prefix. It takes 0x0a3, and the list_footer_ and list_header_ entries follow it.
         */
        public static final int list=0x7f0400a3;
        public static final int list_footer_click_loading_more_results=0x7f0400a4;
        public static final int list_footer_loading_more_results=0x7f0400a5;
        public static final int list_footer_loading_places=0x7f0400a6;
        public static final int list_header=0x7f0400a7;
        public static final int list_header_buttons=0x7f0400a8;
        public static final int list_header_buttons_ad_style=0x7f0400a9;
        public static final int list_header_directions=0x7f0400aa;
        public static final int list_header_directions_tablet=0x7f0400ab;
        public static final int list_header_edit_text=0x7f0400ac;
        public static final int list_header_friends_list=0x7f0400ad;
        public static final int list_header_kml_search_simple=0x7f0400ae;
        public static final int list_header_nearby_stations=0x7f0400af;
        public static final int list_header_offer_setting=0x7f0400b0;
        public static final int list_header_places=0x7f0400b1;
        public static final int list_header_pp=0x7f0400b2;
        public static final int list_header_pp_profile=0x7f0400b3;
        public static final int list_header_pp_profile_quick_contact=0x7f0400b4;
        public static final int list_header_quick_contact=0x7f0400b5;
        public static final int list_header_search_bar=0x7f0400b6;
        public static final int list_header_search_bar_simple=0x7f0400b7;
        public static final int list_header_switch_account=0x7f0400b8;
        public static final int list_header_transit_line_station=0x7f0400b9;
        public static final int list_header_user_reviews_page=0x7f0400ba;
        public static final int list_item=0x7f0400bb;
        public static final int list_item_action=0x7f0400bc;
        public static final int list_item_ad=0x7f0400bd;
        public static final int list_item_buttons=0x7f0400be;
        public static final int list_item_buttons_ad_style=0x7f0400bf;
        public static final int list_item_clickable_text=0x7f0400c0;
        public static final int list_item_confirm_place=0x7f0400c1;
        public static final int list_item_confirm_place_button=0x7f0400c2;
        public static final int list_item_directions_action=0x7f0400c3;
        public static final int list_item_directions_step=0x7f0400c4;
        public static final int list_item_edit_text=0x7f0400c5;
        public static final int list_item_floorpickerfloor=0x7f0400c6;
        public static final int list_item_friends=0x7f0400c7;
        public static final int list_item_friends_new=0x7f0400c8;
        public static final int list_item_friends_quick_contact=0x7f0400c9;
        public static final int list_item_google_reviews_v2=0x7f0400ca;
        public static final int list_item_kml=0x7f0400cb;
        public static final int list_item_live_events_v2=0x7f0400cc;
        public static final int list_item_manage_checkin_place=0x7f0400cd;
        public static final int list_item_no_data_history_segment=0x7f0400ce;
        public static final int list_item_offline_map=0x7f0400cf;
        public static final int list_item_orphan=0x7f0400d0;
        public static final int list_item_place_history_segment=0x7f0400d1;
        public static final int list_item_place_page_title=0x7f0400d2;
        public static final int list_item_place_suggestion=0x7f0400d3;
        public static final int list_item_placemark=0x7f0400d4;
        public static final int list_item_placemark_offer_v2=0x7f0400d5;
        public static final int list_item_placemark_v2=0x7f0400d6;
        public static final int list_item_placemark_xlarge=0x7f0400d7;
        public static final int list_item_placemark_xlarge_v2=0x7f0400d8;
        public static final int list_item_places_category_add=0x7f0400d9;
        public static final int list_item_places_separator=0x7f0400da;
        public static final int list_item_recent_friend_checkin=0x7f0400db;
        public static final int list_item_rich_search_result=0x7f0400dc;
        public static final int list_item_saved_map=0x7f0400dd;
        public static final int list_item_separator=0x7f0400de;
        public static final int list_item_separator_location_history=0x7f0400df;
        public static final int list_item_separator_new=0x7f0400e0;
        public static final int list_item_simple_text=0x7f0400e1;
        public static final int list_item_spinner=0x7f0400e2;
        public static final int list_item_static_map=0x7f0400e3;
        public static final int list_item_stp=0x7f0400e4;
        public static final int list_item_travel_history_segment=0x7f0400e5;
        public static final int list_item_user_feedback=0x7f0400e6;
        public static final int list_item_with_progress=0x7f0400e7;
        /**
         * The byte ordering also explains this position. 'o' sorts after 'i', so list_options_simple2
         * comes after all the list_item_ names even though it is shorter than many of them.
         */
        public static final int list_options_simple2=0x7f0400e8;
        public static final int list_popup_spinner=0x7f0400e9;
        public static final int local_plus_divider=0x7f0400ea;
        public static final int local_plus_header_text_list_item=0x7f0400eb;
        public static final int local_plus_link_list_item=0x7f0400ec;
        public static final int local_plus_links_list_item=0x7f0400ed;
        public static final int local_plus_page=0x7f0400ee;
        public static final int local_plus_page_loading=0x7f0400ef;
        public static final int local_plus_page_tab_content=0x7f0400f0;
        public static final int local_plus_photos_tab=0x7f0400f1;
        public static final int local_plus_photos_tab_add_photo=0x7f0400f2;
        public static final int local_plus_photos_tab_photo=0x7f0400f3;
        public static final int local_plus_posts_tab=0x7f0400f4;
        public static final int local_plus_simple_list_item=0x7f0400f5;
        public static final int local_plus_title_list_item=0x7f0400f6;
        public static final int location_and_details_list_item=0x7f0400f7;
        public static final int location_history=0x7f0400f8;
        public static final int location_history_day=0x7f0400f9;
        public static final int location_opt_in_history=0x7f0400fa;
        public static final int location_opt_in_reporting=0x7f0400fb;
        public static final int location_opt_in_summary=0x7f0400fc;
        public static final int location_selection_wizard_dialog=0x7f0400fd;
        public static final int manage_checkin_places_wizard=0x7f0400fe;
        public static final int manage_checkin_wizard=0x7f0400ff;
        public static final int manage_circles_dialog=0x7f040100;
        /**
         * Worked example of the layout: 0x7f040101 splits into package 0x7f, type 0x04 and entry
         * 0x0101, which is index 257. That makes this the 258th layout in name order. Code that only
         * has the int can still pass it to the framework's inflation and lookup calls, which decode it
         * in the same way.
         */
        public static final int maps=0x7f040101;
        /**
         * This is a separate ID, one above the entry before it. That makes the tablet layout a
         * distinct resource that callers have to pick explicitly. Configuration-qualified variants of
         * one layout would share a single ID, and the system would choose between them at runtime.
         */
        public static final int maps_tablet=0x7f040102;
        public static final int measurement_banner=0x7f040103;
        public static final int measurement_banner_tablet=0x7f040104;
        public static final int modal_overlay=0x7f040105;
        public static final int my_location_correction_list_item=0x7f040106;
        public static final int my_location_detail_header_view=0x7f040107;
        public static final int my_location_loading_header_view=0x7f040108;
        public static final int my_location_refinement_header_view=0x7f040109;
        public static final int my_maps_wizard=0x7f04010a;
        public static final int my_places=0x7f04010b;
        public static final int my_places_action_dialog=0x7f04010c;
        public static final int my_places_direction_list_item=0x7f04010d;
        public static final int my_places_list=0x7f04010e;
        public static final int my_places_place_aliases_list_item=0x7f04010f;
        public static final int my_places_place_list_item=0x7f040110;
        public static final int my_places_tabs=0x7f040111;
        public static final int nearby_header=0x7f040112;
        public static final int nearby_list=0x7f040113;
        public static final int nearby_list_item=0x7f040114;
        public static final int nearby_station_icon=0x7f040115;
        public static final int nearby_transit_station_list_item=0x7f040116;
        public static final int new_features_content_hint=0x7f040117;
        public static final int new_friends=0x7f040118;
        public static final int new_map_area_dialog=0x7f040119;
        public static final int offer=0x7f04011a;
        public static final int offer_bubble=0x7f04011b;
        public static final int offer_hybrid=0x7f04011c;
        public static final int offer_settings_wizard=0x7f04011d;
        public static final int offers_no_search_results_wizard=0x7f04011e;
        public static final int offers_search_results_wizard=0x7f04011f;
        public static final int offline_layer_top_bar=0x7f040120;
        public static final int offline_maps_dialog=0x7f040121;
        public static final int open_hours=0x7f040122;
        public static final int opt_in_wizard=0x7f040123;
        public static final int option_button2=0x7f040124;
        public static final int people_audience_view=0x7f040125;
        public static final int people_audience_view_chip=0x7f040126;
        public static final int pieline=0x7f040127;
        public static final int place_detected_list_item=0x7f040128;
        public static final int place_page=0x7f040129;
        public static final int place_page_divider=0x7f04012a;
        public static final int place_page_header_text_list_item=0x7f04012b;
        public static final int place_page_separator=0x7f04012c;
        public static final int place_page_simple_list_item=0x7f04012d;
        public static final int place_page_sponsored_list_item=0x7f04012e;
        public static final int place_page_streetview=0x7f04012f;
        public static final int place_refinements_list_dialog=0x7f040130;
        public static final int placemark_details=0x7f040131;
        public static final int placemark_details_list_view_v2=0x7f040132;
        public static final int placemark_details_my_location_discovery=0x7f040133;
        public static final int placemark_details_offer_v2=0x7f040134;
        /**
         * Entries are numbered in byte order of their names, not in dictionary order. The character
         * '2' (0x32) sorts before '_' (0x5f), so every places2_ name comes before places_add_category
         * at 0x7f040139.
         */
        public static final int places2_category_line=0x7f040135;
        public static final int places2_location_selector=0x7f040136;
        public static final int places2_wizard_header=0x7f040137;
        public static final int places2_wizard_item=0x7f040138;
        public static final int places_add_category=0x7f040139;
        public static final int places_information_panel=0x7f04013a;
        public static final int places_list_item=0x7f04013b;
        public static final int places_profile_panel=0x7f04013c;
        public static final int places_promo_list_item=0x7f04013d;
        public static final int places_refinement_chip=0x7f04013e;
        public static final int places_remove_category=0x7f04013f;
        public static final int places_snaptoplace=0x7f040140;
        public static final int places_social_activity_item=0x7f040141;
        /**
         * This name comes after places_social_activity_item because 'v' (0x76) sorts after '_' (0x5f).
         * It therefore takes the next index, 0x142, rather than sitting beside the places2_ entries.
         */
        public static final int placesv2=0x7f040142;
        public static final int plusone_audience_wizard=0x7f040143;
        public static final int plusone_audience_wizard_header=0x7f040144;
        public static final int popup_header=0x7f040145;
        public static final int popup_selector=0x7f040146;
        public static final int pp_attribution=0x7f040147;
        public static final int pp_google_review_container=0x7f040148;
        public static final int pp_google_review_photo_container=0x7f040149;
        public static final int pp_hierarchies_children=0x7f04014a;
        public static final int pp_kml=0x7f04014b;
        public static final int pp_live_event_container=0x7f04014c;
        public static final int pp_live_events_link=0x7f04014d;
        public static final int pp_offers=0x7f04014e;
        public static final int pp_offersitem=0x7f04014f;
        public static final int pp_photos_gallery=0x7f040150;
        public static final int pp_photos_galleryitem=0x7f040151;
        public static final int pp_related_place=0x7f040152;
        public static final int pp_story_list=0x7f040153;
        public static final int pp_third_party_review_link_v2=0x7f040154;
        public static final int pp_top_ad=0x7f040155;
        public static final int pp_user_feedback_container=0x7f040156;
        public static final int pp_user_feedback_row_container=0x7f040157;
        public static final int pp_zagat_ratings=0x7f040158;
        public static final int pp_zagat_review_container=0x7f040159;
        public static final int pp_zagat_review_content=0x7f04015a;
        public static final int privacy=0x7f04015b;
        public static final int privacy_item=0x7f04015c;
        public static final int promo_view_banner=0x7f04015d;
        public static final int promo_view_banner_v2=0x7f04015e;
        public static final int radio_button_list_item=0x7f04015f;
        public static final int ratings_aspect_list_item=0x7f040160;
        public static final int ratings_aspect_rating=0x7f040161;
        public static final int ratings_cost=0x7f040162;
        public static final int ratings_dialog2=0x7f040163;
        public static final int ratings_dialog_buttons=0x7f040164;
        public static final int ratings_dialog_buttons2=0x7f040165;
        public static final int ratings_optin_dialog=0x7f040166;
        public static final int ratings_photo=0x7f040167;
        public static final int ratings_photo_upload2=0x7f040168;
        public static final int ratings_write_review=0x7f040169;
        public static final int realtime_legend_line=0x7f04016a;
        public static final int realtime_schedule_line=0x7f04016b;
        public static final int refinement_banner=0x7f04016c;
        public static final int refresh_spiny=0x7f04016d;
        public static final int related_queries_wizard_dialog=0x7f04016e;
        public static final int rideabout_layout_separator=0x7f04016f;
        public static final int rideabout_separator=0x7f040170;
        public static final int rideabout_text_box=0x7f040171;
        public static final int rmi_describe_dialog=0x7f040172;
        public static final int rmi_describe_dialog_tablet=0x7f040173;
        public static final int rmi_review_dialog=0x7f040174;
        public static final int route_item=0x7f040175;
        public static final int saved_maps_dialog=0x7f040176;
        public static final int search_bar=0x7f040177;
        public static final int search_dropdown_item_2line=0x7f040178;
        public static final int search_refinement_item=0x7f040179;
        public static final int select_home_location_list=0x7f04017a;
        public static final int sesame_list_item=0x7f04017b;
        public static final int set_home_location=0x7f04017c;
        public static final int set_home_location_list_item=0x7f04017d;
        public static final int share_wizard=0x7f04017e;
        public static final int simple_list_item_action=0x7f04017f;
        public static final int simple_list_item_ad_spicybowl=0x7f040180;
        public static final int simple_list_item_ad_v2=0x7f040181;
        public static final int simple_place_page_ad_link=0x7f040182;
        public static final int simple_text_header=0x7f040183;
        public static final int simple_text_list_item=0x7f040184;
        public static final int simple_text_separator=0x7f040185;
        public static final int snap_to_place_dialog=0x7f040186;
        public static final int snap_to_place_list_item=0x7f040187;
        public static final int spicy_migration_content_summary=0x7f040188;
        public static final int spicy_migration_content_summary_inverted=0x7f040189;
        public static final int spicy_migration_dialog=0x7f04018a;
        public static final int spicy_migration_list_header=0x7f04018b;
        public static final int spicy_migration_list_item=0x7f04018c;
        public static final int spicy_migration_list_item_content=0x7f04018d;
        public static final int spicy_migration_photo_container=0x7f04018e;
        public static final int spicy_migration_select_all=0x7f04018f;
        public static final int spicy_migration_too_much_content_dialog=0x7f040190;
        public static final int spicy_optin_complete_dialog=0x7f040191;
        public static final int spicy_optin_dialog=0x7f040192;
        public static final int spicy_optin_dogfood_dialog=0x7f040193;
        public static final int spicy_partial_migration_dialog=0x7f040194;
        public static final int spicybowl_refinement_button=0x7f040195;
        public static final int spicybowl_refinement_button_radio=0x7f040196;
        public static final int suggest_input_dialog=0x7f040197;
        public static final int tab=0x7f040198;
        public static final int tab_widget=0x7f040199;
        public static final int tabs=0x7f04019a;
        public static final int template_distance_and_heading=0x7f04019b;
        public static final int template_flush_right_image=0x7f04019c;
        public static final int template_header_button=0x7f04019d;
        public static final int template_header_button_ad_style=0x7f04019e;
        public static final int template_left_image=0x7f04019f;
        public static final int template_left_image_action=0x7f0401a0;
        public static final int template_left_image_custom_tier=0x7f0401a1;
        public static final int template_left_image_directions_action=0x7f0401a2;
        public static final int template_left_image_directions_step=0x7f0401a3;
        public static final int template_left_image_lab=0x7f0401a4;
        public static final int template_left_image_profile=0x7f0401a5;
        public static final int template_left_image_small=0x7f0401a6;
        public static final int template_left_image_thumbnail=0x7f0401a7;
        public static final int template_left_image_tier=0x7f0401a8;
        public static final int template_left_quick_contact=0x7f0401a9;
        public static final int template_left_text=0x7f0401aa;
        public static final int template_option_button=0x7f0401ab;
        public static final int template_placemark_details=0x7f0401ac;
        public static final int template_rating_bar=0x7f0401ad;
        public static final int template_review_block=0x7f0401ae;
        public static final int template_right_image=0x7f0401af;
        public static final int template_right_text=0x7f0401b0;
        public static final int template_text_parent=0x7f0401b1;
        public static final int template_text_parent_in_vertical_layout=0x7f0401b2;
        public static final int template_text_parent_vcentered=0x7f0401b3;
        public static final int terms_wizard=0x7f0401b4;
        public static final int text_view=0x7f0401b5;
        public static final int text_view_no_font_padding=0x7f0401b6;
        public static final int text_view_selectable=0x7f0401b7;
        public static final int text_view_spinner=0x7f0401b8;
        public static final int text_view_with_shadow=0x7f0401b9;
        public static final int themed_dialog=0x7f0401ba;
        public static final int themed_dialog_body_text_container=0x7f0401bb;
        public static final int themed_dialog_button_panels=0x7f0401bc;
        public static final int themed_dialog_header=0x7f0401bd;
        public static final int themed_dialog_webview_container=0x7f0401be;
        public static final int title_and_listview=0x7f0401bf;
        /**
         * App widget layouts such as this one are inflated by the launcher process from the ID alone.
         * Its value therefore has to match the resource table packaged with the same build of the app.
         */
        public static final int traffic_appwidget=0x7f0401c0;
        public static final int traffic_appwidget_configure=0x7f0401c1;
        public static final int traffic_appwidget_empty=0x7f0401c2;
        public static final int traffic_appwidget_icon=0x7f0401c3;
        public static final int transit_branch_text=0x7f0401c4;
        public static final int transit_debug_playback_dialog=0x7f0401c5;
        public static final int transit_directions_tab=0x7f0401c6;
        public static final int transit_line=0x7f0401c7;
        public static final int transit_line_page=0x7f0401c8;
        public static final int transit_line_station_list_item=0x7f0401c9;
        public static final int transit_list_header_map=0x7f0401ca;
        public static final int transit_nav_bottom_bar=0x7f0401cb;
        public static final int transit_nav_status_bar=0x7f0401cc;
        public static final int transit_nav_top_bar=0x7f0401cd;
        public static final int transit_navigation=0x7f0401ce;
        public static final int transit_nearby_tab=0x7f0401cf;
        public static final int transit_notification_settings_dialog=0x7f0401d0;
        public static final int transit_station_alert_item=0x7f0401d1;
        public static final int transit_station_empty_item=0x7f0401d2;
        public static final int transit_station_item=0x7f0401d3;
        public static final int transit_station_item_divider=0x7f0401d4;
        public static final int transit_station_layer_action_bar_custom_view=0x7f0401d5;
        public static final int transit_station_layer_action_bar_custom_view_tablet=0x7f0401d6;
        public static final int transit_station_list_item=0x7f0401d7;
        public static final int transit_step_description=0x7f0401d8;
        public static final int transit_step_description_land=0x7f0401d9;
        public static final int transit_summary_item=0x7f0401da;
        public static final int transit_summary_list=0x7f0401db;
        public static final int transit_summary_list_item=0x7f0401dc;
        public static final int transit_summary_separator=0x7f0401dd;
        public static final int transit_user_correction_dialog=0x7f0401de;
        public static final int travel_mode_item=0x7f0401df;
        public static final int travel_type=0x7f0401e0;
        public static final int travel_type_tablet=0x7f0401e1;
        public static final int url_link=0x7f0401e2;
        public static final int url_text=0x7f0401e3;
        public static final int user_identity_bar=0x7f0401e4;
        public static final int vehicle_selector=0x7f0401e5;
        public static final int vehicle_selector_list_item=0x7f0401e6;
        public static final int vs_timeout_dialog=0x7f0401e7;
        public static final int web_dialog=0x7f0401e8;
        public static final int webview_dialog=0x7f0401e9;
        public static final int workspace=0x7f0401ea;
        public static final int xlarge_dialog_title=0x7f0401eb;
        /**
         * This is the last index, 0x01ec, which is 492. The indices run from 0 with no gaps, so this
         * type holds 493 layouts. Since entries are packed in name order, adding or removing a layout
         * renumbers every entry that sorts after it. Any ID stored outside the app, such as in saved
         * state or in a widget configuration, could then point to a different layout after a rebuild.
         */
        public static final int zagat_review_summary=0x7f0401ec;
        public static final int PopupItem=0x7f0401ed;
        public static final int popup_item=0x7f0402c1;
        public static final int action_bar_search_container=0x7f0401ee;
        public static final int action_buttons_item=0x7f0401ef;
        public static final int add_friends_dialog=0x7f0401f0;
        public static final int add_friends_heading=0x7f0401f1;
        public static final int address_list_dialog=0x7f0401f2;
        public static final int alert_list_item=0x7f0401f3;
        public static final int anchored_list_dialog=0x7f0401f4;
        public static final int android_friend_circle_page=0x7f0401f5;
        public static final int android_friend_header=0x7f0401f6;
        public static final int appwidget_config_main=0x7f0401f7;
        public static final int appwidget_traffic=0x7f0401f8;
        public static final int area_list_item=0x7f0401f9;
        public static final int area_list_item_with_card_layout_disabled=0x7f0401fa;
        public static final int audience_dialog=0x7f0401fb;
        public static final int bubble_button=0x7f0401fc;
        public static final int c4_migration=0x7f0401fd;
        public static final int call_card=0x7f0401fe;
        public static final int card_contact=0x7f0401ff;
        public static final int card_list=0x7f040200;
        public static final int card_phone_number=0x7f040201;
        public static final int card_proto_lines=0x7f040202;
        public static final int card_text=0x7f040203;
        public static final int card_tips=0x7f040204;
        public static final int card_title=0x7f040205;
        public static final int card_transit=0x7f040206;
        public static final int card_transit_transfer=0x7f040207;
        public static final int clickable_text_item=0x7f040208;
        public static final int confirmation_dialog=0x7f040209;
        public static final int dalrorio_screen=0x7f04020a;
        public static final int destination_activity=0x7f04020b;
        public static final int destination_activity_new=0x7f04020c;
        public static final int detailed_friend_item=0x7f04020d;
        public static final int details_item=0x7f04020e;
        public static final int directions_list_item=0x7f04020f;
        public static final int display_text=0x7f040210;
        public static final int distance_item=0x7f040211;
        public static final int edit_field=0x7f040212;
        public static final int edittext_row=0x7f040213;
        public static final int entity_detail_content=0x7f040214;
        public static final int feature_tooltip=0x7f040215;
        public static final int fixed_text_item=0x7f040216;
        public static final int floor_picker_item=0x7f040217;
        public static final int flow_header=0x7f040218;
        public static final int follow_up_action_do_answer_cell_layout=0x7f040219;
        public static final int follow_up_action_do_answer_row_cell_layout=0x7f04021a;
        public static final int friend_history_item=0x7f04021b;
        public static final int friend_item=0x7f04021c;
        public static final int friend_recommendation=0x7f04021d;
        public static final int friend_search=0x7f04021e;
        public static final int friends_app_widget=0x7f04021f;
        public static final int friends_app_widget_signed_out=0x7f040220;
        public static final int gallery_dialog=0x7f040221;
        public static final int gallery_item=0x7f040222;
        public static final int google_plus_sign_up=0x7f040223;
        public static final int header_label=0x7f040224;
        public static final int header_text=0x7f040225;
        public static final int header_title_layout=0x7f040226;
        public static final int help_dialog=0x7f040227;
        public static final int highlight_text_item=0x7f040228;
        public static final int history_summary_dialog=0x7f040229;
        public static final int image_card=0x7f04022a;
        public static final int image_text_item=0x7f04022b;
        public static final int info_dialog=0x7f04022c;
        public static final int info_label_data_layout=0x7f04022d;
        public static final int invite_cl=0x7f04022e;
        public static final int invite_details_cl=0x7f04022f;
        public static final int invite_list_cl=0x7f040230;
        public static final int item_details=0x7f040231;
        public static final int layertvlist_row=0x7f040232;
        public static final int layertvlistview=0x7f040233;
        public static final int layout_text_and_icon_item=0x7f040234;
        public static final int left_pane_text=0x7f040235;
        public static final int linkable_text_view=0x7f040236;
        public static final int list_card_item=0x7f040237;
        public static final int list_heading=0x7f040238;
        public static final int list_item_bitmap=0x7f040239;
        public static final int list_item_button=0x7f04023a;
        public static final int list_item_card=0x7f04023b;
        public static final int list_item_friend_history=0x7f04023c;
        public static final int list_item_header=0x7f04023d;
        public static final int list_item_icon=0x7f04023e;
        public static final int list_item_offer_result=0x7f04023f;
        public static final int list_item_place_result=0x7f040240;
        public static final int list_item_proto=0x7f040241;
        public static final int list_item_proto_row=0x7f040242;
        public static final int list_item_small_text_no_bullet=0x7f040243;
        public static final int list_item_text_click=0x7f040244;
        public static final int list_item_text_icon_click=0x7f040245;
        public static final int list_item_text_pair=0x7f040246;
        public static final int list_item_text_single=0x7f040247;
        public static final int list_menu=0x7f040248;
        public static final int list_panel_container=0x7f040249;
        public static final int list_subheading=0x7f04024a;
        public static final int list_view_screen=0x7f04024b;
        public static final int list_view_search=0x7f04024c;
        public static final int location_info_dialog=0x7f04024d;
        public static final int location_recipient_dialog=0x7f04024e;
        public static final int lone_detail_layout=0x7f04024f;
        public static final int lone_scroll_panel=0x7f040250;
        public static final int map_options=0x7f040251;
        public static final int map_template=0x7f040252;
        public static final int maps_alert_dialog=0x7f040253;
        public static final int maps_dialog_consent=0x7f040254;
        public static final int maps_dialog_friend_profile=0x7f040255;
        public static final int maps_dialog_text_query=0x7f040256;
        public static final int maps_dialog_web_info=0x7f040257;
        public static final int maps_simple_list=0x7f040258;
        public static final int menu_dialog=0x7f040259;
        public static final int multi_choice=0x7f04025a;
        public static final int my_location_shortcut=0x7f04025b;
        public static final int my_reviews_template=0x7f04025c;
        public static final int navigation_actionbar_custom_tabs=0x7f04025d;
        public static final int navigation_activity2_actionbar=0x7f04025e;
        public static final int navigation_activity_custom=0x7f04025f;
        public static final int nearby_row=0x7f040260;
        public static final int new_routedetail_header=0x7f040261;
        public static final int offer_details_dialog=0x7f040262;
        public static final int offer_dialog=0x7f040263;
        public static final int offer_search_list=0x7f040264;
        public static final int offers_list_template=0x7f040265;
        public static final int offline_data_item=0x7f040266;
        public static final int permanent_template=0x7f040267;
        public static final int photo_hint_view=0x7f040268;
        public static final int photo_list_view=0x7f040269;
        public static final int photo_view=0x7f04026a;
        public static final int place_actions_card=0x7f04026b;
        public static final int place_details_card=0x7f04026c;
        public static final int place_list_header=0x7f04026d;
        public static final int place_list_item=0x7f04026e;
        public static final int place_list_view=0x7f04026f;
        public static final int place_menu_dialog=0x7f040270;
        public static final int place_menu_dialog_backport=0x7f040271;
        public static final int place_menu_dialog_item=0x7f040272;
        public static final int place_menu_dialog_item_backport=0x7f040273;
        public static final int place_nearby_item=0x7f040274;
        public static final int place_row=0x7f040275;
        public static final int placepage_offer=0x7f040276;
        public static final int pop_up_menu=0x7f040277;
        public static final int popup=0x7f040278;
        public static final int prompt_view=0x7f040279;
        public static final int rating_header=0x7f04027a;
        public static final int realtime_schedule_link=0x7f04027b;
        public static final int recording_dialog=0x7f04027c;
        public static final int related_item=0x7f04027d;
        public static final int related_places_card=0x7f04027e;
        public static final int result_list_footer=0x7f04027f;
        public static final int result_list_header=0x7f040280;
        public static final int result_list_location_header=0x7f040281;
        public static final int review_dialog=0x7f040282;
        public static final int route_pane=0x7f040283;
        public static final int route_settings_list=0x7f040284;
        public static final int route_summary_pane=0x7f040285;
        public static final int route_tabs=0x7f040286;
        public static final int routedetail_header=0x7f040287;
        public static final int row_without_separator=0x7f040288;
        public static final int search_dialog_phone=0x7f040289;
        public static final int search_dialog_tablet=0x7f04028a;
        public static final int search_result_second_line=0x7f04028b;
        public static final int search_results=0x7f04028c;
        public static final int sharebox_audience_view=0x7f04028d;
        public static final int sharebox_audience_view_textview=0x7f04028e;
        public static final int sharing_settings_dialog=0x7f04028f;
        public static final int simple_confirm_dialog=0x7f040290;
        public static final int simple_label_item=0x7f040291;
        public static final int simple_listview_item=0x7f040292;
        public static final int single_choice=0x7f040293;
        public static final int single_text_item=0x7f040294;
        public static final int source_selection=0x7f040295;
        public static final int spicybowl=0x7f040296;
        public static final int spicybowl_migration_item=0x7f040297;
        public static final int step_description_view=0x7f040298;
        public static final int styled_text_item=0x7f040299;
        public static final int subview_photo_display=0x7f04029a;
        public static final int subview_report_buttons=0x7f04029b;
        public static final int subview_report_footer=0x7f04029c;
        public static final int subview_report_rating=0x7f04029d;
        public static final int suggest_empty_row=0x7f04029e;
        public static final int tab_title=0x7f04029f;
        public static final int template_content_panel=0x7f0402a0;
        public static final int template_row=0x7f0402a1;
        public static final int template_row_pp_0=0x7f0402a2;
        public static final int template_row_pp_1=0x7f0402a3;
        public static final int template_row_pp_14_3_split=0x7f0402a4;
        public static final int template_row_pp_24=0x7f0402a5;
        public static final int template_row_pp_29_4_grid=0x7f0402a6;
        public static final int template_row_pp_2_1_split=0x7f0402a7;
        public static final int template_row_pp_3=0x7f0402a8;
        public static final int template_row_pp_4=0x7f0402a9;
        public static final int template_row_pp_9_2_split=0x7f0402aa;
        public static final int template_row_pp_any=0x7f0402ab;
        public static final int template_text=0x7f0402ac;
        public static final int template_text_right=0x7f0402ad;
        public static final int text_card=0x7f0402ae;
        public static final int text_item=0x7f0402af;
        public static final int text_pie_line=0x7f0402b0;
        public static final int text_screen=0x7f0402b1;
        public static final int text_small=0x7f0402b2;
        public static final int title_list_view=0x7f0402b3;
        public static final int title_subtitle=0x7f0402b4;
        public static final int top_bar_view=0x7f0402b5;
        public static final int transit_drawer_panel=0x7f0402b6;
        public static final int transit_navigation_footer_view=0x7f0402b7;
        public static final int transit_step_description_view=0x7f0402b8;
        public static final int transit_step_description_view_land=0x7f0402b9;
        public static final int transit_ticket_panel_item_template=0x7f0402ba;
        public static final int upload_photo_view=0x7f0402bb;
        public static final int url_view=0x7f0402bc;
        public static final int web_info_header=0x7f0402bd;
        public static final int web_page_dialog=0x7f0402be;
        public static final int white_pages_dialog=0x7f0402bf;
        public static final int wizard_list=0x7f0402c0;
    }

    /**
     * IDs of menu XML files, type 0x11, 31 entries from 0x7f110000 to 0x7f11001e. Pass one to
     * MenuInflater.inflate along with the Menu to fill. Inflation adds to items already present, so
     * inflating twice into the same Menu duplicates them.
     */
    public static final class menu {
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
        public static final int ab_search = 0x7f11001f;
        public static final int actionbar_search = 0x7f110020;
        public static final int android_attribute_stack_menu = 0x7f110021;
        public static final int close_view_menu = 0x7f110022;
        public static final int directions = 0x7f110023;
        public static final int directions_sharing = 0x7f110024;
        public static final int entity_detail_menu = 0x7f110025;
        public static final int latitude = 0x7f110026;
        public static final int localsearch = 0x7f110027;
        public static final int main = 0x7f110028;
        public static final int mymaps_listeditor_menu = 0x7f110029;
        public static final int navigation_view_menu = 0x7f11002a;
        public static final int offer_list_dialog = 0x7f11002b;
        public static final int planner = 0x7f11002c;
        public static final int popup_menu = 0x7f11002d;
        public static final int route = 0x7f11002e;
        public static final int routedetail_options = 0x7f11002f;
        public static final int search = 0x7f110030;
        public static final int search_dialog_menu = 0x7f110031;
        public static final int search_list_view = 0x7f110032;
        public static final int topiaryresult = 0x7f110033;
        public static final int web_page_menu = 0x7f110034;
    }

    /**
     * Icon IDs kept in mipmap folders, type 0x03, loaded like any drawable.
     */
    public static final class mipmap {
        public static final int ic_launcher_maps = 0x7f030000;
        public static final int ic_navigation = 0x7f030001;
        public static final int latitude_icon = 0x7f030002;
        public static final int places_icon = 0x7f030003;
    }

    /**
     * Resolve these with getQuantityString. The quantity only picks the grammatical form and fills no
     * placeholder unless it is also passed as a format argument.
     */
    public static final class plurals {
        public static final int da_review_count = 0x7f0e0006;
        public static final int da_speech_continue_for_x_kilometers = 0x7f0e0001;
        public static final int da_speech_continue_for_x_miles = 0x7f0e0004;
        public static final int da_speech_continue_on_road_for_x_kilometers = 0x7f0e0002;
        public static final int da_speech_continue_on_road_for_x_miles = 0x7f0e0005;
        public static final int da_speech_in_x_kilometers = 0x7f0e0000;
        public static final int da_speech_in_x_miles = 0x7f0e0003;
    }

    /**
     * Raw file IDs, type 0x07, opened with openRawResource. Names ending in _ms still identify files,
     * not durations.
     */
    public static final class raw {
        public static final int da_act = 0x7f070000;
        public static final int da_error = 0x7f070001;
        public static final int da_prepare = 0x7f070002;
        public static final int dav_k2 = 0x7f070003;
        public static final int hotpot_slide_in_animation_ms = 0x7f070008;
        public static final int hotpot_slide_out_animation_ms = 0x7f070007;
        public static final int nlp_metricmodel = 0x7f070004;
        public static final int nlp_metricmodeljava = 0x7f070005;
        public static final int places_slide_in_animation_ms = 0x7f070009;
        public static final int sample_track = 0x7f070006;
        public static final int feature_flags = 0x7f07000a;
        public static final int navbeep = 0x7f07000b;
        public static final int navheadsup = 0x7f07000c;
        public static final int navheadsupalert = 0x7f07000d;
    }

    /**
     * Defines the string resource ids used in the app
     */
    public static final class string {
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
        public static final int RECENTLY_USED_CONTACT = 0x7f0d017a;
        public static final int SEARCH_RMI_LABEL = 0x7f0d017b;
        public static final int TRACKBALL_RMI_LABEL = 0x7f0d017c;
        public static final int about_title = 0x7f0d017d;
        public static final int address_book = 0x7f0d017e;
        public static final int allow_when_finding_other_steps = 0x7f0d017f;
        public static final int android_list_item_keyline = 0x7f0d0180;
        public static final int append_stopcount_route = 0x7f0d0181;
        public static final int attach_rmi = 0x7f0d0182;
        public static final int bullet_traffic = 0x7f0d0183;
        public static final int bullet_walking = 0x7f0d0184;
        public static final int cancel = 0x7f0d0185;
        public static final int car_home_full_title = 0x7f0d0186;
        public static final int combined_utterances = 0x7f0d0187;
        public static final int common_directions_decimal_separator = 0x7f0d0188;
        public static final int common_directions_units_configuration = 0x7f0d0189;
        public static final int computing_route = 0x7f0d018a;
        public static final int confirm_remove_destination = 0x7f0d018b;
        public static final int confirm_remove_destination_title = 0x7f0d018c;
        public static final int destination_dialog_subtitle = 0x7f0d018d;
        public static final int destination_dialog_title = 0x7f0d018e;
        public static final int directions_loading = 0x7f0d018f;
        public static final int directions_navigation_distancelabel_feet = 0x7f0d0190;
        public static final int directions_navigation_distancelabel_feet_brief = 0x7f0d0191;
        public static final int directions_navigation_distancelabel_feet_large = 0x7f0d0192;
        public static final int directions_navigation_distancelabel_feet_small = 0x7f0d0193;
        public static final int directions_navigation_distancelabel_large = 0x7f0d0194;
        public static final int directions_navigation_distancelabel_miles = 0x7f0d0195;
        public static final int directions_navigation_distancelabel_miles_short = 0x7f0d0196;
        public static final int directions_navigation_distancelabel_short = 0x7f0d0197;
        public static final int directions_navigation_distancelabel_yards = 0x7f0d0198;
        public static final int directions_navigation_distancelabel_yards_short = 0x7f0d0199;
        public static final int dismiss = 0x7f0d019a;
        public static final int exit_action = 0x7f0d019b;
        public static final int exit_text = 0x7f0d019c;
        public static final int exit_title = 0x7f0d019d;
        public static final int external_route = 0x7f0d019e;
        public static final int frequent_locations = 0x7f0d019f;
        public static final int gmm_ListItem = 0x7f0d01a0;
        public static final int gps_acquiring = 0x7f0d01a1;
        public static final int gps_no_providers_message = 0x7f0d01a2;
        public static final int gps_no_providers_open_maps = 0x7f0d01a3;
        public static final int gps_no_providers_title = 0x7f0d01a4;
        public static final int helplabel_directions = 0x7f0d01a5;
        public static final int helptitle_drive = 0x7f0d01a6;
        public static final int helptitle_transit = 0x7f0d01a7;
        public static final int helptitle_walk = 0x7f0d01a8;
        public static final int hint = 0x7f0d01a9;
        public static final int hint_title = 0x7f0d01aa;
        public static final int home = 0x7f0d01ab;
        public static final int home_address_hint = 0x7f0d01ac;
        public static final int intermediate_step_instruction = 0x7f0d01ad;
        public static final int item_unavailable = 0x7f0d01ae;
        public static final int itinerary_cannot_compute = 0x7f0d01af;
        public static final int keep_left = 0x7f0d01b0;
        public static final int keep_right = 0x7f0d01b1;
        public static final int maneuver_keepout = 0x7f0d01b2;
        public static final int map_navigation = 0x7f0d01b3;
        public static final int menu_add_to_home_screen = 0x7f0d01b4;
        public static final int menu_network_error = 0x7f0d01b5;
        public static final int navigation_ended = 0x7f0d01b6;
        public static final int navigation_ended_one = 0x7f0d01b7;
        public static final int navigation_ended_two = 0x7f0d01b8;
        public static final int navigation_interstitial_acquiring_location = 0x7f0d01b9;
        public static final int navigation_interstitial_loading_route = 0x7f0d01ba;
        public static final int navigation_interstitial_loading_route_transit = 0x7f0d01bb;
        public static final int navigation_interstitial_loading_route_walking = 0x7f0d01bc;
        public static final int no = 0x7f0d01bd;
        public static final int no_location = 0x7f0d01be;
        public static final int no_location_to_route_from = 0x7f0d01bf;
        public static final int no_lookup_results = 0x7f0d01c0;
        public static final int no_modes_message = 0x7f0d01c1;
        public static final int no_modes_open_maps = 0x7f0d01c2;
        public static final int no_modes_title = 0x7f0d01c3;
        public static final int notice = 0x7f0d01c4;
        public static final int notice_dialog_message = 0x7f0d01c5;
        public static final int ok = 0x7f0d01c6;
        public static final int other_steps = 0x7f0d01c7;
        public static final int outline_ferry_alert = 0x7f0d01c8;
        public static final int outline_transit_alert = 0x7f0d01c9;
        public static final int overview_intro = 0x7f0d01ca;
        public static final int overview_multiple = 0x7f0d01cb;
        public static final int please_turn_on_traffic_mode = 0x7f0d01cc;
        public static final int reset_button_replacement = 0x7f0d01cd;
        public static final int reset_button_title = 0x7f0d01ce;
        public static final int retrieve_item_data_message = 0x7f0d01cf;
        public static final int revert_destination = 0x7f0d01d0;
        public static final int rmi_mail_sent = 0x7f0d01d1;
        public static final int rmi_name = 0x7f0d01d2;
        public static final int rmi_settings_install = 0x7f0d01d3;
        public static final int route_error = 0x7f0d01d4;
        public static final int route_invalidated = 0x7f0d01d5;
        public static final int route_invalidated_paused = 0x7f0d01d6;
        public static final int route_reroute = 0x7f0d01d7;
        public static final int route_summary_via_this_place = 0x7f0d01d8;
        public static final int save_changes = 0x7f0d01d9;
        public static final int save_changes_question = 0x7f0d01da;
        public static final int save_home = 0x7f0d01db;
        public static final int search_current_location = 0x7f0d01dc;
        public static final int send_to_phone = 0x7f0d01dd;
        public static final int send_to_phone_yes = 0x7f0d01de;
        public static final int set_work = 0x7f0d01df;
        public static final int shortcut_section = 0x7f0d01e0;
        public static final int starred_no_favorites = 0x7f0d01e1;
        public static final int starred_places_title = 0x7f0d01e2;
        public static final int tiles_satellite = 0x7f0d01e3;
        public static final int timed_message_ok = 0x7f0d01e4;
        public static final int traffic_view_traffic = 0x7f0d01e5;
        public static final int traffic_view_traffic_incidents = 0x7f0d01e6;
        public static final int travel_mode_drive = 0x7f0d01e7;
        public static final int travel_mode_transit = 0x7f0d01e8;
        public static final int travel_mode_walk = 0x7f0d01e9;
        public static final int tts_alert_1 = 0x7f0d01ea;
        public static final int tts_alert_2 = 0x7f0d01eb;
        public static final int tts_alert_3 = 0x7f0d01ec;
        public static final int tts_confirm_checkpoint = 0x7f0d01ed;
        public static final int tts_direction_2 = 0x7f0d01ee;
        public static final int tts_direction_arrive_ahead_dest = 0x7f0d01ef;
        public static final int tts_direction_arrive_at_dest = 0x7f0d01f0;
        public static final int tts_direction_left_ahead_dest = 0x7f0d01f1;
        public static final int tts_direction_left_at_dest = 0x7f0d01f2;
        public static final int tts_direction_right_ahead_dest = 0x7f0d01f3;
        public static final int tts_direction_right_at_dest = 0x7f0d01f4;
        public static final int turn_sound_off = 0x7f0d01f5;
        public static final int turn_sound_on = 0x7f0d01f6;
        public static final int vector_loading = 0x7f0d01f7;
        public static final int waiting_for_route = 0x7f0d01f8;
        public static final int warning = 0x7f0d01f9;
        public static final int warning_dialog_message = 0x7f0d01fa;
        public static final int CAMERA_RMI_LABEL = 0x7f0d01fb;
    }

    /**
     * Holds only int constants naming style resources. Each is a compile-time constant, so javac
     * copies the number into every class that reads it. Changing a value here has no effect on those
     * classes until they are compiled again. The 312 fields span 2131689472 to 2131689783, which is
     * exactly 312 numbers. In hex that is 0x7F0F0000 to 0x7F0F0137, so every value shares the upper
     * half 0x7F0F. A new entry that reuses a value already listed here would make two names select the
     * same style.
     */
    public static final class style {
        /**
         * Fields are sorted by name with uppercase before lowercase, as in a case-sensitive sort, so
         * the da_ and realtime names come after Z. The values do not follow that order: ActionButton
         * is 2131689723 while the next name, ActionbarSponsoredLinkText, is 2131689573.
         */
        public static final int ActionButton = 2131689723;
        public static final int ActionbarSponsoredLinkText = 2131689573;
        public static final int ActivitiesCheckinComment = 2131689601;
        public static final int ActivitiesCheckinContent = 2131689599;
        public static final int ActivitiesComment = 2131689600;
        public static final int ActivitiesContent = 2131689598;
        public static final int ActivitiesDescription = 2131689602;
        public static final int AdDialogText = 2131689580;
        public static final int AlertTextAppearance = 2131689691;
        /**
         * Name order and value order differ even within one group. Animation_FadeOut (2131689510) is
         * listed before Animation_LongFadeInFadeOut (2131689509) yet has the higher value. Code must
         * never reach one entry from another by adding an offset to its value.
         */
        public static final int Animation = 2131689506;
        public static final int Animation_DirectionsInputDialog = 2131689507;
        public static final int Animation_FadeInFadeOut = 2131689508;
        public static final int Animation_FadeOut = 2131689510;
        public static final int Animation_LongFadeInFadeOut = 2131689509;
        public static final int ArrivalTimeTextAppearance = 2131689689;
        public static final int BannerAdPPText = 2131689582;
        public static final int BannerAdPPTitleText = 2131689581;
        public static final int BannerAdText = 2131689576;
        public static final int BannerAdTextLarge = 2131689579;
        public static final int BannerAdTitleText = 2131689575;
        public static final int BannerAdTitleTextLarge = 2131689578;
        public static final int BannerAdWebsiteText = 2131689574;
        public static final int BannerAdWebsiteTextLarge = 2131689577;
        public static final int BannerSponsoredLinkText = 2131689572;
        public static final int Black = 2131689514;
        public static final int BlackBold = 2131689520;
        public static final int BlackSemiTransparent = 2131689521;
        public static final int BubbleAddress = 2131689542;
        public static final int BubbleSecondaryClickable = 2131689543;
        public static final int BubbleTitle = 2131689541;
        public static final int BusinessPermanentlyClosed = 2131689632;
        public static final int ButtonTextBold = 2131689720;
        public static final int ButtonTextSmall = 2131689718;
        public static final int ButtonTextSmallDisabled = 2131689719;
        public static final int CheckinLeaderboardHeaderTitle = 2131689745;
        public static final int CheckinLeaderboardItemName = 2131689741;
        public static final int CheckinLeaderboardItemRank = 2131689740;
        public static final int CheckinLeaderboardItemScore = 2131689744;
        public static final int CheckinLeaderboardItemStatusActive = 2131689742;
        public static final int CheckinLeaderboardItemStatusInactive = 2131689743;
        public static final int CheckinLeaderboardTimeFrame = 2131689747;
        public static final int CheckinLeaderboardTitleBarText = 2131689746;
        public static final int CheckinResultActionButton = 2131689739;
        public static final int CheckinResultCheckinPlace = 2131689735;
        public static final int CheckinResultEarnedPointInfo = 2131689736;
        public static final int CheckinResultRemainingTime = 2131689737;
        public static final int CheckinResultTextLink = 2131689738;
        public static final int CheckinWizardAddressLabel = 2131689716;
        public static final int CheckinWizardSeparatorText = 2131689715;
        public static final int Closed = 2131689647;
        public static final int ConnectingTextAppearance = 2131689692;
        public static final int DetailsEnhancedDataKey = 2131689529;
        public static final int DetailsEnhancedDataValue = 2131689530;
        public static final int DetailsPagePrimary = 2131689657;
        public static final int DetailsPageSecondary = 2131689658;
        public static final int DialogBoldText = 2131689584;
        public static final int DialogLargeBoldText = 2131689585;
        public static final int DialogListPrimary = 2131689586;
        public static final int DialogListSecondary = 2131689587;
        public static final int DialogListSecondaryBold = 2131689588;
        public static final int DialogListSecondaryClickable = 2131689589;
        public static final int DialogMediumText = 2131689583;
        public static final int DirectionTextAppearance = 2131689690;
        public static final int DirectionsActionItem = 2131689778;
        public static final int DirectionsAlert = 2131689518;
        public static final int DirectionsBannerGrey = 2131689727;
        public static final int DirectionsBannerGreySmall = 2131689726;
        public static final int DirectionsBannerWhiteBold = 2131689724;
        public static final int DirectionsBannerWhiteSmall = 2131689725;
        public static final int DirectionsBubblePrimary = 2131689537;
        public static final int DirectionsBubbleSecondary = 2131689538;
        public static final int DirectionsBubbleToll = 2131689536;
        public static final int DirectionsHeaderText = 2131689597;
        public static final int DirectionsListItem = 2131689777;
        public static final int DirectionsSummaryLetter = 2131689535;
        public static final int DirectionsSummaryNumber = 2131689534;
        public static final int DirectionsTravelAdvisories = 2131689519;
        public static final int EditableEntityText = 2131689595;
        public static final int EditableNormalText = 2131689594;
        public static final int ExpandCollapseAppearance = 2131689699;
        public static final int FileBrowserWizardItem = 2131689779;
        public static final int FloorPicker = 2131689707;
        /**
         * A name with an underscore suffix is a separate field with its own value.
         * FloorPicker_Selected is 2131689708; nothing here computes it from FloorPicker.
         */
        public static final int FloorPicker_Selected = 2131689708;
        public static final int FriendsAppWidgetHeader = 2131689605;
        public static final int FriendsAppWidgetLastUpdated = 2131689609;
        public static final int FriendsAppWidgetLocation = 2131689607;
        public static final int FriendsAppWidgetName = 2131689606;
        public static final int FriendsAppWidgetSecondary = 2131689608;
        public static final int FullscreenDialogAnimation = 2131689497;
        public static final int GoHomeFieldLabel = 2131689603;
        public static final int GoHomeInputField = 2131689604;
        public static final int GoogleReviewRatingLabel = 2131689641;
        public static final int GoogleReviewTitle = 2131689639;
        public static final int GoogleReviewTitleAsLink = 2131689640;
        public static final int GoogleReviewZagatRatingBold = 2131689642;
        public static final int GoogleReviewZagatRatingGrey = 2131689643;
        public static final int Gray = 2131689515;
        public static final int GrayBold = 2131689522;
        public static final int HeaderBarTitle = 2131689684;
        public static final int Hint = 2131689533;
        public static final int HistorySummaryDesc = 2131689700;
        public static final int LatitudeBubbleSecondary = 2131689539;
        public static final int LatitudeHistoryAddress = 2131689713;
        public static final int LatitudeHistoryTitle = 2131689712;
        public static final int LatitudeMigrationContinueButton = 2131689683;
        public static final int LatitudeTitle = 2131689682;
        public static final int LatitudeViewPagerTitleStyle = 2131689772;
        public static final int LightTextGrey = 2131689525;
        public static final int LineNameTextAppearance = 2131689698;
        public static final int LineTitleText = 2131689748;
        public static final int ListAction = 2131689545;
        public static final int ListActionDisabled = 2131689546;
        public static final int ListActionSecondary = 2131689590;
        public static final int ListAdHeadline = 2131689552;
        public static final int ListAdPrimaryClickable = 2131689554;
        public static final int ListAdPrimaryClickableV2 = 2131689555;
        public static final int ListAdTitleClickable = 2131689553;
        public static final int ListFriendName = 2131689562;
        public static final int ListFriendTime = 2131689564;
        public static final int ListHeaderAd = 2131689556;
        public static final int ListHeaderAdTitle = 2131689557;
        public static final int ListHeaderDistance = 2131689592;
        public static final int ListHeaderSecondaryText = 2131689591;
        public static final int ListHeaderText = 2131689661;
        public static final int ListHeaderTitle = 2131689660;
        public static final int ListHierarchiesChildren = 2131689560;
        public static final int ListPrimary = 2131689547;
        public static final int ListPrimaryClickable = 2131689548;
        public static final int ListPrimaryFriend = 2131689561;
        public static final int ListRealTimeUpdatingSecondary = 2131689549;
        public static final int ListRouteToll = 2131689540;
        public static final int ListSecondaryClickable = 2131689550;
        public static final int ListSecondaryFriend = 2131689563;
        public static final int ListSeparator = 2131689565;
        public static final int ListTitle = 2131689551;
        public static final int ListTitleClickable = 2131689558;
        public static final int ListTitleDisabled = 2131689559;
        public static final int LiveEventsCategoryText = 2131689714;
        public static final int LocalPlusPageButtonText = 2131689637;
        public static final int LocalPlusPageButtonWhiteText = 2131689638;
        public static final int LocalPlusPageHeading = 2131689760;
        public static final int LocalPlusPageTitle = 2131689616;
        public static final int LocationHistoryListItem = 2131689775;
        public static final int LocationHistoryListItemContent = 2131689776;
        public static final int ManageCirclesSubtitle = 2131689717;
        public static final int MerchantRatingLink = 2131689711;
        public static final int MerchantRatingText = 2131689710;
        public static final int MerchantRatingTextGrey = 2131689709;
        public static final int MustCallAgency = 2131689567;
        public static final int MustCallTextAppearance = 2131689696;
        public static final int MyPlacesTitleBarText = 2131689774;
        public static final int NearbyDepartingTime = 2131689755;
        public static final int NearbyDirectionName = 2131689752;
        public static final int NearbyDistance = 2131689753;
        public static final int NearbyHeader = 2131689754;
        public static final int NearbyLocationName = 2131689751;
        public static final int NearbyPrimaryName = 2131689749;
        public static final int NearbyRealtimeScheduleCanceled = 2131689759;
        public static final int NearbyRealtimeScheduleGray = 2131689758;
        public static final int NearbySchedule = 2131689757;
        public static final int NearbySecondaryName = 2131689750;
        public static final int NearbyTabTitle = 2131689756;
        public static final int OfferSmallText = 2131689651;
        public static final int OffersSearchListItemTitle = 2131689649;
        public static final int OffersSearchListSeparatorText = 2131689653;
        public static final int OnScreenButton = 2131689544;
        public static final int OpaqueAlertDialog = 2131689773;
        public static final int Open = 2131689646;
        public static final int OpenState = 2131689645;
        public static final int OptionClickable = 2131689612;
        public static final int Orange = 2131689526;
        public static final int OtherOfferText = 2131689650;
        public static final int OtherOfferTitle = 2131689652;
        public static final int PlaceListViewPrimary = 2131689613;
        public static final int PlaceListViewSecondary = 2131689614;
        public static final int PlacePageAddress = 2131689635;
        public static final int PlacePageAnnotation = 2131689636;
        public static final int PlacePageAttribution = 2131689633;
        public static final int PlacePageAttributionSmall = 2131689634;
        public static final int PlacePageDisabled = 2131689619;
        public static final int PlacePagePrimary = 2131689617;
        public static final int PlacePagePrimaryLink = 2131689618;
        public static final int PlacePageRecentFriendCheckinTimestamp = 2131689596;
        public static final int PlacePageSecondary = 2131689620;
        public static final int PlacePageSecondaryBold = 2131689622;
        public static final int PlacePageSecondaryClickable = 2131689623;
        public static final int PlacePageSecondaryGrey = 2131689626;
        public static final int PlacePageSecondaryGreyBold = 2131689627;
        public static final int PlacePageSecondaryLink = 2131689624;
        public static final int PlacePageSecondaryLinkEllipsize = 2131689625;
        public static final int PlacePageSecondaryZagatBold = 2131689621;
        public static final int PlacePageTertiary = 2131689628;
        public static final int PlacePageTertiaryBold = 2131689630;
        public static final int PlacePageTertiaryClickable = 2131689631;
        public static final int PlacePageTertiaryLink = 2131689629;
        public static final int PlacePageTitle = 2131689615;
        public static final int PlacesActivityFeedDate = 2131689670;
        public static final int PlacesActivityFeedPlaceName = 2131689668;
        public static final int PlacesActivityFeedText = 2131689669;
        public static final int PlacesActivityFeedUserName = 2131689667;
        public static final int PlacesCategoryLabel = 2131689671;
        public static final int PlacesGridCaption = 2131689676;
        public static final int PlacesGridLabel = 2131689677;
        public static final int PlacesGridLabelV2 = 2131689678;
        public static final int PlacesHeading = 2131689666;
        public static final int PlacesListItemPrimary = 2131689672;
        public static final int PlacesListItemPrimaryBold = 2131689673;
        public static final int PlacesListItemSecondary = 2131689674;
        public static final int PlacesStpAction = 2131689663;
        public static final int PlacesStpBusiness = 2131689664;
        public static final int PlacesStpNote = 2131689665;
        public static final int PlacesSummaryLine = 2131689675;
        public static final int PlacesTitle = 2131689662;
        public static final int PopupSelector = 2131689686;
        public static final int PopupSelectorAnimation = 2131689687;
        public static final int Price = 2131689644;
        public static final int PrivacyWarning = 2131689610;
        public static final int PrivacyWarningLink = 2131689611;
        public static final int Red = 2131689527;
        public static final int RefinementBanner = 2131689593;
        public static final int RefinementButton2 = 2131689648;
        public static final int RefinementButtonV2 = 2131689734;
        public static final int RideAboutListSeparator = 2131689566;
        public static final int SearchBoxHint = 2131689679;
        public static final int SearchBoxText = 2131689680;
        public static final int SearchListGray = 2131689733;
        public static final int SearchListZagatRating = 2131689732;
        public static final int SmallGray = 2131689528;
        public static final int SpicyContentPrivate = 2131689768;
        public static final int SpicyContentPublic = 2131689767;
        public static final int SpicyContentSummary = 2131689763;
        public static final int SpicyContentSummaryHelpInverted = 2131689766;
        public static final int SpicyContentSummaryHelpInvertedBold = 2131689765;
        public static final int SpicyContentSummaryInverted = 2131689764;
        public static final int SpicyOptInButton = 2131689761;
        public static final int SpicyOptInLink = 2131689762;
        public static final int SpicyOptinSubtitle = 2131689769;
        public static final int SpicyOptinSubtitleBold = 2131689770;
        public static final int SpicyOptinSubtitleBoldRed = 2131689771;
        public static final int SponsoredLinkActionUrl = 2131689568;
        public static final int SponsoredLinkBubbleText = 2131689570;
        public static final int SponsoredLinkHeaderText = 2131689571;
        public static final int SponsoredLinkText = 2131689569;
        public static final int StaleTimeInfomationAppearance = 2131689694;
        public static final int StationTextAppearance = 2131689697;
        public static final int StationTitleTextAppearance = 2131689688;
        public static final int StopIDAppearance = 2131689695;
        /**
         * The Theme_ entries do not form one range. Theme_MapsBase is 2131689492 and Theme_Maps is
         * 2131689493, but Theme_Maps_Navigation is 2131689780 and Theme_VoiceSearchDialog is
         * 2131689783. A bounds check over theme values would therefore miss some of them.
         */
        public static final int Theme_DirectionsInputDialog = 2131689503;
        public static final int Theme_Floating = 2131689499;
        public static final int Theme_Floating_RideAboutDialog = 2131689500;
        public static final int Theme_Fullscreen = 2131689496;
        public static final int Theme_Fullscreen_SearchBarHeader = 2131689498;
        public static final int Theme_Light_Dialog = 2131689781;
        public static final int Theme_Light_NoTitleBar = 2131689505;
        public static final int Theme_Light_SearchBarHeader = 2131689504;
        public static final int Theme_Maps = 2131689493;
        public static final int Theme_MapsBase = 2131689492;
        public static final int Theme_Maps_Navigation = 2131689780;
        public static final int Theme_Maps_NoBackground = 2131689494;
        public static final int Theme_NoDisplay = 2131689502;
        public static final int Theme_SemiTransparent_FullScreen = 2131689501;
        public static final int Theme_Tests = 2131689495;
        public static final int Theme_VoiceSearchDialog = 2131689783;
        public static final int ThemedListHeaderTitle = 2131689659;
        public static final int TimeTextAppearance = 2131689693;
        /**
         * Landscape (2131689513) is listed before Portrait (2131689512) only because of name order;
         * the two values run the other way.
         */
        public static final int TrafficAppWidgetTitle = 2131689511;
        public static final int TrafficAppWidgetTitle_Landscape = 2131689513;
        public static final int TrafficAppWidgetTitle_Portrait = 2131689512;
        public static final int TransitLineStationAheadAppearance = 2131689705;
        public static final int TransitLineStationBehindAppearance = 2131689703;
        public static final int TransitLineStationGetOffAppearance = 2131689706;
        public static final int TransitLineStationNearbyAppearance = 2131689704;
        public static final int TransitNavigationBoldTextAppearance = 2131689702;
        public static final int TransitNavigationNormalTextAppearance = 2131689701;
        public static final int UrlLink = 2131689531;
        public static final int UrlPrimaryLink = 2131689532;
        public static final int UserFeedbackAnswerTitle = 2131689722;
        public static final int UserFeedbackQuestionTitle = 2131689721;
        public static final int UserReviewsPageTitle = 2131689681;
        public static final int VehicleFilterText = 2131689685;
        public static final int White = 2131689516;
        public static final int WhiteBold = 2131689523;
        public static final int WhiteBoldLarge = 2131689524;
        public static final int WhiteSmall = 2131689517;
        public static final int Widget_Holo_ActionBar_Maps = 2131689782;
        public static final int ZagatRating = 2131689731;
        public static final int ZagatRatingBold = 2131689728;
        public static final int ZagatRatingLabel = 2131689729;
        public static final int ZagatRatingLabelSmall = 2131689730;
        /**
         * The twenty da_ values fill 2131689472 to 2131689491, the lowest part of the span.
         * Theme_MapsBase takes the next number, 2131689492.
         */
        public static final int da_ActionBarButton = 2131689476;
        public static final int da_BubblePrimary = 2131689472;
        public static final int da_BubbleSecondary = 2131689473;
        public static final int da_DestinationPickerActionBarStyle = 2131689490;
        public static final int da_DestinationPickerPagerTitleStyle = 2131689491;
        public static final int da_DestinationPickerTheme = 2131689488;
        public static final int da_DialogSubtitleText = 2131689475;
        public static final int da_DisclaimerDialogText = 2131689489;
        public static final int da_LayersDialogText = 2131689474;
        public static final int da_MenuItemText = 2131689480;
        public static final int da_PickerButtonText = 2131689481;
        public static final int da_PickerPrimaryText = 2131689477;
        public static final int da_PickerSecondaryText = 2131689478;
        public static final int da_PopupSelector = 2131689482;
        public static final int da_PopupSelectorAnimation = 2131689483;
        public static final int da_Theme = 2131689487;
        public static final int da_TravelModePrimaryText = 2131689479;
        public static final int da_destinationListItemPrimary = 2131689484;
        public static final int da_destinationListItemSecondary = 2131689485;
        public static final int da_overflowMenuItemText = 2131689486;
        /**
         * These three lowercase names sort after every uppercase one, yet their values, 2131689654 to
         * 2131689656, sit in the middle of the span. DetailsPagePrimary follows right after them at
         * 2131689657.
         */
        public static final int realtimeScheduleBold = 2131689654;
        public static final int realtimeScheduleCanceled = 2131689655;
        public static final int realtimeScheduleGraySchedule = 2131689656;

        /**
         * Every member is static, so an instance carries no state; constructing one has no other
         * effect.
         */
        public static final int AlertDialogBox = 2131689784;
        public static final int DialogSubtitle = 2131689785;
        public static final int DialogTitleTheme = 2131689786;
        public static final int FloorPickerLabel = 2131689787;
        public static final int FloorPickerLabelHighlight = 2131689788;
        public static final int LeaderboardItemBoldMessage = 2131689789;
        public static final int LeaderboardItemMessage = 2131689790;
        public static final int ListDialogStyle = 2131689791;
        public static final int LocationWizard = 2131689792;
        public static final int LocationWizardAnimations = 2131689793;
        public static final int MapsDialog = 2131689794;
        public static final int MapsFullScreenDialog = 2131689795;
        public static final int Maps_DialogTheme_Common = 2131689796;
        public static final int Maps_Theme_Dialog_Report_FullScreen = 2131689797;
        public static final int Maps_Theme_Navigation_Dialog = 2131689798;
        public static final int Mic2Theme = 2131689799;
        public static final int Mic2Theme_Dialog = 2131689800;
        public static final int PopupLevelItem = 2131689801;
        public static final int RealtimeStyle = 2131689802;
        public static final int SecondaryTextStrikethrough = 2131689803;
        public static final int SuggestionDialogBox = 2131689804;
        public static final int Theme_Maps_Light = 2131689805;
        public static final int Theme_Maps_Light_NoTitleBar = 2131689806;
        public static final int Theme_Sherlock_AnchoredDialog = 2131689807;
        public static final int Theme_Sherlock_Dialog = 2131689808;
        public static final int Theme_Sherlock_Dialog_NoActionBar_Skinny = 2131689809;
        public static final int Theme_Translucent_NoAnimations = 2131689810;
        public static final int TransitStationTextView_Line = 2131689811;
        public static final int TransitStationTextView_Status = 2131689812;
        public static final int WindowAnimationSlideLeft = 2131689813;
        public static final int WindowAnimationSlideRight = 2131689814;
        public static final int WindowInfo = 2131689815;
        public static final int WindowModal = 2131689816;
        public static final int action_button_bottom = 2131689817;
        public static final int action_button_bottom_secondary = 2131689818;
        public static final int action_button_top = 2131689819;
        public static final int action_button_top_secondary = 2131689820;
        public static final int boarded_transit_station = 2131689821;
        public static final int boardinghose = 2131689822;
        public static final int future_transit_station = 2131689823;
        public static final int offline_item_status_text = 2131689824;
        public static final int offline_item_status_text_error = 2131689825;
        public static final int offline_item_status_text_warning = 2131689826;
        public static final int selected_transit_station = 2131689827;
        public static final int text_style_primary_map_item_header = 2131689828;
        public static final int text_style_primary_map_item_subheader = 2131689829;
        public static final int text_style_primary_map_item_subtext_strikethrough = 2131689830;
    }

    /**
     * Each int[] field lists attribute ids, and each int field is a position in one of those arrays.
     * Reading an attribute by one of these positions returns the intended attribute only while the
     * position and the array contents agree.
     */
    public static final class styleable {
        public static final int[] GridFlowLayout;
        /**
         * Positions follow array order, not declaration order. verticalGridSize is 1 because
         * gridFlowLayoutAttrs[1] is 0x7f010004, and horizontalGridSpacing is 2 for 0x7f010005.
         */
        public static final int GridFlowLayout_horizontalGridSize = 0;
        public static final int GridFlowLayout_horizontalGridSpacing = 2;
        public static final int GridFlowLayout_verticalGridSize = 1;
        public static final int GridFlowLayout_verticalGridSpacing = 3;
        public static final int[] ListPopupSpinnerSdk5;
        public static final int ListPopupSpinnerSdk5_arrowOnLeft = 1;
        public static final int ListPopupSpinnerSdk5_dialogResource = 0;
        public static final int[] MaxWidthForSpinner;
        public static final int MaxWidthForSpinner_spinner_max_width = 0;
        public static final int[] SqueezedLabelView;
        public static final int SqueezedLabelView_desiredTextSize = 0;
        public static final int SqueezedLabelView_minTextSize = 1;
        public static final int[] TemplateView;
        public static final int TemplateView_maxTextWidth = 0;
        public static final int[] da_SqueezedLabelView;
        public static final int da_SqueezedLabelView_da_desiredTextSize = 0;
        public static final int da_SqueezedLabelView_da_minTextSize = 1;
        public static final int[] da_TileButton;
        /**
         * title is 0 and icon is 1, so title reads 0x7f01000d and icon reads 0x7f01000e.
         */
        public static final int da_TileButton_icon = 1;
        public static final int da_TileButton_title = 0;

        /**
         * Each array field is final and gets its single assignment here. The order of these blocks
         * does not matter, because all of them finish before code outside this class can read the
         * fields. Within each array the ids are in ascending order. Reordering them means renumbering
         * the matching position constants.
         */
        static
        {
            int templateViewAttrs[] = new int[1];
            templateViewAttrs[0] = 0x7f010000;
            TemplateView = templateViewAttrs;
            int squeezedLabelViewAttrs[] = new int[2];
            squeezedLabelViewAttrs[0] = 0x7f010001;
            squeezedLabelViewAttrs[1] = 0x7f010002;
            SqueezedLabelView = squeezedLabelViewAttrs;
            int daSqueezedLabelViewAttrs[] = new int[2];
            daSqueezedLabelViewAttrs[0] = 0x7f01000b;
            daSqueezedLabelViewAttrs[1] = 0x7f01000c;
            da_SqueezedLabelView = daSqueezedLabelViewAttrs;
            int daTileButtonAttrs[] = new int[2];
            daTileButtonAttrs[0] = 0x7f01000d;
            daTileButtonAttrs[1] = 0x7f01000e;
            da_TileButton = daTileButtonAttrs;
            int gridFlowLayoutAttrs[] = new int[4];
            gridFlowLayoutAttrs[0] = 0x7f010003;
            gridFlowLayoutAttrs[1] = 0x7f010004;
            gridFlowLayoutAttrs[2] = 0x7f010005;
            gridFlowLayoutAttrs[3] = 0x7f010006;
            GridFlowLayout = gridFlowLayoutAttrs;
            int maxWidthForSpinnerAttrs[] = new int[1];
            maxWidthForSpinnerAttrs[0] = 0x7f01000a;
            MaxWidthForSpinner = maxWidthForSpinnerAttrs;
            int listPopupSpinnerSdk5Attrs[] = new int[2];
            listPopupSpinnerSdk5Attrs[0] = 0x7f010008;
            listPopupSpinnerSdk5Attrs[1] = 0x7f010009;
            ListPopupSpinnerSdk5 = listPopupSpinnerSdk5Attrs;
        }
    }

    /**
     * Compile-time constants for XML resources, so their values are copied into any class that reads
     * them. The fourteen values run from 2131099648 to 2131099661, one apart in name order.
     */
    public static final class xml {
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
        public static final int dalrorio_preferences = 2131099662;
        public static final int featureflags = 2131099663;
        public static final int settings_preferences = 2131099664;
    }
}
