package app.layers;

import android.widget.AdapterView;

/**
 * <p>A public interface for an {@link android.widget.AdapterView.OnItemClickListener} that knows it's for a layer menu
 * item, such as {@link LayerItemClickHandler}.
 * </p>
 */

public interface LayerItemClickListener extends AdapterView.OnItemClickListener {

}
