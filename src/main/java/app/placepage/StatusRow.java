/*
 * Shows the search location row. When ready, an icon shows whose image depends on search mode. The
 * text is the location, or a fallback message chosen by readiness and mode when the location is
 * empty. Clicks open the wizard's location selector only when a wizard is present.
 */
package app.placepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.wizard.WizardScreen;

/**
 * Row showing the location of the search.
 */
public class StatusRow {
  final WizardScreen wizard;

  private ImageView iconView;
  private TextView textView;

  public StatusRow(WizardScreen wizard) {
    this.wizard = wizard;
  }

  public void bindView(View root) {
    iconView = (ImageView) root.findViewById(R.id.icon2);
    textView = (TextView) root.findViewById(R.id.location);

    if (wizard == null) {
      root.findViewById(R.id.padlock).setVisibility(View.GONE);
    } else {
      root.setOnClickListener(new StatusRowClickListener(this));
    }
  }

  /**
   * bindView must have run, as both views are used without null checks. For example, ready with an
   * empty location outside search mode shows string 687.
   */
  public void updateStatus(String location, boolean searchMode, boolean ready) {
    if (ready) {
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageResource(searchMode ? 2130838239 : 2130838283);
    } else {
      iconView.setVisibility(View.GONE);
    }

    if (location != null && location.length() > 0) {
      textView.setText(location);
    } else {
      if (ready) {
        textView.setText(searchMode ? StringResources.getString(959) : StringResources.getString(687));
      } else {
        textView.setText(StringResources.getString(955));
      }
    }
  }
}
