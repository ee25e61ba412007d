package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

import java.lang.reflect.Field;

/**
 * Helpers for updating views only when something actually changes, and for finding views by a
 * slash-separated path.
 */
public class ViewUtils {
    public static boolean setTextIfChanged(TextView view, CharSequence value) {
        // Skipping an identical value avoids needless setText calls; returns whether the text was
        // replaced.
        if (!sameText(view.getText(), value)) {
            view.setText(value);
            return true;
        }
        return false;
    }

    /**
     * Two texts match only if their characters match and, when both are Spanned, their spans match
     * too. Two nulls match through the identity test.
     */
    public static boolean sameText(CharSequence text1, CharSequence text2) {
        if (text1 == text2) {
            return true;
        }
        if ((text1 == null) || (text2 == null)) {
            return false;
        }
        if (!text1.toString().equals(text2.toString())) {
            return false;
        }
        boolean text1IsSpanned = text1 instanceof Spanned;
        boolean text2IsSpanned = text2 instanceof Spanned;
        if ((text1IsSpanned) && (text2IsSpanned)) {
            return spansEqual((Spanned)text1, (Spanned)text2);
        }
        // A Spanned and a plain text with the same characters differ, so setTextIfChanged still
        // applies a change in styling.
        if ((!text1IsSpanned) && (!text2IsSpanned)) {
            return true;
        }
        return false;
    }

    /**
     * Spans are compared pairwise in getSpans order, so the same spans listed in a different order
     * count as different.
     */
    private static boolean spansEqual(Spanned span1, Spanned span2) {
        Object[] spans1 = span1.getSpans(0, span1.length(), Object.class);
        Object[] spans2 = span2.getSpans(0, span2.length(), Object.class);

        if (spans1.length != spans2.length) {
            return false;
        }

        for (int n = 0; n < spans1.length; ++n) {
            if (!(spans1[n].getClass().equals(spans2[n].getClass()))) {
                return false;
            }

            if (span1.getSpanStart(spans1[n]) != span2.getSpanStart(spans2[n])) {
                return false;
            }

            if (span1.getSpanEnd(spans1[n]) != span2.getSpanEnd(spans2[n])) {
                return false;
            }

            // Replacement spans must also be equal themselves.
            if (spans1[n] instanceof ReplacementSpan) {
                if (!spans1[n].equals(spans2[n])) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Hides a view.
     *
     * @param view The view to be hidden.
     * @param outAnimRes The resource id for the out animation. The view will be hidden
     *        immediately if this is zero or less.
     */
    public static void hideView(View view, int outAnimRes) {
        // Clicks are turned off first so the view ignores taps while it animates out.
        view.setClickable(false);
        if (view instanceof StepDescriptionView) {
            ((StepDescriptionView) view).hide();
            return;
        }
        // Cancels any running in-animation before checking visibility.
        view.clearAnimation();
        // A view that is already INVISIBLE or GONE is left alone.
        if (view.getVisibility() == View.VISIBLE) {
            if (outAnimRes <= 0) {
                view.setVisibility(View.GONE);
            } else {
                Animation outAnim = AnimationUtils.loadAnimation(view.getContext(), outAnimRes);
                outAnim.setAnimationListener(new HideOnAnimationEnd(view));
                view.startAnimation(outAnim);
            }
        }
    }

    /**
     * Shows a view for user interaction.
     *
     * @param view The view to be shown.
     * @param inAnimResId The resource id for the in animation. The view will be shown
     *        immediately if this is zero or less.
     * @param makeClickable Whether this view should be marked as clickable.
     */
    public static void showView(View view, int inAnimResId, boolean makeClickable) {
        // Clickability is set even when the view is already visible.
        view.setClickable(makeClickable);
        if (view instanceof StepDescriptionView) {
            ((StepDescriptionView) view).showAnimated(500);
        } else {
            view.clearAnimation();
            // An already visible view is not animated again.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                if (inAnimResId > 0) {
                    view.startAnimation(
                            AnimationUtils.loadAnimation(view.getContext(), inAnimResId));
                }
            }
        }
    }

    public static void showView(View view, int inAnimResId) {
        showView(view, inAnimResId, true);
    }

    /** Redraws a view after the given delay in milliseconds, so that a changed state shows. */
    public static void refresh(View view, int delayMillis) {
        view.postInvalidateDelayed(delayMillis);
    }

    /**
     * The view's layout params must be MarginLayoutParams or the cast throws. The params are
     * reapplied only on a change, so an unchanged margin causes no new layout.
     */
    public static void setTopMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (lp.topMargin != margin) {
            lp.topMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setBottomMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (lp.bottomMargin != margin) {
            lp.bottomMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setRightMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (lp.rightMargin != margin) {
            lp.rightMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Finds a view in an activity using a slash-separated path of id names and child indices.
     * @param path The path.
     * @return A view, or null if not found.
     */
    public static View findViewByPath(Activity activity, String path) {
        // A leading or repeated slash gives an empty first part. A path of only slashes, such as
        // "/", splits to nothing and returns null.
        String[] parts = path.split("/");
        if (parts.length == 0) {
            return null;
        }
        // The first part is always an id name, never an index.
        View view = activity.findViewById(resolveId(parts[0]));
        return (view != null) ? findChildByPath(view, parts, 1) : null;
    }

    /**
     * Finds a view in a dialog using a slash-separated path of id names and child indices.
     * @param path The path.
     * @return A view, or null if not found.
     */
    public static View findViewByPath(Dialog dialog, String path) {
        String[] parts = path.split("/");
        if (parts.length == 0) {
            return null;
        }
        View view = dialog.findViewById(resolveId(parts[0]));
        return (view != null) ? findChildByPath(view, parts, 1) : null;
    }

    /**
     * Starting at parts[index], each part is used as a child index when it is a number within the
     * current ViewGroup's child count. Otherwise it is looked up as an id in the current subtree.
     * Lookup stops once a step finds nothing. For example, "list/2" gives the third child of the
     * view with id "list".
     */
    private static View findChildByPath(View root, String[] parts, int index) {
        View result = root;
        for (int i = index; i < parts.length && result != null; ++i) {
            int partIndex = parseIndex(parts[i]);
            if ((result instanceof ViewGroup) && (partIndex >= 0) && (partIndex < ((ViewGroup) result).getChildCount())) {
                result = ((ViewGroup) result).getChildAt(partIndex);
            } else {
                result = result.findViewById(resolveId(parts[i]));
            }
        }
        return result;
    }

    /**
     * Attempts to obtain a resource id by name.
     * @param name The name of an id resource, optionally prefixed with "android:".
     * @return A resource id, or -1 if not found.
     */
    private static int resolveId(String name) {
        // Ids are read by reflection from the app's R.id class, or from android.R.id when the name
        // has the "android:" prefix.
        Class<?> clazz = R.id.class;
        if (name.startsWith("android:")) {
            clazz = android.R.id.class;
            name = name.substring("android:".length());
        }
        // -1 is also View.NO_ID. It is returned for unknown names, including numeric parts that
        // were out of range as an index.
        int resId = -1;
        try {
            Field field = clazz.getField(name);
            resId = field.getInt(null);
        } catch (IllegalAccessException e) {
        } catch (NoSuchFieldException e) {
        }
        return resId;
    }

    /**
     * Parses a numerical index.
     * @param s A string representing an index.
     * @return An index value, or -1 if invalid.
     */
    private static int parseIndex(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
