/*
 * Lets the user choose invite recipients, either from the system contact picker or by typing
 * addresses, then confirms them in a checklist dialog and returns the chosen emails to the caller.
 * The inviteType intent extra picks the mode. SelectionState holds the picked contacts and whether
 * a picker launch is pending. It is retained across configuration changes, so a recreated activity
 * neither relaunches the picker nor loses picks. Picked contacts arrive through onActivityResult
 * and onContactPicked; typed ones are tokenized as RFC 822 addresses each time the dialog is
 * built.
 */
package com.google.googlenav.friend.android;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.ui.android.UiActions;

import java.util.List;

/**
 * The activity to handle the selection of contacts to be used for invitations.
 */
public class InviteActivity extends ListActivity implements View.OnClickListener {
  /**
   * Supplies the picker intent, the contact details query and the data for the autocomplete
   * adapter.
   */
  private ContactsAccessor accessor;
  private ContentResolver resolver;
  LayoutInflater inflater;
  /**
   * Read once in onCreate and checked again by onClick and showInviteDialog.
   */
  int inviteType;
  /**
   * Survives configuration changes through onRetainNonConfigurationInstance.
   */
  SelectionState selectionState;
  /**
   * Assigned only in mode 1; hasEmailInput and collectEmailsFromInput are reached only when
   * inviteType is 1.
   */
  private MultiAutoCompleteTextView emailInput;

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setContentView(R.layout.invite_cl);
    ((TextView) findViewById(android.R.id.empty))
        .setText(StringResources.getString(71));
    Button okButton = (Button) findViewById(R.id.invite_menu_ok);
    okButton.setText(StringResources.getString(73));
    okButton.setOnClickListener(this);

    if (AppConfig.getInstance().isInviteBackgroundEnabled()) {
      findViewById(R.id.invite_menu_frame).setBackgroundResource(2130838303);
    }

    AndroidGmmApplicationDelegate.initializeLibraries(this);
    AndroidGmmApplicationDelegate.startDispatcher(this);

    accessor = ContactsAccessor.getInstance();

