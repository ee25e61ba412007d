package com.google.googlenav.appwidget.traffic;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.suggest.android.SuggestView;
import com.google.googlenav.ui.TextFormatter;

import log.UserEventReporter;

/////////////////////////////////////////////////////////////////////
// TrafficAppWidgetConfigureActivity                               //
/////////////////////////////////////////////////////////////////////
/**
 * The configuration screen for the Maps Traffic app widget.
 */
public class TrafficAppWidgetConfigureActivity extends Activity {

  private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

  private AppWidgetStore widgetStore;
  private WidgetInfo widgetInfo;
  private String errorMessage;

  private TextView titleView;
  private SuggestView suggestView;
  /*package*/ Button saveButton;

  @Override
  public void onCreate( Bundle icicle ) {
    super.onCreate( icicle );
    AndroidGmmApplicationDelegate.initializeLibraries( this );
    TextFormatter.getInstance().init( this );
    setContentView( R.layout.appwidget_config_main );

    // Find the id of the widget we're configuring (or INVALID if none was given).
    appWidgetId = getIntent().getIntExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId );

    // If they gave us an intent without the widget id, just bail.
    finishWithResult( RESULT_CANCELED );
    if ( appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID ) {
      finish();
      return;
    }

    // If the intent contained an error message, show it now.
    errorMessage = getIntent().getStringExtra( "errorMsg" );
    if ( errorMessage != null ) {
      Toast.makeText( this, errorMessage, Toast.LENGTH_LONG ).show();
    }

    // Load up the initial widget record (if it exists)
    widgetStore = new AppWidgetStore( getContentResolver() );
    widgetInfo = widgetStore.getWidget( appWidgetId );

    // Finish the standard setup:
    setupViews();
  }

  private void setupViews() {
    // Set the help text at the top of the screen
    setTextResource( R.id.appwidget_config_help1_text, 1500 );
    setTextResource( R.id.appwidget_config_help2_text, 459 );

    // Set up the widget title/query editors for the configuration
    titleView = ( TextView ) findViewById( R.id.appwidget_config_title );
    suggestView = ( SuggestView ) findViewById( R.id.suggestView );

    // If we're editing a widget, populate the title and suggest view.
    // (Letting the text of widgetInfo be null if it's a new widget)
    if ( widgetInfo != null ) {
      if ( widgetInfo.title != null )
        titleView.setText( widgetInfo.title );
      if ( widgetInfo.query != null )
        suggestView.setText( widgetInfo.query );
    }

    // Set up the "save" button
    saveButton = ( Button ) findViewById( R.id.appwidget_config_save_button );
    InputWatcher inputWatcher = new InputWatcher( this );
    titleView.addTextChangedListener( inputWatcher );
    suggestView.addTextChangedListener( inputWatcher );
    saveButton.setText( StringResources.getString( 1501 ) );
    saveButton.setEnabled( isInputValid() );
    saveButton.setOnClickListener( new ConfigureClickListener( this ) );
  }

  private void setTextResource( int viewId, int stringResourceId ) {
    TextView textView = ( TextView )findViewById( viewId );
    textView.setText( StringResources.getString( stringResourceId ) );
  }

  /*package*/ final synchronized boolean isInputValid() {
    return titleView.getText().toString().trim().length() != 0
      &&   suggestView.getText().toString().trim().length() != 0;
  }

  /*package*/ final synchronized void saveWidget() {
    String title = titleView.getText().toString().trim();
    String query = suggestView.getText().toString().trim();
    widgetStore.addWidget( appWidgetId, title, query );
    UserEventReporter.logEventWithDetail( 72,
                                          widgetInfo == null ? "wa"
                                                             : "we",
                                          buildLogMessage() );
    startService( new Intent( this, TrafficAppWidgetUpdateService.class )
                      .setData( AppWidgetUris.getWakeupUri( appWidgetId ) ) );
    finishWithResult( RESULT_OK );
    finish();
  }

  /**
   * Build a string for the logs that contains info about the creating/editing widget.
   */
  private String buildLogMessage() {
    StringBuilder sb = new StringBuilder();
    UserEventReporter.appendIntField( "id", appWidgetId, sb );
    int widgetCount = widgetStore.getWidgetIds().size();
    UserEventReporter.appendIntField( "c", widgetCount, sb );
    return sb.toString();
  }

  public void finishWithResult( int result ) {
    Intent resultValue = new Intent().putExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId );
    setResult( result, resultValue );
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AndroidGmmApplicationDelegate.flushLogs();
  }
}
