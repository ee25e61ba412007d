/*
 * Builds a full-screen summary from one ProtoBuf: two totals, whole-hour counts from proto fields
 * 6, 4 and 8, and three commute rows, each with a line graph. createContentView must run first. It
 * fills the labels from proto fields and keeps each row's detail label and graph image view in
 * fields, which setHomeTime, setWorkTime and setGraphBitmap later write into. The proto and the
 * wizard are shared with the listener classes. The home and work drill-down buttons and the
 * options menu all call wizard.updateAddress. A layer pick in the drawer resets the wizard, while
 * a pick in the action bar closes it, as stopping the dialog does.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.layers.LayerMenuController;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.DistanceFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.GraphType;
import com.google.googlenav.ui.wizard.HistorySummaryWizard;
import com.google.googlenav.ui.wizard.AddressType;

import util.StringUtil;

/**
 * Displays the history summary: totals, time spent at locations and the
 * commute graphs.
 */
public class CommuteSummaryDialog extends MapsDialogActivity {

  // Menu ids to look for when an item is clicked.
  private int homeMenuId = android.view.Menu.FIRST;
  /**
   * Must stay distinct from homeMenuId. handleMenuItem matches on these same values that
   * onCreateOptionsMenu adds.
   */
  private int workMenuId = android.view.Menu.FIRST + 1;

  /**
   * Detail label of the row set up with detail field 14. It stays null until createContentView has
   * run, so setHomeTime must wait for it.
   */
  private TextView homeTimeLabel;
  /**
   * Detail label of the row set up with detail field 15. It stays null until createContentView has
   * run, so setWorkTime must wait for it.
   */
  private TextView workTimeLabel;
  /**
   * Graph views found in createContentView, the commute ones through setupGraphRow. Only
   * setGraphBitmap gives them an image.
   */
  private ImageView lastWeekGraphView;
  private ImageView homeGraphView;
  private ImageView workGraphView;
  private ImageView outGraphView;

  /**
   * Package-private so HomeClickListener and WorkClickListener can pass it to
   * wizard.updateAddress.
   */
  ProtoBuf protoData;
  /**
   * Shared with the listener classes, which reset, close or update it. onStop and onHomePressed
   * use it too.
   */
  HistorySummaryWizard wizard;

  public CommuteSummaryDialog(ProtoBuf protoData, HistorySummaryWizard wizard) {
    super(R.style.MapsFullScreenDialog);
    this.protoData = protoData;
    this.wizard = wizard;
  }

