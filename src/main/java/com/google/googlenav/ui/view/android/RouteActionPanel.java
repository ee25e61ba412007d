/*
 * Binds the action area of a route header: a mode row that opens a list of four travel mode
 * choices, a start row, and on the old layout an edit command row. Each row and each choice
 * forwards a fixed code to the controller through dispatchAction, with 0 and null as the other
 * arguments. The constructor builds the choices into actionItems before showDialog can use them,
 * and the anchored dialog is created on first show and reused afterwards.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.android.ViewClickHandler;
import com.google.googlenav.ui.view.dialog.AnchoredListDialog;

public class RouteActionPanel {
    private final EventHandler controller;
    private final Context context;
    private final View root;
    /**
     * Mode treated as current: only the choice with this value is enabled.
     */
    private final int mode;
    /**
     * Choice shown on the collapsed mode row; it is drawn enabled only when it equals mode.
     */
    private final int selection;
    private AnchoredListDialog dialog;
    /**
     * Built once by setupModeButtons and handed to the dialog's adapter when the dialog is first
     * created.
     */
    private ActionItem[] actionItems;

    public RouteActionPanel(View view, EventHandler listener,
            boolean startable, boolean tripEditable, int mode, int selection) {
        this.root = view;
        this.context = view.getContext();
        this.controller = listener;
        this.dialog = null;
        this.mode = mode;
        this.selection = selection;

        setupModeButtons();
        setupStartRow(startable);
        // The command row is only set up on the old layout; with the new layout it is left as
        // inflated.
        if (!AppConfig.getInstance().useNewLayout()) {
            setupCommandRow(tripEditable);
        }
    }

    protected ViewClickHandler createCallback(int position) {
        return new PanelActionCallback(this, position);
    }

    /**
     * When the trip is editable the row is shown, wired to code 1 and labelled; otherwise it is
     * hidden.
     */
    private void setupCommandRow(boolean tripEditable) {
        View container = root.findViewById(R.id.cmd);
        if (tripEditable) {
            container.setVisibility(View.VISIBLE);
            container.setEnabled(tripEditable);
            container.setOnClickListener(createCallback(1));
            container.setClickable(true);

            TextView edit = (TextView)container.findViewById(R.id.edit);
            edit.setText(StringResources.getString(1313));
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The click handler for code 236 is attached whether or not the row is shown; only a startable
     * route makes the row visible, enabled and labelled.
     */
    private void setupStartRow(boolean startable) {
        View container = root.findViewById(R.id.from);
        container.setClickable(true);
        container.setOnClickListener(createCallback(236));
        if (startable) {
            container.setVisibility(View.VISIBLE);
            container.setEnabled(true);

            TextView from = (TextView)container.findViewById(R.id.from_text);
            from.setText(StringResources.getString(794));
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The collapsed row is bound from a single mode item and sends code 237 on click; the full
     * list of choices is then built for the dialog.
     */
    private void setupModeButtons() {
        View container = root.findViewById(R.id.mode_row);
        container.setClickable(true);
        container.setOnClickListener(createCallback(237));

        ActionItem item = createModeItem(this.selection, this.mode);
        item.bindView(container);

        actionItems = createModeItems();
    }

    /**
     * Callers pass action codes: 1, 236 or 237 from the rows, or 232 to 235 from the mode choices;
     * the value reaches the controller unchanged.
     */
    void dispatchAction(int position) {
        controller.handle(position, 0, null);
    }

    public void showDialog() {
        // The owner activity comes from the application's delegate, so the application context
        // must be an AndroidGmmApplication whose delegate is an AndroidGmmApplicationDelegate.
        if (dialog == null) {
            AndroidGmmApplicationDelegate delegate = (AndroidGmmApplicationDelegate)
                    ((AndroidGmmApplication) context.getApplicationContext()).getDelegate();
            dialog = new AnchoredListDialog(context, root.findViewById(R.id.start_dialog),
                    new ActionItemAdapter(context, actionItems),
                    new PanelItemClickListener(this));
            dialog.setOwnerActivity(delegate.getAppController().getActivity());
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the dialog when it does not exist yet or is hidden, otherwise dismisses it.
     */
    public void toggleDialog() {
        if (dialog != null && dialog.isShowing()) {
              dismissDialog();
          } else {
              showDialog();
          }
    }

    /**
     * Choices 0 to 3 in order; with mode 2 only the third item is enabled, and the action codes
     * run 232, 233, 234, 235.
     */
    private ActionItem[] createModeItems() {
        return new ActionItem[] {
                createModeItem(0, mode),
                createModeItem(1, mode),
                createModeItem(2, mode),
                createModeItem(3, mode)
        };
    }

    /**
     * Each case pairs a label, an action code and two icons, taking the first icon when item
     * equals selectedItem; any item other than 1, 2 or 3 falls to the default case with code 232.
     */
    private static ActionItem createModeItem(int item, int selectedItem) {
        boolean isModeValid = item == selectedItem;
        switch (item) {
            case 1: {
                int iconId = isModeValid ? 2130838197
                        : 2130838198;
                return new ActionItem(
                        iconId,
                        StringResources.getString(1516),
                        item,
                        233,
                        isModeValid);
            }
            case 2: {
                int iconId = isModeValid ? 2130838205
                        : 2130838206;
                return new ActionItem(iconId,
                                      StringResources.getString(1525),
                                      item,
                                      234,
                                      isModeValid);
            }
            case 3: {
                int iconId = isModeValid ? 2130838187 :
                        2130838188;
                return new ActionItem(iconId,
                                      StringResources.getString(597),
                                      item,
                                      235,
                                      isModeValid);
            }
            default: {
                int iconId = isModeValid ? 2130838189
                        : 2130838190;
                return new ActionItem(iconId,
                                      StringResources.getString(260),
                                      item,
                                      232,
                                      isModeValid);
            }
        }
    }
}
