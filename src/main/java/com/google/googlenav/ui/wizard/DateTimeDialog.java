/*
 * Dialog that edits the date, time and time mode held by a DateTimeWizard. createContentView loads
 * the wizard's date into a working calendar, then builds date, time, done and back rows plus a
 * mode spinner. The date and time rows open platform pickers, and each picker's callback writes
 * into that calendar and refreshes its row's text. The calendar reaches the wizard only when the
 * done row is clicked. The spinner writes the mode to the wizard at once.
 */
package com.google.googlenav.ui.wizard;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TimeUtil;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import java.text.DateFormat;
import java.util.Calendar;

public class DateTimeDialog extends MapsDialogActivity
    implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

  /**
   * Working copy of the edited date and time. Pickers are seeded from it and their callbacks write
   * back into it; it is copied to the wizard only on confirm.
   */
  final Calendar calendar = Calendar.getInstance();

  final DateTimeWizard owner;
  /**
   * Long date format bound to the calendar. It is created in createContentView, so the date row
   * text can only be built after that runs.
   */
  private DateFormat dateFormat;
  private Spinner modeSpinner;
  /**
   * Picker dialog most recently opened by a row click; set by the show-picker listeners.
   */
  Dialog activeDialog = null;

  public DateTimeDialog(DateTimeWizard owner) {
    super(owner, 2131689499);
    this.owner = owner;
  }

  @Override protected boolean shouldUseTabletDialog() {
    return false;
  }

  @Override
  public boolean usesActionBar() {
    return false;
  }

  @Override
  public void configureWindow() {
    // Before Ice Cream Sandwich there is no window title bar; the title goes into the layout's own
    // text view instead.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  protected void initView() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      getWindow().setBackgroundDrawableResource(2130837919);
    }
  }

  @Override
  protected View createContentView() {
    LayoutInflater inflater = getLayoutInflater();

    final View view = inflater.inflate(2130968660, null);

    // On Ice Cream Sandwich and later the window title is used; older versions write the same
    // string into the layout's title view.
    if (AndroidVersions.isIceCreamSandwichOrLater()) {
      setTitle(StringResources.getString(1491));
    } else {
      TextView title = (TextView) view.findViewById(R.id.title);
      title.setText(StringResources.getString(1491));
    }

    // The calendar is loaded before any row is built, because the date and time row texts are
    // formatted from it.
    calendar.setTime(owner.date);
    dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
    dateFormat.setCalendar(calendar);

    menuHelper.addButton(R.id.datetimeDateRow, disableFirstAudience(),
        new ShowDatePickerListener(this), view);

    // The time row's button is kept so the spinner listener can hide it when mode 2 is chosen.
    final Button timeButton = menuHelper.addButton(R.id.datetimeTimeRow, refreshAudiences(),
        new ShowTimePickerListener(this), view);
    menuHelper.addButton(R.id.datetimeDoneRow,
        StyledString.plain(
            StringResources.getString(1547),
            StyleType.STYLE_78),
        new ConfirmDateTimeListener(this), view);
    menuHelper.addButton(R.id.datetimeBackRow,
        StyledString.plain(
            StringResources.getString(107),
            StyleType.STYLE_78),
        new BackToDateListener(this), view);
    menuHelper.layoutButtons();

    if (AppConfig.getInstance().shouldHideImage()) {
      ImageView logo = (ImageView) view.findViewById(R.id.layer);
      logo.setVisibility(View.GONE);
    }

    modeSpinner = (Spinner) view.findViewById(R.id.modeSelector);
    // The three entries map to positions 0 to 2, and the chosen position is stored as the wizard's
    // time mode.
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
        android.R.layout.simple_spinner_item, new String[] {
          StringResources.getString(231),
          StringResources.getString(60),
          StringResources.getString(536)
        });
    adapter.setDropDownViewResource(
        android.R.layout.simple_spinner_dropdown_item);
    modeSpinner.setAdapter(adapter);
    modeSpinner.setOnItemSelectedListener(
        new SpinnerSelectionListener(this, timeButton));
    // The listener is attached first, so the stored mode also decides whether the time row is
    // visible.
    modeSpinner.setSelection(owner.timeMode);
    return view;
  }

  /**
   * Text for the time row: the calendar's time as formatted by TimeUtil.
   */
  private String refreshAudiences() {
    return TimeUtil.formatTime(calendar);
  }

  /**
   * Text for the date row: the calendar's date in long format. It needs dateFormat, which
   * createContentView sets.
   */
  private String disableFirstAudience() {
    return dateFormat.format(calendar.getTime());
  }

  /**
   * Builds a picker for index 1 (date) or 2 (time), seeded from the calendar, with this dialog as
   * its listener. Any other index returns null. The time picker uses 24-hour mode unless the app
   * is set to a 12-hour clock.
   */
  protected Dialog onTabSelected(int index) {
    AlertDialog dialog = null;
    switch (index) {
      case 1:
        dialog = new DatePickerDialog(mapsActivity, this,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH));
        break;
      case 2:
        dialog = new TimePickerDialog(mapsActivity, this,
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
            !AppConfig.uses12HourClock());
        break;
    }
    return dialog;
  }

  /**
   * Resets an existing picker to the calendar's current values. The dialog must be the picker type
   * that matches the index, or the cast fails; other indexes do nothing.
   */
  protected void updateDialog(int index, Dialog dialog) {
    switch (index) {
      case 1:
        ((DatePickerDialog) dialog).updateDate(calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH));
        break;
      case 2:
        ((TimePickerDialog) dialog).updateTime(
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE));
        break;
    }
  }

  /**
   * The picker's month is zero-based, like Calendar.MONTH, so it is stored unchanged. Only year,
   * month and day change; hour and minute are kept.
   */
  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_MONTH, day);
    setRowText(R.id.datetimeDateRow,
        (ViewGroup) findViewById(R.id.datetimeRows), disableFirstAudience());
  }

  /**
   * Only hour and minute change; the date fields and seconds stay as they were.
   */
  @Override
  public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
    calendar.set(Calendar.MINUTE, minute);
    setRowText(R.id.datetimeTimeRow,
        (ViewGroup) findViewById(R.id.datetimeRows), refreshAudiences());
  }

  /**
   * Null or empty text hides the row instead of showing a blank line. Any other text is set and
   * makes the row visible again. The id must name a TextView inside parent.
   */
  protected void setRowText(int id, ViewGroup parent, CharSequence s) {
    TextView v = (TextView) parent.findViewById(id);
    if (s == null || s.length() == 0) {
      v.setVisibility(View.GONE);
    } else {
      v.setText(s);
      v.setVisibility(View.VISIBLE);
    }
  }
}
