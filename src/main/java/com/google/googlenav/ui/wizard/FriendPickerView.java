/*
 * Dialog that lists audience items with a search box, confirm and cancel buttons, and an overlay
 * that covers the list while it waits. createContentView builds the layout and starts in the
 * waiting state. populate later sorts the items, builds the adapter and checks the rows whose keys
 * are selected. disableFirstAudience then hides the overlay so the list shows. The adapter is null
 * until populate runs, so enableFirstAudience must not be called before it.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.photos.ImageCache;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.ModalOverlay;
import com.google.googlenav.ui.view.android.ViewState;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FriendPickerView extends MapsDialogActivity {
    private final ImageCache provider;
    PlusoneAudienceAdapter adapter;
    ListView listView;
    Set selectedKeys;
    private final String title5;
    private final int titleResId;
    AudienceActions selectionHandler;
    private ModalOverlay overlay;
    private ViewGroup contentContainer;
    private Button confirmButton;
    private Button cancelButton;
    private EditText searchBox;

    public FriendPickerView(String title, int str, ImageCache imageProvider, EventHandler handler) {
        super(handler, 2131689496);
        // Guava's checkNotNull throws NullPointerException for a null title, before any field is
        // set.
        com.google.common.base.Preconditions.checkNotNull(title);
        this.title5 = title;
        this.titleResId = str;
        this.provider = imageProvider;
    }

    @Override
    public View createContentView() {
        View view = getLayoutInflater().inflate(2130968899, null);
        setupTitleBar(this.title5, 2131755065, this.titleResId);
        this.overlay = (ModalOverlay) view.findViewById(2131755138);
        this.listView = (ListView) view.findViewById(2131755866);
        this.searchBox = (EditText) view.findViewById(2131755865);
        this.searchBox.addTextChangedListener(new FriendFilter(this));
        this.searchBox.setHint(StringResources.getString(1533));
        // The keyboard stays hidden when the window gains focus, even though the search box is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.contentContainer = (ViewGroup) view.findViewById(2131755054);
        this.confirmButton = (Button) view.findViewById(2131755867);
        this.confirmButton.setText(StringResources.getString(892));
        this.confirmButton.setOnClickListener(new FirstButtonClickListener(this));
        this.cancelButton = (Button) view.findViewById(2131755363);
        this.cancelButton.setText(StringResources.getString(107));
        this.cancelButton.setOnClickListener(new SecondButtonClickListener(this));
        // Opens in the waiting state with the content hidden; the list becomes visible only after
        // disableFirstAudience.
        refreshAudiences();
        return view;
    }

    public void setSelectionHandler(AudienceActions selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    public void refreshAudiences() {
        onTabSelected(997);
    }

    public void disableFirstAudience() {
        this.overlay.setHidden();
        this.contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the overlay in the waiting state with the given message and hides the content;
     * showStatus does exactly the same.
     */
    public void onTabSelected(int str) {
        this.overlay.setState(ViewState.WAITING, str);
        this.contentContainer.setVisibility(View.GONE);
    }

    public void showStatus(int str) {
        this.overlay.setState(ViewState.WAITING, str);
        this.contentContainer.setVisibility(View.GONE);
    }

    /**
     * Sorts items in place, so the caller's list is reordered and its elements must be mutually
     * comparable.
     */
    public void populate(List items, List newSelectedKeys) {
        Collections.sort(items);
        // Copied into a new set, so later changes to the caller's list do not affect it.
        this.selectedKeys = Sets.newHashSet(newSelectedKeys);
        List indices = Lists.newArrayListWithExpectedSize(items.size());
        // indices starts empty and is filled only through the collector while addItems runs; each
        // entry is then used as a list position to check.
        FriendSelectionCollector collector = new FriendSelectionCollector(this, indices);
        PlusoneAudienceCursor cursor = new PlusoneAudienceCursor();
        cursor.addItems(items, collector);
        this.adapter = new PlusoneAudienceAdapter(getContext(), cursor, this.provider);
        this.adapter.addSelected(newSelectedKeys);
        // The adapter must be set before the loop below, because setItemChecked positions refer to
        // its rows.
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ListItemClickListener(this));
        Iterator it = indices.iterator();
        while (it.hasNext()) {
            this.listView.setItemChecked(((Integer) it.next()).intValue(), true);
        }
        // Redraws the rows so the selections added above are shown.
        this.adapter.notifyDataSetChanged();
    }

    public List enableFirstAudience() {
        return this.adapter.getSelectedFriends();
    }
}
