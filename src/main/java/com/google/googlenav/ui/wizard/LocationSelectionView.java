/*
 * Shows one user's name, address and two audience check boxes, with an optional action button,
 * over a loading overlay. createContentView inflates the layout and fills every view field, so
 * onTabSelected and showUser depend on it having run. On Ice Cream Sandwich and later the title
 * goes in the window title, and on earlier versions it goes in a text view. The controller reads
 * the two check boxes through refreshAudiences and disableFirstAudience.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.ProtoStringResolver;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.ModalOverlay;
import com.google.googlenav.ui.view.android.ViewState;

/**
 * Dialog showing a user with two audience check boxes and an optional action
 * button.
 */
public class LocationSelectionView extends MapsDialogActivity {

  /**
   * Responsive to action buttons
   */
  ConsentActionListener actionListener;

  private ModalOverlay overlay;

  private TextView titleView;

  private TextView nameView;

  private TextView detailView;

  private CheckBox firstCheckBox;

  private CheckBox secondCheckBox;

  private Button actionButton;

  /**
   * When false, actionButton is never looked up and stays null; every use of it is guarded by this
   * flag.
   */
  private final boolean showActionButton;

  public LocationSelectionView(boolean showActionButton, EventHandler handler) {
    super(handler, R.style.LocationWizard);
    this.showActionButton = showActionButton;
  }

  public void setListener(ConsentActionListener sendAction) {
    this.actionListener = sendAction;
  }

  @Override
  protected void configureWindow() {
    getWindow().setWindowAnimations(R.style.LocationWizardAnimations);
  }

  @Override
  protected void initView() {
    // This pairs with createContentView: on newer versions the title is set here and the in-layout
    // title is hidden, and on older ones only the in-layout title is used.
    if (AndroidVersions.isIceCreamSandwichOrLater()) {
      setTitle(StringResources.getString(558));
    }
  }

  @Override
  protected View createContentView() {
    View view = this.getLayoutInflater().inflate(
        R.layout.location_recipient_dialog, null);
    overlay = (ModalOverlay) view.findViewById(R.id.loading_overlay);
    titleView = (TextView) view.findViewById(R.id.instructions_view);
    // The version check is the reverse of the one in initView, so the title text appears in
    // exactly one place.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      titleView.setText(StringResources.getString(558));
    } else {
      titleView.setVisibility(View.GONE);
    }
    nameView = (TextView) view.findViewById(R.id.name_view);
    detailView = (TextView) view.findViewById(R.id.address_view);
    firstCheckBox = (CheckBox) view.findViewById(R.id.audience_my_place_check);
    firstCheckBox.setText(StringResources.getString(184));
    firstCheckBox.setOnClickListener(new FirstAudienceClickListener(this));
    secondCheckBox =
        (CheckBox) view.findViewById(R.id.audience_others_place_check);
    secondCheckBox.setText(StringResources.getString(185));
    secondCheckBox.setOnClickListener(new SecondAudienceClickListener(this));
    // The button is only wired up here; it stays in its layout state until showUser makes it
    // visible and enabled.
    if (showActionButton) {
      actionButton = (Button) view.findViewById(R.id.action_button);
      actionButton.setText(StringResources.getString(191));
      actionButton.setOnClickListener(new ActionButtonClickListener(this));
    }
    return view;
  }

  public void onTabSelected(int contentId) {
    // The overlay stays in the waiting state until showUser is called with a user who is not null.
    overlay.setState(ViewState.WAITING, contentId);
  }

  public void showUser(CheckinInfo user) {
    // A null user changes nothing, so the overlay keeps waiting.
    if (user != null) {
      overlay.setHidden();
      nameView.setText(user.getName());
      detailView.setText(
          ProtoStringResolver.joinNonEmpty(user.getAddressLine1(), user.getAddressLine2()));
      firstCheckBox.setChecked(user.isFirstChecked());
      // The check boxes are re-enabled every time a user is shown.
      firstCheckBox.setEnabled(true);
      secondCheckBox.setChecked(user.isSecondChecked());
      secondCheckBox.setEnabled(true);
      if (showActionButton) {
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setEnabled(true);
      }
    }
  }

  /**
   * The second check box's state decides between photoProto and reviewProto in
   * ConsentActionHandler.onDecline.
   */
  boolean refreshAudiences() {
    return secondCheckBox.isChecked();
  }

  /**
   * The first check box's state decides between userProto and templateProto in
   * ConsentActionHandler.onAccept.
   */
  boolean disableFirstAudience() {
    return firstCheckBox.isChecked();
  }
}
