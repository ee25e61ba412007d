/*
 * Search dialog opened from a wizard manager. createContentView wires a suggest view, a title-like
 * text that cancels and also updates the map state, a button that only dismisses, and a search
 * button. The search button calls back into buildSearchRequest, which builds a one-result request
 * from the current layer context and attaches SearchCallback, so failures come back to the wizard.
 * The map state is reached through the static mapsActivity shared with the listeners.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.googlenav.RequestBuilder;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.suggest.android.SuggestView;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.WizardManager;
import geo.LayerContext;

public class SuggestDialog extends BaseTitledDialog {
    WizardManager wizard;

    public SuggestDialog(WizardManager wizardManager) {
        this.wizard = wizardManager;
    }

    @Override
    protected void configureWindow() {
        getWindow().setSoftInputMode(36);
    }

    @Override
    public View createContentView() {
        View viewInflate = getLayoutInflater().inflate(2130968857, null);
        SuggestView suggestView = (SuggestView) viewInflate.findViewById(2131755790);
        TextView textView = (TextView) viewInflate.findViewById(2131755791);
        View viewFindViewById = viewInflate.findViewById(2131755054);
        // On Ice Cream Sandwich or later the two button ids are swapped. Example: there the
        // dismiss button uses 2131755056 and the search button 2131755057, and on older versions
        // the reverse.
        int i = AndroidVersions.isIceCreamSandwichOrLater() ? 2131755056 : 2131755057;
        int i2 = AndroidVersions.isIceCreamSandwichOrLater() ? 2131755057 : 2131755056;
        Button button = (Button) viewInflate.findViewById(i);
        Button button2 = (Button) viewInflate.findViewById(i2);
        suggestView.setFeatureTypeRestrict(2);
        suggestView.setHint(StringResources.getString(887));
        textView.setText(TextFormatter.format(StringResources.getString(878), StyleType.STYLE_35));
        // This text gets CancelClickListener, while the button below only dismisses, so the two
        // close paths leave the map state differently.
        textView.setOnClickListener(new CancelClickListener(this));
        viewFindViewById.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        button.setText(StringResources.getString(107));
        button.setOnClickListener(new SuggestDismissClickListener(this));
        button2.setVisibility(View.VISIBLE);
        button2.setText(StringResources.getString(892));
        // The search listener holds the suggest view so it can read the typed text at click time.
        button2.setOnClickListener(new SearchClickListener(this, suggestView));
        return viewInflate;
    }

    @Override
    public String getTitleText() {
        return StringResources.getString(860);
    }

    protected SearchResult buildSearchRequest(String str) {
        LayerContext layerContext = mapsActivity.getState().getMapState().getLayerContext();
        // Center, visible width and visible bottom come from the current layer context. A page size
        // of 1 at offset 0 asks for only the first result.
        RequestBuilder requestBuilder = new RequestBuilder().setFormat(layerContext.getCenter()).setZoom(layerContext.getVisibleWidth()).setMaxZoom(layerContext.getVisibleBottom()).setPageSize(1).setOffset(0).setStateRequestKey(str).setFlagH(true).setProductLevel("29").setEnabled(true);
        // The callback is set before build, so error results reach the wizard's refreshIfVisible.
        requestBuilder.setCallback(new SearchCallback(this));
        // The result pairs the built request with the same layer context used to fill it.
        return new SearchResult(requestBuilder.build(), layerContext);
    }
}
