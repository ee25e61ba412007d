/*
 * Builds the contribution prompt for a friend-sharing wizard from an inflated layout.
 * createContentView fills in a header, three styled text lines, a link and a button. bindHeader
 * sets the subtitle and a header whose string getHeaderText picks from the PromptAction given to
 * the constructor. The link sends an error string through the wizard via ContributionLinkListener,
 * and the button is handled by ContributionButtonListener.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.googlenav.PromptAction;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.FriendSharingWizard;

public class ContributionDialog extends BaseActionBarDialog {
    private PromptAction type;

    public ContributionDialog(PromptAction promptAction, FriendSharingWizard friendSharingWizard) {
        super(friendSharingWizard);
        // The action is fixed at construction and read only by getHeaderText, so the header cannot
        // change after the view is built.
        this.type = promptAction;
    }

    @Override
    protected View createContentView() {
        View viewInflate = getLayoutInflater().inflate(2130968978, null);
        bindHeader(viewInflate);
        TextView textView = (TextView) viewInflate.findViewById(2131756041);
        TextView textView2 = (TextView) viewInflate.findViewById(2131756042);
        TextView textView3 = (TextView) viewInflate.findViewById(2131756043);
        // All three body lines use the same pair of styles, STYLE_97 and STYLE_98; only their
        // string resource differs.
        TextFormatter.setText(textView, TextFormatter.format(StringResources.getString(1401), StyleType.STYLE_97, StyleType.STYLE_98));
        TextFormatter.setText(textView2, TextFormatter.format(StringResources.getString(1402), StyleType.STYLE_97, StyleType.STYLE_98));
        TextFormatter.setText(textView3, TextFormatter.format(StringResources.getString(1403), StyleType.STYLE_97, StyleType.STYLE_98));
        TextView textView4 = (TextView) viewInflate.findViewById(2131755163);
        textView4.setText(StringResources.getString(1409));
        textView4.setOnClickListener(new ContributionLinkListener(this));
        Button button = (Button) viewInflate.findViewById(2131756061);
        button.setText(StringResources.getString(1404));
        button.setOnClickListener(new ContributionButtonListener(this));
        return viewInflate;
    }

    private void bindHeader(View view) {
        setSubtitle(view, StringResources.getString(1405));
        String headerText = getHeaderText();
        // The header view is styled with STYLE_97 alone, unlike the body lines, which also get
        // STYLE_98.
        TextFormatter.setStyledText((TextView) view.findViewById(2131756039), headerText, StyleType.STYLE_97);
    }

    private String getHeaderText() {
        if (this.type == PromptAction.UPLOAD_PHOTO) {
            return StringResources.getString(1406);
        }
        if (this.type == PromptAction.LANDING_PAGE_PROMO) {
            return StringResources.getString(1407);
        }
        if (this.type != PromptAction.SUBMIT_RATING) {
        }
        // Any other action falls through to string 1408, including SUBMIT_RATING and a null type,
        // because the two comparisons above are false for null.
        return StringResources.getString(1408);
    }
}
