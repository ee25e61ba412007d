/*
 * Lets the user type an address and returns it to the calling activity as the ADDRESS_EXTRA string
 * with RESULT_OK. The go button, or enter or D-pad center pressed in the text field, submits the
 * address. Cancel finishes without setting a result.
 */
package com.google.googlenav.ui.wizard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.googlenav.android.AndroidVersions;

/**
 * Activity for entering an address.
 */
public class EnterAddressActivity extends Activity implements View.OnClickListener, View.OnKeyListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On older platforms the window title is removed and the title text goes into a view in the
    // layout instead. requestWindowFeature must run before setContentView.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    setContentView(2130968683);
    if (AndroidVersions.isIceCreamSandwichOrLater()) {
      setTitle(com.google.googlenav.StringResources.getString(276));
    } else {
      getWindow().setBackgroundDrawableResource(2130837919);
      ((TextView) findViewById(2131755038)).setText(
          com.google.googlenav.StringResources.getString(276));
    }
    Button go = (Button) findViewById(2131755396);
    go.setText(com.google.googlenav.StringResources
        .getString(892));
    go.setOnClickListener(this);
    Button cancel = (Button) findViewById(2131755348);
    cancel.setText(com.google.googlenav.StringResources
        .getString(107));
    cancel.setOnClickListener(this);
    ((EditText) findViewById(2131755079)).setOnKeyListener(this);
  }

  /* Button Click -------------------------------------------------------- */

  @Override
  public void onClick(View v) {
    // Dispatches by view id, so only the go and cancel buttons act. For go, the text field is
    // looked up here because the clicked view is the button.
    switch (v.getId()) {
      case 2131755396: {
        View addressView = findViewById(2131755079);
        submitAddress(addressView);
        break;
      }
      case 2131755348: {
        // No result is set here, so the caller gets the default canceled result.
        finish();
        break;
      }
    }
  }

  /* Enter Key Press --------------------------------------------------- */

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only key-down events on the address field are handled, so the key-up of the same press
    // cannot submit a second time.
    if (v.getId() != 2131755079 || event.getAction() != KeyEvent.ACTION_DOWN) {
      return false;
    }
    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
      // Here v is the address field, so submitAddress can cast it to EditText.
      submitAddress(v);
      return true;
    }
    return false;
  }

  /* Address Submission ---------------------------------------------- */

  private void submitAddress(View view) {
    EditText editText = (EditText) view;
    String address = editText.getText().toString();
    returnAddress(address);
  }

  private void returnAddress(String address) {
    Intent intent = new Intent();
    intent.putExtra("ADDRESS_EXTRA", address);
    // An empty field still returns RESULT_OK with an empty string.
    setResult(RESULT_OK, intent);
    finish();
  }
}
