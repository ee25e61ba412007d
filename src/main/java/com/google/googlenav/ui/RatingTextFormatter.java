package com.google.googlenav.ui;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.google.googlenav.StringResources;

import util.StringUtil;
import app.cards.ViewUtils;

/**
 * Utility class for formatting Rating text for Places.
 */
public class RatingTextFormatter {

  public static CharSequence getOptionalText(String priceText, boolean root) {
    String optionalText;
    // A non-empty price text wins. Otherwise root results get null and others an en dash.
    if (root) {
      optionalText = null;
    } else {
      optionalText = /* En dash */ "\u2013";
    }
    return (!StringUtil.isEmpty(priceText))
        ? priceText
        : optionalText;
  }

  /**
   * Formats the review count, or the no-reviews text for zero.
   *
   * @param reviewCount Number of reviews.
   * @return formatted rating text.
   */
  public static CharSequence getRatingText(int reviewCount) {
    SpannableStringBuilder result;
    // Zero shows the no-reviews text. A negative count appends nothing and yields styled empty
    // text.
    if (reviewCount == 0) {
      String bodyText = StringResources.getString(1177);
      result = TextFormatter.withAppearance(bodyText, 2131689733);
    } else {
      SpannableStringBuilder countText = new SpannableStringBuilder();
      appendCount(reviewCount, countText);
      result = TextFormatter.withAppearance(countText, 2131689733);
    }
    return result;
  }

  /**
   * Formats a rating prefix followed by the review count and postfix.
   * @param hasGoogleRating Whether the rating prefix is shown.
   * @param reviewCount The number of reviews.
   * @param reviewCountPostfix Text shown after the review count
   * @return The formatted text.
   */
  public static CharSequence getRatingWithSuffix(
      boolean hasGoogleRating,
      int reviewCount,
      String reviewCountPostfix) {
    SpannableStringBuilder result =
        new SpannableStringBuilder();

    if (hasGoogleRating) {
      // Rating label:
      String ratingPrefix = StringResources.getString(1179);
      result.append(TextFormatter.withAppearance(ratingPrefix, 2131689732));
    }

    CharSequence countText = buildCountText(reviewCount,
        reviewCountPostfix);
    // The separator is added only when both the prefix and a non-empty count text are present.
    if (countText != null && countText.length() > 0) {
      if (hasGoogleRating) {
        result.append(TextFormatter.withAppearance(" \u00B7 ", 2131689733));
      }
      result.append(countText);
    }
    return result;
  }

  public static int getRatingIcon(String latestReview,
                                  boolean grayRating) {
    // Only whether a latest review exists selects the icon.
    return latestReview == null
        ? 2130838385
        : 2130838386;
  }

  /**
   * Formats the review summary.
   * @param postfixOnly Whether only the postfix may be shown
   * @param reviewCount The review count
   * @param latestReview The latest review
   * @param reviewCountPostfix Text shown after the review count
   * @param previewReviewCount Count shown when there is at most one review
   * @return Formatted text, or null if there is nothing to show
   */
  public static CharSequence getReviewSummary(boolean postfixOnly,
      int reviewCount, String latestReview, String reviewCountPostfix,
      int previewReviewCount) {
    CharSequence summary = null;
    if (postfixOnly) {
      // The postfix shows only when it is set and there is no latest review.
      if (!StringUtil.isEmpty(reviewCountPostfix)
          && StringUtil.isEmpty(latestReview)) {
        summary = TextFormatter.withAppearance(reviewCountPostfix, 2131689626);
      }
    } else {
      // More than one review passes 0, so only the postfix remains. Otherwise previewReviewCount
      // is counted. An empty result becomes null.
      CharSequence summaryCount = buildCountText(
          reviewCount > 1 ? 0 : previewReviewCount, reviewCountPostfix);
      summary = summaryCount.length() <= 0
          ? null
          : summaryCount;
    }
    return summary;
  }

  /**
   * Binds the texts to the views.
   * @param ratingLayout The view holder
   * @param ratingIcon Text for the secondary view, or null to hide it
   * @param ratingIconColor Background resource of the secondary view
   * @param ratingText Text for the primary view
   * @param rootResult Whether the primary view may use two lines
   */
  public static void bindViews(
      TextViewPair ratingLayout,
      CharSequence ratingIcon, int ratingIconColor,
      CharSequence ratingText, boolean rootResult) {
    if (ratingLayout.primaryView != null) {
      // Root results may wrap to two lines.
      ratingLayout.primaryView.setMaxLines((rootResult) ? 2 : 1);
      ViewUtils.setTextOrHide(ratingLayout.primaryView, ratingText);
    }

    if (ratingLayout.secondaryView != null) {
      if (ratingIcon != null) {
        ViewUtils.setTextOrHide(ratingLayout.secondaryView, ratingIcon);
        ratingLayout.secondaryView.setBackgroundResource(ratingIconColor);
      } else {
        // A null icon hides the secondary view and leaves its background unchanged.
        ratingLayout.secondaryView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Create and initialize a {@link TextViewPair} for the given layout.
   * @param result Parent layout that represents a result item
   * @return A new view holder to be used with {@link #bindViews}
   */
  public static TextViewPair createViewHolder(View result) {
    TextViewPair ratingViews =
        new TextViewPair();
    ratingViews.primaryView =
        (TextView) result.findViewById(2131756202);
    ratingViews.secondaryView =
        (TextView) result.findViewById(2131756201);
    return ratingViews;
  }

  /**
   * @param reviewCount Review count value
   * @param reviewCountPostfix post fix text
   * @return Formatted review count text for the given item
   */
  private static CharSequence buildCountText(int reviewCount,
      String reviewCountPostfix) {
    SpannableStringBuilder countBuffer = new SpannableStringBuilder();

    // Count and postfix are joined with " · " only when both are present. A postfix alone is
    // appended bare.
    appendCount(reviewCount, countBuffer);
    // Append the postfix
    if (!StringUtil.isEmpty(reviewCountPostfix)) {
      if (countBuffer.length() > 0) {
        countBuffer.append(" \u00B7 ");
      }
      countBuffer.append(reviewCountPostfix);
    }

    return TextFormatter.withAppearance(countBuffer, 2131689733);
  }

  private static void appendCount(int reviewCount, SpannableStringBuilder countBuffer) {
    // Append review count
    if (reviewCount > 0) {
      if (reviewCount == 1) {
        countBuffer.append(StringResources.getString(1175));
      } else {
        String countFormat =
            StringResources.getString(1174);
        String countText =
            StringUtil.format(countFormat,
            new String[] {Integer.toString(reviewCount)});
        countBuffer.append(countText);
      }
    }
  }
}
