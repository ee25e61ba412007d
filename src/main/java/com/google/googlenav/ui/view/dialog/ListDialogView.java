/*
 * Shows a maps dialog that lists the host's search-state features as rows. createContentView
 * either just sets a title (simple mode) or builds a custom header with icon, ellipsized title,
 * spinner and, on phones, an extra button. It then builds a ListFooterController from buildItems.
 * configureActionBar can bind a second spinner in the action bar instead. The fields listWidget,
 * adapter and addressView are set during that setup and read later by refreshAudiences,
 * disableFirstAudience and disableSecondAudience, so those calls need setup to have run first. The
 * phone button and the menu item both route to host.handle(1, -1, null).
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.cards.ContactPhotosRow;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.Stop;
import com.google.googlenav.ui.android.PopupSpinner;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import app.layer.AppHost;
import app.layers.LayerMenuController;
import util.StringUtil;

import java.util.List;

public class ListDialogView extends MapsDialogActivity {
    ListFooterController adapter;
    TextView addressView;
    View contentView3;
    final AppHost host;
    PopupSpinner listWidget;

    @Override
    public boolean shouldUseTabletDialog() {
        return true;
    }

    public ListDialogView(AppHost appHost) {
        // The second super argument is one of two resources, chosen by whether the tablet layout
        // is in use.
        super(appHost, AppConfig.getInstance().isTabletLayout() ? 2131689499 : 2131689496);
        this.host = appHost;
    }

    @Override
    protected boolean handleMenuItem(int i, MenuItem menuItem) {
        // Only this item is consumed, after the host handles it; returning false for any other
        // item leaves it unhandled here.
        if (menuItem.getItemId() == 2131756230) {
            this.host.handle(1, -1, null);
            return true;
        }
        return false;
    }

    @Override
    public View createContentView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        View viewInflate = layoutInflater.inflate(2130968851, (ViewGroup) null, false);
        // In simple mode no custom header is built, so contentView3 stays null, which
        // ListItemClickListener checks for. listWidget is set only if configureActionBar runs.
        if (AppConfig.getInstance().useSimpleDialog()) {
            setTitle(StringResources.getString(1516));
        } else {
            this.contentView3 = viewInflate.findViewById(2131755770);
            View viewFindViewById = this.contentView3.findViewById(2131755422);
            ((ImageView) viewFindViewById.findViewById(2131755423)).setImageResource(2130838038);
            LayerMenuController.getInstance().bindView(viewFindViewById, null);
            TextView textView = (TextView) this.contentView3.findViewById(2131755038);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(StringResources.getString(1516));
            if (AppConfig.getInstance().isTabletLayout()) {
                textView.setTextColor(getContext().getResources().getColor(2131296257));
            }
            this.listWidget = (PopupSpinner) this.contentView3.findViewById(2131755509);
            this.host.bindSpinner(this.listWidget, new ListItemClickListener(this));
            if (!AppConfig.getInstance().isTabletLayout()) {
                // Phones get an extra layout inflated and attached into container 2131755771; its
                // button 2131756102 sends the same host action as the menu item.
                layoutInflater.inflate(2130969034, (ViewGroup) this.contentView3.findViewById(2131755771), true).findViewById(2131756102).setOnClickListener(new DialogButtonListener(this));
            }
            this.contentView3.findViewById(2131755505).setVisibility(View.VISIBLE);
            this.contentView3.setVisibility(View.VISIBLE);
        }
        // The compact flag is read once here and passed to the adapter; disableFirstAudience
        // rereads it on each refresh.
        boolean zIsCompact = this.host.isCompact();
        this.addressView = (TextView) viewInflate.findViewById(2131755401);
        // Must follow the assignment above, since disableSecondAudience writes into addressView.
        disableSecondAudience();
        // Rows come from buildItems over the current search state, so the list is never empty when
        // the adapter is created.
        this.adapter = new ListFooterController(this.host, this.host.getSource(), getLayoutInflater(), getContext(), zIsCompact, buildItems(this.host.getSearchState()), (ListView) viewInflate.findViewById(2131755046), 1);
        // Runs after the adapter exists, so its null guard passes here.
        enableFirstAudience();
        return viewInflate;
    }

    public void refreshAudiences() {
        // listWidget must already be bound by createContentView or configureActionBar. show() is
        // repeated only while search is enabled and the spinner is already showing.
        if (!AppConfig.getInstance().isSearchDisabled() && this.listWidget.isShowing()) {
            this.listWidget.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!AppConfig.getInstance().useSimpleDialog()) {
            return super.onCreateOptionsMenu(menu);
        }
        // Only simple mode inflates this menu, and it retitles the same item id that
        // handleMenuItem consumes.
        mapsActivity.getMenuInflater().inflate(2131820563, menu);
        menu.findItem(2131756230).setTitle(StringResources.getString(728));
        return true;
    }

    @Override
    public boolean hasVisibleMenu(Menu menu) {
        // With search disabled the menu counts as visible whatever the superclass reports.
        return AppConfig.getInstance().isSearchDisabled() || super.hasVisibleMenu(menu);
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        actionBar.setIcon(2130838038);
        actionBar.setTitle(StringResources.getString(1516));
        View viewInflate = ((LayoutInflater) actionBar.getThemedContext().getSystemService("layout_inflater")).inflate(2130969045, (ViewGroup) null);
        this.listWidget = (PopupSpinner) viewInflate.findViewById(2131756143);
        // Replaces any listWidget set by createContentView; refreshAudiences acts on whichever
        // spinner was bound last.
        this.host.bindSpinner(this.listWidget, this.host.getItemListener());
        // The custom view fills the action bar and is aligned left and vertically centred.
        LayerMenuController.getInstance().attachToActionBar(actionBar, viewInflate, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL), null, actionBar.getThemedContext());
    }

    @Override
    protected void configureWindow() {
        // Non-simple mode drops the window title because createContentView draws its own header;
        // simple mode asks for a split action bar on narrow screens.
        if (!AppConfig.getInstance().useSimpleDialog()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
        }
    }

    public void disableFirstAudience() {
        // Rebuilds all rows from the current search state and compact flag; this throws if called
        // before createContentView has created the adapter.
        this.adapter.updateList(buildItems(this.host.getSearchState()), this.host.isCompact());
    }

    // Collects rows up to the first end marker; falls back to a single empty row.
    List buildItems(Container container) {
        List items = com.google.common.collect.Lists.newArrayList();
        int count = container.getFeatureCount();
        if (count > 0) {
            // Example: features [A, B, end, C] give rows for A at index 0 and B at index 1, and C
            // is never reached. A count of 0, or an end marker first, leaves the list empty for
            // the fallback below.
            for (int i = 0; i < count; i++) {
                Place place = (Place) container.getFeature(i);
                if (place.isEnd()) {
                    break;
                }
                // Each non-end feature is cast to Stop, so a Place of any other kind would throw
                // ClassCastException here.
                items.add(new ContactPhotosRow(((Stop) place).getTips(), i, 0, 4001));
            }
        }
        if (items.isEmpty()) {
            // The fallback row has null tips and index 0.
            items.add(new ContactPhotosRow(null, 0, 0, 4001));
        }
        return items;
    }

    public void enableFirstAudience() {
        if (this.adapter != null) {
            this.adapter.scrollToSelection();
        }
    }

    public void disableSecondAudience() {
        // A non-null query is inserted into format string 1506; a null query shows fixed string
        // 1507 instead.
        String query = this.host.getSearchState().getQuery();
        if (query != null) {
            this.addressView.setText(StringUtil.format(StringResources.getString(1506), new String[]{query}));
        } else {
            this.addressView.setText(StringResources.getString(1507));
        }
    }
}
