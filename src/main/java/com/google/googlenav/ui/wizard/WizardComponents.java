/*
 * Keeps one cached instance of each wizard screen for a single WizardManager host. A getter builds
 * its screen on the first call and returns the same object afterwards, except where a getter is
 * gated on configuration. Screens are built with the host, and some also take collaborators read
 * from the host or from app singletons at build time. The has...Open methods report whether an
 * already-built screen is showing without ever building one. resetAllPanels drops the cached
 * references so the next getter calls build fresh instances.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.location.Geocoder;

import app.circles.setup.AclWizard;
import app.latitude.acls.SharingWizard;
import app.login.AuthSession;
import app.photos.PhotoCache;
import app.places.MyPlacesContext;
import app.wizard.StageWizard;

import geocoding.GeocoderAdapter;

import com.google.googlenav.AppConfig;
import com.google.googlenav.MessageSender;
import com.google.googlenav.common.Config;
import com.google.googlenav.friend.history.LocationHistoryManager;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.ViewFactory;

import java.util.Locale;

/**
 * Holds the wizard screens in one place.
 * Note: the screens will be initialized in a lazy-load manner.
 */
public class WizardComponents {

  // Screens:
  private WebLinkPicker headerPanel;
  private OfferWizard confirmPanel;
  private DateTimeWizard footerPanel;
  private PromptWizard privacyPanel;
  private DepartureTimeWizard searchHistory;
  private PlaceSelectionStep listPanel;
  private InviteWizard accountPanel;
  private TimeRangeWizard contactPicker;
  private SearchWizardDialog emailPanel;
  private SimpleConfirmationDialog addressPanel;
  private PlaceWizard recentFriends;
  private FriendSharingWizard helpPanel;
  private DelayedWaitStep errorPanel;
  private AclWizard suggestionSource;
  private StageWizard placeSource;
  private ReviewWizardStep sessionPanel;
  private PlaceCategoriesWizard friendList;
  private ConfirmationDialog searchPanel;
  private DirectionsController mapPanel;
  private OptionsWizard photoPanel;
  private EntryEditWizard sharePanel;
  private SearchResultsWizard profilePanel;
  private FriendRequestStep settingsPanel;
  private FriendInviteStep badgePanel;

  // Screens with lazy loading
  public InviteWizardController getInviteWizard() {
    if (inviteWizard == null) {
      inviteWizard = new InviteWizardController(host);
    }
    return inviteWizard;
  }
  public PlaceCategoriesWizard getFriendList() {
    if (friendList == null) {
      friendList = new PlaceCategoriesWizard(host);
    }
    return friendList;
  }
  /**
   * contactPicker is not among the slots resetAllPanels clears, so this returns the same
   * TimeRangeWizard across resets.
   */
  public TimeRangeWizard getContactPicker() {
    if (contactPicker == null) {
      contactPicker = new TimeRangeWizard(host);
    }
    return contactPicker;
  }
  /**
   * This ConfirmationDialog is the screen that hasPrivacyPanelOpen reports on.
   */
  public ConfirmationDialog getSearchPanel() {
    if (searchPanel == null) {
      searchPanel = new ConfirmationDialog(host);
    }
    return searchPanel;
  }
  /**
   * The map controller is read from the host once, when the screen is built.
   */
  public DirectionsController getMapPanel() {
    if (mapPanel == null) {
      mapPanel = new DirectionsController(host, host.getMapController());
    }
    return mapPanel;
  }
  public PlaceSelectionStep getListPanel() {
    if (listPanel == null) {
      listPanel = new PlaceSelectionStep(host);
    }
    return listPanel;
  }
  public WebLinkPicker getHeaderPanel() {
    if (headerPanel == null) {
      headerPanel = new WebLinkPicker(host);
    }
    return headerPanel;
  }
  public DateTimeWizard getFooterPanel() {
    if (footerPanel == null) {
      footerPanel = new DateTimeWizard(host);
    }
    return footerPanel;
  }
  private DirectionsWizard notesPanel;
  public DirectionsWizard getNotesPanel() {
    if (notesPanel == null) {
      // The resource loader and map controller are read from the host only at build time.
      notesPanel = new DirectionsWizard(host, host.getResourceLoader(), host.getMapController());
    }
    return notesPanel;
  }

