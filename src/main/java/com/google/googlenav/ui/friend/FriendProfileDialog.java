/*
 * Shows one friend's profile as a maps dialog: a header with avatar, name, raw name and location,
 * action rows the FriendPermissions allow, and rows for history, check-ins and sharing.
 * createContentView builds and wires the views, then refreshAll fills the changing text from the
 * Friend; later refreshes must come after that build because they write into the stored views.
 * Clicks go to small listener classes that read callbacks, contactBadge or showShareChoiceDialog
 * back from this dialog. The sharing rows are built only when AppConfig.isLatitudePlusEnabled() is
 * false, and each method writing to them checks that flag.
 */
package com.google.googlenav.ui.friend;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import image.BitmapSource;
import app.photos.PhotoListener;
import util.StringUtil;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.googlenav.AccountUtil;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendStatusText;
import com.google.googlenav.ui.RendererFactory;
import com.google.googlenav.ui.view.android.CardViewActivity;
import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

public class FriendProfileDialog extends MapsDialogActivity implements PhotoListener {

  // Labels of the sharing choices, indexed like SHARE_CHOICE_IDS.
  private static final CharSequence[] SHARE_CHOICE_LABELS = new CharSequence[] {
    StringResources.getString(438),
    StringResources.getString(425),
    StringResources.getString(435)
  }; 
  
  // Maps the index of a sharing choice to the id handed to the callbacks.
  static final ImmutableMap SHARE_CHOICE_IDS = new ImmutableMap.Builder()
      .put(0, 308)
      .put(1, 309)
      .put(2, 310).build();
  
  private final Friend friend;
  /**
   * Taken from the data source; onChanged asks it for the avatar under avatarRequest.
   */
  private final RendererFactory avatarCache;
  /**
   * Package-visible so the click listeners can report user actions; the constructor rejects null.
   */
  final FriendMapListener callbacks;

  private final FriendPermissions permissions;
  /**
   * Built in populateHeader and null before then, so onChanged needs the header built first.
   */
  private FriendImageKey avatarRequest;
  /**
   * Last avatar source shown in the badge; onChanged compares by identity, so only a different
   * object triggers a repaint.
   */
  private BitmapSource currentAvatar;
                                      
  private TextView nameText;
  private TextView emailText;
  private View latitudeRow;
  private View checkinRow;
  private View locationRow;
  private ProfileDataSource dataSource;

  private TextView sharingStatus;
  private TextView summaryText;
  private TextView statusText;
  private View divider;
  /**
   * Mirrors the divider's visibility; false matches populateHeader hiding the divider, which
   * setDividerVisible relies on.
   */
  private boolean dividerShown;
  private DistanceView distanceView;
  private HeadingView headingView;
  
  /**
   * Set in onShown when a tablet dialog exists; chooses the path taken in onBackPressed.
   */
  private boolean isTablet;
  /**
   * Package-visible so ContactBadgeClickListener can forward icon taps to it; onChanged also
   * paints the avatar here.
   */
  QuickContactBadge contactBadge;

  public FriendProfileDialog(Friend friend, ProfileDataSource dataSource,
      FriendMapListener callbacks, FriendPermissions permissions) {
    // dataSource has no explicit check, but reading its renderer factory below throws on null; a
    // friend whose isSelf() is true is rejected.
    Preconditions.checkNotNull(friend);
    Preconditions.checkNotNull(callbacks);
    Preconditions.checkNotNull(permissions);
    Preconditions.checkArgument(!friend.isSelf(),
        "FriendProfileDialog2 must be used only for profiles of friends, not the user");
    this.friend = friend;
    this.dataSource = dataSource;
    this.avatarCache = dataSource.getRendererFactory();
    this.callbacks = callbacks;
    this.permissions = permissions;
  }

  @Override
  protected View createContentView() {
    setupTitleBar(true, 2130838032,
        new DismissListener(this), 3006, 3005);
    setupTitleBar(StringResources.getString(542),
        2131755045, 2130838139);

    View profileView = getLayoutInflater().inflate(2130968699, null);
    populateHeader(profileView);
    addActionRows(profileView);
    setupHistoryRow(profileView);
    setupCheckinRow(profileView);
    // The latitude, sharing and location rows exist only with the plus flag off;
    // enableFirstAudience and enableSecondAudience apply the same test before touching them.
    if (!AppConfig.isLatitudePlusEnabled()) {
      setupLatitudeRow(profileView);
      setupSharingRow(profileView);
      setupLocationRow(profileView);
    }
    // Runs last because it writes into views that every setup call above has stored.
    refreshAll();
    return profileView;
  }

  @Override
  protected boolean shouldUseTabletDialog() {
    return true;
  }