  @Override
  protected View createContentView() {
    final LayoutInflater layoutInflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View contentView = layoutInflater.inflate(
        R.layout.history_summary_dialog, null);
    View titleView = contentView.findViewById(R.id.title_layout);
    // On tablet UI the in-content title bar is hidden entirely. Otherwise it gets the history
    // icon, the layer drawer and a header string.
    boolean shouldHideTitleView = AppConfig.getInstance().isTabletUi();
    if (shouldHideTitleView) {
      titleView.setVisibility(View.GONE);
    } else {
      View nestedDrawerView = titleView.findViewById(R.id.drawer_nested);
      ImageView headerMenuIndicatorView =
          (ImageView) nestedDrawerView.findViewById(R.id.header_menu_indicator_icon);
      headerMenuIndicatorView.setImageResource(R.drawable.status_history);
      // Layer picks from this drawer only reset the wizard through CommuteStateListener, whereas
      // the action bar menu closes it.
      LayerMenuController.getInstance().bindView(
          nestedDrawerView, new CommuteStateListener(this));

      // Header text view
      TextView headerTextView = (TextView) titleView.findViewById(R.id.header_text);
      headerTextView.setText(
          StringResources.getString(346));
      titleView.setVisibility(View.VISIBLE);
    }
    // Totals label
    final TextView totalsLabel = (TextView) contentView
      .findViewById(R.id.google_now_summary_totals_label);
    totalsLabel.setText(StringResources.getString(331));

    // Work arrival time total
    final TextView workArrivalLabel = (TextView) contentView
        .findViewById(R.id.google_now_summary_work_time);
    // The raw value of field 3 goes to formatDistance unchanged. Unlike formatDuration, it is not
    // divided by 3600.
    String workDuration =
        DistanceFormatter.formatDistance(getWorkDuration(protoData),
            0);
    // The formatted value is the only argument given to StringUtil.format with string 332, and the
    // result is parsed as HTML.
    workArrivalLabel.setText(Html.fromHtml(StringUtil.format(
        StringResources.getString(
        332), new String[] { workDuration })));

    // Home arrival time total
    final TextView homeArrivalLabel = (TextView) contentView
        .findViewById(R.id.google_now_summary_home_time);
    // Same path as the work total, but from field 2 with string 333.
    String homeDuration =
        DistanceFormatter.formatDistance(getHomeDuration(protoData),
            0);
    homeArrivalLabel.setText(Html.fromHtml(StringUtil.format(
        StringResources.getString(
        333), new String[] { homeDuration })));

    // Details Title
    final TextView detailsLabel = (TextView) contentView
      .findViewById(R.id.google_now_summary_detail_label);
    detailsLabel.setText(StringResources.getString(335));

    // Last week section
    final TextView lastWeekLabel = (TextView) contentView
        .findViewById(R.id.google_now_summary_something_new_time);
    // formatDuration turns field 6 into whole hours, e.g. 10800 becomes "3", before HTML parsing.
    lastWeekLabel.setText(Html.fromHtml(formatDuration(6,
        336)));

    // Fields 4 and 8 follow the same whole-hour path with their own strings.
    final TextView drivingLabel = (TextView) contentView
        .findViewById(R.id.google_now_summary_driving_time);
    drivingLabel.setText(Html.fromHtml(formatDuration(4,
        338)));

    final TextView walkingLabel = (TextView) contentView
        .findViewById(R.id.google_now_summary_walking_time);
    walkingLabel.setText(Html.fromHtml(formatDuration(8,
        337)));

    // Not filled here. setGraphBitmap sets its image for LAST_WEEK_GRAPH.
    lastWeekGraphView = (ImageView) contentView
        .findViewById(R.id.google_now_summary_graph);

    // Commute section
    final TextView commuteLabel = (TextView) contentView
            .findViewById(R.id.google_now_summary_commute);
    commuteLabel.setText(
            StringResources.getString(342));

    // Home commute item
    final View homeView = contentView
        .findViewById(R.id.google_now_summary_commute_home);
    // Field 7 feeds the hours label. Detail field 14 also makes this row's detail label
    // homeTimeLabel and, with drill-down on, adds the home button.
    homeGraphView = setupGraphRow(homeView,
                                  343,
                                  7, 14);

    // Work commute item
    final View workView = contentView
        .findViewById(R.id.google_now_summary_commute_work);
    // Field 5 and detail field 15 make this the work row, with workTimeLabel and the work button.
    workGraphView = setupGraphRow(workView,
                                  345,
                                  5, 15);

    // Out commute item
    final View outView = contentView
        .findViewById(R.id.google_now_summary_commute_out);
    // Detail -1 skips the detail label and adds no drill-down button. Field 9 still gives the
    // hours.
    outGraphView = setupGraphRow(outView,
                                 344,
                                 9, -1);

    // Update next section, shown only when drill-down is disabled
    if (!AppConfig.getInstance().isDrillDownEnabled()) {
      final TextView updateNextLabel =
          (TextView) contentView.findViewById(R.id.google_now_summary_update_next);
      updateNextLabel.setText(
          StringResources.getString(339));
    }
    return contentView;
  }

  @Override
  public void onStop() {
    // Leaving the dialog closes the wizard, the same as picking a non-history layer in the action
    // bar.
    wizard.closeWizard();
  }

  /**
   * Fills one commute row inside graphView: the title string, optional detail text read as a
   * string from field detailCommand, whole hours from field detailField via string 327, and a
   * drill-down button for 14 or 15. It returns the row's line graph view so the caller can keep it
   * for setGraphBitmap.
   */
  private ImageView setupGraphRow(final View graphView, final int title, int detailField,
      int detailCommand) {
    final TextView graphLabel = (TextView) graphView.findViewById(R.id.header_text);
    graphLabel.setText(StringResources.getString(title));
    if (detailCommand != -1) {
      final TextView graphDetailLabel = (TextView) graphView
        .findViewById(R.id.history_summary_row_detail);
      if (detailCommand == 15) {
        workTimeLabel = graphDetailLabel;
      } else if (detailCommand == 14) {
        homeTimeLabel = graphDetailLabel;
      }
      // A missing detail string leaves the layout's text in place.
      String content = ProtoBufUtil.getString(protoData, detailCommand);
      if (content != null) {
        graphDetailLabel.setText(content);
      }
    }
    final TextView timeSpentLabel = (TextView) graphView
        .findViewById(R.id.history_summary_row_content_label);
    timeSpentLabel.setText(formatDuration(detailField,
      327));

    // Only detail values 14 and 15 get a visible button. Any other row's button keeps its layout
    // visibility.
    if (AppConfig.getInstance().isDrillDownEnabled()) {
      Button btn = (Button) graphView.findViewById(R.id.history_summary_row_drilldown);
      if (detailCommand == 15) {
        btn.setVisibility(View.VISIBLE);
        btn.setText(StringResources.getString(330));
        btn.setOnClickListener(new WorkClickListener(this));
      } else if (detailCommand == 14) {
        btn.setVisibility(View.VISIBLE);
        btn.setText(StringResources.getString(328));
        btn.setOnClickListener(new HomeClickListener(this));
      }
    }

    return (ImageView) graphView.findViewById(R.id.history_summary_line_graph);
  }

