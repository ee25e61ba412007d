package com.google.android.apps.mapt;

/**
 * IDs of the app's dimension resources, not sizes. Each follows the platform's 0xPPTTEEEE layout:
 * package 0x7f, type 0x0b, then the entry index, so 0x7f0b004d is entry 0x004d, i.e. 77. Read the
 * real size through Resources, which applies the current screen density and configuration.
 */
public final class R$dimen {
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
}
