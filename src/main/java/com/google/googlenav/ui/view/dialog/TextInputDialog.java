/*
 * Dialog that asks for an address as free text and hands it to the AddressWizard that opened it.
 * createContentView fills the layout's text field, prompt, optional clarifying message and two
 * buttons, wiring Enter through EnterKeyListener, which reads the package-visible textField and
 * addressWizard. The buttons get DialogFieldSubmitListener and DialogDismissListener. Title
 * handling depends on platform version: before Ice Cream Sandwich a light background and a title
 * view inside the layout are used, later versions set the dialog title.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.AddressType;
import com.google.googlenav.ui.wizard.AddressWizard;

public class TextInputDialog extends MapsDialogActivity {

  private final AddressType titleSource;
  private final boolean showExtra;

  /**
   * Package-visible so EnterKeyListener can read the typed text; null until createContentView
   * runs.
   */
  EditText textField;

  /**
   * The wizard that opened the dialog; text submitted with Enter goes to it.
   */
  final AddressWizard addressWizard;

  public TextInputDialog(AddressWizard controller, AddressType source,
      boolean extra) {
    super(controller, R.style.Mic2Theme_Dialog);
    this.addressWizard = controller;
    this.titleSource = source;
    this.showExtra = extra;
  }

  @Override
  protected void initView() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      getWindow().setBackgroundDrawableResource(R.drawable.bg_light);
    } else {
      setTitle(titleSource.getLabel());
    }
  }

  @Override
  public void configureWindow() {
    // requestWindowFeature has to come before the content view is set. Only older platforms
    // without the custom item layout drop the window title.
    if (!AndroidVersions.isIceCreamSandwichOrLater()
        && !AppConfig.getInstance().useCustomItemLayout()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  protected android.view.View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    
    View result = inflater.inflate(R.layout.maps_dialog_text_query, null);

    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      TextView title = (TextView) result.findViewById(R.id.title);
      title.setText(titleSource.getLabel());
      title.setVisibility(View.VISIBLE);
    }
    textField =
      (EditText) result.findViewById(R.id.text_field);
    textField.setOnKeyListener(new EnterKeyListener(this));

    TextView inputPrompt =
      (TextView) result.findViewById(R.id.unlabeled_input_message);
    String text1 = StringResources.getString(123);
    inputPrompt.setText(text1);

    // Without showExtra the clarifying view keeps whatever the layout defines.
    if (showExtra) {
      TextView extra =
          (TextView) result.findViewById(R.id.clarify_message);
      String text2 = StringResources.getString(129);
      extra.setText(text2);
    }

    // The two button slots swap roles depending on the platform version.
    int submitTargetId =
        AndroidVersions.isIceCreamSandwichOrLater()
        ? R.id.dialog_button : R.id.dialog_button_old;
    // On Ice Cream Sandwich and later, dialog_button submits and dialog_button_old cancels; on
    // older versions the roles are reversed.
    int cancelTargetId =
        !AndroidVersions.isIceCreamSandwichOrLater()
        ? R.id.dialog_button : R.id.dialog_button_old;

    Button submitButton =
      (Button) result.findViewById(submitTargetId);
    String text3 = StringResources.getString(124);
    submitButton.setText(text3);
    submitButton.setOnClickListener(new DialogFieldSubmitListener(this));
    submitButton.setVisibility(View.VISIBLE);

    Button cancelButton =
      (Button) result.findViewById(cancelTargetId);
    String text4 = StringResources.getString(107);
    cancelButton.setText(text4);
    cancelButton.setOnClickListener(new DialogDismissListener(this));
    cancelButton.setVisibility(View.VISIBLE);

    View progress = result.findViewById(R.id.progress);
    progress.setVisibility(View.GONE);

    FriendStats.logRshl();
    return result;
  }

  public void setText(String addressString) {
    // Only valid after createContentView, since textField is null before that.
    textField.setText(addressString);
  }

}
