/*
 * Input dialog that WizardStepDialog shows at step 3. It edits data.text, and when the chosen
 * stage is 4 it adds rows for saving, sharing and viewing terms. Each control sends an action code
 * to the wizard's handle: submit 501 with normalized text, cancel 502, save 1518 with raw text,
 * share toggle 1519 and terms 1520. It reads and writes owner.data, so the wizard's data must
 * exist before the view is built.
 */
package com.google.googlenav.ui.wizard;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.FlagState;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;

/**
 * Dialog for entering the wizard's text.
 */
public class PrefixInputDialog
    extends com.google.googlenav.ui.view.android.MapsDialogActivity {
  /**
   * The wizard whose data and handle this dialog and its click listeners use.
   */
  final WizardStepDialog owner;

  public PrefixInputDialog(WizardStepDialog owner) {
    // Tablets get a fixed theme resource, and other devices use defaultTheme().
    super(owner,
        AppConfig.getInstance().isTablet() ? 2131689499
            : defaultTheme());
    this.owner = owner;
  }

  @Override
  protected boolean shouldUseTabletDialog() {
    // Returns false, so the tablet dialog form is never used here, even on tablets.
    return false;
  }

  @Override
  public boolean usesActionBar() {
    // The action bar is used on phones only.
    return !AppConfig.getInstance().isTablet();
  }

  @Override
  protected View createContentView() {
    // Tablets and phones inflate different layouts, and both must contain every id looked up
    // below.
    LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
            AppConfig.getInstance().isTablet() ? 2130968947
                : 2130968946,
        null);

    TextView textViewTitle = (TextView) view.findViewById(R.id.title);
    EditText editTextInput = (EditText) view.findViewById(R.id.input);

    View divider1 = view.findViewById(R.id.input_options_divider);

    TextView optionAdd = (TextView) view
        .findViewById(R.id.input_options_label_1);
    View divider2 = view.findViewById(R.id.input_options_divider_2);

    LinearLayout optionPersonal = (LinearLayout) view
        .findViewById(R.id.choice_personal_view);
    CheckBox checkBoxPersonal = (CheckBox) view.findViewById(R.id.checkbox);
    TextView labelPersonal = (TextView) view.findViewById(R.id.label);

    View divider3 = view.findViewById(R.id.input_options_divider_3);

    TextView optionReview = (TextView) view
        .findViewById(R.id.input_options_label_2);
    View divider4 = view.findViewById(R.id.input_options_divider_4);

    // On phones running Ice Cream Sandwich or later, the title goes on the wizard's current dialog
    // and the in-layout title is hidden. Elsewhere the in-layout title shows it with TITLE style.
    if (com.google.googlenav.android.AndroidVersions
            .isIceCreamSandwichOrLater()
        && !AppConfig.getInstance().isTablet()) {
      owner.currentDialog.setTitle(StringResources
          .getString(1115));
      textViewTitle.setVisibility(View.GONE);
    } else {
      textViewTitle.setText(TextFormatter.format(
          StringResources.getString(1115),
          StyleType.TITLE));
    }

    // The field shows three lines and starts with any text already in the wizard data.
    editTextInput.setLines(3);
    editTextInput.setText(owner.data.text);
    editTextInput.setHint(StringResources
        .getString(1111));


    // Only stage 4 gets the option rows. Every other stage hides all three rows and all four
    // dividers.
    if (owner.data.stage == 4) {
      // One builder serves twice: first for the save row's two lines, then it is cleared and
      // refilled for the terms row.
      SpannableStringBuilder private_label = new SpannableStringBuilder();
      private_label.append(TextFormatter.format(
          StringResources.getString(1127),
          StyleType.LABEL));
      private_label.append('\n');
      // The second line shows the selected place, or a fallback string while no place has been
      // selected.
      private_label.append(TextFormatter.format(
          owner.data.selectedPlace != null ? owner.data.selectedPlace
              .toString() : StringResources
              .getString(1126),
          StyleType.VALUE));
      optionAdd.setText(private_label);
      // Save passes the field's raw text; unlike submit, it does not normalize it.
      optionAdd.setOnClickListener(new SaveInputClickListener(this,
          editTextInput));

      // View with [check box + label]
      if (owner.data.sharedFlag == null) {
        // The flag is created here, unset, so the 1519 toggle in handle never finds it null.
        owner.data.sharedFlag = new FlagState(false);
      }
      checkBoxPersonal.setChecked(owner.data.sharedFlag.isFlag());
      // The whole row takes the click. The listener flips the CheckBox and the wizard flips
      // sharedFlag, so the two stay in step.
      optionPersonal.setOnClickListener(new ToggleCheckClickListener(this,
          checkBoxPersonal));

      String shareLabel = StringResources
          .getString(1120);
      labelPersonal.setText(TextFormatter.format(shareLabel,
          StyleType.LABEL));

      private_label.clear();
      private_label.append(TextFormatter.format(StringResources
          .getString(1129),
          StyleType.LINK_LABEL));
      private_label.append(' ');
      private_label.append(TextFormatter.format(StringResources
          .getString(1130),
          StyleType.LINK));
      optionReview.setText(private_label);
      optionReview.setOnClickListener(new ShowTermsClickListener(this));

    } else {
      divider1.setVisibility(View.GONE);
      optionAdd.setVisibility(View.GONE);
      divider2.setVisibility(View.GONE);
      optionPersonal.setVisibility(View.GONE);
      divider3.setVisibility(View.GONE);
      optionReview.setVisibility(View.GONE);
      divider4.setVisibility(View.GONE);
    }


    LinearLayout dialogButtonContainer = (LinearLayout) view
        .findViewById(R.id.input_buttons_container);
    dialogButtonContainer.setVisibility(View.VISIBLE);

    // From Ice Cream Sandwich on, submit takes the right slot; before it, submit takes the left
    // slot, and cancel always gets the other one.
    int rightButtonId = com.google.googlenav.android.AndroidVersions
        .isIceCreamSandwichOrLater() ? R.id.input_positive_button_right
        : R.id.input_positive_button_left;

    int leftButtonId = com.google.googlenav.android.AndroidVersions
        .isIceCreamSandwichOrLater() ? R.id.input_positive_button_left
        : R.id.input_positive_button_right;


    final Button rightButton = (Button) view.findViewById(rightButtonId);
    rightButton.setVisibility(View.VISIBLE);
    rightButton.setText(StringResources.getString(219));
    // Submit stores the normalized text and sends 501; the wizard then moves from step 3 to 4 or
    // submits the request.
    rightButton.setOnClickListener(new SubmitInputClickListener(this,
        editTextInput));

    final Button leftButton = (Button) view.findViewById(leftButtonId);
    leftButton.setVisibility(View.VISIBLE);
    leftButton.setText(StringResources.getString(108));
    leftButton.setOnClickListener(new CancelClickListener(this));


    return view;
  }
}
