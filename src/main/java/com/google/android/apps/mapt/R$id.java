package com.google.android.apps.mapt;

/**
 * Holds one int for each view and menu-item ID declared in the app's Android resources. Code
 * passes these to calls such as findViewById or compares them with the ID of a clicked menu item.
 * The Android build writes this class from the resource files. To add, rename or drop an ID, edit
 * the resources; hand edits here are replaced on the next build.
 */
public final class R$id {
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
}