  public OptionsWizard getPhotoPanel() {
    // Builds only when the wizard feature is both enabled and available, and returns null until an
    // instance exists, so callers must handle null. Once built, the instance is returned even if
    // the flags later turn off.
    if (photoPanel == null && AppConfig.getInstance().isWizardEnabled() && AppConfig.getInstance().isWizardAvailable()) {
      photoPanel = new OptionsWizard(host);
    }
    return photoPanel;
  }
  
  public EntryEditWizard getSharePanel() {
    if (sharePanel == null) {
      sharePanel = new EntryEditWizard(host, host.getMapController());
    }
    return sharePanel;
  }

  public SearchResultsWizard getProfilePanel() {
    if (profilePanel == null) {
      profilePanel = new SearchResultsWizard(host);
    }
    return profilePanel;
  }
  
  public FriendRequestStep getSettingsPanel() {
    if (settingsPanel == null) {
      settingsPanel = new FriendRequestStep(host);
    }
    return settingsPanel;
  }
  
  public FriendInviteStep getBadgePanel() {
    // Same gating as getPhotoPanel. The photo cache is fetched through the map controller's data
    // manager only when the screen is built.
    if (badgePanel == null && AppConfig.getInstance().isWizardEnabled() && AppConfig.getInstance().isWizardAvailable()) {
      PhotoCache cache = host.getMapController().getDataManager().getPhotoCache();
      badgePanel = new FriendInviteStep(host, cache);
    }
    return badgePanel;
  }
  public AclWizard getSuggestionSource() {
    if (suggestionSource == null) {
      suggestionSource = new AclWizard(host);
    }
    return suggestionSource;
  }
  public CheckInWizardDialog getAddressSearch() {
    if (addressSearch == null) {
      // Each build creates its own SpeedbumpController on the same host.
      addressSearch = new CheckInWizardDialog(host, new SpeedbumpController(host));
    }
    return addressSearch;
  }

  public FriendPickerStep getMapOverlay() {
    if (mapOverlay == null) {
      mapOverlay = new FriendPickerStep(host);
    }
    return mapOverlay;
  }

  public SharingWizard getLocationFinder() {
    if (locationFinder == null) {
      locationFinder = new SharingWizard(host);
    }
    return locationFinder;
  }

  public AddFriendStep getHistoryPanel() {
    if (historyPanel == null) {
      historyPanel = new AddFriendStep(host);
    }
    return historyPanel;
  }

  public WizardController getCheckinPanel() {
    if (checkinPanel == null) {
      checkinPanel = new WizardController(host);
    }
    return checkinPanel;
  }

  public MapOptionsWizard getSelectionPanel() {
    if (selectionPanel == null) {
      selectionPanel = new MapOptionsWizard(host, host.getMapController());
    }
    return selectionPanel;
  }

  public ConfirmWizardScreen getAvatarPanel() {
    if (avatarPanel == null) {
      avatarPanel = new ConfirmWizardScreen(host);
    }
    return avatarPanel;
  }
  public DialogWizardScreen getNamePanel() {
    if (namePanel == null) {
      namePanel = new DialogWizardScreen(host);
    }
    return namePanel;
  }
  public FriendHistoryWizard getFriendHistory() {
    if (friendHistory== null) {
      // The history manager is created from the shared text formatter context only when the screen
      // is first built.
      Context context = TextFormatter.getContext();
      LocationHistoryManager locationHistoryManager =
          LocationHistoryManager.create(context);
      friendHistory = new FriendHistoryWizard(host, locationHistoryManager);
    }
    return friendHistory;
  }
  public PlaceWizard getRecentFriends() {
    // Unlike getFriendHistory, this fetches the context on every call, though only a build uses
    // it.
    Context context = TextFormatter.getContext();
    if (recentFriends == null) {
      recentFriends = new PlaceWizard(
          host, LocationHistoryManager.create(context));
    }
    return recentFriends;
  }
  public LocationReportingWizard getContactList() {
    if (contactList == null) {
      contactList = new LocationReportingWizard(host, host.getMapController());
    }
    return contactList;
  }

