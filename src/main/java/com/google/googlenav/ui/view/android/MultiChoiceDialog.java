/*
 * Shows one wizard choice as a dialog with up to five option rows: check boxes when the first
 * request's id is 2, radio buttons otherwise. Options come from the second request. An option
 * starts checked when the first request's option list contains it. A radio pick reports event 716
 * at once; in check box mode the submit button reports the checked options with event 722. Cancel
 * reports event 715, and each event carries the selection's id.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.WizardOption;
import com.google.googlenav.WizardRequest;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;
import com.google.googlenav.ui.wizard.EntryEditWizard;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceDialog extends BaseTitledDialog {
  /**
   * Fixed row slots indexed by option id. Example: id 3 shows in R.id.option_d; ids outside 0 to 4
   * are not shown.
   */
  private static final int[] groupIds = { R.id.option_a, R.id.option_b, R.id.option_c,
      R.id.option_d, R.id.option_e };

  /**
   * Supplies the title, the id sent with every event and the initially checked options. It is
   * package-visible for the radio listeners.
   */
  WizardRequest selection;
  private WizardRequest options;
  private boolean multiSelect = false;

  public MultiChoiceDialog(EntryEditWizard owner, WizardRequest aspect,
      WizardRequest audiences) {
    super(owner);
    selection = aspect;
    this.options = audiences;
    // Decided once here; it also picks the layout and whether a submit button exists.
    multiSelect = aspect.getId() == 2;
  }

  @Override
  public String getTitleText() {
    return selection.getName();
  }

  @Override
  protected View createContentView() {
    int layoutId = multiSelect ? R.layout.multi_choice : R.layout.single_choice;
    View group = getLayoutInflater().inflate(layoutId, null);
    List audiences = options.getOptions();
    // A null option list is treated as empty, so no rows appear, only the footer.
    if (audiences == null) {
      audiences = new ArrayList();
    }
    for (int i = 0; i < audiences.size(); i++) {
      bindOption(((WizardOption) audiences.get(i)), group);
    }
    View buttonGroup = group.findViewById(R.id.footer);
    // Button sides swap by platform version: from Ice Cream Sandwich on, submit is left and cancel
    // is right; earlier versions use the reverse.
    int submitButtonId = AndroidVersions.isIceCreamSandwichOrLater() ? R.id.left_button
        : R.id.right_button;
    int cancelButtonId = AndroidVersions.isIceCreamSandwichOrLater() ? R.id.right_button
        : R.id.left_button;
    buttonGroup.setVisibility(View.VISIBLE);
    // Only check box mode gets a submit button, because each radio pick reports itself.
    if (multiSelect) {
      Button submit = (Button) group.findViewById(submitButtonId);
      submit.setText(StringResources.getString(58));
      submit.setOnClickListener(new SubmitClickListener(this));
      submit.setVisibility(View.VISIBLE);
      submit.setEnabled(true);
    }
    Button cancel = (Button) group.findViewById(cancelButtonId);
    cancel.setText(StringResources.getString(209));
    cancel.setOnClickListener(new CancelClickListener(this));
    cancel.setVisibility(View.VISIBLE);
    // A mandatory feature cannot be cleared.
    cancel.setEnabled(!selection.isMandatory());
    return group;
  }

  private void bindOption(WizardOption target, View group) {
    int controlGroup = target.getId();
    // Ids with no slot are skipped rather than indexing past groupIds.
    if (controlGroup < 0 || controlGroup >= groupIds.length) {
      return;
    }
    ViewGroup control = (ViewGroup) group.findViewById(groupIds[controlGroup]);
    control.setVisibility(View.VISIBLE);
    if (multiSelect) {
      CheckBox radio = (CheckBox) control.findViewById(R.id.choice_control);
      // The tag carries the option back out to the listeners and to disableFirstAudience.
      radio.setTag(target);
      List currents = selection.getOptions();
      radio.setChecked(currents != null && currents.contains(target));
      radio.setOnCheckedChangeListener(new CheckedChangeListener(this, group));
      InviteDialog.setClickListener(control, new CheckBoxRowClickListener(this, radio));
    } else {
      RadioButton radio = (RadioButton) control.findViewById(R.id.choice_control);
      radio.setTag(target);
      List currents = selection.getOptions();
      radio.setChecked(currents != null && currents.contains(target));
      InviteDialog.setClickListener(radio, new RadioButtonClickListener(this, radio));
      InviteDialog.setClickListener(control, new RadioRowClickListener(this, radio));
    }
    TextView text = (TextView) control.findViewById(R.id.choice_text);
    text.setText(TextFormatter.format(StyledString.plain(target.getText(),
        StyleType.STYLE_78)));
    TextView explanation = (TextView) control.findViewById(R.id.choice_explanation);
    explanation.setVisibility(View.GONE);
  }

  /**
   * Sends event 715 with the selection's id and no payload; this method does not dismiss the
   * dialog.
   */
  final void refreshAudiences() {
    listener.handle(715, selection.getId(),
        null);
  }

  /**
   * Scans all five slots and collects the tagged option of each checked box into one list, sent
   * with event 722; an empty list means nothing is checked. It casts to CheckBox, which fits the
   * multi-choice layout, the only mode that gets the submit button calling it.
   */
  final void disableFirstAudience() {
    List currents = new ArrayList();
    for (int i = 0; i < groupIds.length; i++) {
      ViewGroup control = (ViewGroup) findViewById(groupIds[i]);
      CheckBox checkBox = (CheckBox) control.findViewById(R.id.choice_control);
      if (checkBox.isChecked()) {
        currents.add((WizardOption) checkBox.getTag());
      }
    }
    listener.handle(722,
        selection.getId(), currents);
  }
}