  /**
   * Needs the label kept by setupGraphRow for detail 14, which exists only after
   * createContentView.
   */
  public void setHomeTime(String timeLabel) {
    homeTimeLabel.setText(timeLabel);
  }

  public void setWorkTime(String timeLabel) {
    workTimeLabel.setText(timeLabel);
  }

  /**
   * Copies the data set's bitmap into the view kept for that graph type. These views exist only
   * after createContentView.
   */
  public final void setGraphBitmap(GraphType graphType) {
    switch (graphType) {
      case HOME_GRAPH:
        homeGraphView.setImageBitmap(graphType.getDataSet().getBitmap());
        break;
      case WORK_GRAPH:
        workGraphView.setImageBitmap(graphType.getDataSet().getBitmap());
        break;
      case OUT_GRAPH:
        outGraphView.setImageBitmap(graphType.getDataSet().getBitmap());
        break;
      case LAST_WEEK_GRAPH:
        lastWeekGraphView.setImageBitmap(graphType.getDataSet().getBitmap());
        break;
    }
  }

  /**
   * Integer division truncates: a stored 7199 gives 1, and anything under 3600 gives 0.
   */
  private static int getDurationHours(ProtoBuf proto, int protoCommand) {
    return ProtoBufUtil.getInt(proto, protoCommand) / 3600;
  }

  /**
   * Returns the raw field value, not converted to hours.
   */
  private static int getHomeDuration(ProtoBuf proto) {
    return ProtoBufUtil.getInt(proto, 2);
  }

  private static int getWorkDuration(ProtoBuf proto) {
    return ProtoBufUtil.getInt(proto, 3);
  }

  /**
   * Formats the duration in hours stored in the given proto field with the
   * given format string.
   */
  private String formatDuration(int proto, int format) {
    // The hour count is the only argument, e.g. field 6 holding 7200 gives format(string, {"2"}).
    return StringUtil.format(
        StringResources.getString(format),
          new String[] { String.valueOf(getDurationHours(protoData, proto)) });
  }

  /**
   * Creates the menu when the menu button is pressed.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Both items share group 0 and order 0. handleMenuItem tells them apart only by homeMenuId and
    // workMenuId.
    menu.add(0, homeMenuId, 0,
                 StringResources.getString(328))
        .setIcon(R.drawable.ic_menu_home_holo_light);
    menu.add(0, workMenuId, 0,
                 StringResources.getString(330))
        .setIcon(R.drawable.ic_menu_home_holo_light);
    return true;
  }

  @Override
  public boolean onHomePressed() {
    // Going home resets the wizard rather than closing it, and returning true marks the press as
    // handled.
    wizard.reset();
    return true;
  }

  @Override
  public boolean handleMenuItem(int featureId, MenuItem item) {
    int id = item.getItemId();

    // Menu picks do the same as the drill-down buttons: a HOME or WORK address update with the
    // current proto.
    if (id == homeMenuId) {
      wizard.updateAddress(AddressType.HOME, protoData);
      return true;
    } else if (id == workMenuId) {
      wizard.updateAddress(AddressType.WORK, protoData);
      return true;
    }
    // Any other id is left unhandled.
    return false;
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    Window window = getWindow();
    // The window title uses string 346, the same id the in-content header shows on non-tablet
    // screens.
    window.setTitle(StringResources.getString(346));
    actionBar.setIcon(R.drawable.status_history);

    // Layer picks from the action bar close the wizard, while the in-content drawer only resets
    // it.
    LayerMenuController.getInstance().attachToActionBar(
        actionBar, new ActionBarStateListener(this));
  }
}