  public LocationWizard getFriendRequest() {
    if (friendRequest == null) {
      // Six host services are read once, at build time.
      friendRequest = new LocationWizard(host, host.getSearchService(),
              host.getRouteService(),
              host.getResourceLoader(), host.getSettingsStore(),
              host.getMapController(), host.getMapPanel());
    }
    return friendRequest;
  }

  private MapOptionsWizard selectionPanel;
  private ConfirmWizardScreen avatarPanel;
  private DialogWizardScreen namePanel;
  private FriendHistoryWizard friendHistory;
  private LocationReportingWizard contactList;
  private LocationWizard friendRequest;
  private StarsListPage shareDialog;
  private AddressWizard geocodePanel;
  private LocationChoiceDialog signInPanel;
  private UserContentWizardStep termsPanel;
  private SubmitWizardPresenter suggestPanel;
  private PlaceTabsPage inviteSender;
  private AddressPickerScreen placeFinder;
  private SoundSettingsWizard contactPanel;
  private ShareWizard locationPanel;
  private PlaybackSettingsWizard playbackPanel;
  private AddFriendStep historyPanel;
  private WizardController checkinPanel;
  private SharingWizard locationFinder;
  private FriendPickerStep mapOverlay;
  private SuggestionsStep permissionPanel;
  private TermsWizard feedbackPanel;
  private CheckInWizardDialog addressSearch;
  private InviteWizardController inviteWizard;
  private PhotoUploadStep phone;

  public PhotoUploadStep getPhonePanel() {
    if (phone == null) {
      // Built through the ViewFactory singleton rather than a constructor, as getErrorPanel also
      // does.
      phone = ViewFactory.getInstance().createPhotoUploadStep(host);
    }
    return phone;
  }

  private RouteOptionsWizard reminders;
  private PlaceActionsDialog syncPanel;
  private HistorySummaryWizard helper;

  public HistorySummaryWizard getSearchOptions() {
    if (helper == null) {
      helper = new HistorySummaryWizard(host);
    }
    return helper;
  }

  /**
   * Every screen receives this same host, fixed for the life of this object.
   */
  protected final WizardManager host;
  private LocationWizardPage workflow;
  private OfferSettingsPreference smsPanel;
  
  /**
   * Creates the slots; every screen is built on first access.
   * @param host The driver over these wizard slots
   */
  public WizardComponents(WizardManager host) {
    this.host = host;
  }

  public LocationWizardPage getWorkflow() {
    if (workflow == null) {
        // Built through a static factory that reads four host services once.
        workflow = LocationWizardPage.create(host,
              host.getMapController(), host.getResourceLoader(),
              host.getMapPanel(), host.getRouteService());
    }
    return workflow;
  }

  public RouteOptionsWizard getRemindersPanel() {
    if (reminders == null) {
      reminders = new RouteOptionsWizard(host, host.getResourceLoader());
      // Credentials are forgotten for the new screen's task runner only when it is built, not on
      // later calls.
      AuthSession.getInstance().forgetCredentials(reminders.getTaskRunner());
    }
    return reminders;
  }

  public SubmitWizardPresenter getSuggestPanel() {
    if (suggestPanel == null) {
      suggestPanel = new SubmitWizardPresenter(host);
    }
    return suggestPanel;
  }

  public SimpleConfirmationDialog getAddressPanel() {
    if (addressPanel == null) {
      addressPanel = new SimpleConfirmationDialog(host);
    }
    return addressPanel;
  }

  public SoundSettingsWizard getContactPanel() {
    if (contactPanel == null) {
      contactPanel = new SoundSettingsWizard(host);
    }
    return contactPanel;
  }

