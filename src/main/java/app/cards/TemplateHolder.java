package app.cards;

import com.google.googlenav.ui.android.TemplateView;

/**
 * Holder for the {@link TemplateItem}.
 */
final class TemplateHolder implements ViewHolder {
  /**
   * The template view to use when rendering the row.
   */
  public TemplateView templateView;
}
