package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import animation.FlipAnimation;
import app.leaderboard.LeaderboardData;
import app.leaderboard.LeaderboardEntry;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.TextFormatter;

import java.util.Iterator;
import java.util.List;

/**
 * Runnable for animating the dialog when it is first shown
 */
public class DialogAnimator implements Runnable {

  final DialogViewHolder views;

  final Animation panelInAnimation;
  final Animation secondPanelAnimation;
  final Animation thirdPanelAnimation;
  final Animation fadeOutAnimation;

  private final Animation overshootAnimation;
  private final Animation fadeInAnimation;
  private final Animation rotateAnimation;
  private final Animation alphaInAnimation;
  private final Animation spinAnimation;
  private final Animation slideAnimation;
  private final Animation[] itemAnimations;

  private final Context context;
  private final int count;
  private final List oldItems;
  private final List newItems;

  /**
   * Durations and offsets of animations in ms.
   */
  private static final int firstStartOffset = 800;

  /**
   * Offsets delay each start: the header fades in from 800 ms to 1600 ms after it is started.
   */
  private static final int firstDuration = 800;
  private static final int secondStartOffset = 200;
  private static final int secondDuration = 500;
  private static final int thirdStartOffset = 200;
  private static final int thirdDuration = 1000;
  private static final int flipDuration = 800;
  private static final int fadeDuration = 150;
  private static final int translateDuration = 500;
  private static final int spinDuration = 750;
  private static final int slideStartOffset = 800;
  private static final int slideDuration = 300;

  /**
   * Used as the duration of the icon fade-out, not a fade-in.
   */
  private static final int fadeInDuration = 500;

  /**
   * Flags tracking progress through the animation sequence; finished item animations are
   * counted under a lock.
   */
  boolean started = false;
  boolean firstPanelDone = false;
  boolean secondPanelDone = false;
  boolean thirdPanelDone = false;
  boolean fadeOutDone = false;
  boolean animationsFinished = false;

  int completedItems = 0;
  /**
   * Stays -1 until the rows start flipping; then holds the number of rows flipped, and
   * completedItems counts finished ones.
   */
  int pendingItems = -1;

  /**
   * Results of {@link #computeState()}.
   */
  boolean shouldAnimate = false;
  boolean shouldExpand = false;

  /**
   * Constructs an animator for the given data and view.
   *
   * @param top10 the leaderboard data holding the old and new rankings.
   * @param views the top-level {@link DialogViewHolder} containing the animated Views
   */
  public DialogAnimator(LeaderboardData top10, DialogViewHolder views) {
    this.views = views;
    this.context = TextFormatter.getContext();

    this.count = views.itemViews.length;
    // Old ranking is the week top, new is the all-time top; each must hold at least count entries,
    // since both are read by index up to count - 1.
    this.oldItems = top10.getWeekTop(count);
    this.newItems = top10.getAllTimeTop(count);

    this.panelInAnimation = createFirstAnimation();
    this.secondPanelAnimation = createSecondAnimation();
    this.thirdPanelAnimation = createThirdAnimation();
    this.overshootAnimation = createOvershootAnimation();

    // One flip per row, built up front with the new entry it will bind mid-flip.
    this.itemAnimations = new Animation[count];
    for (int i = 0; i < count; i++) {
      itemAnimations[i] = createItemAnimation(views.itemViews[i], (LeaderboardEntry) newItems.get(i));
    }
    this.fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
    this.rotateAnimation = createRotation(720.0f);
    this.alphaInAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
    // Separate instance, because its interpolator and 750 ms duration would otherwise also change
    // the rotation used in the expand set.
    this.spinAnimation = createRotation(720.0f);
    this.spinAnimation.setInterpolator(new DecelerateInterpolator());
    this.spinAnimation.setDuration(spinDuration);
    this.slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);
    this.slideAnimation.setStartOffset(slideStartOffset);
    this.slideAnimation.setDuration(slideDuration);

