package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;

/**
 * A component that draws a modal overlay that blocks interaction with
 * underlying UI elements.
 */
public class ModalOverlay extends RelativeLayout {
  private final TextView messageView;
  private final ProgressBar progressBar;
  private final Animation showAnimation;
  private final Animation hideAnimation;

  public ModalOverlay(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // Being clickable and focusable lets the overlay take touches and focus instead of the views
    // beneath it.
    setClickable(true);
    setFocusable(true);
    setBackgroundResource(android.R.drawable.screen_background_dark_transparent);
    LayoutInflater.from(getContext()).inflate(2130968837, this);
    messageView = (TextView) findViewById(R.id.modal_overlay_message);
    progressBar = (ProgressBar) findViewById(R.id.modal_overlay_progress);
    // Each animation is created once and reused on every show or hide.
    showAnimation = createShowAnimation();
    hideAnimation = createHideAnimation();
  }

  /**
   * Update the modal overlay to the state of the provided {@link ViewState}.
   *
   * @param newState The new {@link ViewState} to which the modal overlay should be updated to
   * @param errorMessageId The string identifier of the message to be displayed
   */
  public void setState(ViewState newState, int errorMessageId) {
    switch (newState) {
      case WAITING:
        progressBar.setVisibility(VISIBLE);
        messageView.setText(StringResources.getString(errorMessageId));
        messageView.setVisibility(VISIBLE);
        startAnimation(showAnimation);
        break;
      // ERROR hides the progress bar but leaves the message's visibility as it was; only WAITING
      // makes it visible.
      case ERROR:
        progressBar.setVisibility(GONE);
        messageView.setText(StringResources.getString(errorMessageId));
        startAnimation(showAnimation);
        break;
      // Any state other than WAITING or ERROR is rejected with IllegalArgumentException.
      default:
        throw new IllegalArgumentException("Provided state is unknown.");
    }
  }

  /**
   * Set the modal overlay to be hidden.
   */
  public void setHidden() {
    // Only the hide animation is started here; visibility is not changed directly.
    startAnimation(hideAnimation);
  }

  /**
   * Create show animation for this modal overlay
   *
   * @return the show animation
   */
  private Animation createShowAnimation() {
    Animation showAnimation = AnimationUtils.loadAnimation(getContext(), 2131034128);
    showAnimation.setAnimationListener(new ShowAnimationListener(ModalOverlay.this));
    return showAnimation;
  }

  /**
   * Create hide animation for this modal overlay
   *
   * @return the hide animation
   */
  private Animation createHideAnimation() {
    Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), 2131034129);
    hideAnimation.setAnimationListener(new HideAnimationListener(ModalOverlay.this));
    return hideAnimation;
  }
}