  @Override
  protected void onShown() {
    // Special handling for the tablet variant.
    Dialog tabletDialog = mapsActivity.getTabletDialog();
    // A non-null tablet dialog marks the tablet layout: isTablet switches onBackPressed to
    // dismiss-and-notify, and the tablet's own close button gets CloseClickListener.
    if (tabletDialog != null) {
      isTablet = true;

      // Hook up custom close listener.
      tabletDialog.findViewById(2131755252)
          .setOnClickListener(new CloseClickListener(this));
    }
  }

  private void populateHeader(View profileView) {
    final String email = friend.getRawName();
    
    contactBadge = (QuickContactBadge) profileView.findViewById(2131755436);
    
    // The raw name serves as the address for the contact lookup; null or empty leaves the badge
    // unassigned and the icon without a click listener.
    if (!Strings.isNullOrEmpty(email)) {
      contactBadge.assignContactFromEmail(email, true); // lazyLookup = true

      // Clicking the icon acts as a click on the contact badge.
      profileView.findViewById(2131755437).setOnClickListener(new ContactBadgeClickListener(this));
    }
    // Only the key is stored; the bitmap is fetched in onChanged, first reached through
    // refreshAll.
    final FriendImageKey avatarKey = new FriendImageKey(friend.getId(), 2);
    this.avatarRequest = avatarKey;

    nameText = (TextView) profileView.findViewById(2131755147);
    nameText.setText(friend.getName());

    emailText = (TextView) profileView.findViewById(2131755438);
    emailText.setText(friend.getRawName());

    summaryText = (TextView) profileView.findViewById(2131755401);
    statusText = (TextView) profileView.findViewById(2131755440);
    divider = profileView.findViewById(2131755441);
    // Hidden at start so the view agrees with dividerShown being false.
    divider.setVisibility(View.GONE);

    distanceView = (DistanceView) profileView.findViewById(2131755402);
    distanceView.setVisibility(View.VISIBLE);
    
    headingView = (HeadingView) profileView.findViewById(2131755403);
    headingView.setVisibility(View.VISIBLE);
    
  }
  
  @Override
  public void onChanged() {
    // Reached as the PhotoListener callback and from disableSecondAudience; the cache is asked
    // again each time.
    BitmapSource updatedAvatar = (BitmapSource) avatarCache.create(avatarRequest);
    if (currentAvatar != updatedAvatar) {
      currentAvatar = updatedAvatar;
      contactBadge.setImageBitmap(currentAvatar.getBitmap());
    }
  }

  private void disableFirstAudience() {
    // Last-seen text is measured against dataSource.getNow(); when none comes back the status line
    // is hidden rather than left with older text.
    String lastSeenText = FriendStatusText.getLastSeenText(friend, dataSource.getNow(),
        false,
        false);
    if (lastSeenText != null) {
      statusText.setText(lastSeenText);
      statusText.setVisibility(View.VISIBLE);
    } else {
      statusText.setVisibility(View.GONE);
    }
  }

  ///////////////////////////////////////////////////////////////////////
  //
  // Feature Rows
  //

  private void addActionRows(View profileView) {
    setupRouteRow(profileView);
    setupCallRow(profileView);
    setupNavigateRow(profileView);
  }

  /**
   * Every action row ends up visible; a denied row is dimmed and made unclickable and never gets
   * its listener. For example, canCall returning false shows the call row at 40% opacity with no
   * click handling.
   */
  private void setupActionRow(View actionView, int viewId, CharSequence label, int drawable,
      View.OnClickListener listener, boolean enabled) {
    View actionRow = actionView.findViewById(viewId);
    ((TextView)actionRow.findViewById(2131756070)).setText(label);
    ((ImageView)actionRow.findViewById(2131755042)).setImageResource(drawable);

    if (enabled) {
      actionRow.setOnClickListener(listener);
    } else {
      dimView(actionRow);
      actionRow.setClickable(false);
    }
    actionRow.setVisibility(View.VISIBLE);
  }

  private void setupNavigateRow(View actionView) {
    // Reports onNavigate through RouteClickListener, enabled by canNavigate.
    setupActionRow(actionView, 2131755444, 
        StringResources.getString(1458), 2130837751, 
        new RouteClickListener(this), permissions.canNavigate(friend));
  }
  
  private void setupRouteRow(View actionView) {
    // Reports onShowOnMap through MapClickListener, enabled by canShowMap.
    setupActionRow(actionView, 2131755442, 
        StringResources.getString(1313), 2130838489, 
        new MapClickListener(this), permissions.canShowMap(friend));
  }

  private void setupCallRow(View actionView) {
    setupActionRow(actionView, 2131755443, StringResources.getString(239),
        2130838486, new CallClickListener(this), permissions.canCall(friend));
  }

  ///////////////////////////////////////////////////////////////////////
  //
  // Latitude featurerows
  //

