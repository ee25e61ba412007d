package com.google.android.apps.mapt;

/**
 * Holds only int constants naming style resources. Each is a compile-time constant, so javac
 * copies the number into every class that reads it. Changing a value here has no effect on those
 * classes until they are compiled again. The 312 fields span 2131689472 to 2131689783, which is
 * exactly 312 numbers. In hex that is 0x7F0F0000 to 0x7F0F0137, so every value shares the upper
 * half 0x7F0F. A new entry that reuses a value already listed here would make two names select the
 * same style.
 */
public final class R$style
{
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
    public R$style()
    {
    }
}
