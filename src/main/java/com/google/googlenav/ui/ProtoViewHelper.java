/*
 * Builds, shows and saves a route's options panel from protobuf data. createView gets the option
 * definitions for the route's travel mode and fills an OptionsPanel through populateState with
 * ids, resolved values and display contents. bindView turns each content entry into a checkbox or
 * spinner row, and those rows' listeners write straight into the panel's optionValues array.
 * saveSelections converts that array back into option value protobufs, logs how they differ from
 * the route's stored values, and stores them on the route. Each value protobuf holds the option id
 * in field 1 and the value in field 2.
 */
package com.google.googlenav.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.android.ViewClickHandler;
import com.google.googlenav.ui.view.OptionsPanel;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.android.TextLabel;
import com.google.googlenav.ui.view.android.InfoDialog;
import com.google.googlenav.ui.view.android.ItemArrayAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.wireless.googlenav.proto.j2me.OptionsMessageTypes;

import directions.DirectionsRoute;
import directions.SortOptionsModel;
import log.UserEventReporter;
import util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/** Utility to help with handling Protos
 */
public class ProtoViewHelper {
  /**
   * Joins the action type, option id, value and route type as "a=", "o=", "v=" and "m=" fields
   * into one logged event; diffAndLog passes "c" or "nc" as the action type.
   */
  public static void logEntry(String actionType, String id, String value,
      int routeType) {
    UserEventReporter.logEventWithDetail(4, "o",
        UserEventReporter.joinFields(new String[] {
            "a=" + actionType,
            "o=" + id,
            "v=" + value,
            "m=" + routeType}));
  }
  
  /**
   * Logs one "c" entry for each current option whose value is new or different, or a single "nc"
   * entry when nothing changed; options found only in prevProtos are not logged.
   */
  private static void diffAndLog(ProtoBuf[] prevProtos,
      ProtoBuf[] currentProtos, int routeType) {
    Map<Integer, Integer> keyValues = new HashMap<Integer, Integer>();

    // Build a map for old options and values
    for (int i = 0; i < prevProtos.length; i++) {
      ProtoBuf entry = prevProtos[i];
      // If an id repeats in prevProtos, the later value overwrites the earlier one.
      keyValues.put(entry.getInt(1), entry.getInt(2));
    }

    // Compare the new options and values with what has been set
    boolean changed = false;
    for (int j = 0; j < currentProtos.length; j++) {
      ProtoBuf entry = currentProtos[j];
      // Example: previous {1:0, 2:1} and current {1:1, 2:1, 3:0} log "c" for option 1 with value 1
      // and "c" for option 3 with value 0.
      Integer optionId = entry.getInt(1);
      Integer newValue = entry.getInt(2);
      if (keyValues.containsKey(optionId)) {
        Integer oldValue = keyValues.get(optionId);
        if (!oldValue.equals(newValue)) {
          changed = true;
          logEntry("c", optionId.toString(), newValue.toString(), routeType);
        }
      } else {
        changed = true;
        logEntry("c", optionId.toString(), newValue.toString(), routeType);
      }
    }

    if (!changed) {
      logEntry("nc", "", "", routeType);
    }
  }

  /**
   * Helper to create a preference entry
   */
  public static ProtoBuf buildEntry(int id, int value) {
    ProtoBuf entry = new ProtoBuf(OptionsMessageTypes.OPTION_VALUE);

    entry.setInt(1, id);
    entry.setInt(2, value);
    return entry;
  }
  
  /**
   * Saves the selected options settings into the route as protobufs
   * @param myRoute The route to save options settings to
   * @param oc Contains the option ids and selected values
   */
  public static void saveSelections(DirectionsRoute myRoute, OptionsPanel oc) {
    // With no panel, nothing is logged and the route keeps its stored values.
    if (oc == null) return;

    ProtoBuf[] protos = toProtoBufs(oc);
    
    // Log the diff between previous options settings and the new ones
    diffAndLog(myRoute.getOptionValues(), protos, myRoute.getTravelMode());
    // Persist the current set of options
    myRoute.setOptionValues(protos);
  }