  public void refreshAll() {
    // Order: summary, divider and avatar, then last-seen status, then the row states; the sharing
    // status comes only with the plus flag off, since enableSecondAudience throws otherwise.
    disableSecondAudience();
    disableFirstAudience();
    enableFirstAudience();
    
    if (!AppConfig.isLatitudePlusEnabled()) {
      enableSecondAudience();
    }
  }

  private void enableFirstAudience() {
    if (!AppConfig.isLatitudePlusEnabled()) {
      // The latitude row is hidden only for a pending invite that already has a verified entry.
      if (friend.isPendingInvite() && friend.hasVerifiedEntry()) {
        latitudeRow.setVisibility(View.GONE);
      } else {
        latitudeRow.setVisibility(View.VISIBLE);
      }
    }

    // Check-in row visibility follows hasVerifiedEntry, overriding what setupCheckinRow set;
    // showContent runs only here because it requires that entry.
    if (friend.hasVerifiedEntry()) {
      showContent();      
      checkinRow.setVisibility(View.VISIBLE);
    } else {
      checkinRow.setVisibility(View.GONE);
    }
  }

  private void disableSecondAudience() {
    onChanged();

    summaryText.setText(FriendStatusText.getStatusText(friend,
        false,
        false,
        false,
        true));
    // With no location, or a muted friend, distance and heading are not rebound and the divider is
    // hidden.
    if (!friend.hasLocation() || friend.isMuted()) {
      setDividerVisible(false);
    } else {
      CardViewActivity.bindLocationViews(distanceView, headingView, friend.getLocation());
      setDividerVisible(true);
    }
  }

  final void enableSecondAudience() {
    Preconditions.checkState(!AppConfig.isLatitudePlusEnabled(),
        "Latitude Plus must not be enabled to show sharing options");
     
    // Uses the same string ids as SHARE_CHOICE_LABELS at the index showShareChoiceDialog picks:
    // not sharing gives 435 (index 2), restricted 425 (index 1), otherwise 438 (index 0). With the
    // plus flag on, sharingStatus was never set.
    String status = StringResources.getString(
        !friend.isSharingLocation() ? 435
            : friend.isRestricted() ? 425
                : 438);
    sharingStatus.setText(status);
  }

  ///////////////////////////////////////////////////////////////////////
  //
  // Checkin featurerow
  //

  private void setupCheckinRow(View profileView) {
    checkinRow = profileView.findViewById(2131755446);
    ((ImageView)checkinRow.findViewById(2131755034)).setImageResource(2130837682);
    // The button is wired even when check-ins are off in config; the visibility set below is only
    // a start state.
    checkinRow.findViewById(2131755450)
        .setOnClickListener(new CheckinClickListener(this));

    if (AppConfig.getInstance().isCheckinEnabled()) {
      checkinRow.setVisibility(View.VISIBLE);
    }
  }

  ///////////////////////////////////////////////////////////////////////
  //
  // Latitude featurerows
  //

  private void setupLatitudeRow(View profileView) {
    latitudeRow = profileView.findViewById(2131755447);
    ((ImageView)latitudeRow.findViewById(2131755034)).setImageResource(2130837682);  
    ((TextView)latitudeRow.findViewById(2131755038))
        .setText(StringResources.getString(379));
    TextView latitudeRowText = (TextView)latitudeRow.findViewById(2131755043);
    View latitudeRowAction = latitudeRow.findViewById(2131755450);
    // When the friend is not available the row gets the unavailable text and a dimmed,
    // listener-less button, and its visibility is left to enableFirstAudience.
    if (!friend.isLatitudeAvailable()) {      
      latitudeRowText.setText(StringResources.getString(380));
      latitudeRowText.setClickable(false);
      dimView(latitudeRow.findViewById(2131755450));
    } else {
      latitudeRowText.setText(StringResources.getString(373));

      latitudeRow.setVisibility(View.VISIBLE);
      latitudeRowAction.setOnClickListener(new LatitudeClickListener(this));
    }
  }
  
  ///////////////////////////////////////////////////////////////////////
  //
  // Location history featurerows
  //

  private void setupHistoryRow(View profileView) {
    locationRow = profileView.findViewById(2131755445);
    ((ImageView)locationRow.findViewById(2131755034)).setImageResource(2130838422);
    ((TextView)locationRow.findViewById(2131755038))
        .setText(StringResources.getString(320));
    ((TextView)locationRow.findViewById(2131755043))
        .setText(StringResources.getString(321));
    
    View locationRowButton = locationRow.findViewById(2131755450);
    // A null history hides the row and leaves its button without a listener.
    if (friend.getLocationHistory() == null) {      
      locationRow.setVisibility(View.GONE);
    } else {
      locationRow.setVisibility(View.VISIBLE);
      locationRowButton.setOnClickListener(new HistoryClickListener(this));
    }
  }
  
  
  ///////////////////////////////////////////////////////////////////////
  //
  // Sharing featurerows
  //

