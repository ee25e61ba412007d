/*
 * Builds the wizard's summary dialog from wizard.data: three tappable rows showing what was
 * entered, a check box row for the hidden flag with its explanation, and two buttons. Each row and
 * button gets a listener that sends a numeric action (1501, 1521, 1509, 1508, 501 or 502) to the
 * wizard's handle method, so the wizard, not this view, decides what a tap does.
 */
package com.google.googlenav.ui.wizard;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.FlagState;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import util.StringUtil;

/** Wizard dialog box */
public class WizardOptionsView extends MapsDialogActivity {

  final WizardStepDialog wizard;

  /** Creates a wizard dialog which is a child of the given wizard dialog. */
  public WizardOptionsView(WizardStepDialog wizard) {
    // Large screens use a fixed theme resource; all others use defaultTheme.
    super(wizard, AppConfig.getInstance().isLargeScreen() ? 2131689499 : defaultTheme());
    this.wizard = wizard;
  }

  @Override
  protected View createContentView() {
    LinearLayout layout =
        (LinearLayout) getLayoutInflater().inflate(2130968948, null);

    TextView title = (TextView) layout.findViewById(2131755038);
    // On Honeycomb and later, off large screens, the heading moves into the dialog's own title and
    // the in-layout title is hidden; otherwise the layout shows it styled.
    if (AndroidVersions.isHoneycombOrLater() && !AppConfig.getInstance().isLargeScreen()) {
      wizard.currentDialog.setTitle(StringResources.getString(1131));
      title.setVisibility(View.GONE);
    } else {
      title.setText(
        TextFormatter.format(StringResources.getString(1131),
              StyleType.STYLE_91));
    }

    // Each option row is a styled heading followed by what was entered at its step (the option's
    // title, the prefix, the text and picked place), each non-empty one on its own line; the same
    // builder is cleared and refilled per row.
    SpannableStringBuilder sb = new SpannableStringBuilder();
    sb.append(TextFormatter.format(
        StringResources.getString(1168), StyleType.STYLE_20));

    if (!StringUtil.isEmpty(wizard.data.title)) {
      sb.append('\n');
      sb.append(TextFormatter.format(wizard.data.title, StyleType.STYLE_35));
    }

    TextView t = (TextView) layout.findViewById(2131756009);
    t.setText(sb);
    t.setOnClickListener(new FirstOptionClickListener(this));

    sb.clear();
    sb.append(TextFormatter.format(
        StringResources.getString(1137), StyleType.STYLE_20));
    if (!StringUtil.isEmpty(wizard.data.prefix)) {
      sb.append('\n');
      sb.append(TextFormatter.format(wizard.data.prefix, StyleType.STYLE_35));
    }
    t = (TextView) layout.findViewById(2131756010);
    t.setText(sb);
    t.setOnClickListener(new PrefixOptionClickListener(this));

    sb.clear();
    sb.append(TextFormatter.format(
        StringResources.getString(1112), StyleType.STYLE_20));
    // A placeholder line appears only when both the text and the picked place are missing;
    // otherwise the text then the place each get a line, e.g. text "hi" and a place give heading,
    // "hi", place.
    if (StringUtil.isEmpty(wizard.data.text) && wizard.data.selectedPlace == null) {
      sb.append('\n');
      sb.append(TextFormatter.format(
          StringResources.getString(1114),
          StyleType.STYLE_35));
    }

    if (!StringUtil.isEmpty(wizard.data.text)) {
      sb.append('\n');
      sb.append(TextFormatter.format(wizard.data.text, StyleType.STYLE_35));
    }

    if (wizard.data.selectedPlace != null) {
      sb.append('\n');
      sb.append(TextFormatter.format(wizard.data.selectedPlace.toString(), StyleType.STYLE_35));
    }
    t = (TextView) layout.findViewById(2131755399);
    t.setText(sb);
    t.setOnClickListener(new ThirdOptionClickListener(this));

    CheckBox flag = (CheckBox) layout.findViewById(2131756005);
    // Creates the flag as false when the data has none, so the box starts unchecked on first
    // display and later reads of the flag find an object.
    if (wizard.data.hiddenFlag == null) {
      wizard.data.hiddenFlag = new FlagState(false);
    }
    flag.setChecked(wizard.data.hiddenFlag.isFlag());

    TextView publicSub = (TextView) layout.findViewById(2131756012);
    publicSub.setText(TextFormatter.format(WizardStepDialog.getAccountLabel(), StyleType.STYLE_20));

    TextView flagInfo = (TextView) layout.findViewById(2131756007);
    flagInfo.setText(TextFormatter.format(
        StringResources.getString(1122),
        StyleType.STYLE_50));
    // The explanation shows only while the box is checked; CheckBoxToggleClickListener keeps this
    // in step after taps on the row.
    if (flag.isChecked()) {
      flagInfo.setVisibility(View.VISIBLE);
    } else {
      flagInfo.setVisibility(View.GONE);
    }

    LinearLayout flagIgnore = (LinearLayout) layout.findViewById(2131756011);
    flagIgnore.setOnClickListener(new CheckBoxToggleClickListener(this, flag, flagInfo));

    LinearLayout ll = (LinearLayout) layout.findViewById(2131755054);
    ll.setVisibility(View.VISIBLE);

    // The two ids always name different slots and swap with the version: on Honeycomb and later
    // the string-1132 button (action 501) takes 2131755057 and the string-108 button (action 502)
    // takes 2131755056, and before Honeycomb the reverse.
    int primaryId = AndroidVersions.isHoneycombOrLater()
        ? 2131755057 : 2131755056;
    int secondaryId = !AndroidVersions.isHoneycombOrLater()
        ? 2131755057 : 2131755056;

    Button button = (Button) layout.findViewById(primaryId);
    button.setVisibility(View.VISIBLE);
    button.setText(StringResources.getString(1132));
    button.setOnClickListener(new OptionsOkClickListener(this));
    button = (Button) layout.findViewById(secondaryId);
    button.setVisibility(View.VISIBLE);
    button.setText(StringResources.getString(108));
    button.setOnClickListener(new OptionsCancelClickListener(this));

    return layout;
  }

  /**
   * Always the plain dialog form, even on large screens where the theme differs.
   */
  @Override
  protected boolean shouldUseTabletDialog() {
    return false;
  }

  /**
   * The action bar is used only on screens that are not large.
   */
  @Override
  public boolean usesActionBar() {
    return !AppConfig.getInstance().isLargeScreen();
  }
}