  public DepartureTimeWizard getSearchHistory() {
    if (searchHistory == null) {
      searchHistory = new DepartureTimeWizard(host);
      // As with getRemindersPanel, credentials are forgotten for the request sender only at build
      // time.
      AuthSession.getInstance().forgetCredentials(searchHistory.getRequestSender());
    }
    return searchHistory;
  }
  public InviteWizard getAccountPanel() {
    if (accountPanel == null) {
      Context context = TextFormatter.getContext();
      accountPanel = new InviteWizard(host, context);
    }
    return accountPanel;
  }
  public PlaceActionsDialog getSyncPanel() {
    // The sharing flag is tested before the null check. An instance already built is returned even
    // after sharing turns off, and null is returned when sharing is off and nothing was built.
    if (AppConfig.getInstance().isSharingEnabled() && syncPanel == null) {
      MessageSender messageSender = new MessageSender();
      syncPanel = new PlaceActionsDialog(messageSender, host, host.getMapController());
    }
    return syncPanel;
  }
  public AddressWizard getGeocodePanel() {
    if (geocodePanel == null) {
      Context context = TextFormatter.getContext();
      GeocoderAdapter geocoder =
          new GeocoderAdapter(new Geocoder(context, new Locale(Config.getLocaleSetting().getLanguage())));
      geocodePanel = new AddressWizard(host, geocoder);
    }
    return geocodePanel;
  }
  public ShareWizard getLocationPanel() {
    if (locationPanel == null) {
      Context context = TextFormatter.getContext();
      locationPanel = new ShareWizard(host, context);
    }
    return locationPanel;
  }
  public PromptWizard getPrivacyPanel() {
    if (privacyPanel == null) {
      privacyPanel = new PromptWizard(host);
    }
    return privacyPanel;
  }
  public FriendSharingWizard getHelpPanel() {
    if (helpPanel == null) {
      helpPanel = new FriendSharingWizard(host);
    }
    return helpPanel;
  }
  public TermsWizard getFeedbackPanel() {
    if (feedbackPanel == null) {
      feedbackPanel = new TermsWizard(host);
    }
    return feedbackPanel;
  }
  public SuggestionsStep getPermissionPanel() {
    if (permissionPanel == null) {
      permissionPanel = new SuggestionsStep(host, host.getMapController());
    }
    return permissionPanel;
  }
  public DelayedWaitStep getErrorPanel() {
    if (errorPanel == null) {
      errorPanel = ViewFactory.getInstance().createDelayedWaitStep(host);
    }
    return errorPanel;
  }
  public StarsListPage getShareDialog() {
    if (shareDialog == null) {
      shareDialog = new StarsListPage(host);
    }
    return shareDialog;
  }

  public PlaceTabsPage getInviteSender() {
    if (inviteSender == null) {
      // The favorite store is read from the MyPlacesContext singleton at build time.
      inviteSender = new PlaceTabsPage(host, MyPlacesContext.getInstance()
          .getFavoriteStore());
    }
    return inviteSender;
  }

  public AddressPickerScreen getPlaceFinder() {
    if (placeFinder == null) {
      placeFinder = new AddressPickerScreen(host);
    }
    return placeFinder;
  }

  public OfferSettingsPreference getSmsPanel() {
    if (smsPanel == null) {
      smsPanel = new OfferSettingsPreference(host);
    }
    return smsPanel;
  }

  public SearchWizardDialog getEmailPanel() {
    if (emailPanel == null) {
      emailPanel = new SearchWizardDialog(host);
    }
    return emailPanel;
  }
  
  public ReviewWizardStep getSessionPanel() {
    if (sessionPanel == null) {
      sessionPanel = new ReviewWizardStep(host, host.getMapController());
    }
    return sessionPanel;
  }

  public OfferWizard getConfirmPanel() {
    if (confirmPanel == null) {
      confirmPanel = new OfferWizard(host);
    }
    return confirmPanel;
  }

  public LocationChoiceDialog getSignInPanel() {
    if (signInPanel == null) {
      signInPanel = new LocationChoiceDialog(host, host.getMapController());
    }
    return signInPanel;
  }

