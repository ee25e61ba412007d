/*
 * Feeds a list view from the host activity's actions list. The count is read from that list on
 * every call. Each row is freshly inflated, tagged with its PlaceAction so a click listener can
 * find it, and labelled with the action's text in black with an optional leading icon.
 */
package app.placepage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.google.android.apps.mapt.R;

public class ActionAdapter extends ArrayAdapter {
  final ActionListActivity host;
  private Context context;
  private int itemLayout = 2130968804;

    public ActionAdapter(ActionListActivity activity, Context context) {
        super(context, 0);
        this.host = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
      return host.actions.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(this.context).inflate(itemLayout, null);

      PlaceAction action = (PlaceAction) host.actions.get(position);

      row.setTag(action);

      TextView t = (TextView)(row.findViewById(R.id.label));

        // An icon resource of -1 means no icon, so the freshly inflated label gets no compound
        // drawable.
        if (action.getIconResource() != -1) {
            t.setCompoundDrawablesWithIntrinsicBounds(action.getIconResource(), 0, 0, 0);
        }
      t.setText(action.getLabel());

      t.setTextColor(Color.BLACK);

      return row;
    }
}