    this.fadeOutAnimation = createFadeOutAnimation();
  }

  /**
   * Analyze data and view for whether we should and how we should animate.  If we decide to do
   * so, sets the pre-animation state for the UI.
   */
  @Override
  public void run() {
    // When animation is skipped nothing is hidden, so the rows keep the week entries bound by the
    // dialog.
    computeState();
    if (shouldAnimate) {
      hideAllViews();
      started = true;
      startFirstAnimation();
    }
  }

  /**
   * Computes whether to animate, and whether to show the expanded thumbnail, from the old and
   * new rankings.
   */
  void computeState() {
    // No rows means no animation. Each list must hold exactly one highlighted entry; a second one
    // in either list disables animation.
    boolean running = count > 0;
    boolean weekTopRank = false;
    boolean weekHighlight = false;
    int highlightScore = -1;
    int weekScore = -1;
    int highlightIndex = -1;
    int weekHighlightIndex = -1;

    for (int i = 0; i < count; i++) {
      LeaderboardEntry oldEntry = (LeaderboardEntry) oldItems.get(i);
      LeaderboardEntry newEntry = (LeaderboardEntry) newItems.get(i);
      if (oldEntry.isHighlighted()) {
        if (weekHighlightIndex >= 0) {
          running = false;
        } else {
          weekHighlightIndex = i;
          // From the old list: top-rank flag and score of its highlighted entry.
          weekTopRank = oldEntry.isTopRank();
          weekScore = oldEntry.getScoreValue();
        }
      }
      if (newEntry.isHighlighted()) {
        if (highlightIndex >= 0) {
          running = false;
        } else {
          highlightIndex = i;
          // From the new list: whether its highlighted entry is top rank, and its score.
          weekHighlight = newEntry.isTopRank();
          highlightScore = newEntry.getScoreValue();
        }
      }
    }

    // If there is no highlight, or if the highlight does not exist in both data sets, don't
    // animate.
    if (weekHighlightIndex < 0 || highlightIndex < 0) {
      running = false;
    }

    // If there is no current highlight, or if the highlighted score was 0, don't animate
    if (highlightScore <= 0) {
      running = false;
    }
    shouldAnimate = running;
    // Expands only when animating, the new highlight is top rank, and the old highlight was not
    // top rank with a nonzero score; an old top rank scoring 0 still expands.
    shouldExpand = !running || !weekHighlight || (weekTopRank && weekScore != 0) ? false : true;
  }

  /**
   * Hide all top-level panels and views we'll animate.
   */
  private void hideAllViews() {
    // Rows are not hidden; each panel listener makes its view visible again when its animation
    // starts.
    views.titleBar.setVisibility(View.INVISIBLE);
    views.avatarImage.setVisibility(View.INVISIBLE);
    views.actionBar.setVisibility(View.INVISIBLE);
    views.thumbnailImage.setVisibility(View.INVISIBLE);
    views.iconImage.setVisibility(View.INVISIBLE);
  }

  /**
   * Start the first animation, on the header view.
   */
  private void startFirstAnimation() {
    // Starts the chain: header, then avatar and action bar together, then row flips after the
    // avatar, then the highlight finale.
    views.titleBar.startAnimation(panelInAnimation);
  }

  /**
   * Constructs the first animation, for the heading panel. Bind a listener that will start the
   * second animation phase post-animation.
   */
  private Animation createFirstAnimation() {
    Animation first = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
    first.setStartOffset(firstStartOffset);
    first.setDuration(firstDuration);
    first.setAnimationListener(new FirstPanelAnimationListener(this));
    return first;
  }

  /**
   * Called when the first panel animation ends; positions the avatar view and starts the action
   * bar animation.
   */
  void showFirstPanel() {
    firstPanelDone = true;
    // Only the avatar's end starts the rows; the action bar's end just records completion.
    positionFirstPanel();
    startSecondAnimation();
  }

  /**
   * Sets up the avatar view to overlap the heading view, and starts its animation.
   */
  private void positionFirstPanel() {
    View avatar = views.avatarImage;
    // A third of the height: a 90 px avatar is placed 30 px above the title bar's top, but never
    // closer than 5 px to the top.
    int bottomHalf = avatar.getHeight() / 3;
    int position = views.titleBar.getTop() - bottomHalf;
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
    params.topMargin = Math.max(position, 5);
    params.rightMargin = 5;
    views.avatarImage.setLayoutParams(params);
    views.avatarImage.startAnimation(secondPanelAnimation);
  }

  /**
   * Creates the animation for the avatar view and binds its listener.
   */
  private Animation createSecondAnimation() {
    Animation second = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
    second.setStartOffset(secondStartOffset);
    second.setDuration(secondDuration);
    second.setAnimationListener(new SecondPanelAnimationListener(this));
    return second;
  }

  /**
   * Called by an animation listener for the second animation, begin the third animation phase -
   * animating the items.
   */
  void onSecondPanelDone() {
    secondPanelDone = true;
    startItemAnimations();
  }

  /**
   * Starts the animation of the lower action bar.
   */
  private void startSecondAnimation() {
    views.actionBar.startAnimation(thirdPanelAnimation);
  }

  /**
   * Create the animation for showing the action bar.
   */
  private Animation createThirdAnimation() {
    Animation third = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
    third.setStartOffset(thirdStartOffset);
    third.setDuration(thirdDuration);
    third.setAnimationListener(new ThirdPanelAnimationListener(this));
    return third;
  }

  /**
   * Ensure an end-state for state tracking purposes.
   */
  void onThirdPanelDone() {
    thirdPanelDone = true;
  }

  /**
   * Triggers the per-item animations. Sets up a list of items to animate (items that changed
   * between the old and new data, or are highlighted) and starts their animations.
   */
  private void startItemAnimations() {
    List toAnimate = findChangedItems();
    // Set before any flip starts; an empty list leaves pendingItems 0 and starts nothing.
    pendingItems = toAnimate.size();
    completedItems = 0;

    for (Iterator iter = toAnimate.iterator(); iter.hasNext();) {
      Integer index = (Integer) iter.next();
      views.itemViews[index.intValue()].startAnimation(itemAnimations[index.intValue()]);
    }
  }

  /**
   * Returns a list of indices that the caller should animate. The result composition is derived
   * from past position changes.
   */
  List findChangedItems() {
    List toAnimate = com.google.common.collect.Lists.newArrayListWithCapacity(count);
    for (int i = 0; i < count; i++) {
      LeaderboardEntry newEntry = (LeaderboardEntry) newItems.get(i);
      LeaderboardEntry oldEntry = (LeaderboardEntry) oldItems.get(i);
      // Animates rows whose player changed or where either list has the highlight; other rows are
      // never rebound.
      if (newEntry.getPlayerId() != oldEntry.getPlayerId()
          || newEntry.isHighlighted() || oldEntry.isHighlighted()) {
        toAnimate.add(Integer.valueOf(i));
      }
    }
    return toAnimate;
  }

  /**
   * Creates the flip animation for an item being replaced. Consists of a rotation for the
   * item view, with triggers that swap the visibility of the item's front and back views and
   * bind the new entry.
   *
   * @return The created animation.
   */
  private Animation createItemAnimation(View item, LeaderboardEntry entry) {
    // Two full turns. The four swaps cancel out, so the front view shows at the end; binding at
    // 451 follows the third swap, while the back view is shown.
    FlipAnimation itemAnim = new FlipAnimation(item, 0.0f, 720.0f, 0.0f, 0.0f);
    itemAnim.setDuration(flipDuration);
    View frontView = item.findViewById(R.id.migration_item_root);
    View backView = item.findViewById(R.id.migration_item_back);
    FlipVisibilityTask flipTask = new FlipVisibilityTask(this, frontView, backView);
    // One task serves all four swaps; it only toggles a VISIBLE/GONE pair.
    itemAnim.addTrigger(90.0f, 0.0f, flipTask);
    itemAnim.addTrigger(270.0f, 0.0f, flipTask);
    itemAnim.addTrigger(450.0f, 0.0f, flipTask);
    itemAnim.addTrigger(630.0f, 0.0f, flipTask);
    itemAnim.addTrigger(451.0f, 0.0f, new BindItemTask(this, item, entry));
    itemAnim.setAnimationListener(new ItemAnimationEndListener(this, item, entry));
    return itemAnim;
  }

  /**
   * Counts a finished item animation. If the entry is highlighted, highlights the item view and
   * starts the expanded panel when needed.
   *
   * @param view The item view containing the more recent entry
   */
  void onItemAnimationEnd(View view, LeaderboardEntry entry) {
    // Only the counter is locked; it is not compared with pendingItems here.
    synchronized (this) {
      completedItems++;
    }
    // Computed state allows one highlighted new entry, so the finale starts at most once per run.
    if (entry.isHighlighted()) {
      view.setBackgroundResource(R.drawable.leaderboard_highlight);
      view.startAnimation(overshootAnimation);
      // Kick off the finale.
      if (shouldExpand) {
        showExpandedPanel();
      }
    }
  }

  /**
   * Creates the animation instance to provide the overshoot-and-fade effect for the highlight.
   */
  private Animation createOvershootAnimation() {
    Animation fade = AnimationUtils.loadAnimation(context, R.anim.fade_out);
    // Tension 200 gives a sharp overshoot within the 150 ms fade.
    fade.setInterpolator(new OvershootInterpolator(200));
    fade.setDuration(fadeDuration);
    fade.setAnimationListener(new FadeOutEndListener(this));
    return fade;
  }

  /**
   * Track the completion of the overshoot animation.
   */
  void onFadeOutDone() {
    fadeOutDone = true;
  }

  /**
   * Lays out the thumbnail and icon views and starts the expand animation on the thumbnail.
   */
  private void showExpandedPanel() {
    layoutPanels();
    Animation zoomAnim = createExpandAnimation();
    zoomAnim.setAnimationListener(new ExpandAnimationListener(this));
    views.thumbnailImage.startAnimation(zoomAnim);
  }

  /**
   * Sets layout params on the thumbnail and icon views for the move animations.
   */
  private void layoutPanels() {
    int height = views.thumbnailImage.getHeight();
    // A 100 px thumbnail gets topMargin 70; a 40 px icon centred on it gets (100 - 40) / 2 + 70 =
    // 100.
    int top = (int) (height * 0.7);
    int iconHeight = views.iconImage.getHeight();

    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
    params.topMargin = top;
    views.thumbnailImage.setLayoutParams(params);
    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
    params2.topMargin = (height - iconHeight) / 2 + top;
    views.iconImage.setLayoutParams(params2);
  }

  /**
   * Moves the thumbnail from above the anchor item view while fading and rotating it in.
   */
  private Animation createExpandAnimation() {
    int[] locations = new int[2];
    View itemView = getAnchorView();
    itemView.getLocationOnScreen(locations);
    // Screen Y of the anchor row minus the thumbnail height, applied as an absolute Y translation:
    // a row at 400 and a 120 px thumbnail give 280.
    int destination = locations[1] - views.thumbnailImage.getHeight();
    Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
        0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, destination,
        Animation.RELATIVE_TO_SELF, 0.0f);
    AnimationSet expandAnim = new AnimationSet(false);
    expandAnim.addAnimation(alphaInAnimation);
    expandAnim.addAnimation(fadeInAnimation);
    expandAnim.addAnimation(rotateAnimation);
    expandAnim.addAnimation(translate);
    // The set's duration is applied to all four children, so each runs 500 ms.
    expandAnim.setDuration(translateDuration);
    return expandAnim;
  }

  /**
   * Return an {@link AnimationSet} to collapse the expanded thumbnail entry up to the icon pip in
   * the list.
   */
  final Animation createCollapseAnimation() {
    int[] expandedCenter = new int[2];
    views.thumbnailImage.getLocationOnScreen(expandedCenter);
    int[] nodeCenter = new int[2];
    View icon = findIconView();
    icon.getLocationOnScreen(nodeCenter);
    Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
        0.0f, Animation.ABSOLUTE, nodeCenter[0] - expandedCenter[0], Animation.RELATIVE_TO_SELF,
        0.0f, Animation.ABSOLUTE, nodeCenter[1] - expandedCenter[1]);
    translate.setStartOffset(slideStartOffset);
    translate.setDuration(slideDuration);
    AnimationSet mergedAnim = new AnimationSet(false);
    mergedAnim.addAnimation(spinAnimation);
    mergedAnim.addAnimation(slideAnimation);
    mergedAnim.addAnimation(translate);
    mergedAnim.setAnimationListener(new CollapseAnimationListener(this));
    return mergedAnim;
  }

  /**
   * Create an animation to fade the icon pip away.
   *
   * @return the {@link Animation} object
   */
  private Animation createFadeOutAnimation() {
    Animation fadeOutIcon = AnimationUtils.loadAnimation(context, R.anim.icon_fade_out);
    fadeOutIcon.setDuration(fadeInDuration);
    fadeOutIcon.setAnimationListener(new ThirdPanelHideListener(this));
    return fadeOutIcon;
  }

  /**
   * Creates a {@link FlipAnimation} of the thumbnail view for the given angle.
   */
  private Animation createRotation(float size) {
    return new FlipAnimation(views.thumbnailImage, 0.0f, 0.0f, 0.0f, size);
  }

  private View getAnchorView() {
    // With no rows it falls back to the root view; findIconView then returns null if the root has
    // no check view.
    return views.itemViews.length > 0 && views.itemViews[0] != null ? views.itemViews[0] : views.rootView;
  }

  final View findIconView() {
    return getAnchorView().findViewById(R.id.migration_item_check);
  }
}