    inflater = LayoutInflater.from(this);
    resolver = getContentResolver();
    // A SelectionState retained from before a configuration change is reused; otherwise a fresh
    // one is created.
    if (getLastNonConfigurationInstance() != null) {
      selectionState = (SelectionState) getLastNonConfigurationInstance();
    } else {
      selectionState = new SelectionState();
    }
    // We need to keep a reference to the inviteType to know which view layout
    // to set. 0 picks from the address book, 1 takes typed addresses.
    inviteType = getIntent().getIntExtra("inviteType", 0);
    if (0 == inviteType) {
      // The OK button is hidden in picker mode, so the invite dialog is the only way forward.
      okButton.setVisibility(View.GONE);
      setTitle(StringResources.getString(73));
      // hasSelection stays true while a picker launched by an earlier instance is still open, so a
      // recreated activity waits for that result instead of opening a second picker; existing
      // picks also stop a new launch.
      if (!selectionState.hasSelection && selectionState.selectedEmails.isEmpty()) {
        startContactPicker();
      }
    } else if (1 == inviteType) {
      setTitle(StringResources.getString(78));
      setupEmailInput();
      // Enable the OK button for typed addresses
      okButton.setEnabled(true);
    }
    // Retained picks reopen the invite dialog after recreation; in mode 1, showInviteDialog first
    // replaces the list with whatever the input field holds.
    if (!selectionState.selectedEmails.isEmpty()) {
      showInviteDialog();
    }
  }

  private void startContactPicker() {
    // Set before launching, so an activity recreated while the picker is open sees a pick as
    // pending.
    selectionState.hasSelection = true;
    // Request code 1: contact picker.
    startActivityForResult(
        com.google.googlenav.android.ExternalIntents.addIntentCatcherCategory(
        accessor.createPickIntent()),
        1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 1, the contact picker, is handled; any other code is ignored.
    switch (requestCode) {
      case 1:
        // Cleared first, so every outcome, including cancellation, ends the pending state.
        selectionState.hasSelection = false;
        // A cancelled picker, or a result with no URI, finishes the activity without setting a
        // result.
        if (resultCode != RESULT_OK) {
          finish();
          return;
        }
        Uri contactUri = data.getData();
        if (contactUri == null) {
          finish();
          return;
        }
        onContactPicked(contactUri);
    }
  }

  public void onContactPicked(Uri contactUri) {
    // queryDetails returns the contact's email rows already positioned on the first row, so only
    // the first email is used.
    Cursor cursor = accessor.queryDetails(resolver, contactUri);
    String contactId = getColumnValue(cursor, "contacts_accessor_contact_id");
    String contactName = getColumnValue(cursor, "contacts_accessor_contact_display_name");
    String contactEmail = getColumnValue(cursor, "contacts_accessor_email_address");
    cursor.close();

    // A contact with no email address shows the error dialog and adds no entry.
    if (!TextUtils.isEmpty(contactEmail)) {
      selectionState.selectedEmails.add(new InviteContact(contactId, contactName, contactEmail));
      showInviteDialog();
    } else {
      showErrorDialog();
    }

  }

  private String getColumnValue(Cursor cursor, String columnKey) {
    int index = cursor.getColumnIndex(columnKey);
    // Returns null when the column is missing or the cursor has no rows, so getString is never
    // called on an empty cursor.
    return (index == -1 || (cursor.getCount() < 1)) ? null : cursor.getString(index);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AndroidGmmApplicationDelegate.flushLogs();
  }

  @Override
  public Object onRetainNonConfigurationInstance() {
    // The next instance receives this through getLastNonConfigurationInstance in onCreate.
    return selectionState;
  }

  /*
   * (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(View v) {
     if (R.id.invite_menu_ok == v.getId()) {
       // In mode 0 the button is hidden; in mode 1, a field with no tokens shows a toast instead
       // of the dialog.
       if (inviteType == 1 && hasEmailInput()) {
        showInviteDialog();
       } else {
         Toast.makeText(this, StringResources.getString(80),
             Toast.LENGTH_LONG).show();
       }
     }
  }

  /**
   * Find and configure the MultiAutoCompleteTextView.
   */
  private void setupEmailInput() {
    findViewById(R.id.invite_address_hint).setVisibility(View.VISIBLE);
    emailInput = (MultiAutoCompleteTextView) findViewById(R.id.invite_address_entry_field);
    emailInput.setVisibility(View.VISIBLE);
    emailInput.setAdapter(new ContactsAutoCompleteAdapter(this, accessor));
    // The RFC 822 tokenizer lets several addresses share one field, and each is completed on its
    // own.
    emailInput.setTokenizer(new Rfc822Tokenizer());
    emailInput.setOnEditorActionListener(new InviteEditorActionListener(this));
  }

  /**
   * Read and parse input from the MultiAutoCompleteTextView.
   * @return a list of InviteContact
   */
  private List collectEmailsFromInput() {
    List results = Lists.newArrayList();
    Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(emailInput.getText().toString());
    for (int i = 0; i < tokens.length; i++) {
      Rfc822Token token = tokens[i];
      String name = token.getName();
      String address = token.getAddress();
      // A token without a name uses its address as the display name; typed entries have a null
      // contact id.
      results.add(new InviteContact(null, name != null ? name : address, address));
    }
    return results;
  }

  /**
   * Check to see if there are any email addresses in the input field.
   * @return whether we found addresses.
   */
  private boolean hasEmailInput() {
    // Reparses the whole field on each call; nothing is cached for collectEmailsFromInput.
    Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(emailInput.getText().toString());
    return tokens.length > 0;
  }
  /**
   * Display the invites dialog box and allow the user to select which invites
   * to send.
   */
  final void showInviteDialog() {
    if (inviteType == 1) {
      // Typed mode rebuilds the list from the field every time, replacing any earlier list.
      selectionState.selectedEmails = collectEmailsFromInput();
    }
    InviteListAdapter adapter = new InviteListAdapter(this, this, R.layout.invite_details_cl,
        R.id.participant_id, selectionState.selectedEmails);
    ListView listView = (ListView) inflater.inflate(R.layout.invite_list_cl, null);
    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    listView.setAdapter(adapter);
    // The same listener serves the positive and negative buttons and is given both the list view
    // and the adapter.
    InviteOkListener buttonListener = new InviteOkListener(this, listView, adapter);

    // Cancelling the dialog, for example with the back key, goes to a separate listener.
    InviteCancelListener cancelListener = new InviteCancelListener(this);
    AlertDialog alert = new AlertDialog.Builder(this).setTitle(StringResources
        .getString(84)).setView(listView).setPositiveButton(
        StringResources.getString(85), buttonListener).setNegativeButton(
        StringResources.getString(79), buttonListener).setOnCancelListener(
        cancelListener).create();
    // Set all items to be checked.
    for (int i = 0; i < listView.getCount(); i++) {
      // Every entry starts checked, so confirming without changes keeps all of them.
      listView.setItemChecked(i, true);
    }
    UiActions.showDialog(alert);
  }

  /**
   * Display an error dialog box if there aren't any contacts to invite.
   */
  private void showErrorDialog() {
    // The dialog is not cancelable, so its single button with the dismiss listener is the only way
    // out.
    AlertDialog alert = new AlertDialog
        .Builder(this)
        .setTitle(
            StringResources.getString(70))
        .setMessage(
            StringResources.getString(69))
        .setCancelable(false).setPositiveButton(
            StringResources.getString(892), new InviteDismissListener(this))
        .create();
    UiActions.showDialog(alert);
  }

  /**
   * Returns the email addresses to the calling activity.
   * @param sel The selected email addresses.
   */
  void returnResults(List sel) {
    // Return the arraylist of email addresses.
    String[] addresses = new String[sel.size()];
    // Copies each email, in list order, into the array sent under INVITE_EMAILS; an empty list
    // gives an empty array.
    for (int i = 0, len = sel.size(); i < len; i++) {
      InviteContact ic = (InviteContact) sel.get(i);
      addresses[i] = ic.email;
    }
    Intent intent = new Intent();
    intent.putExtra("INVITE_EMAILS", addresses);
    setResult(RESULT_OK, intent);

    finish();
  }
}