  private void setupSharingRow(View profileView) {
    // Ensures sharingStatus is created only with the plus flag off, matching the check in
    // enableSecondAudience.
    Preconditions.checkState(!AppConfig.isLatitudePlusEnabled());

    View sharingRow = profileView.findViewById(2131755448);
    ((TextView)sharingRow.findViewById(2131755038)).setText(StringResources
        .getString(405));
    ((ImageView)sharingRow.findViewById(2131755034))
        .setImageResource(2130838422);
    // Kept so enableSecondAudience can rewrite it after refreshAll or a changed share choice.
    sharingStatus = (TextView)sharingRow.findViewById(2131755043);

    View sharingRowButton = sharingRow.findViewById(2131755450);
    sharingRowButton.setOnClickListener(new ShareSettingsClickListener(this));
  }
  
  private void setupLocationRow(View profileView) {
    View locationSharingRow = profileView.findViewById(2131755449);

    // The subtitle is hidden, so this row shows only a title, icon and button.
    locationSharingRow.findViewById(2131755043).setVisibility(View.GONE);
    ((TextView)locationSharingRow.findViewById(2131755038))
        .setText(StringResources.getString(437));
    ((ImageView)locationSharingRow.findViewById(2131755034))
        .setImageResource(2130838373);

    View locationSharingRowButton = 
        locationSharingRow.findViewById(2131755450);
    locationSharingRowButton
        .setOnClickListener(new LocationSharingClickListener(this));
  }


  ///////////////////////////////////////////////////////////////////////
  //
  // Callbacks
  //

  @Override
  protected boolean onHomePressed() {
    // Home is reported to the callbacks and always counted as handled.
    callbacks.onHome();
    return true;
  }

  @Override
  public void onBackPressed() {
    // On tablets the dialog is dismissed directly and onTabletBack reported; otherwise the default
    // back handling runs first, then onBack.
    if (isTablet) {
      dismiss();
      callbacks.onTabletBack();
    } else {
      super.onBackPressed();
      callbacks.onBack();
    }
  }

  private void setDividerVisible(boolean visible) {
    // Touches the view only when the request differs from dividerShown; two calls with true set it
    // to VISIBLE once.
    if (visible != dividerShown) {
      if (visible) {
        divider.setVisibility(View.VISIBLE);
      } else {
        divider.setVisibility(View.GONE);
      }
      dividerShown = visible;
    }
  }

  private void showContent() {
    Preconditions.checkState(friend.hasVerifiedEntry(), "Valid checkin must exist");

    // The place label goes into format 180 for the title and the elapsed time into format 179 for
    // the subtitle.
    String placeName = friend.getLabel(true,
        false);

    String checkinDescription =
        StringUtil.format(StringResources.getString(180), new String[] {placeName});

    long checkinTime = friend.getVerifiedEntry().getTimestamp();
    // Elapsed time uses the device clock, not dataSource.getNow(); a check-in stamped 90000 ms
    // before now gives timeAgoMs 90000.
    long timeAgoMs = System.currentTimeMillis() - checkinTime;
    String timeAgo = AccountUtil.formatTimeAgo(timeAgoMs, false,
        true);

    String checkinText =
        StringUtil.format(StringResources.getString(179), new String[] {timeAgo});

    ((TextView)checkinRow.findViewById(2131755038))
        .setText(checkinDescription);
    ((TextView)checkinRow.findViewById(2131755043)).setText(checkinText);
  }

  final void showShareChoiceDialog() {
    // Index follows the order of SHARE_CHOICE_LABELS, so a sharing friend without restriction
    // opens with index 0; ShareChoiceListener keeps it to ignore a re-pick of the same entry.
    int current;
    if (!friend.isSharingLocation()) {
      current = 2;
    } else if (friend.isRestricted()) {
      current = 1;
    } else {
      current = 0;
    }
    AlertDialog.Builder shareChoiceDialog = new AlertDialog.Builder(getContext());
    shareChoiceDialog.setTitle(StringResources.getString(434));
    shareChoiceDialog.setSingleChoiceItems(SHARE_CHOICE_LABELS, current, new ShareChoiceListener(this,
            current));
    shareChoiceDialog.create().show();

  }

  // Dims the view to 40% opacity.
  private void dimView(View dimmable) {
    // Ice Cream Sandwich or later uses setAlpha; earlier versions get a zero-length AlphaAnimation
    // whose fillAfter keeps the final 0.4 alpha after it ends.
    if (AndroidVersions.isIceCreamSandwichOrLater()) {
      dimmable.setAlpha(.4F);
    } else {
      AlphaAnimation animation = new AlphaAnimation(1F, .4F);
      animation.setDuration(0);
      animation.setFillAfter(true);
      dimmable.startAnimation(animation);
    }
  }
}
