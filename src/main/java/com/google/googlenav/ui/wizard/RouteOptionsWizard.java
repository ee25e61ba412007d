/*
 * Two-step picker of route options. configure stores the request in a fresh WizardData and starts
 * either at step 1, a list of four categories, or directly at step 2 with stage 4. Picking a
 * category fires 1502, 1503, 1505 or 1506, each passing a stage value. At step 2, the list for
 * data.stage is shown, and a tap fires an event from 1530 to 1533 with the row index.
 * restartPreservingData builds the rows, and handle maps each event back to its string.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;

import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.view.android.BaseAlertDialog;
import com.google.googlenav.ui.view.android.ListItemAdapter;

import app.cards.CommandTextItem;
import app.sync.MapRequest;
import geo.GeoPoint;
import geo.RouteRequest;
import location2.LocationProvider;
import maps.Bounds;

import java.util.ArrayList;
import java.util.List;

public class RouteOptionsWizard extends WizardStepDialog {
	/**
	 * The provider that startLogin passes to the map controller's submit at stage 4.
	 */
	private LocationProvider listener;

	public RouteOptionsWizard(WizardManager manager, LocationProvider provider) {
		super(manager);
		this.listener = provider;
	}

	@Override
    protected boolean hasPrefix() {
		return true;
	}

	public void configure(GeoPoint place, Bounds placeInfo, String desc,
			RouteRequest details, int tag, int annotationId, String label, BaseWizard next, boolean useStageFour) {
		data = new WizardData(this);
		data.details = details;
		data.tag = tag;
		data.flags = annotationId;
		// Starting at step 2 requires setting stage 4 and its title here, because step 2 chooses
		// its rows by data.stage.
		if (useStageFour) {
			step = 2;
			data.title = StringResources.getString(1149);
			data.stage = 4;
		} else {
			step = 1;
		}
		data.place = place;
		data.placeInfo = placeInfo;
		name = desc;
		data.label = label;
		nextState = next;
		show();
	}

	@Override
	protected void onShowStep() {
		super.onShowStep();
	}

	@Override
	public boolean handle(int event, int coder, Object object) {
		boolean handled = true;
		switch (event) {
		// Each category event passes its title and the stage value that restartPreservingData
		// switches on: 1502 gives 1, 1503 gives 2, 1505 gives 0 and 1506 gives 4.
		case 1502:
			applyResult(StringResources.getString(1161), 1, 2);
			break;
		case 1503:
			applyResult(StringResources.getString(1139), 2, 2);
			break;
		case 1505:
			applyResult(StringResources.getString(1154), 0, 2);
			break;
		case 1506:
			applyResult(StringResources.getString(1149), 4, 2);
			break;
		// coder is the tapped row index. Because rows were added in array order, it selects the
		// same string; for example, row 2 at stage 1 gives mode1StringIds[2], which is 1162. coder
		// must be within the array's bounds.
		case 1530:
			applyPrefix(StringResources.getString(mode1StringIds[coder]), coder, 3);
			break;
		case 1531:
			applyPrefix(StringResources.getString(mode2StringIds[coder]), coder, 3);
			break;
		case 1532:
			applyPrefix(StringResources.getString(mode4StringIds[coder]), coder, 3);
			break;
		case 1533:
			applyPrefix(StringResources.getString(mode0StringIds[coder]), coder, 3);
			break;
		default:
			handled = super.handle(event, coder, object);
		}
		return handled;
	}

	@Override
	protected void startLogin(MapRequest e) {
		// At stage 4, the selection is submitted before the base login step runs; other stages run
		// only the base step.
		if (data != null) {
			if (data.stage == 4) {
				host.getMapController().submit(listener, data.selectedPlace, data.sharedFlag.isFlag(), data.text);
			}
		}
		super.startLogin(e);
	}

	/**
	 * Builds the rows for the current step, each carrying the event its tap fires. Stages without
	 * a case, and steps other than 1 and 2, produce an empty list.
	 */
	public List restartPreservingData() {
		ArrayList list = Lists.newArrayList();
		switch (step) {
		case 1:
			addItem(list, 1149, 1506);
			addItem(list, 1161, 1502);
			addItem(list, 1139, 1503);
			addItem(list, 1154, 1505);
			break;
		case 2:
			switch (data.stage) {
			case 0:
				for (int i = 0; i < mode0StringIds.length; i++) {
					addItem(list, mode0StringIds[i], 1533);
				}
				break;
			case 1:
				for (int i = 0; i < mode1StringIds.length; i++) {
					addItem(list, mode1StringIds[i], 1530);
				}
				break;
			case 2:
				for (int i = 0; i < mode2StringIds.length; i++) {
					addItem(list, mode2StringIds[i], 1531);
				}
				break;
			case 4:
				for (int i = 0; i < mode4StringIds.length; i++) {
					addItem(list, mode4StringIds[i], 1532);
				}
			}
		}
		return list;
	}

	private static void addItem(List list, int stringId, int action) {
		list.add(new CommandTextItem(StringResources.getString(stringId), StyleType.STYLE_20, action));
	}

	/**
	 * The rows are rebuilt on every call, so the adapter always reflects the current step and
	 * stage.
	 */
	protected ListItemAdapter createAdapter(Context context) {
		return new ListItemAdapter(
				context,
				null,
				restartPreservingData(),
				1);
	}

	@Override
	protected BaseAlertDialog createInitialView() {
		return new RouteOptionsView(this);
	}

	// String ids of the options listed for each stage
	private static final int[] mode1StringIds = {1163, 1165, 1162, 1167, 1164, 1166};
	private static final int[] mode2StringIds = {1141, 1143, 1140, 1142};
	private static final int[] mode0StringIds = {1160, 1155, 1159, 1157};
	private static final int[] mode4StringIds = {1153, 1150, 1152, 1151};

}