  public UserContentWizardStep getTermsPanel() {
    if (termsPanel == null) {
      termsPanel = new UserContentWizardStep(host);
    }
    return termsPanel;
  }

  /**
   * Checks searchPanel, the ConfirmationDialog slot. Like the other has...Open methods, it never
   * builds a screen and returns false while its slot is empty.
   */
  public boolean hasPrivacyPanelOpen() {
    return searchPanel != null && searchPanel.isShowing();
  }
  public boolean hasMapPanelOpen() {
    return mapPanel != null && mapPanel.isShowing();
  }
  /**
   * Checks footerPanel, the DateTimeWizard slot, not headerPanel.
   */
  public boolean hasHeaderPanelOpen() {
    return footerPanel != null && footerPanel.isShowing();
  }
  public boolean hasNotesPanelOpen() {
    return notesPanel != null && notesPanel.isShowing();
  }
  public boolean hasLocationPanelOpen() {
    return locationPanel != null && locationPanel.isShowing();
  }
  public boolean hasPlaceFinderOpen() {
    return placeFinder != null && placeFinder.isShowing();
  }

  public boolean hasWorkflowOpen() {
    return workflow != null && workflow.isShowing();
  }

  public boolean hasSuggestPanelOpen() {
    return suggestPanel != null && suggestPanel.isShowing();
  }

  /**
   * Checks contactPanel, the SoundSettingsWizard slot, not addressPanel.
   */
  public boolean hasAddressPanelOpen() {
    return contactPanel != null && contactPanel.isShowing();
  }

  /**
   * Checks privacyPanel, the PromptWizard slot.
   */
  public boolean hasPrivacyPanelOpenSlot() {
    return privacyPanel != null && privacyPanel.isShowing();
  }

  public boolean hasFeedbackPanelOpen() {
    return feedbackPanel != null && feedbackPanel.isShowing();
  }

  public boolean hasErrorPanelOpen() {
    return errorPanel != null && errorPanel.isShowing();
  }

  public boolean hasInviteSenderOpen() {
    return inviteSender != null && inviteSender.isShowing();
  }

  /** The place details panel that showPlaceDetails opens. */
  public boolean hasSyncPanelOpen() {
    // Checks syncPanel, which stays null as long as sharing was disabled on every getSyncPanel
    // call.
    return syncPanel != null && syncPanel.isShowing();
  }

  /**
   * Drops the cached references without dismissing the instances. A screen that is still showing
   * therefore makes its has...Open check return false until it is rebuilt. Every slot except
   * contactPicker and the final host is cleared, and the getters then build new instances on
   * demand.
   */
  public void resetAllPanels() {
    friendList = null;
    recentFriends = null;
    addressSearch = null;
    emailPanel = null;
    searchPanel = null;
    confirmPanel = null;
    reminders = null;
    recentFriends = null;
    mapPanel = null;
    listPanel = null;
    headerPanel = null;
    footerPanel = null;
    searchHistory = null;
    notesPanel = null;
    photoPanel = null;
    sharePanel = null;
    settingsPanel = null;
    namePanel = null;
    helpPanel = null;
    profilePanel = null;
    badgePanel = null;
    suggestionSource = null;
    placeSource = null;
    selectionPanel = null;
    contactList = null;
    friendHistory = null;
    friendRequest = null;
    historyPanel = null;
    checkinPanel = null;
    locationFinder = null;
    permissionPanel = null;
    shareDialog = null;
    inviteSender = null;
    placeFinder = null;
    smsPanel = null;
    phone = null;
    workflow = null;
    sessionPanel = null;
    signInPanel = null;
    termsPanel = null;
    suggestPanel = null;
    contactPanel = null;
    addressPanel = null;
    playbackPanel = null;
    syncPanel = null;
    geocodePanel = null;
    locationPanel = null;
    privacyPanel = null;
    helper = null;
    feedbackPanel = null;
    errorPanel = null;
    avatarPanel = null;
    accountPanel = null;
    inviteWizard = null;
    mapOverlay = null;
  }

}
