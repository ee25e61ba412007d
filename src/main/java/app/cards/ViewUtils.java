package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import image.BitmapSource;

/**
 * Utility class to make it easier work with views.
 */
public class ViewUtils {

  /**
   * Sets a view to a string value, if the value is null, the view is hidden.
   */
  public static void setTextOrHide(TextView view, CharSequence value) {
    // A missing view is ignored, so layouts may leave out optional fields.
    if (view == null) return;

    // An empty but non-null value still shows the view. Callers that want it hidden turn empty
    // strings into null first.
    if (value != null) {
      view.setText(value);
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * Sets a view with a given id to a string value, if the value is null, the view is hidden.
   */
  public static void setTextOrHideById(View parent, int id, CharSequence value) {
    // If the id is not found, view is null and setTextOrHide does nothing.
    TextView view = (TextView) parent.findViewById(id);
    ViewUtils.setTextOrHide(view, value);
  }

  /**
   * Sets an image view to a bitmap, if the value is null, the image view is hidden.
   */
  public static void setImageOrHide(ImageView view, BitmapSource value) {
    if (view == null) return;

    if (value != null) {
      view.setImageBitmap(value.getBitmap());
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.GONE);
    }
  }
  
  /**
   * Sets an image view to a resource, if the resource id is 0, hide the view.
   */
  public static void setImageResourceOrHide(ImageView view, int resId) {
    if (view == null) return;

    // 0 is never a valid resource id, so it stands for no image.
    if (resId != 0) {
      view.setImageResource(resId);
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.GONE);
    }
  }
}
