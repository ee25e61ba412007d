package app.layer;

import com.google.common.base.Function;
import com.google.googlenav.Place;
import com.google.googlenav.ui.FontKey;

/**
 * {@link Function} that transforms a {@link Place} into a {@link FontKey}.
 */
final class ReviewToItemFunction implements Function {
  /**
   * Untyped entry point; any element that is not a Place throws ClassCastException.
   */
  @Override
  public Object apply(Object review) {
    return apply((Place) review);
  }

  /**
   * The font key depends only on the place's category.
   */
  public FontKey apply(Place review) {
    return DetailsLayer.getFontKey(review.getCategory());
  }
}
