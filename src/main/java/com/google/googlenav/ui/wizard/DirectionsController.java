/*
 * Controls the directions result screen for one current route. While an edited, shifted or retimed
 * copy is requested, the earlier route is held in pending. setDirections installs a new route,
 * logs its features and saves it in the background, and loadSavedDirections reads the saved route
 * back. An int state chooses what onShowStep shows: a route step through the navigator, a proto
 * options view in state 2, or a RouteDetailView. handle maps menu events to those states, and
 * reset steps back through the states and the host's back-state stack.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.StepParams;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.util.BuildChecks;
import com.google.googlenav.ui.DownloadedIconCache;
import com.google.googlenav.ui.ProtoViewHelper;
import com.google.googlenav.ui.TimeUtil;
import com.google.googlenav.ui.view.OptionsPanel;
import com.google.googlenav.ui.view.android.PanelDialog;
import com.google.googlenav.ui.view.android.RouteDetailView;

import analytics.AnalyticsTracker;
import directions.DepartureTime;
import directions.DirectionsRoute;
import directions.Waypoint;
import directions.DrivingRoute;
import input.DialogResult;
import input.TouchEvent;
import app.layer.DirectionsLayer;
import log.Logger;
import log.UserEventReporter;
import util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class DirectionsController extends BaseWizard {
	private static String emptyString = "";
	private static Config config = Config.getInstance();

	private final StepParams navigator;

	/**
	 * Screen state: 2 shows the options view and 1 the detail list, and isSubMode and isEditing
	 * group the other values.
	 */
	private int state;
	/**
	 * The route that was shown before the current copy was made; setDirections and commitPending
	 * clear it.
	 */
	private DirectionsRoute pending;
	private DirectionsRoute directions;
	/**
	 * In handleBackKey, previousKey shifts the route by an offset of +1 and nextKey by -1.
	 */
	private final int previousKey = 54;
	private final int nextKey = 52;

	public DirectionsController(WizardManager manager, StepParams navigator) {
		super(manager);
		this.navigator = navigator;
		// The controller starts in state 1, the detail list.
		setState(1);
	}

	private int setState(int state) {
		this.state = state;
		return state;
	}

	public DirectionsRoute getDirections() {
		return directions;
	}

	public void commitPending() {
		// When no copy is pending, this sets directions to null.
		directions = pending;
		pending = null;
	}

	/**
	 * Sets the given directions as the current directions.
	 * 
	 * @param rd The directions to set.
	 */
	public void setDirections(DirectionsRoute rd) {
		// Passing the same route object again does nothing: no logging and no save. rd must be
		// non-null.
		if (directions != rd) {
			if (rd.requiresReset()) {
				navigator.reset();
			}
			// For status 6, the pending original is used instead of rd when one exists, and its
			// shift picks the message. For example, a shift of -1 shows string 815, while a shift
			// of 0 or more shows 816.
			if (rd.getStatus() == 6) {
				if (pending != null) {
					rd = pending;
				}
				if (rd.getShift() < 0) {
					navigator.showMessage(StringResources.getString(815));
				} else {
					navigator.showMessage(StringResources.getString(816));
				}
			}
			// pending is dropped in every case, which ends any edit.
			pending = null;
			directions = rd;
			if (directions.isHighlighted()) {
				DirectionsLayer.logActionCode("ha");
			}
			if (directions.getStartLabel() != null) {
				logRouteAction("sa");
			}
			if (directions.getEndLabel() != null) {
				logRouteAction("ea");
			}
			if (directions.getAlerts().length > 0) {
				logEvent("a");
			}
			// The save runs off this thread and writes whatever directions holds at the moment the
			// task executes.
			new DirectionsSaveTask(this, ExecutorProvider.getExecutor()).start();
		}
	}

	/**
	 * Serializes the route with writeTo and stores the bytes under a single preference key; a null
	 * route removes the key instead. IO errors are ignored, and an out-of-memory error is only
	 * logged.
	 */
	final void saveDirections() {
		PreferenceStore store = config.getPreferenceStore();
		if (directions != null) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				directions.writeTo(out);
				store.writePreference(bytes.toByteArray(),
						"PROTO_SAVED_DIRECTIONS_DB");
			} catch (IOException ioe) {
				/* Do nothing. */
				} catch (OutOfMemoryError oome) {
				Logger.logException("UI-DL save", oome);
			}
		} else {
			clearSavedDirections();
		}
	}

	public void clearSavedDirections() {
		config.getPreferenceStore().remove("PROTO_SAVED_DIRECTIONS_DB");
	}

	public static DirectionsRoute loadSavedDirections(DownloadedIconCache iconCache) {
		DirectionsRoute directionsRoute = null;
		PreferenceStore prefs = config.getPreferenceStore();
		// When migration is needed, entries under the older keys are cleared before reading.
		if (AppConfig.getInstance().needsMigration()) {
			prefs.writePreference("SAVED_DIRECTIONS", null);
			prefs.remove("SAVED_DIRECTIONS_DB");
		}
		DataInput dataInput = PreferenceReader.readData(prefs,
				"PROTO_SAVED_DIRECTIONS_DB");
		// When nothing is stored, the method returns null.
		if (dataInput != null) {
			try {
				DirectionsRoute savedRoute = DirectionsRoute.read(dataInput, iconCache);
				// Driving routes are loaded without their results.
				if (savedRoute instanceof DrivingRoute) {
					savedRoute.clearResults();
				}
				directionsRoute = savedRoute;
			} catch (IOException e) {
				// A read error is logged, and null is returned.
				Logger.logException("UI-TDW", e);
			}
		}
		return directionsRoute;
	}

	@Override
	public boolean isSubMode() {
		return state == 0
				|| state == 3
				|| state == 4
				|| state == 5
				|| state == 7;
	}

	/**
	 * Acts only while the wizard is showing. It focuses the step and, if asked, pushes back state
	 * 2 so that back returns here. It then hands the route to the navigator and closes this
	 * wizard.
	 */
	private void selectIndex(int index, boolean addBackState) {
		if (isShowing()) {
			setState(4);
			directions.setFocusIndex(index);
			if (addBackState) {
				host.getState().push(new BackState(2, null));
			}
			navigator.showStep(directions);
			closeWizard();
		}
	}

	/**
	 * Keeps the original in pending and edits a copy with its results cleared. The current dialog
	 * must be a PanelDialog holding an OptionsPanel, or the casts fail.
	 */
	private void startEdit() {
		pending = directions;
		directions = pending.copyRoute();
		directions.clearResults();
		ProtoViewHelper.saveSelections(directions,
				(OptionsPanel) ((PanelDialog) currentDialog).getPanel());
	}

	@Override
	public int handleBackKey(TouchEvent e) {
		// A shift needs a shiftable route. For example, previousKey logs "l" and copies the route
		// with offset 1. Any key returns 3.
		int keyCode = e.getKeyCode();
		if ((keyCode == previousKey || keyCode == nextKey) && directions.isShiftable()) {
			logSaveAction(keyCode == previousKey ? "l" : "e");
			copyWithOffset(keyCode == previousKey ? 1 : -1);
		}
		return 3;
	}

	@Override
	public int handleTouch(DialogResult result) {
		return 4;
	}

	private void logEvent(String event) {
		ProtoViewHelper.logEntry(event, emptyString, emptyString,
				directions.getMode());
	}

	private void logSaveAction(String detail) {
		UserEventReporter
				.logEventWithDetail(4,
						"sa", detail);
	}

	private void logRouteAction(String detail) {
		UserEventReporter.logEventWithDetail(
				56, "ir", detail);
	}

	/**
	 * Copies the route with the same options and flags, the given offset, no results and the
	 * current departure time, while the original waits in pending. The host's
	 * finishCurrentLocation is called next.
	 */
	private void copyWithOffset(int offset) {
		pending = directions;
		directions = pending.copyRoute();
		directions.setOptionValues(pending.getOptionValues());
		directions.setFlags(pending.getFlags());
		directions.setOffset(offset);
		directions.clearResults();
		directions.setDepartureTime(DepartureTime.ofCurrentTime());
		host.finishCurrentLocation();
	}

	/**
	 * Without a route, this only triggers the test-build assertion. Otherwise a retimed copy
	 * replaces directions, and the original goes to pending.
	 */
	public void setDepartureTime(DepartureTime time) {
		if (directions == null) {
			BuildChecks.assertTestBuild();
		} else {
			pending = directions;
			directions = pending.copyRoute();
			directions.clearResults();
			directions.setDepartureTime(time);
		}
	}

	// State to return to when going back
	private int getDisplayMode() {
		// State 1 goes back to 0, and every other state goes to 1.
		int state = 1;
		switch (this.state) {
		case 1:
			state = 0;
			break;
		default:
			break;
		}
		return state;
	}

	@Override
	public boolean handle(int event, int coder, Object object) {
		boolean ret = true;
		// When the current dialog is a RouteDetailView, the event is first offered to
		// DirectionsLayer; if DirectionsLayer handles it, events 232, 234 and 235 also clear the
		// saved route. Events it does not handle fall through to the switch below.
		if (currentDialog instanceof RouteDetailView
				&& DirectionsLayer.handleMenuAction(event,
						(RouteDetailView) currentDialog, navigator, directions,
						host.getPanels().getNotesPanel(), host.getState(), true)) {
			switch (event) {
			case 232:
			case 234:
			case 235:
				clearSavedDirections();
				break;
			}
		} else {
			switch (event) {
			case 215:
				logRouteAction("o");
				setState(5);
				closeWizard();
				navigator.openRoute(directions);
				break;
			// Sharing dismisses only the dialog and opens the location panel with the route's
			// share data.
			case 216:
				logSaveAction("t");
				setState(6);
				currentDialog.dismiss();
				host.getPanels().getLocationPanel().open(directions.getShareData(), null);
				break;
			// coder is the step index. The saved route is cleared and the highlight reset before
			// that step is opened.
			case 217:
				clearSavedDirections();
				logSaveAction(String.valueOf(coder));
				getDirections().setHighlightedStep(-1);
				selectIndex(coder, true);
				break;
			case 218:
				copyWithOffset(-1);
				break;
			case 219:
				copyWithOffset(1);
				break;
			// Switches to state 2 and shows again, so onShowStep builds the proto options view.
			case 220:
				logEvent("od");
				setState(2);
				currentDialog.dismiss();
				show();
				break;
			// Keeps the original in pending and leaves the wizard in state 1 holding an edited
			// copy.
			case 221:
				startEdit();
				setState(1);
				host.finishCurrentLocation();
				closeWizard();
				break;
			// Returns to state 1 from any state and shows the detail view again.
			case 500:
				if (state == 2) {
					logEvent("nc");
					// Leaving state 2 dismisses and clears the proto view, so onShowStep builds a
					// fresh RouteDetailView.
					if (currentDialog != null) {
						currentDialog.dismiss();
						currentDialog = null;
					}
				}
				setState(1);
				show();
				break;
			// Unknown events return false.
			default:
				ret = false;
			}
		}
		return ret;
	}

	@Override
	protected void onShowStep() {
		DirectionsLayer.cacheRoute(directions);
		// Priority: a pending step index, then a DrivingRoute route opening at step 0, then the
		// state 2 view, then the detail view.
		int index = directions.getFocusIndex();
		// A pending message is shown once and then cleared, so later shows skip it.
		String thisStreet = directions.getPendingMessage();
		if (!StringUtil.isEmpty(thisStreet)) {
			navigator.showMessage(thisStreet);
			directions.setPendingMessage("");
		}
		if (index != -1) {
			selectIndex(index, true);
		} else if (directions instanceof DrivingRoute) {
			selectIndex(0, true);
		} else if (state == 2) {
			currentDialog = ProtoViewHelper.createView(directions,
					744, this);
			currentDialog.show();
		} else {
			// Any open location panel and any old dialog are closed before a new RouteDetailView
			// is shown.
			setState(1);
			if (host.getPanels().hasLocationPanelOpen()) {
				host.getPanels().getLocationPanel().closeWizard();
			}
			if (currentDialog != null) {
				currentDialog.dismiss();
			}
			currentDialog = new RouteDetailView(this, directions);
			currentDialog.show();
		}
	}

	@Override
	protected void onDismiss() {
		super.onDismiss();
		// The editing states, 3 and 7, also call host.finishCurrentLocation.
		if (isEditing()) {
			host.finishCurrentLocation();
		}
	}

	public boolean isEditing() {
		return state == 7
				|| state == 3;
	}

	public static String formatTimeDescription(DepartureTime time) {
		// Current time uses a fixed string. Type 2, the last trip on a day, shows the day only.
		// Types 0 and 1 add the date when it is not today.
		if (time.isCurrentTime()) {
			return StringResources.getString(229);
		}
		// A time type outside 0 to 2 keeps this empty pattern.
		String format = "";
		switch (time.getTimeType()) {
		case 0:
			format = StringResources.getString(228);
			break;
		case 1:
			format = StringResources.getString(61);
			break;
		case 2:
			format = StringResources.getString(537);
			break;
		}
		return StringUtil.format(format,
				new String[] { formatDate(time, time.getTimeType() == 2) });
	}

	private static String formatDate(DepartureTime time, boolean dayOnly) {
		// The calendar first reads today's date and is then reused for the departure time. Only
		// the year, month and day are compared, so any time later today counts as today.
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		int curMonth = calendar.get(Calendar.MONTH);
		int curDate = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTime(time.getTime());
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		boolean notToday = curDate != date || curMonth != month || curYear != year;
		return dayOnly ? TimeUtil.formatMonthDay(calendar)
				: notToday ? StringUtil.format(StringResources.getString(1489),
						new String[] { TimeUtil.formatTime(calendar), TimeUtil.formatMonthDay(calendar) })
						: TimeUtil.formatTime(calendar);
	}

	@Override
	public void reset() {
		// From state 2, this behaves the same as event 500. Otherwise, back moves state 1 to 0 and
		// every other state to 1. Only on reaching 0 is the saved route cleared and one back state
		// popped.
		if (state == 2) {
			handle(500, -1, null);
		} else {
			logSaveAction("b");
			setState(getDisplayMode());
			if (state == 0) {
				clearSavedDirections();
				BackState state = host.getState().pop();
				if (state != null) {
					// Back state 1 reopens the route in the host. Back state 5 reselects the step
					// stored as its Integer context without pushing a new back state. Every other
					// back state is passed to DirectionsLayer.
					switch (state.getState()) {
					case 1:
						closeWizard();
						host.showDirections(directions);
						break;
					case 5:
						selectIndex(((Integer) state.getContext()).intValue(), false);
						break;
					default:
						DirectionsLayer.applyWizardAction(navigator, state);
					}
				}
			}
		}
	}

	@Override
	public String getSubtitle() {
		// Tracks the share when tracking is on, then builds a maps query. saddr and daddr appear
		// only for endpoints that exist, each followed by '&', and dirflg=r always ends the query;
		// for example, a route with no end gives ?saddr=<start>&dirflg=r.
		if (AppConfig.isTrackingEnabled()) {
			AnalyticsTracker.trackBeam("Directions");
		}
		StringBuilder url = new StringBuilder("http://maps.google.com/?");
		Waypoint saddress = getDirections().getStart();
		if (saddress != null) {
			url.append("saddr");
			url.append('=');
			url.append(saddress.toQueryString());
			url.append('&');
		}
		Waypoint daddress = getDirections().getEnd();
		if (daddress != null) {
			url.append("daddr");
			url.append('=');
			url.append(daddress.toQueryString());
			url.append('&');
		}
		url.append("dirflg").append('=').append("r");
		return url.toString();
	}

}
