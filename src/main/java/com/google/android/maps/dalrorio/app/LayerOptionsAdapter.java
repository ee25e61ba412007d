/*
 * Backs the dialog's checked list of layers and handles clicks on it. Each row shows the layer's
 * label, an optional icon and a radio-style mark taken from the layer's active flag. A click looks
 * up the layer and hands it to the dialog, which toggles or forwards it and then dismisses itself.
 * The dialog must have set its content view before this is constructed, because the constructor
 * looks up a view inside it.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import com.google.android.apps.mapt.R;

class LayerOptionsAdapter extends ArrayAdapter<Layer>
    implements AdapterView.OnItemClickListener {
  final LayerOptionsDialog dialog;

  LayerOptionsAdapter(LayerOptionsDialog dialog, Context context,
      Layer[] layers) {
    super(context, android.R.layout.simple_list_item_checked, layers);
    this.dialog = dialog;
    // With zero or one layer the "no layers" text is revealed; nothing here hides it again.
    if (getCount() < 2) {
      dialog.findViewById(R.id.NoLayersText).setVisibility(View.VISIBLE);
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CheckedTextView textView;
    // A recycled row already holds the inflated layout, so only its text view is looked up.
    if (convertView != null) {
      textView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
    } else {
      convertView = LayoutInflater.from(getContext()).inflate(
          R.layout.layertvlist_row, null);
      textView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
    }

    final Layer o = getItem(position);
    textView.setText(o.getLabel());
    textView.setTextColor(
        getContext().getResources().getColor(android.R.color.primary_text_light));
    textView.setChecked(o.isActive());
    int iconResId = o.getIconResId();
    ImageView itemIconView = (ImageView) convertView.findViewById(R.id.Icon);
    // Icon id 0 means no icon. INVISIBLE rather than GONE keeps the icon's space in the row.
    if (iconResId == 0) {
      itemIconView.setVisibility(View.INVISIBLE);
    } else {
      itemIconView.setImageResource(iconResId);
      itemIconView.setVisibility(View.VISIBLE);
    }
    // Reads back the state set from isActive above to choose the on or off radio drawable.
    if (textView.isChecked()) {
      textView.setCheckMarkDrawable(R.drawable.button_radio_on);
    } else {
      textView.setCheckMarkDrawable(R.drawable.button_radio_off);
    }
    return convertView;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    Layer selectedLayerView = (Layer) parent.getAdapter().getItem(position);
    dialog.onOptionSelected(selectedLayerView);
  }
}
