/*
 * Builds a fixed message screen for a friend-sharing wizard: a subtitle, two styled texts and a
 * retry button. The button goes through MessageButtonListener to the wizard's retryLoad. Every
 * displayed string comes from fixed resources.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.FriendSharingWizard;

public class MessageDialog extends BaseActionBarDialog {
    private final String message;

    public MessageDialog(String str, FriendSharingWizard friendSharingWizard) {
        super(friendSharingWizard);
        this.message = str;
    }

    @Override
    protected View createContentView() {
        View viewInflate = getLayoutInflater().inflate(2130968976, null);
        TextView textView = (TextView) viewInflate.findViewById(2131756039);
        TextView textView2 = (TextView) viewInflate.findViewById(2131756054);
        setSubtitle(viewInflate, StringResources.getString(1419));
        // Both texts use STYLE_97; only their string resources differ.
        TextFormatter.setStyledText(textView, StringResources.getString(1420), StyleType.STYLE_97);
        TextFormatter.setStyledText(textView2, StringResources.getString(1387), StyleType.STYLE_97);
        Button button = (Button) viewInflate.findViewById(2131755363);
        // The button text is string 1386, and a click asks the wizard to retry loading.
        button.setText(StringResources.getString(1386));
        button.setOnClickListener(new MessageButtonListener(this));
        return viewInflate;
    }
}
