/*
 * Builds a consent dialog from a text label and two buttons. The label holds formatted HTML with
 * terms and privacy links. The confirm button, the cancel button and the dialog's own cancel event
 * all report to the ConsentListener given to the constructor, so the caller learns the outcome
 * only through onConfirm or onCancel. The content view is built in createContentView, and the
 * action bar gets a fixed icon with up navigation turned off.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import util.StringUtil;

public class ConsentDialog extends MapsDialogActivity {

    /**
     * Package-visible so that the confirm, cancel and dismiss listeners can reach it through their
     * owner reference.
     */
    final ConsentListener listener;

    public ConsentDialog(ConsentListener listener) {
        super(2131689496);
        this.listener = listener;
    }

    @Override
    public String getTitleText() {
        return StringResources.getString(652);
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.maps_dialog_consent, null);
        TextView titleView = (TextView) view.findViewById(R.id.maps_dialog_title);
        // The layout may lack its own title view; in that case the window title carries the text
        // instead.
        if (titleView != null) {
            titleView.setText(getTitleText());
        } else {
            setTitle(getTitleText());
        }
        // Formats string resource 661 with two arguments, the terms URL and then the privacy URL,
        // in that order.
        String message = StringUtil.format(StringResources.getString(661), new String[] {
                AppConfig.getTermsUrl(), AppConfig.getPrivacyUrl()
        });
        TextView consentLabel = (TextView) view.findViewById(R.id.consent_label);
        consentLabel.setText(Html.fromHtml(message));
        // Html.fromHtml turns anchors into URL spans, and LinkMovementMethod makes those spans
        // respond to taps; without it the links would render but not open.
        consentLabel.setMovementMethod(LinkMovementMethod.getInstance());
        consentLabel.requestFocus();

        final Button primaryButton = (Button) view.findViewById(R.id.primary);
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText(StringResources.getString(688));
        primaryButton.setOnClickListener(new ConsentConfirmListener(this));
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(StringResources.getString(107));
        cancelButton.setOnClickListener(new ConsentCancelListener(this));
        // Covers cancelling by the back key or an outside touch, so backing out reports the same
        // onCancel as the cancel button.
        setOnCancelListener(new ConsentDismissListener(this));
        return view;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        getActionBar().setIcon(R.drawable.drive_header_logo);
        getActionBar().setDisplayHomeAsUpEnabled(false);
    }
}
