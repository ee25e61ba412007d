/*
 * Panel dialog that holds the phone entry form of the place edit flow. createContentView inflates
 * the form layout, and bindViews fills every label from string resources and prefills the phone
 * field with the panel title. It also attaches an input watcher that toggles the submit button,
 * plus submit, cancel and save listeners that report to the event handler. The title placement and
 * window styling differ before and after Ice Cream Sandwich.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.ActionItem;
import com.google.googlenav.ui.view.SectionedPanel;
import util.StringUtil;

/**
 * The dialog used in Android for the place edit flow.
 */
public class PlaceEditDialog extends PanelDialog {
  @Override
  public SectionedPanel getPanel() {
    return getModel();
  }

  /**
   * The panel given to the constructor must be an ActionItem, or this cast throws
   * ClassCastException.
   */
  public ActionItem getModel() {
    return (ActionItem) panel;
  }

  public PlaceEditDialog(EventHandler handler, SectionedPanel model) {
    super(handler, 2131689499, model);
  }

  /**
   * Before Ice Cream Sandwich the window title bar is removed, and bindViews writes the title into
   * a view in the layout instead.
   */
  @Override
  public void configureWindowFeatures() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  protected void configureWindow() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      getWindow().setBackgroundDrawableResource(2130837919);
    }

    // Keeps the soft keyboard hidden when the dialog opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  @Override
  protected View createContentView() {
    View container = mapsActivity.getLayoutInflater().inflate(
        2130968934, null);
    bindViews(container, getModel().title, mapsActivity, listener);
    return container;
  }

  public void bindViews(View container, String title,
      final Context context, final EventHandler controller) {

    final TextView dialogTitle = (TextView) container.findViewById(2131755868);
    final TextView phoneView = (TextView) container.findViewById(R.id.input);
    final Button submitButton = (Button) container
        .findViewById(R.id.submit_button);
    Button cancelButton = (Button) container.findViewById(R.id.cancel_button);
    Button saveButton = (Button) container.findViewById(R.id.save_button);

    // This uses the same version split as configureWindowFeatures: the layout title view before Ice
    // Cream Sandwich, the window title after.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      dialogTitle.setText(StringResources.getString(1062));
    } else {
      setTitle(StringResources.getString(1062));
    }

    setTextById(container, R.id.body_intro, 1040);

    TextView privacyTermsLink = (TextView) container.findViewById(
        R.id.privacy_terms_link);
    privacyTermsLink.setText(Html.fromHtml(StringResources.getString(1044)));
    privacyTermsLink.setOnClickListener(
        new PrivacyLinkClickListener(this, context));

    setTextById(container, R.id.phone_label, 1041);
    setTextById(container, R.id.submit_button, 1043);
    setTextById(container, R.id.cancel_button, 1036);
    setTextById(container, 2131755981, 1042);

    TextView pendingText = (TextView) container.findViewById(
        R.id.pending_text);
    // The string resource is used as a format whose single argument is a fixed site name, and the
    // result is parsed as HTML.
    pendingText.setText(Html.fromHtml(StringUtil.format(StringResources.getString(1039),
        new String[] {"google.com/places"})));

    setTextById(container, R.id.save_button, 1037);

    if (title != null) {
      phoneView.setText(title);
    }
    // Submit starts disabled when the field is empty, and the input watcher updates it as the text
    // changes; with a null title the field keeps the text from its layout.
    submitButton.setEnabled(phoneView.getText().toString().length() > 0);
    phoneView.addTextChangedListener(new InputWatcher(this, phoneView, submitButton));

    final View formView = container.findViewById(R.id.form);
    final View rulesTextView =
        container.findViewById(2131755980);

    // Besides the phone field, the submit listener gets the title view, the form, the rules view
    // and all three buttons.
    submitButton.setOnClickListener(
        new SubmitClickListener(this, controller, phoneView, dialogTitle,
            formView, submitButton, cancelButton, saveButton,
            rulesTextView));

    cancelButton.setOnClickListener(new CancelClickListener(this, controller));

    saveButton.setOnClickListener(new SaveClickListener(this, controller, phoneView));
  }
  
  /**
   * Looks up a TextView by id and sets its text from the string resource; a view missing from the
   * layout throws NullPointerException here.
   */
  private static void setTextById(View parent, int id, int resId) {
    TextView textView = (TextView) parent.findViewById(id);
    textView.setText(StringResources.getString(resId));
  }
}
