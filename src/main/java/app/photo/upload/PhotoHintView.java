package app.photo.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ActionHandler;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;

/**
 * Builds the photo-upload hint for one place. createView inflates the layout, fills in the place
 * name, heading and button text, and wires the button to HintClickListener.
 */
public class PhotoHintView {

  final Place user;
  final ActionHandler navigator;
  private View view;

  public PhotoHintView(Place user, ActionHandler navigator) {
    this.user = user;
    this.navigator = navigator;
  }

  public View createView(LayoutInflater inflater) {
    // A new view is inflated on each call, and the field keeps only the latest one.
    view = inflater.inflate(R.layout.photo_hint_view, null);
    setTextById(view, R.id.place_to_send_msg, user.getName());
    setTextById(view, R.id.heading,
        StringResources.getString(1561));
    setTextById(view, R.id.go,
        StringResources.getString(1560));
    Button button = (Button) view.findViewById(R.id.go);
    button.setOnClickListener(new HintClickListener(this));
    return view;
  }

  /**
   * Throws ClassCastException if the id names a view that is not a TextView, and
   * NullPointerException if no view has that id.
   */
  private void setTextById(View v, int id, String text) {
    ((TextView) v.findViewById(id)).setText(text);
  }
}