  /**
   * Pairs optionIds[i] with optionValues[i] for every value; the ids array must be at least as
   * long as the values array.
   */
  public static ProtoBuf[] toProtoBufs(OptionsPanel oc) {
    ProtoBuf[] protos = new ProtoBuf[oc.optionValues.length];
    for (int i = 0; i < protos.length; i++) {
      protos[i] = ProtoViewHelper.buildEntry(oc.optionIds[i], oc.optionValues[i]);
    }
    return protos;
  }
  
  /**
   * Returns the value of the first entry whose id matches, or -1 when none does; resolveValue
   * treats -1 as unknown.
   */
  private static int findValue(ProtoBuf[] protos, int optionId) {
    for (int i = 0; i < protos.length; i++) {
      if (protos[i].getInt(1) == optionId) {
        return protos[i].getInt(2);
      }
    }

    return -1;
  }

  private static int resolveValue(ProtoBuf currentOption, ProtoBuf[] protos, int optionId) {
    int value = findValue(protos, optionId);
    int type = currentOption.getInt(3);

    // Falls back to the option's field 7 when the value is missing, a boolean (type 0) above 1, or
    // a choice index (type 1) at or past the field 4 count. Example: type 1 with 3 choices and
    // stored 3 gives the default. Other types accept any non-negative value.
    if (value < 0 || (type == 0 && value > 1)
        || (type == 1 && value >= currentOption.getCount(4))) {
      // Invalid or unknown option value - return the default value
      value = currentOption.getInt(7);
    }

    return value;
  }
  
  /**
   * Populates the current set of option IDs and values as well as option contents from
   * value protobufs and option protobufs.
   */
  public static OptionsPanel populateState(OptionsPanel oc,
      Vector optionProtos, ProtoBuf[] mergedOptionValueProtos) {
    // ids and values get one slot per option in optionProtos order, each id from field 1 and each
    // value resolved against the stored values.
    int optionCount = optionProtos.size();

    int[] ids = new int[optionCount];
    int[] values = new int[optionCount];
    ArrayList<Object> contents = Lists.newArrayListWithCapacity(optionCount);
    for (int i = 0; i < optionCount; i++) {
      ProtoBuf option = (ProtoBuf) optionProtos.elementAt(i);
      ids[i] = option.getInt(1);
      values[i] = resolveValue(option, mergedOptionValueProtos, ids[i]);
      int optionType = option.getInt(3);
      String header = option.getString(2);

      // contents gets a styled header for a boolean option and a label with its choices for a
      // multi-choice option; options of any other type add no content entry.
      if (optionType == 0) {
        // BOOLEAN
        contents.add(StyledString.plain(header, StyleType.STYLE_130));
      } else if (optionType == 1) {
        // MULTI_CHOICE
        int choiceCount = option.getCount(4);
        ArrayList<Object> content = Lists.newArrayList();
        for (int j = 0; j < choiceCount; j++) {
          // Each choice is a field 4 sub-message, and its label is taken from field 6.
          ProtoBuf choice = option.getProtoBuf(4, j);
          content.add(StyledString.plain(choice.getString(6), StyleType.STYLE_73));
        }
        contents.add(LabeledChoices.create(header, content));
      }
    }

    // Replaces the panel's three collections and returns the same panel object.
    oc.optionIds = ids;
    oc.optionValues = values;
    oc.optionContents = contents;

    return oc;
  }
  
  /** Initialize the settings panel */
  public static InfoDialog createView(
      DirectionsRoute nextRoute, int optionsTitleId, EventHandler listener) {
    Vector optionsProto = SortOptionsModel.getInstance().getOptions(nextRoute.getTravelMode());
    
    ProtoBuf[] optionValues = nextRoute.getOptionValues();
    // The panel starts with empty id, value and content collections, which populateState then
    // replaces.
    OptionsPanel oc = new OptionsPanel(7, 0,
        StringResources.getString(optionsTitleId), new int[0],
        new int[0], Lists.newArrayList(), true);

    // The panel starts empty and is filled from the model's options for this route type and the
    // route's stored values.
    oc = ProtoViewHelper.populateState(oc, optionsProto, optionValues);
   
    return new InfoDialog(listener, oc);
  }

