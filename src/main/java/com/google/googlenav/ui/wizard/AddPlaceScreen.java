/*
 * Dialog for choosing a place to add, built from two panels that are shown one at a time: an
 * add-place form and a list of search results. showCurrentView and showSearchResults swap the
 * panels and record which one is up in mode, which getState returns. The form starts from
 * wizard.inviteData's query and place. Button clicks and result taps go to listener objects that
 * keep a reference back to this screen. onShown is where the views are found and bound, so it must
 * run before showCurrentView, showSearchResults, updateView or getInputText.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import util.StringUtil;

import java.util.List;

public class AddPlaceScreen extends MapsDialogActivity {
    private AddPlaceMode mode;
    private EditText searchBox;
    private TextView addressView;
    private View addPlaceView;
    private View searchResultsView;
    ListItemAdapter resultsAdapter;
    private Button primaryButton;
    private Button secondaryButton;
    private Button searchButton;
    View labelView;
    final InviteWizardController wizard;

    public AddPlaceScreen(InviteWizardController wizard) {
        super(wizard, 2131689496);
        this.wizard = wizard;
        setupTitleBar(true,
                2130838029,
                new CancelInviteListener(this),
                3010);
        setupTitleBar(StringResources.getString(49),
                2131755065,
                2130838029);
    }

    @Override
    protected void onShown() {
        addPlaceView = findViewById(2131755047);
        searchResultsView = findViewById(2131755061);
        bindViews(addPlaceView);
        bindResults(searchResultsView);
        // The soft keyboard stays hidden when the dialog opens; the global layout listener is
        // called on every layout pass of the content view, which lets KeyboardVisibilityListener
        // react to the keyboard appearing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this));
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent, so the root's layout params are not taken from any container.
        return getLayoutInflater().inflate(2130968588, null);
    }

    private void bindViews(View view) {
        ((TextView) view.findViewById(2131755049))
                .setText(StringResources.getString(44));
        searchBox = (EditText) view.findViewById(2131755050);
        // The form starts with the query already stored in the invite data.
        searchBox.setText(wizard.inviteData.query);
        ((TextView) view.findViewById(2131755051))
                .setText(StringResources.getString(41));
        addressView = (TextView) view.findViewById(2131755052);
        // Shows the chosen place; updateView rewrites this text later and falls back to a fixed
        // string when there is no place.
        addressView.setText(wizard.inviteData.place.toString());
        addressView.setOnClickListener(new AddressClickListener(this));
        ((TextView) view.findViewById(2131755053))
                .setText(StringResources.getString(50));
        // The two buttons swap places depending on the platform.
        int primaryId = AndroidVersions.isIceCreamSandwichOrLater() ? 2131755057
                : 2131755056;
        // The two conditions are opposite, so the buttons always get different views; on Ice Cream
        // Sandwich or later the primary button takes 2131755057 and the secondary takes
        // 2131755056, and on earlier versions they are the other way round.
        int secondaryId = !AndroidVersions.isIceCreamSandwichOrLater() ? 2131755057
                : 2131755056;
        primaryButton = (Button) view.findViewById(primaryId);
        primaryButton.setText(StringResources.getString(37));
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setOnClickListener(new SuggestController(this));
        secondaryButton = (Button) view.findViewById(secondaryId);
        secondaryButton.setText(StringResources.getString(107));
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setOnClickListener(new SecondaryClickListener(this));
        // Found from the screen root, not from the form view; its id is the same as the label
        // given text above.
        labelView = findViewById(2131755053);
    }

    private void bindResults(View view) {
        ListView listView = (ListView) view
                .findViewById(2131755062);
        // The adapter starts empty and is filled by showSearchResults.
        resultsAdapter = new ListItemAdapter(getContext(), 1);
        listView.setAdapter(resultsAdapter);
        listView.setItemsCanFocus(true);
        listView
                .setOnItemClickListener(new AddPlaceResultClickListener(this));
        ((TextView) view.findViewById(2131755063))
                .setText(StringResources.getString(46));
        // This lookup searches only the results panel, so it is not the form button that has the
        // same id in the other panel.
        searchButton = (Button) view
                .findViewById(2131755056);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new SubmitInviteClickListener(this));
    }

    public void showCurrentView() {
        updateTitleBar(StringResources.getString(49));
        addPlaceView.setVisibility(View.VISIBLE);
        searchResultsView.setVisibility(View.GONE);
        mode = AddPlaceMode.ADD_PLACE;
        // Both form buttons are enabled again whenever the form comes back.
        primaryButton.setEnabled(true);
        secondaryButton.setEnabled(true);
    }

    public void showSearchResults(List protos) {
        updateTitleBar(StringResources.getString(48));
        searchResultsView.setVisibility(View.VISIBLE);
        addPlaceView.setVisibility(View.GONE);
        mode = AddPlaceMode.SEARCH_RESULTS;
        List adapters = Lists.newArrayList();
        // Every element must be a ProtoBuf, since each one is cast before it is wrapped in a
        // ResultAdapter.
        for (Object proto : protos) {
            ProtoBuf buf = (ProtoBuf) proto;
            adapters.add(new ResultAdapter(this, buf));
        }
        resultsAdapter.setItems(adapters);
        // The button label is template 47 with the current search text inserted; if the user has
        // typed "cafe", that word is substituted into the template.
        searchButton.setText(StringUtil.format(StringResources
                .getString(47), new String[] { getInputText() }));
    }

    public String getInputText() {
        // Read from the box on each call, so it reflects edits made after the search.
        return searchBox.getText().toString();
    }

    public void updateView() {
        // Uses the place's text when one is set; otherwise it uses string 42.
        String title = wizard.inviteData.place != null ? 
                wizard.inviteData.place.toString() : StringResources
                .getString(42);
        ((TextView) addressView.findViewById(2131755052))
                .setText(title);
    }

    /**
     * Null until showCurrentView or showSearchResults has run.
     */
    public AddPlaceMode getState() {
        return mode;
    }
}
