/*
 * Shows a clickable hint with a message and an optional count, with optional enter and exit
 * animations and an optional timed dismissal. show stores the configuration and fills the text;
 * display then makes the hint visible, plays the enter animation and schedules a
 * HintPopupDismisser when dismissDelay is positive. hide plays the exit animation, which carries
 * an AnimationStep listener, or else sets GONE at once. show must come before display, since
 * display reads host and dismissDelay.
 */
package com.google.googlenav.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.android.UiThreadHandler;
import app.layers.LayerItem;
import log.CoalescingTask;

public class ContentHintAnchoredPopup extends LinearLayout {
  private UiThreadHandler host;
  private Animation enterAnimation;
  private Animation exitAnimation;
  DismissCallback listener;
  private int dismissDelay;
  ActionCallback callback;

  public ContentHintAnchoredPopup(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
    setFocusable(true);
  }

  public void show(UiThreadHandler host, CharSequence message, int count,
      int showAnimation, int hideAnimation, int dismissTime,
      ActionCallback callback, DismissCallback listener) {
    this.host = host;
    this.callback = callback;
    this.listener = listener;
    this.dismissDelay = dismissTime;
    // An animation id of -1 means no animation for that phase.
    enterAnimation =
        showAnimation == -1 ? null : AnimationUtils.loadAnimation(getContext(),
            showAnimation);
    exitAnimation = hideAnimation == -1 ? null
        : loadExitAnimation(hideAnimation);

    setMessage(message);
    // The count is written only when it is greater than LayerItem.defaultState; otherwise the
    // label keeps its earlier text.
    if (count > LayerItem.defaultState) {
      setCount(count);
    }
    // Clicking the hint anywhere goes to HintPopupCloseListener.
    setOnClickListener(new HintPopupCloseListener(this));
  }

  public void display() {
    // Repeated calls while visible do nothing, so they neither restart the animation nor schedule
    // a second dismisser.
    if (getVisibility() != View.VISIBLE) {
      setVisibility(View.VISIBLE);
  
      // show animation
      if (enterAnimation != null) {
        startAnimation(enterAnimation);
      }
  
      if (dismissDelay > 0) {
        CoalescingTask dismisser = new HintPopupDismisser(this,
            ExecutorProvider.getExecutor(), host, true);
        dismisser.setDelay(dismissDelay);
        dismisser.start();
      }
    }
  }

  public void hide() {
    // hide animation
    if (exitAnimation != null) {
      startAnimation(exitAnimation);
    } else {
      setVisibility(View.GONE);
    }
  }

  private void setMessage(CharSequence message) {
    TextView title = (TextView) findViewById(R.id.hint_message);
    title.setText(message);
  }

  private void setCount(int count) {
    TextView countLabel = (TextView) findViewById(R.id.count);
    // The count label may be absent from the layout, so it is null-checked; the message view is
    // not.
    if (countLabel != null) {
      countLabel.setText(String.valueOf(count));
    }
  }

  /**
   * Loads the view exit animation.
   *
   * @return the animation to use to hide the view.
   */
  private Animation loadExitAnimation(int animation) {
    Animation anim = AnimationUtils.loadAnimation(getContext(),
      animation == -1 ? 2131689506 : animation);
    anim.setAnimationListener(new AnimationStep(this));
    return anim;
  }
}
