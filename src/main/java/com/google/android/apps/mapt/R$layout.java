package com.google.android.apps.mapt;

/**
 * Every field is a layout resource ID in the standard Android 0xPPTTEEEE form. The top byte 0x7f
 * is the application's own package, the next byte 0x04 is the resource type shared by all fields
 * here, and the low 16 bits are the entry index. The fields are static final int constants, so
 * javac copies their values into every class that reads them. If a value here changes, classes
 * compiled against the old value keep using it until they are rebuilt. Because the values are
 * constants, they can also be used as switch case labels.
 */
public final class R$layout {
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
}
