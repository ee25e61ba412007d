/*
 * Dialog showing one place result built from a ProtoBuf page. When that page holds a valid
 * UserContentItem, it also adds a footer with two buttons that send a request or an update through
 * the UserContentWizardStep. createContentView builds the single list row through
 * refreshAudiences, which may start a font lookup whose RefreshCallback refreshes that row later.
 * The title fills the constructor's title into string 1176.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ResultsItem;
import app.layer.DetailsLayer;
import app.layer.PlaceResultParser;
import com.google.android.apps.mapt.R;
import app.placepage.PlaceActionButton;
import app.placepage.PlaceActionButtonBuilder;
import proto.ReviewProto;
import util.StringUtil;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.UserContentItem;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.UserContentWizardStep;

import java.util.ArrayList;
import java.util.List;

public class DetailDialogView extends MapsDialogActivity {

    /**
     * Package-visible so the footer button listeners can call the wizard.
     */
    final UserContentWizardStep wizard;
    private final String title4;
    private final ProtoBuf protoBuf;
    /**
     * May be null, in which case refreshAudiences skips the font lookup.
     */
    private final DetailsLayer dataSource;

    public DetailDialogView(UserContentWizardStep wizard, String title,
            ProtoBuf pageData, DetailsLayer layerData) {
        // The tablet check picks which of two style ids the superclass receives.
        super(wizard, AppConfig.getInstance().isTablet() ? 2131689499 : 2131689496);
        this.wizard = wizard;
        this.title4 = title;
        this.protoBuf = pageData;
        this.dataSource = layerData;
    }

    @Override
    protected View createContentView() {
        View contentView = getLayoutInflater().inflate(2130968659, null);

        setTitle2(contentView, StringUtil.format(StringResources.getString(1176), new String[]{title4}));

        // The list holds exactly one row: the ResultsItem built from the page data.
        List items = Lists.newArrayList();
        items.add(refreshAudiences());
        ListView listView = (ListView) contentView.findViewById(R.id.audience_list);
        listView.setFooterDividersEnabled(false);

        UserContentItem userContentItem = new UserContentItem(protoBuf);
        // The footer is attached before setAdapter because ListView on older Android versions
        // rejects footers added after an adapter is set.
        if (userContentItem.isValid()) {
            listView.addFooterView(createFooterView(userContentItem));
        }
        listView.setAdapter(new ListItemAdapter(getContext(), dataSource, items, 1));
        // Keeps focus on whole rows rather than on widgets inside them.
        listView.setItemsCanFocus(false);
        listView.setVisibility(View.VISIBLE);
        return contentView;
    }

    /**
     * Wraps the page proto as field 1 of a new ReviewProto message, and PlaceResultParser fills
     * placemarkData and placemarkRefs from it. The ResultsItem is returned at once. If placemarks
     * exist and a font selector is available, a lookup is requested and RefreshCallback refreshes
     * the item when results change.
     */
    private CardItem refreshAudiences() {
        // Create proto buffer self.
        ProtoBuf data = new ProtoBuf(ReviewProto.TYPE);
        data.addProtoBuf(1, protoBuf);
        // Create placemarks.
        List placemarkData = Lists.newArrayList();
        ArrayList placemarkRefs = Lists.newArrayList();
        PlaceResultParser.addResultGroups(data, placemarkRefs, placemarkData);

        FallbackFontSelector fontSelector = (dataSource == null) ? null : dataSource
                .getFontSelector();
        ResultsItem items = new ResultsItem(data, null, placemarkData, placemarkRefs, fontSelector,
                null, 0, false);
        if (!placemarkData.isEmpty() && fontSelector != null) {
            RefreshCallback callback = new RefreshCallback(this, items);
            // The lookup gets an ImmutableSet copy, which drops duplicate placemarks and is
            // unaffected by later edits to the list.
            fontSelector.getLookup().request(com.google.common.collect.ImmutableSet.copyOf(placemarkData), callback);
        }
        return items;
    }

    /**
     * Create the audience footer
     */
    private View createFooterView(final UserContentItem userContentItem) {
        View footerView = getLayoutInflater().inflate(2130968892, null);
        TextView v = (TextView) footerView.findViewById(R.id.audience_text);
        // Fills the item's name into string 961.
        String audience = StringUtil.format(StringResources.getString(961),
                new String[]{userContentItem.name});
        v.setText(audience);

        ViewGroup buttons = (ViewGroup) footerView.findViewById(R.id.footer_buttons);

        // Primary button
        PlaceActionButton primaryButton = new PlaceActionButtonBuilder()
                .setIconResId(2130838297)
                .setText(StringResources.getString(962))
                .build();
        // Buttons are added to footer_buttons in order, so the primary button comes first.
        buttons.addView(primaryButton.getView());
        primaryButton.setOnClickListener(new FirstActionClickListener(this, userContentItem));

        // Secondary button
        PlaceActionButton secondaryButton = new PlaceActionButtonBuilder()
                .setIconResId(2130838296)
                .setText(StringResources.getString(960))
                .setFilled(false)
                .build();
        buttons.addView(secondaryButton.getView());
        secondaryButton.setOnClickListener(new SecondActionClickListener(this, userContentItem));

        return footerView;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        // Hide app icon
        actionBar.setDisplayShowHomeEnabled(false);
    }

    /**
     * If the window supports a title, the text goes there and the in-layout title is hidden;
     * otherwise TextFormatter writes it into dialog_title.
     */
    protected void setTitle2(View contentView, String newTitle) {
        TextView textView = (TextView) contentView.findViewById(R.id.dialog_title);
        if (AppConfig.getInstance().hasWindowTitle()) {
            getWindow().setTitle(newTitle);
            textView.setVisibility(View.GONE);
        } else {
            TextFormatter.setText(textView, newTitle);
        }
    }

}