  /**
   * Helper to verify availability of items
   */
  public static boolean hasItems(DirectionsRoute route) {
    // True when the model has at least one option for the route's travel mode.
    Vector protos = SortOptionsModel.getInstance().getOptions(route.getTravelMode());

    // The model must return a non-null vector for this route type.
    return !protos.isEmpty();
  }

  /**
   * Rebuilds the whole row list on each call. Row i is bound to optionValues[i], so content
   * entries must appear in the same order as the ids.
   */
  public static void bindView(final MapsDialogActivity activity, View view, OptionsPanel oc) {
    // Title is optional
    TextView textView = (TextView) view.findViewById(2131755868);
    // The title is set only when the panel has text and the layout contains a title view.
    if (!StringUtil.isEmpty(oc.text) && textView != null) {
      textView.setText(oc.text);
    }
    // Populate the main list
    final Iterator it = oc.optionContents.iterator();
    LinearLayout listView = (LinearLayout) view.findViewById(2131755362);
    // Removes rows from any earlier bind so they do not pile up.
    listView.removeAllViews();
    
    int nListItemCount = oc.optionIds.length;
    // Stops at whichever runs out first, the ids or the content entries.
    for (int i = 0; i < nListItemCount && it.hasNext(); i++) {
      Object item = it.next();
      if (item instanceof LabeledChoices) {
        addSpinnerRow(listView, (LabeledChoices) item, oc, i, activity);
      } else if (item instanceof StyledString) {
        addCheckRow(listView, (StyledString) item, oc, i, activity);
      }
    }

    // Only multi-select panels get the confirm button, whose click sends event 221 through
    // ReturnClickListener.
    if (oc.multiSelect) {
      ViewClickHandler clickListener = new ReturnClickListener(activity);

      // Set up the confirm button
      new TextLabel(activity).addButton(2131755347, oc.optionsLabel, clickListener, view);
    }
  }
  
  public static void clearView(View view) {
      LinearLayout listView = (LinearLayout) view.findViewById(2131755362);
      listView.removeAllViews();
  }

  private static void addSpinnerRow(ViewGroup parent,
      LabeledChoices obj, OptionsPanel oc, int idx, MapsDialogActivity activity){
    // Inflating with a parent attaches the row, so it becomes the parent's last child and is
    // fetched on the next line.
    activity.getLayoutInflater().inflate(2130968675, parent);
    View dropdownView = parent.getChildAt(parent.getChildCount() - 1);
    TextView labelView = (TextView) dropdownView.findViewById(2131755387);
    if (TextUtils.isEmpty(obj.label)) {
      labelView.setVisibility(View.GONE);
    } else {
      labelView.setText(obj.label);
    }

    // Hook-up the spinner
    Spinner spinner = (Spinner) dropdownView.findViewById(2131755388);
    spinner.setAdapter(new ItemArrayAdapter(activity.getContext(), obj.items, activity.getListener()));
    spinner.setVisibility(View.VISIBLE);
    spinner.setPrompt(obj.label);
    // The stored value is used as the choice index; values resolved by populateState are kept
    // below the choice count.
    spinner.setSelection(oc.optionValues[idx]);
    spinner.setOnItemSelectedListener(new SpinnerSelectionListener(oc, idx));
  }
  
  private static void addCheckRow(ViewGroup parent,
      StyledString obj, OptionsPanel oc, int idx, MapsDialogActivity activity){
    activity.getLayoutInflater().inflate(2130968674, parent);
    View checkRowLine = parent.getChildAt(parent.getChildCount() - 1);
    TextView labelView = (TextView) checkRowLine.findViewById(2131755384);
    labelView.setText(TextFormatter.format(obj));
    CheckBox checkView = (CheckBox) checkRowLine.findViewById(2131755385);
    // The box is checked only for a value of exactly 1, matching the 1 or 0 that
    // CheckChangeListener writes.
    checkView.setChecked(oc.optionValues[idx] == 1);
    checkView.setOnCheckedChangeListener(new CheckChangeListener(oc, idx));
    // Tapping the label toggles the box, which triggers CheckChangeListener to update the stored
    // value.
    InviteDialog.setClickListener(labelView, new CheckToggleListener(checkView));
  }
}
