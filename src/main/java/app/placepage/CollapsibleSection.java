/*
 * Controls a section view with a text label that is made visible, with a delayed entrance
 * animation, only while it is clickable and has text. Values passed to setContent before bindView
 * are stored and applied once the views are found. Clicks reach the wizard only while the section
 * is clickable.
 */
package app.placepage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.WizardScreen;

public class CollapsibleSection {
  boolean clickable;
  private String text;
  View container;
  private TextView label;
  private boolean expanded = false;;

  WizardScreen wizard;

  public CollapsibleSection(boolean clickable, String text, WizardScreen wizard) {
    this.text = text;
    this.clickable = clickable;
    this.wizard = wizard;
  }

  public void bindView(View root) {
    container = root.findViewById(R.id.inputButtonsContainer);
    label = (TextView) root.findViewById(R.id.text);

    TextView attr = (TextView) root.findViewById(R.id.attribution);

    if (AppConfig.getInstance().isCheckinEnabled()) {
      attr.setVisibility(View.VISIBLE);
      attr.setText(StringResources.getString(973));
    } else {
      attr.setVisibility(View.GONE);
    }

    setContent(clickable, text);

    container.setOnClickListener(new SectionClickListener(this));
  }

  public void setContent(boolean clickable, String text) {
    this.text = text;
    this.clickable = clickable;
    // Before bindView there are no views, so only the fields are stored; bindView later replays
    // them through this method.
    if (container == null || label == null) {
      return;
    }
    setExpanded(clickable && (text != null));
    if (text != null) {
      label.setText(text);

    }
  }

  public void setExpanded(boolean go) {
    // Repeated expand calls while already expanded return early, so the animation is not
    // restarted, while collapsing hides the container at once. For example, clickable with null
    // text collapses it.
    if (expanded && go) {
      return;
    }
    expanded = go;
    if (go) {
      container.setVisibility(View.VISIBLE);
      Animation anim = AnimationUtils.loadAnimation(TextFormatter.getContext(), go ? 2131034140
          : 2131034141);
      anim.setStartOffset(1000);

      container.startAnimation(anim);
      anim.setAnimationListener(new SectionAnimationListener(this));
    } else {
      container.setVisibility(View.GONE);
    }
  }

}
